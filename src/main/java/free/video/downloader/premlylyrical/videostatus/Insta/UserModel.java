/*
 * Gson model keeping only the username of a JSON user object.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The owner of a story tray.
 */
public class UserModel implements Serializable {

    @SerializedName("username")
    public String username;
}
