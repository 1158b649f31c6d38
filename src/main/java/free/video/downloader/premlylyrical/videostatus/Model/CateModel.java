/*
 * Plain model with setters so it can be filled field by field from a VideoListModel.VideoList.
 * CategoryListAdapter reads the icon URL for Glide, and the id and name for the intent that opens
 * a category.
 */
package free.video.downloader.premlylyrical.videostatus.Model;

/**
 * One template category as the category strip shows it. Built from VideoListModel.VideoList, not
 * parsed from JSON.
 */
public class CateModel {

    public int id;
    public String category_name;
    public String category_icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_icon() {
        return category_icon;
    }

    public void setCategory_icon(String category_icon) {
        this.category_icon = category_icon;
    }
}
