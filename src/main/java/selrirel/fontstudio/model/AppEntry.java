/*
 * Data holder for one listed app with a name, a link and an icon link; AppListLoader fills one for
 * each JSON element.
 */
package selrirel.fontstudio.model;

public class AppEntry {
    private String name;
    private String link;
    private String iconLink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }
}
