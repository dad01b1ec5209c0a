/*
 * Immutable holder for a versioned list of catalog items, where each item carries an id, a title
 * and a url.
 */
package app.model;

import java.util.List;

public final class Catalog {
    public final List<Item> items;
    public final int version;

    public static final class Item {
        public final String id;
        public final String title;
        public final String url;

        public Item(String id, String title, String url) {
            this.id = id;
            this.title = title;
            this.url = url;
        }
    }

    /**
     * The list is stored as given and is untyped, so nothing here checks that its elements are
     * Item instances.
     */
    public Catalog(List items, int version) {
        this.items = items;
        this.version = version;
    }
}
