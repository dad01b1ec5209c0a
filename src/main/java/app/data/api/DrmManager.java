package app.data.api;

import app.account2.CredentialsRequest;
import app.account2.LoginPayload;
import app.account2.TokenRequest;

import io.reactivex.b;
import io.reactivex.t;

import java.util.List;

/**
 * License and entitlement operations are keyed by content id and provider id and return
 * completables; state queries are synchronous.
 */
public interface DrmManager {
    b addEntitlement(String contentId, String providerId, String payload, String extra);

    LoginPayload getDrmInfo();

    String getDrmVersion();

    long getExpiryTime();

    t<TokenRequest> getLicenseState(String contentId, String providerId);

    t<List<CredentialsRequest>> getLicenseList(String contentId, String providerId);

    b importLicense(String contentId, String providerId, String payload, String extra);

    boolean isInitialized();

    boolean isReady();

    b releaseLicense(String contentId, String providerId);

    b requestLicense(String contentId, String providerId, String payload, String extra, String token);

    b deleteLicense(String contentId, String providerId);

    b removeEntitlement(String contentId, String providerId);

    /**
     * Reset and the setters return nothing, unlike the keyed license calls.
     */
    void reset();

    void setPrefetchWindow(long window);

    void setSecureMode(boolean onOff);

    b updateEntitlement(String contentId, String providerId, String payload, String extra);
}
