/*
 * Gson model of the feed-category answer: a status flag and a list of Datas entries, each with an
 * id and a name. Callers check isStatus before using getDatas. Gson never fills the selected flag,
 * so every parsed entry starts unselected until setSelected changes it.
 */
package free.video.downloader.premlylyrical.videostatus.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of video-status/category: the categories of the short-video feed.
 */
public class Category {

    @SerializedName("data")
    public ArrayList<Datas> datas;
    @SerializedName("status")
    public boolean status;

    public ArrayList<Datas> getDatas() {
        return datas;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Mutable after parsing: only selected changes on the device, while id and category_name keep
     * the server's values.
     */
    public static class Datas {

        @SerializedName("id")
        public int id;
        @SerializedName("category_name")
        public String category_name;
        /**
         * Set on the device only: whether the strip highlights this category.
         */
        public boolean selected;

        public int getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
