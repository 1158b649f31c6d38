package free.video.downloader.premlylyrical.videostatus.Insta;

import c.i.e.v.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so UserModel and ItemModel must be serializable too.
 */
public class TrayModel implements Serializable {

    @c_2("user")
    public UserModel user;

    @c_2("items")
    public ArrayList<ItemModel> items;

    @c_2("id")
    public String id;

    /**
     * Stored on its own and never compared with items.size(), so the two can differ.
     */
    @c_2("media_count")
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
