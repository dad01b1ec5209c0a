/*
 * No instance can exist, so the parameter only ever holds null.
 */
package app.account2;

/**
 * Marker type of the DetailedItem constructor's last parameter; callers pass null.
 */
public final class DetailedItemMarker {

    private DetailedItemMarker() {}
}
