/*
 * Gson model holding a single "url" field; ItemModel keeps a list of these, and being Serializable
 * lets it travel in an Intent or Bundle.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One rendition of an image or a video: its URL.
 */
public class CandidatesModel implements Serializable {

    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
