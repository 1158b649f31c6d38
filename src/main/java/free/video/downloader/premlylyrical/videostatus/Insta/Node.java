/*
 * Holds one media entry that Gson fills from JSON through the SerializedName keys: a video URL, a
 * display URL, a list of display resources and a video flag. The getters and setters only read and
 * write the public fields. Java serialization of a Node with a non-null list also needs every
 * DisplayResource in it to be serializable.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Node implements Serializable
{

    @SerializedName("video_url")
    public String video_url;
    
    @SerializedName("display_url")
    public String display_url;
    
    @SerializedName("display_resources")
    public List<DisplayResource> display_resources;

    /**
     * Stays false when the JSON has no "is_video" key, since Gson leaves a missing primitive at
     * its default.
     */
    @SerializedName("is_video")
    public boolean is_video;


    public String getVideo_url() {
        return video_url;
    }

    public String getDisplay_url() {
        return display_url;
    }

    public List<DisplayResource> getDisplay_resources() {
        return display_resources;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public void setDisplay_resources(List<DisplayResource> display_resources) {
        this.display_resources = display_resources;
    }

    public void setDisplay_url(String display_url) {
        this.display_url = display_url;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

}
