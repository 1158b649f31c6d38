/*
 * Gson wrapper whose single field unpacks the "user" object into a UserModel.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds the "user" object of a full detail answer.
 */
public class UserDetailModel implements Serializable {

    @SerializedName("user")
    public UserModel user;
}
