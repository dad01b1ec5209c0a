/*
 * Abstract base for list items, holding an id and a selection flag, both fixed at construction.
 */
package app.account2;

public abstract class BaseItem {

    public final String itemId;

    public final boolean selected;

    public BaseItem(String itemId, boolean selected) {
        this.itemId = itemId;
        this.selected = selected;
    }
}
