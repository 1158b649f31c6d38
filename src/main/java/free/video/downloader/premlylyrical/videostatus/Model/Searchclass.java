/*
 * Gson model of the search answer: a status flag plus a List of id and title pairs, both Strings.
 * A field absent from the JSON is left null, so callers check isStatus and getData before
 * filtering.
 */
package free.video.downloader.premlylyrical.videostatus.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of video-ly/all-video: the id and title of every template, for search.
 */
public class Searchclass {

    @SerializedName("data")
    public List<Datas> data;
    @SerializedName("status")
    public boolean status;

    public List<Datas> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class Datas {

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
