/*
 * Gson model of three template counters sent as Strings; callers parse them before any arithmetic,
 * and a field missing from the JSON stays null.
 */
package free.video.downloader.premlylyrical.videostatus.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A template's counters, the data of the ApiResponse from video-ly/video-update. Like the counts
 * in VideosClass, they are Strings.
 */
public class CountClass {

    @SerializedName("video_view")
    public String video_view;
    @SerializedName("video_share_count")
    public String video_share_count;
    @SerializedName("video_save_count")
    public String video_save_count;

    public String getVideo_view() {
        return video_view;
    }

    public String getVideo_share_count() {
        return video_share_count;
    }

    public String getVideo_save_count() {
        return video_save_count;
    }
}
