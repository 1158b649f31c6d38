/*
 * Gson model for one display resource: an image source URL plus its configured width and height,
 * read from "src", "config_width" and "config_height". Number fields stay 0 when their keys are
 * missing. It is Serializable, so it can be put into an Intent or Bundle.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayResource implements Serializable {

    @SerializedName("src")
    public String src;
    @SerializedName("config_width")
    public int config_width;
    @SerializedName("config_height")
    public int config_height;

    public int getConfig_height() {
        return config_height;
    }

    public int getConfig_width() {
        return config_width;
    }

    public String getSrc() {
        return src;
    }

    public void setConfig_height(int config_height) {
        this.config_height = config_height;
    }

    public void setConfig_width(int config_width) {
        this.config_width = config_width;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
