/*
 * Immutable serializable request that keeps the username, password and device id passed to its
 * constructor.
 */
package app.account2;

public final class CredentialsRequest extends BaseRequest {

    public final String username;

    public final String password;

    public final String deviceId;

    // countryCode and language are accepted but not stored.
    public CredentialsRequest(boolean signed,
                              String username,
                              String password,
                              String deviceId,
                              String countryCode,
                              String language,
                              CredentialsRequestMarker marker) {
        // The signed flag goes only to the base constructor, and the marker argument is not kept.
        super(signed);
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
    }
}
