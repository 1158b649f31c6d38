/*
 * Holds the JSON response for a page of video templates, bound by Gson from the @SerializedName
 * keys. The top level carries a message, a boolean status and a Datas page. Each page carries its
 * page numbers and a list of Datass templates, and each template carries a list of Texts. Fields
 * without an annotation are bound under their own names by Gson's default naming. Several template
 * accessors read fields with other names, so getImage_url, getVideo_url, getAsset_url and getName
 * return thumbnail, video_thumb, zip_file and title.
 */
package free.video.downloader.premlylyrical.videostatus.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideosClass {

    /**
     * The key "data" occurs at two levels. Here it is an object, bound to Datas, and inside Datas
     * it is the array bound to datass.
     */
    @SerializedName("data")
    public Datas data;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public boolean status;

    public Datas getData() {
        return data;
    }


    public String getMessage() {
        return message;
    }


    public boolean isStatus() {
        return status;
    }


    public static class Datas {

        /**
         * The page numbers are kept as Strings, so callers must parse them to compare pages.
         * Gson's String adapter also accepts a JSON number, so 2 and "2" both arrive as "2".
         */
        @SerializedName("current_page")
        public String current_page;
        /**
         * This list is null when the key is absent, and getDatass returns that null as it is.
         */
        @SerializedName("data")
        public ArrayList<Datass> datass;
        @SerializedName("last_page")
        public String last_page;


        public String getCurrent_page() {
            return current_page;
        }

        public ArrayList<Datass> getDatass() {
            return datass;
        }

        public String getLast_page() {
            return last_page;
        }


        public static class Datass {

            /**
             * The view, save and share counts are Strings, while the sizes and duration are ints.
             * An int field whose key is missing keeps the default 0.
             */
            public String id;
            public String zip_file;
            public String video_view;
            public String video_save_count;
            public String video_share_count;
            public String thumbnail;
            public String video_thumb;
            public String title;
            /**
             * Gallery reads this as maxImages, the number of image slots a template takes. It is 0
             * when the key is missing.
             */
            public int no_of_image;
            public int crop_width;
            public int crop_height;
            public int width;
            public int height;
            public int duration;
            /**
             * This is kept as an int. Any meaning of its values lies with the callers.
             */
            public int is_watermark;
            public int asset_size;
            public ArrayList<Texts> texts;

            public boolean isAd() {
                return isAd;
            }

            public void setAd(boolean ad) {
                isAd = ad;
            }

            /**
             * isAd has no annotation, so Gson binds it by the field name "isAd". It stays false
             * when the key is absent, and setAd can change it after parsing.
             */
            public boolean isAd;

            public int getAsset_size() {
                return asset_size;
            }

            public void setAsset_size(int asset_size) {
                this.asset_size = asset_size;
            }

            /**
             * The getter and setter pairs for image, video, asset and name read and write
             * thumbnail, video_thumb, zip_file and title. A change to a JSON key must be made on
             * those fields, not on these method names.
             */
            public String getImage_url() {
                return thumbnail;
            }

            public void setImage_url(String image_url) {
                this.thumbnail = image_url;
            }

            public String getVideo_url() {
                return video_thumb;
            }

            public void setVideo_url(String video_url) {
                this.video_thumb = video_url;
            }

            public String getAsset_url() {
                return zip_file;
            }

            public void setAsset_url(String asset_url) {
                this.zip_file = asset_url;
            }

            public ArrayList<Texts> getTexts() {
                return texts;
            }

            public void setTexts(ArrayList<Texts> texts) {
                this.texts = texts;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideo_view() {
                return video_view;
            }

            public void setVideo_view(String video_view) {
                this.video_view = video_view;
            }

            public String getVideo_save_count() {
                return video_save_count;
            }

            public void setVideo_save_count(String video_save_count) {
                this.video_save_count = video_save_count;
            }

            public String getVideo_share_count() {
                return video_share_count;
            }

            public void setVideo_share_count(String video_share_count) {
                this.video_share_count = video_share_count;
            }

            public String getName() {
                return title;
            }

            public void setName(String name) {
                this.title = name;
            }

            public int getNo_of_image() {
                return no_of_image;
            }

            public void setNo_of_image(int no_of_image) {
                this.no_of_image = no_of_image;
            }

            public int getCrop_width() {
                return crop_width;
            }

            public void setCrop_width(int crop_width) {
                this.crop_width = crop_width;
            }

            public int getCrop_height() {
                return crop_height;
            }

            public void setCrop_height(int crop_height) {
                this.crop_height = crop_height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getIs_watermark() {
                return is_watermark;
            }

            public void setIs_watermark(int is_watermark) {
                this.is_watermark = is_watermark;
            }


            /**
             * Texts is one element of a template's texts array. Its video_id is a plain int copied
             * from the JSON, and nothing here checks it against the template's id.
             */
            public static class Texts {

                public int id;
                public int video_id;
                public String type;
                public String text;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getVideo_id() {
                    return video_id;
                }

                public void setVideo_id(int video_id) {
                    this.video_id = video_id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }
}
