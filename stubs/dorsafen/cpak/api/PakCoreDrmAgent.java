// Stand-in for the PAK DRM SDK's dorsafen.cpak.api.PakCoreDrmAgent (proprietary, no registry
// serves it): the device identity kept in the user store, the initialisation handshake with the
// operator's server, the DRM sessions and the notifications about them. Listeners are told on the
// thread that made the change.
package dorsafen.cpak.api;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PakCoreDrmAgent {
    public enum EPakState {
        INITIALIZATION_REQUIRED,
        READY,
        ERROR_CONNECTION_REQUIRED,
        FATAL_ERROR
    }

    public enum ELicensePrefetchingState {
        IDLE,
        IN_PROGRESS,
        DONE,
        FAILED
    }

    public enum ELicenseImportationState {
        IDLE,
        IN_PROGRESS,
        DONE,
        FAILED
    }

    private final PakCoreAndroidPlatformParameters parameters;
    private final PakCoreDebugSettings debugSettings;
    private final List<PakCoreDrmSession> sessions = new CopyOnWriteArrayList<>();
    private final List<IPakCoreNotifListener> pakStateListeners = new CopyOnWriteArrayList<>();
    private final List<IPakCoreNotifListener> sessionsListeners = new CopyOnWriteArrayList<>();
    private final List<IPakCoreNotifListener> prefetchListeners = new CopyOnWriteArrayList<>();
    private final List<IPakCoreNotifListener> importationListeners = new CopyOnWriteArrayList<>();
    private EPakState state = EPakState.INITIALIZATION_REQUIRED;
    private String deviceId;

    PakCoreDrmAgent(PakCoreAndroidPlatformParameters parameters, PakCoreDebugSettings debugSettings) {
        this.parameters = parameters;
        this.debugSettings = debugSettings;
    }

    /** The device id: made once and kept in the user store, so it lasts until the store is erased. */
    public synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        File file = parameters.getDeviceIdFile();
        try {
            if (file != null && file.exists()) {
                deviceId = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            }
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
                if (file != null) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(deviceId.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException e) {
            debugSettings.log(PakCoreDebugSettings.EPakCoreDebugLevel.ERROR, "user store: " + e);
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
            }
        }
        return deviceId;
    }

    /** An id for the hardware, derived from the device id. */
    public String getDeviceUniqueId() {
        return UUID.nameUUIDFromBytes(getDeviceId().getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** The request the operator's server answers with the initialisation payload. */
    public String getInitializationPayloadForServer() {
        String request = "{\"deviceId\":\"" + getDeviceId() + "\",\"state\":\"" + state + "\"}";
        return Base64.encodeToString(request.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public synchronized EPakState getState() {
        return state;
    }

    /** Takes the server's initialisation payload: READY with one, connection required without. */
    public void initialize(String payload) {
        synchronized (this) {
            state = payload == null || payload.isEmpty() ? EPakState.ERROR_CONNECTION_REQUIRED : EPakState.READY;
        }
        debugSettings.log(PakCoreDebugSettings.EPakCoreDebugLevel.INFO, "PAK state " + state);
        notifyAll(pakStateListeners);
    }

    public ELicensePrefetchingState getLicensePrefetchingState() {
        return ELicensePrefetchingState.IDLE;
    }

    public ELicenseImportationState getLicenseImportationState() {
        return ELicenseImportationState.IDLE;
    }

    public void addPakStateChangedListener(IPakCoreNotifListener listener) {
        pakStateListeners.add(listener);
    }

    public void addSessionsChangedListener(IPakCoreNotifListener listener) {
        sessionsListeners.add(listener);
    }

    public void addPrefetchLicensesStateChangedListener(IPakCoreNotifListener listener) {
        prefetchListeners.add(listener);
    }

    public void addLicenseImportationStateChangedListener(IPakCoreNotifListener listener) {
        importationListeners.add(listener);
    }

    public List<PakCoreDrmSession> getDrmSessions() {
        return new ArrayList<>(sessions);
    }

    /**
     * Opens a DRM session for protected content, as the player does when it opens a stream: the
     * session waits for an entitlement, and the sessions-changed listeners are told.
     */
    public PakCoreDrmSession openSession(String contentId, String contentName) {
        PakCoreDrmSession session = new PakCoreDrmSession(this, contentId, contentName);
        sessions.add(session);
        notifyAll(sessionsListeners);
        return session;
    }

    void sessionChanged() {
        notifyAll(sessionsListeners);
    }

    void log(PakCoreDebugSettings.EPakCoreDebugLevel level, String message) {
        debugSettings.log(level, message);
    }

    private static void notifyAll(List<IPakCoreNotifListener> listeners) {
        for (IPakCoreNotifListener listener : listeners) {
            listener.onNotification();
        }
    }
}
