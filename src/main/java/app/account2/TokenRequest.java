/*
 * Serializable request holding an access token, a refresh token and a client id.
 */
package app.account2;

public final class TokenRequest extends BaseRequest {

    public final String accessToken;

    public final String refreshToken;

    public final String clientId;

    public TokenRequest(boolean signed,
                        String refreshToken,
                        String accessToken,
                        String clientId,
                        TokenRequestMarker marker) {
        // The constructor takes refreshToken before accessToken, the reverse of the field order,
        // so positional callers must follow the parameter list rather than the fields.
        super(signed);
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.clientId = clientId;
    }
}
