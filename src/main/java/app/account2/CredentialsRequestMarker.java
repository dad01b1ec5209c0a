/*
 * Private constructor and final class leave null as the only value.
 */
package app.account2;

/**
 * Marker type of the CredentialsRequest constructor's last parameter; callers pass null.
 */
public final class CredentialsRequestMarker {

    private CredentialsRequestMarker() {}
}
