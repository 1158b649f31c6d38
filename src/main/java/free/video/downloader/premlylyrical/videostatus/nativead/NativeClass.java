/*
 * Plain holder classes for house ads. Datass has no Gson annotations, so a parser maps it by field
 * name, and its fields stay null until set. MainActivity.nativeAdList holds these objects for
 * screens that show ads.
 */
package free.video.downloader.premlylyrical.videostatus.nativead;

/**
 * The house ads. Each Datass is one ad: its name, title, icon and media image URLs, and the URL it
 * opens.
 */
public class NativeClass {

    public static class Datass {
        public String ads_name;
        public String ads_title;
        public String ads_icon;
        public String ads_media;
        public String ads_url;

        public String getAds_name() {
            return ads_name;
        }

        public String getAds_title() {
            return ads_title;
        }

        public String getAds_icon() {
            return ads_icon;
        }

        public String getAds_media() {
            return ads_media;
        }

        public String getAds_url() {
            return ads_url;
        }
    }
}
