/*
 * Item carrying a single text string besides the inherited id and selection flag.
 */
package app.account2;

public final class SimpleItem extends BaseItem {

    public final String text;

    public SimpleItem(String itemId, boolean selected, String text, SimpleItemMarker marker) {
        super(itemId, selected);
        this.text = text;
    }
}
