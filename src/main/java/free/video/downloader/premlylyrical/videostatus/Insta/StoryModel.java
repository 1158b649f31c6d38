/*
 * Gson model for a story response: the "tray" array becomes a list of TrayModel and "status" is
 * kept as text. Either field stays null when its key is absent.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StoryModel implements Serializable {

    @SerializedName("tray")
    public ArrayList<TrayModel> tray;

    @SerializedName("status")
    public String status;

    public ArrayList<TrayModel> getTray() {
        return tray;
    }

    public String getStatus() {
        return status;
    }

    public void setTray(ArrayList<TrayModel> tray) {
        this.tray = tray;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
