/*
 * Simple XML mapping of an XMLRoot document with a version attribute and a preferManager section
 * of PreferGroup entries, each with a locale attribute and inline preferItem elements holding an
 * id attribute and a value child. LinkManagerRoot uses the same root name, so which shape applies
 * depends only on the class the caller parses into.
 */
package app.remote.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "XMLRoot", strict = false)
public final class PreferManagerRoot {

    @Attribute(name = "version", required = false)
    public String version;

    /**
     * Non-inline list: PreferGroup entries are read from inside a preferManager wrapper element,
     * and an absent wrapper gives null.
     */
    @ElementList(name = "preferManager", required = false)
    public List<PreferGroup> preferManager;

    @Root(name = "preferItem", strict = false)
    public static final class PreferItem {
        @Attribute(name = "id", required = false)
        public String id;

        @Element(name = "value", required = false)
        public String value;

        public PreferItem() {}

        public PreferItem(String id, String value) {
            this.id = id;
            this.value = value;
        }
    }

    @Root(name = "PreferGroup", strict = false)
    public static final class PreferGroup {
        @Attribute(name = "locale", required = false)
        public String locale;

        /**
         * Inline, so preferItem elements sit directly in the group; nothing here checks that ids
         * are unique within a group or across locales.
         */
        @ElementList(name = "preferItem", inline = true, required = false)
        public List<PreferItem> preferItems;

        public PreferGroup() {}

        public PreferGroup(String locale, List<PreferItem> preferItems) {
            this.locale = locale;
            this.preferItems = preferItems;
        }
    }

    public PreferManagerRoot() {}

    public PreferManagerRoot(String version, List<PreferGroup> preferManager) {
        this.version = version;
        this.preferManager = preferManager;
    }
}
