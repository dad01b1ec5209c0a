/*
 * Simple XML mapping of an XMLRoot document with a linkManager section of LinkGroup entries, each
 * having an id attribute and a run of linkItem elements whose value child is read as text.
 */
package app.remote.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "XMLRoot", strict = false)
public final class LinkManagerRoot {

    /**
     * Not inline: the groups sit inside a wrapping linkManager element, and a missing wrapper
     * leaves the list null.
     */
    @ElementList(name = "linkManager", required = false)
    public List<LinkGroup> linkManagers;

    @Root(name = "linkItem", strict = false)
    public static final class LinkItem {
        @Element(name = "value", required = false)
        public String value;

        public LinkItem() {}

        public LinkItem(String value) {
            this.value = value;
        }
    }

    @Root(name = "LinkGroup", strict = false)
    public static final class LinkGroup {
        @Attribute(name = "id", required = false)
        public String id;

        /**
         * Inline: linkItem elements appear directly inside each LinkGroup without a wrapper, and a
         * group with none keeps a null list.
         */
        @ElementList(name = "linkItem", inline = true, required = false)
        public List<LinkItem> items;

        public LinkGroup() {}

        public LinkGroup(String id, List<LinkItem> items) {
            this.id = id;
            this.items = items;
        }
    }

    public LinkManagerRoot() {}

    public LinkManagerRoot(List<LinkGroup> linkManagers) {
        this.linkManagers = linkManagers;
    }
}
