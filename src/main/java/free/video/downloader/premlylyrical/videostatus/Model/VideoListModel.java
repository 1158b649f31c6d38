/*
 * Gson model of the template-category answer. It has no status flag, so a response is only usable
 * when data is non-null. Each VideoList keeps the id, name and icon URL that CateModel's setters
 * take.
 */
package free.video.downloader.premlylyrical.videostatus.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of video-ly/category: the template categories. CategoryActivity copies each entry into a
 * CateModel.
 */
public class VideoListModel {

    @SerializedName("data")
    public List<VideoList> data;

    public static class VideoList {

        @SerializedName("id")
        public int id;
        @SerializedName("category_name")
        public String category_name;
        /**
         * Full URL of the icon image.
         */
        @SerializedName("category_icon")
        public String category_icon;
    }
}
