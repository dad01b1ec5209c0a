/*
 * Final with a private constructor, so null is its only value.
 */
package app.account2;

/**
 * Marker type of the LoginPayload constructor's last parameter; callers pass null.
 */
public final class LoginPayloadMarker {

    private LoginPayloadMarker() {}
}
