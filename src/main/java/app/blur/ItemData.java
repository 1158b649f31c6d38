/*
 * Serializable holder for an id, a title and a count, filled by the constructor and read back
 * through plain getters.
 */
package app.blur;

import java.io.Serializable;

public class ItemData implements Serializable {
    public int id;
    public String title;
    public int count;

    public ItemData(int id, String title,int count) {
        this.id = id;
        this.title = title;
        this.count=count;
    }


    public int getId(){
        return id;
    }
    public String getTitle(){
        return title;
    }
    public int getCount(){
        return count;
    }
}
