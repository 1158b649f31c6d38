/*
 * Gson model that unpacks the "items" array of a reel into ItemModel objects; Serializable so a
 * parsed reel can be passed between screens.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One user's stories: the items of the reel.
 */
public class ReelFeedModel implements Serializable {

    @SerializedName("items")
    public ArrayList<ItemModel> items;
}
