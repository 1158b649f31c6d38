/*
 * Gson model of the update answer: a status flag plus one Datas object with the view, share, save
 * and like counts. Unlike CountClass it also carries video_like. Check isStatus and a non-null
 * getData before reading the counts, which are Strings and must be parsed for any arithmetic.
 */
package free.video.downloader.premlylyrical.videostatus.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of video-status/video-update: the feed video's counters after the update, as Strings.
 */
public class EffectClass {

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
     * Holds the four counters; Gson leaves any counter the answer omits as null.
     */
    public static class Datas {

        @SerializedName("video_view")
        public String video_view;
        @SerializedName("video_share_count")
        public String video_share_count;
        @SerializedName("video_save_count")
        public String video_save_count;
        @SerializedName("video_like")
        public String video_like;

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
    }
}
