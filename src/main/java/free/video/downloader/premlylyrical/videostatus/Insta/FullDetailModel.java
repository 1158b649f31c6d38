/*
 * Gson model for a full-detail response with two parts: the "reel_feed" story feed and the
 * "user_detail" profile data. Either part stays null when its key is absent, and the model is
 * Serializable so it can travel in an Intent.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FullDetailModel implements Serializable {

    @SerializedName("reel_feed")
    public ReelFeedModel reel_feed;

    @SerializedName("user_detail")
    public UserDetailModel user_detail;

    public ReelFeedModel getReel_feed() {
        return reel_feed;
    }

    public UserDetailModel getUser_detail() {
        return user_detail;
    }

    public void setReel_feed(ReelFeedModel reel_feed) {
        this.reel_feed = reel_feed;
    }

    public void setUser_detail(UserDetailModel user_detail) {
        this.user_detail = user_detail;
    }
}
