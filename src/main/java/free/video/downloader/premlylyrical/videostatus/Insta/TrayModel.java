/*
 * Gson model for one tray: its user, its list of ItemModel entries, its id and a media count, each
 * filled from the matching SerializedName key. The getters and setters only read and write those
 * public fields.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TrayModel implements Serializable {

    @SerializedName("user")
    public UserModel user;

    @SerializedName("items")
    public ArrayList<ItemModel> items;

    @SerializedName("id")
    public String id;

    /**
     * Parsed on its own from "media_count" and stays 0 when that key is missing; nothing here
     * compares it with the size of items.
     */
    @SerializedName("media_count")
    public int media_count;

    public UserModel getUser() {
        return user;
    }

    public ArrayList<ItemModel> getItems() {
        return items;
    }

    public String getId() {
        return id;
    }

    public int getMedia_count() {
        return media_count;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void setItems(ArrayList<ItemModel> items) {
        this.items = items;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedia_count(int media_count) {
        this.media_count = media_count;
    }

}
