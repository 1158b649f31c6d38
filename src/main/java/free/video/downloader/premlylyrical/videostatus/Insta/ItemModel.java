/*
 * Gson model of one story item: an id, a numeric media_type, an ImageVersionModel for the picture
 * and a list of CandidatesModel video renditions. Serializable lets items be passed between
 * screens.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One story item. media_type 1 is an image, 2 a video; a video also has video_versions.
 */
public class ItemModel implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("media_type")
    public int media_type;

    @SerializedName("image_versions2")
    public ImageVersionModel image_versions2;

    /**
     * Gson leaves this null when the JSON lacks the key, as for image items, so media_type should
     * be checked before reading it.
     */
    @SerializedName("video_versions")
    public ArrayList<CandidatesModel> video_versions;

    public String getId() {
        return id;
    }

    public int getMedia_type() {
        return media_type;
    }

    public ImageVersionModel getImage_versions2() {
        return image_versions2;
    }

    public ArrayList<CandidatesModel> getVideo_versions() {
        return video_versions;
    }
}
