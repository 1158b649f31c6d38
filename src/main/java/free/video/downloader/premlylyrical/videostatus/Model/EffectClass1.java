/*
 * Gson model of one feed page, nested three levels: the answer holds Datas, Datas holds the inner
 * "data" array, and each Datass in it is one video with its counters and uploader. Gson fills
 * every annotated field. viewType has no annotation, so parsed items keep the value 2 and only a
 * call to setViewType changes it. setLiked and setVideo_like let callers change an item's liked
 * state and like count in place, so a shown list stays current without another request.
 */
package free.video.downloader.premlylyrical.videostatus.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of video-status/videos/{category_id}: one page of the short-video feed. An empty page
 * means the category is exhausted.
 */
public class EffectClass1 {

    @SerializedName("data")
    public Datas data;
    @SerializedName("status")
    public boolean status;

    public Datas getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Exists only to match the inner object of the answer; it carries nothing but the item list.
     */
    public static class Datas {

        /**
         * The JSON nests a second "data" key inside the outer one, and this field maps that inner
         * array, so a page is read as getData().getDatass().
         */
        @SerializedName("data")
        public ArrayList<Datass> datass;

        public ArrayList<Datass> getDatass() {
            return datass;
        }

        /**
         * One feed video. The counts and liked ("1" when liked) are Strings.
         */
        public static class Datass {

            @SerializedName("id")
            public String id;
            /**
             * Full URL of the video file, under ApiClient.videoFileUrl.
             */
            @SerializedName("video_thumb")
            public String video_thumb;
            @SerializedName("hashtags")
            public String hashtags;
            @SerializedName("liked")
            public String liked;
            @SerializedName("video_view")
            public String video_view;
            @SerializedName("video_share_count")
            public String video_share_count;
            @SerializedName("video_save_count")
            public String video_save_count;
            @SerializedName("video_like")
            public String video_like;
            /**
             * Gson leaves this null when the item has no "user" object, so getUser() can return
             * null.
             */
            @SerializedName("user")
            public User user;
            /**
             * Set on the device only: 1 marks an ad placeholder row, 2 (the default) a video row.
             */
            public int viewType = 2;

            public String getId() {
                return id;
            }

            public String getVideo_thumb() {
                return video_thumb;
            }

            public String getHashtags() {
                return hashtags;
            }

            public String getLiked() {
                return liked;
            }

            /**
             * Stores the new state as a String, in the same form the server sends, so code reading
             * it back can compare against "1".
             */
            public void setLiked(String liked) {
                this.liked = liked;
            }

            public String getVideo_view() {
                return video_view;
            }

            public String getVideo_share_count() {
                return video_share_count;
            }

            public String getVideo_save_count() {
                return video_save_count;
            }

            public String getVideo_like() {
                return video_like;
            }

            /**
             * The count is a String, so an increment must parse it, add one and convert back: "41"
             * becomes "42".
             */
            public void setVideo_like(String video_like) {
                this.video_like = video_like;
            }

            public User getUser() {
                return user;
            }

            public int getViewType() {
                return viewType;
            }

            /**
             * Returns this item, so a placeholder can be built in one expression.
             */
            public Datass setViewType(int viewType) {
                // Any int is stored; the shown code gives meaning only to 1 and 2, and a
                // placeholder built this way has every server field null.
                this.viewType = viewType;
                return this;
            }

            /**
             * The uploader shown on the row.
             */
            public static class User {

                @SerializedName("username")
                public String username;
                /**
                 * Full URL of the profile picture.
                 */
                @SerializedName("profile")
                public String profile;

                public String getUsername() {
                    return username;
                }

                public String getProfile() {
                    return profile;
                }
            }
        }
    }
}
