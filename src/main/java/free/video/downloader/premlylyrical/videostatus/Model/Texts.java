/*
 * Mutable holder filled through setters rather than by Gson, one setter per field of a texts
 * entry. Label and type can be read back through getters, while value and text_transform are
 * reached as public fields.
 */
package free.video.downloader.premlylyrical.videostatus.Model;

/**
 * One text slot of a template, read from the "texts" array of its system_log.json.
 */
public class Texts {

    public String label;
    public String value;
    public String type;
    public String text_transform;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText_transform(String text_transform) {
        this.text_transform = text_transform;
    }
}
