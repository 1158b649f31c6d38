/*
 * Gson fills these three fields from the post JSON; a missing is_video parses as false, so such a
 * post counts as an image.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The post a shortcode names: its image, and its video when is_video is true.
 */
public class ShortcodeMedia implements Serializable {

    @SerializedName("display_url")
    public String display_url;

    @SerializedName("video_url")
    public String video_url;

    @SerializedName("is_video")
    public boolean is_video;
}
