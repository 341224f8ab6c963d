/*
 * Holds one video row, filled through setters. The id has a setter but no getter here, so it is
 * stored but can't be read back through this class.
 */
package unnamed;

/**
 * A video of the list: its id, title, link and thumbnail address.
 */
public class VideoItem {
    private String id;
    private String title;
    private String link;
    private String thumb;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
