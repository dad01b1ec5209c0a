/*
 * Item carrying a primary and a secondary string besides the inherited id and selection flag; the
 * marker argument is not kept.
 */
package app.account2;

public final class PairItem extends BaseItem {

    public final String primary;

    public final String secondary;

    public PairItem(String itemId, boolean selected, String primary, String secondary, PairItemMarker marker) {
        super(itemId, selected);
        this.primary = primary;
        this.secondary = secondary;
    }
}
