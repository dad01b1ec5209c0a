/*
 * Concrete item with no data beyond the id and selection flag it inherits from the base class.
 */
package app.account2;

public final class DefaultItem extends BaseItem {

    public DefaultItem(String itemId, boolean selected) {
        super(itemId, selected);
    }
}
