/*
 * Private constructor means no object of this type ever exists.
 */
package app.account2;

/**
 * Marker type of the SimpleItem constructor's last parameter; callers pass null.
 */
public final class SimpleItemMarker {

    private SimpleItemMarker() {}
}
