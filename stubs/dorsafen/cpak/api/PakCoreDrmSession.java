// Stand-in for the PAK DRM SDK's dorsafen.cpak.api.PakCoreDrmSession (proprietary, no registry
// serves it): one protected content's session, its status and its access. Access is never
// granted: no licence server answers this stand-in.
package dorsafen.cpak.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PakCoreDrmSession {
    public enum EDRMSessionStatus {
        WAITING_FOR_ENTITLEMENT,
        PROCESSING,
        OPENED,
        CLOSED,
        FAILED,
        FAILED_NOT_ALLOWED
    }

    public enum EAccess {
        GRANTED,
        DENIED_NO_LICENSE,
        DENIED_OUTPUT_PROTECTION,
        DENIED_LICENSE_EXPIRED,
        UNKNOWN
    }

    private final PakCoreDrmAgent agent;
    private final PakCoreDrmEntitlement entitlement;
    private final List<IPakCoreNotifListener> accessListeners = new CopyOnWriteArrayList<>();
    private EDRMSessionStatus status = EDRMSessionStatus.WAITING_FOR_ENTITLEMENT;
    private final EAccess access = EAccess.DENIED_NO_LICENSE;

    PakCoreDrmSession(PakCoreDrmAgent agent, String contentId, String contentName) {
        this.agent = agent;
        this.entitlement = new PakCoreDrmEntitlement(this, contentId, contentName);
    }

    public PakCoreDrmEntitlement getRelatedDrmEntitlement() {
        return entitlement;
    }

    public synchronized EDRMSessionStatus getStatus() {
        return status;
    }

    public EAccess getAccess() {
        return access;
    }

    public void addAccessChangedListener(IPakCoreNotifListener listener) {
        accessListeners.add(listener);
    }

    /** The private data of the entitlement set on this session, or "" before one is set. */
    public String getPrivateData() {
        String privateData = entitlement.getPrivateData();
        return privateData == null ? "" : privateData;
    }

    /** The licence for the entitlement is refused: the session fails and access stays denied. */
    void licenceRefused() {
        synchronized (this) {
            status = EDRMSessionStatus.FAILED_NOT_ALLOWED;
        }
        agent.log(PakCoreDebugSettings.EPakCoreDebugLevel.ERROR,
                "licence refused for content " + entitlement.getContentId());
        agent.sessionChanged();
    }

    void log(PakCoreDebugSettings.EPakCoreDebugLevel level, String message) {
        agent.log(level, message);
    }
}
