/*
 * Cannot be instantiated; a parameter of this type carries only null.
 */
package app.account2;

/**
 * Marker type of the TokenRequest constructor's last parameter; callers pass null.
 */
public final class TokenRequestMarker {

    private TokenRequestMarker() {}
}
