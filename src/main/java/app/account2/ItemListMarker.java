/*
 * Uninstantiable: the private constructor allows no value other than null.
 */
package app.account2;

/**
 * Marker type of the ItemList constructor's last parameter; callers pass null.
 */
public final class ItemListMarker {

    private ItemListMarker() {}
}
