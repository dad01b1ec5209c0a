/*
 * Nothing can construct it, so the parameter's value is always null.
 */
package app.account2;

/**
 * Marker type of the PairItem constructor's last parameter; callers pass null.
 */
public final class PairItemMarker {

    private PairItemMarker() {}
}
