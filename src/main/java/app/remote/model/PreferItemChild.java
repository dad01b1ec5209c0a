/*
 * Simple XML mapping of a preferItemChild element with id and locale attributes and repeated Item
 * children, each holding an optional title and description.
 */
package app.remote.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "preferItemChild", strict = false)
public final class PreferItemChild {

    @Attribute(name = "id", required = false)
    public String id;

    @Attribute(name = "locale", required = false)
    public String locale;

    /**
     * Inline: Item elements sit directly under preferItemChild; with none present the list stays
     * null.
     */
    @ElementList(entry = "Item", inline = true, required = false)
    public List<PreferChildItem> items;

    public PreferItemChild() {}

    public PreferItemChild(String id, String locale, List<PreferChildItem> items) {
        this.id = id;
        this.locale = locale;
        this.items = items;
    }

    @Root(name = "Item")
    public static final class PreferChildItem {
        @Element(name = "title", required = false)
        public String title;

        @Element(name = "description", required = false)
        public String description;

        public PreferChildItem() {}

        public PreferChildItem(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }
}
