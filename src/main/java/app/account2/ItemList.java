/*
 * Item holding a list of label and value entries alongside the inherited id and selection flag.
 */
package app.account2;

import java.util.List;

public final class ItemList extends BaseItem {

    public final List<ListItem> items;

    public ItemList(String itemId, boolean selected, List items, ItemListMarker marker) {
        super(itemId, selected);
        // The caller's list is stored as it is, without a copy, so later changes to it show
        // through items.
        this.items = items;
    }

    public static final class ListItem {
        public final String label;
        public final String value;

        public ListItem(String label, String value, ItemListMarker marker) {
            this.label = label;
            this.value = value;
        }
    }
}
