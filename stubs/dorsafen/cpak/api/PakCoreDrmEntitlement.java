// Stand-in for the PAK DRM SDK's dorsafen.cpak.api.PakCoreDrmEntitlement (proprietary, no registry
// serves it): the entitlement of one session. It asks no licence server and is granted no licence:
// requestLicense always answers false, and a stored entitlement leads to a refused licence.
package dorsafen.cpak.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class PakCoreDrmEntitlement {
    public enum EEntitlementState {
        NO_ENTITLEMENT,
        STORED,
        UNREADABLE,
        EXPIRED
    }

    private final PakCoreDrmSession session;
    private final String contentId;
    private final String contentName;
    private EEntitlementState state = EEntitlementState.NO_ENTITLEMENT;
    private String entitlement;
    private String privateData;

    PakCoreDrmEntitlement(PakCoreDrmSession session, String contentId, String contentName) {
        this.session = session;
        this.contentId = contentId;
        this.contentName = contentName;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public synchronized EEntitlementState getState() {
        return state;
    }

    /** The request the operator's server answers with an entitlement for this content. */
    public String getEntitlementPayloadForServer() {
        String request = "{\"contentId\":\"" + contentId + "\"}";
        return Base64.encodeToString(request.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Stores the entitlement; the licence asked for with it is refused. */
    public void setEntitlement(String entitlement, String privateData) {
        synchronized (this) {
            this.entitlement = entitlement;
            this.privateData = privateData;
            this.state = EEntitlementState.STORED;
        }
        session.licenceRefused();
    }

    /** Asks for the licence again: no licence server grants one, so the answer is false. */
    public boolean requestLicense(String user, String password) {
        session.log(PakCoreDebugSettings.EPakCoreDebugLevel.WARNING, "licence request refused for content " + contentId);
        return false;
    }

    synchronized String getPrivateData() {
        return privateData;
    }
}
