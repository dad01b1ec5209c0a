/*
 * Wraps the PAK core DRM agent. It builds the core with the operator vault and a user store path,
 * initialises the agent with a server payload, and turns agent and session notifications into
 * numbered messages handled on the main looper. When sessions change, it finds the session
 * matching the stored contentId. If that session's status and its entitlement's state both have
 * ordinal 0, it sends the entitlement payload through the repository's getOffer call and applies
 * the reply to the entitlement. The contentId, providerId and entitlement fields are state shared
 * with the handler, so contentId and providerId should be set before notifications arrive.
 */
package app.drm.agent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.account2.PairItem;
import app.log.Logger;
import app.usecase.EpisodeUseCase;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Completable;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.Scheduler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import dorsafen.cpak.api.EPakReleaseAction;
import dorsafen.cpak.api.IPakCoreNotifListener;
import dorsafen.cpak.api.PakCore;
import dorsafen.cpak.api.PakCoreAndroidPlatformParameters;
import dorsafen.cpak.api.PakCoreDebugSettings;
import dorsafen.cpak.api.PakCoreDrmAgent;
import dorsafen.cpak.api.PakCoreDrmEntitlement;
import dorsafen.cpak.api.PakCoreDrmSession;
import dorsafen.cpak.api.PakCoreExtension;
import dorsafen.cpak.api.PakCorePlatformParameters;
import dorsafen.cpak.api.securestorage.PakCoreSecureStorageAgent;
import dorsafen.nmp.sdk.NMPSDK;

public class DrmAgentImpl implements DrmAgentHost {
    /**
     * Holds the offer subscription started by fetchLicense. createInstance and release clear it,
     * which disposes any pending offer reply before the core is rebuilt.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Each listener posts a fixed number to handler: 1 sessions, 2 agent state, 3 session access,
     * 4 prefetch state, 5 license import. EventHandler switches on these same numbers, so the two
     * must stay in step.
     */
    public IPakCoreNotifListener accessListener = () -> sendStateMessage(3);
    /**
     * Picks the session in fetchLicense and on access changes. While it is null no session
     * matches, because a candidate needs a non-empty content id equal to it.
     */
    public String contentId = null;
    /**
     * Captured by fetchLicense just before the offer request so applyEntitlement has a target.
     * Until then it is null and applyEntitlement does nothing.
     */
    public PakCoreDrmEntitlement entitlement = null;
    /**
     * Initialised with the fields, so it already exists when the constructor calls createInstance.
     */
    public EventHandler handler = new EventHandler(this);
    public IPakCoreNotifListener importListener = () -> sendStateMessage(5);
    public IPakCoreNotifListener pakStateListener = () -> sendStateMessage(2);
    public IPakCoreNotifListener prefetchListener = () -> sendStateMessage(4);
    public String providerId = null;
    public EpisodeUseCase repository;
    /**
     * Set by createInstance to the first core extension that is a secure storage agent. If none is
     * found it keeps its previous value.
     */
    public PakCoreSecureStorageAgent secureStorage = null;
    public IPakCoreNotifListener sessionsListener = () -> sendStateMessage(1);

    /**
     * Keeps the use case whose repository's getOffer call fetchLicense uses to obtain the
     * entitlement reply.
     */
    public DrmAgentImpl(EpisodeUseCase repository) {
        this.repository = repository;
        // the SDK is set up with the agent, so sign-on finds a core to initialise
        createInstance(com.alterix.fmx.FMXApplication.instance);
    }

    public static void checkImportState(DrmAgentImpl drmAgent) {
        PakCoreDrmAgent agent = drmAgent.getDrmAgent();
        if (agent == null) {
            Logger.debug("l", "Leave with Instance of drmAgent is null!");
            return;
        }
        agent.getLicenseImportationState();
    }

    /**
     * Only logs a warning when the prefetch state's ordinal falls outside 0 to 3.
     */
    public static void checkPrefetchState(DrmAgentImpl drmAgent) {
        PakCoreDrmAgent pakCoreDrmAgent = drmAgent.getDrmAgent();
        if (pakCoreDrmAgent == null) {
            Logger.debug("l", "Leave with Instance of drmAgent is null!");
            return;
        }
        int i = pakCoreDrmAgent.getLicensePrefetchingState().ordinal();
        if (!(i == 0 || i == 1 || i == 2 || i == 3)) {
            Logger.warn("l", "Unknown state");
        }
    }

    public static void checkReadyState(DrmAgentImpl drmAgent) {
        PakCoreDrmAgent.EPakState state = PakCoreDrmAgent.EPakState.READY;
        PakCoreDrmAgent.EPakState pakState = drmAgent.getState2();
        if (pakState == state || pakState == PakCoreDrmAgent.EPakState.ERROR_CONNECTION_REQUIRED) {
            PakCoreDrmAgent.EPakState pakState2 = state;
        }
    }

    /**
     * When the first request fails, sleeps one second and retries through the session's freshly
     * fetched entitlement, returning that retry's result. If the session then has no entitlement,
     * it logs and returns false.
     */
    public final boolean retryLicenseRequest(PakCoreDrmSession pakCoreDrmSession, PakCoreDrmEntitlement pakCoreDrmEntitlement) {
        if (!pakCoreDrmEntitlement.requestLicense("nmp", "nmp")) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error("l", e, "");
            }
            PakCoreDrmEntitlement pakCoreDrmEntitlement2 = pakCoreDrmSession.getRelatedDrmEntitlement();
            if (pakCoreDrmEntitlement2 != null) {
                return pakCoreDrmEntitlement2.requestLicense("nmp", "nmp");
            }
            Logger.debug("l", "getRelatedDrmEntitlement error ");
        }
        return false;
    }

    /**
     * Writes the offer reply's itemId and secondary into the entitlement saved by fetchLicense,
     * and does nothing if none was saved.
     */
    public void applyEntitlement(PairItem entitlement) {
        PakCoreDrmEntitlement pakCoreDrmEntitlement = this.entitlement;
        if (pakCoreDrmEntitlement != null) {
            pakCoreDrmEntitlement.setEntitlement(entitlement.itemId, entitlement.secondary);
        }
    }

    /**
     * Rebuilds the core: drops pending offer work, loads the SDK, releases any existing core, then
     * creates, configures and starts a new one and picks its secure storage extension. If creation
     * yields no instance it returns early and skips every later step.
     */
    public void createInstance(Context context) {
        this.disposables.clear();
        NMPSDK.load(context);
        PakCore pakCore = PakCore.getInstance();
        if (pakCore != null) {
            // Releasing first means the newly created core replaces any earlier one rather than
            // sitting beside it.
            PakCore.releaseInstance();
        }
        PakCore.createInstance();
        PakCore pakCoreInstance = PakCore.getInstance();
        if (pakCoreInstance == null) {
            Logger.debug("l", "PakCore createInstance failed");
            return;
        }
        PakCoreDebugSettings debugSettings = pakCoreInstance.getDebugSettings();
        if (debugSettings != null) {
            // One LogProvider is created lazily on first use and reused across rebuilds.
            if (LogProvider.INSTANCE == null) {
                LogProvider.INSTANCE = new LogProvider(context);
            }
            debugSettings.setLogProvider(LogProvider.INSTANCE);
            // Only error-level core logging is enabled.
            debugSettings.setLevel(PakCoreDebugSettings.EPakCoreDebugLevel.ERROR);
        }
        PakCorePlatformParameters platformParameters = pakCoreInstance.getPlatformParameters();
        // The context, vault and store path are set only on Android platform parameters; with any
        // other kind the core starts without them.
        if (platformParameters instanceof PakCoreAndroidPlatformParameters) {
            PakCoreAndroidPlatformParameters androidPlatformParameters =
                    (PakCoreAndroidPlatformParameters) platformParameters;
            androidPlatformParameters.setContext(context);
            InputStream inputStream = context.getResources().openRawResource(DrmResources.opvault);
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Copies the raw vault resource into memory in 1024-byte chunks until read returns
                // -1. For example, a 2500-byte resource takes reads of 1024, 1024 and 452 bytes.
                while (true) {
                    int byteCount = inputStream.read(buffer);
                    if (byteCount == -1) {
                        break;
                    }
                    baos.write(buffer, 0, byteCount);
                }
                byte[] vaultBuffer = baos.toByteArray();
                baos.close();
                androidPlatformParameters.setOperatorVaultBuffer(vaultBuffer);
                // Places the user store in the app's private files directory.
                androidPlatformParameters.setUserStoreFilePath(context.getFilesDir().toString());
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error("l", e, "");
                }
            } catch (IOException ei) {
                Logger.error("l", ei, "PakCore settings failed");
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    Logger.error("l", e2, "");
                }
            } catch (Throwable th) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    Logger.error("l", e3, "");
                }
                throw th;
            }
        }
        // A failed start is only logged, and the extensions are still scanned.
        if (!pakCoreInstance.start()) {
            Logger.debug("l", "pakCore.start() failed");
        }
        List<PakCoreExtension> extList = pakCoreInstance.getExtensions();
        if (extList != null && !extList.isEmpty()) {
            Iterator<PakCoreExtension> it = extList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PakCoreExtension next = it.next();
                // Stops at the first secure storage extension, so any later one is ignored.
                if (next instanceof PakCoreSecureStorageAgent) {
                    this.secureStorage = (PakCoreSecureStorageAgent) next;
                    break;
                }
            }
        }
    }

    @Override
    public String getDeviceId2() {
        String deviceId = "";
        if (!(getDrmAgent() == null || getDrmAgent().getDeviceId() == null)) {
            deviceId = getDrmAgent().getDeviceId();
            getDrmAgent().getDeviceUniqueId();
        }
        return deviceId;
    }

    /**
     * Looks up the agent on the current core at each call, so after createInstance swaps the core,
     * every caller reaches the new agent. Returns null with a log when no core exists.
     */
    public PakCoreDrmAgent getDrmAgent() {
        PakCore pakCore = PakCore.getInstance();
        if (pakCore != null) {
            return pakCore.getDrmAgent();
        }
        Logger.debug("l", "PakCore is null.");
        return null;
    }

    @Override
    public String getInitializationPayload() {
        if (getDrmAgent() != null) {
            return getDrmAgent().getInitializationPayloadForServer();
        }
        return "";
    }

    @Override
    public PakCoreDrmAgent.EPakState getState2() {
        if (getDrmAgent() != null) {
            return (PakCoreDrmAgent.EPakState) getDrmAgent().getState();
        }
        return PakCoreDrmAgent.EPakState.FATAL_ERROR;
    }

    @Override
    public void initialize(String payload) {
        PakCoreDrmAgent pakCoreDrmAgent = getDrmAgent();
        if (pakCoreDrmAgent != null) {
            pakCoreDrmAgent.initialize(payload);
            pakCoreDrmAgent.addPakStateChangedListener(this.pakStateListener);
            pakCoreDrmAgent.addSessionsChangedListener(this.sessionsListener);
            pakCoreDrmAgent.addPrefetchLicensesStateChangedListener(this.prefetchListener);
            pakCoreDrmAgent.addLicenseImportationStateChangedListener(this.importListener);
            return;
        }
        throw new RuntimeException("PakCoreDrmAgent is null.");
    }

    @Override
    public void release(Context context) {
        this.disposables.clear();
        if (PakCore.getInstance() != null) {
            PakCore.releaseInstance(EPakReleaseAction.PAK_RELEASE_ERASE_DB);
        }
        createInstance(context);
    }

    @Override
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void setProviderId(String id) {
        this.providerId = id;
    }

    /**
     * Walks the agent's sessions and returns the first whose entitlement has a non-empty content
     * id equal to the target. Null sessions and sessions without an entitlement are skipped, and
     * it returns null if the agent, the list or a match is missing. For example, with sessions for
     * ids A and B and target B, the loop passes A and returns B's session.
     */
    public final PakCoreDrmSession findSessionByContentId(String targetContentId) {
        PakCoreDrmSession pakCoreDrmSession = null;
        PakCoreDrmAgent drmAgent = getDrmAgent();
        if (drmAgent == null) {
            return null;
        }
        List<PakCoreDrmSession> sessions = drmAgent.getDrmSessions();
        if (sessions == null || sessions.isEmpty()) {
            return null;
        }
        Iterator<PakCoreDrmSession> it = sessions.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PakCoreDrmSession next = it.next();
            if (next != null) {
                PakCoreDrmEntitlement entitlement2 = next.getRelatedDrmEntitlement();
                if (entitlement2 != null) {
                    String mId = entitlement2.getContentId();
                    if (!TextUtils.isEmpty(mId) && mId.equals(targetContentId)) {
                        pakCoreDrmSession = next;
                        break;
                    }
                } else {
                    continue;
                }
            }
        }
        return pakCoreDrmSession;
    }

    // Forwards a PAK notification to the main-thread handler
    public final void sendStateMessage(int messageType) {
        // Message.obtain binds the message to handler, so sendMessage queues it on the main looper
        // whatever thread the core notifies from.
        Message msg = Message.obtain(this.handler, messageType);
        if (msg != null) {
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Runs on the main looper and holds its owner weakly, so queued messages do not keep the agent
     * alive. Messages that arrive after the owner is collected are dropped.
     */
    public static class EventHandler extends Handler {
        public static final String TAG = EventHandler.class.getSimpleName();
        public WeakReference<DrmAgentImpl> ownerRef;

        public EventHandler(DrmAgentImpl owner) {
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            int messageType = msg.what;
            DrmAgentImpl drmAgent = this.ownerRef.get();
            if (drmAgent != null) {
                switch (messageType) {
                    case 1:
                        DrmAgentImpl.fetchLicense(drmAgent);
                        return;
                    case 2:
                        DrmAgentImpl.checkReadyState(drmAgent);
                        return;
                    case 3:
                        // On an access change, finds the session for the current contentId again
                        // and retries the license request only for access ordinals 1 and 3.
                        // Ordinals 0, 2 and 4 need no action, and any other value is logged.
                        PakCoreDrmSession pakCoreDrmSession = drmAgent.findSessionByContentId(drmAgent.contentId);
                        if (pakCoreDrmSession != null) {
                            PakCoreDrmEntitlement entitlement = pakCoreDrmSession.getRelatedDrmEntitlement();
                            if (entitlement == null) {
                                Logger.debug("l", "Leave with entitlement is invalid");
                                return;
                            }
                            switch (pakCoreDrmSession.getAccess().ordinal()) {
                                case 1:
                                case 3:
                                    drmAgent.retryLicenseRequest(pakCoreDrmSession, entitlement);
                                    return;
                                case 0:
                                case 2:
                                case 4:
                                    return;
                                default:
                                    Logger.warn("l", "Access is unknown, please check..");
                                    return;
                            }
                        }
                        return;
                    case 4:
                        DrmAgentImpl.checkPrefetchState(drmAgent);
                        return;
                    case 5:
                        DrmAgentImpl.checkImportState(drmAgent);
                        return;
                    default:
                        Logger.warn(TAG, "unhandled message happens... ");
                        return;
                }
            }
        }
    }

    /**
     * Runs on sessions-changed messages. It finds the session for contentId and attaches the
     * access listener, so later access changes arrive as message 3. It acts only when both the
     * session status and the entitlement state have ordinal 0: it saves the entitlement, sends its
     * server payload with the content and provider ids through getOffer, and applies the reply via
     * applyEntitlement. Every other state is ignored or only logged.
     */
    public static void fetchLicense(DrmAgentImpl drmAgent) {
        PakCoreDrmAgent agent = drmAgent.getDrmAgent();
        if (agent == null) {
            Logger.debug("l", "Leave with Instance of drmAgent is null!");
            return;
        }
        PakCoreDrmSession session = drmAgent.findSessionByContentId(drmAgent.contentId);
        if (session != null) {
            session.addAccessChangedListener(drmAgent.accessListener);
            session.getStatus();
            PakCoreDrmEntitlement pakCoreDrmEntitlement = session.getRelatedDrmEntitlement();
            if (pakCoreDrmEntitlement == null) {
                Logger.debug("l", "Leave with entitlement is invalid");
                return;
            }
            session.addAccessChangedListener(drmAgent.accessListener);
            pakCoreDrmEntitlement.getContentName();
            pakCoreDrmEntitlement.getContentId();
            PakCoreDrmSession.EDRMSessionStatus sessionStatus = session.getStatus();
            session.getAccess();
            session.getPrivateData();
            PakCoreDrmEntitlement.EEntitlementState entitlementState =
                    (PakCoreDrmEntitlement.EEntitlementState) pakCoreDrmEntitlement.getState();
            String payload = pakCoreDrmEntitlement.getEntitlementPayloadForServer();
            // Status ordinal 0 goes on to the entitlement check, 3 is ignored, and 4, 5 and
            // unknown values are only logged. Ordinals 1 and 2 fall to the default branch.
            switch (sessionStatus.ordinal()) {
                case 0:
                    // Only entitlement ordinal 0 triggers a request; 1 is ignored, and 2, 3 and
                    // unknown values log a warning.
                    switch (entitlementState.ordinal()) {
                        case 0:
                            // Saved before the request so applyEntitlement has a target when the
                            // reply arrives.
                            drmAgent.entitlement = pakCoreDrmEntitlement;
                            io.reactivex.disposables.CompositeDisposable disposables = drmAgent.disposables;
                            EpisodeUseCase episodeUseCase = drmAgent.repository;
                            String contentId = drmAgent.contentId;
                            String providerId = drmAgent.providerId;
                            // The offer request runs on the scheduler at
                            // Schedulers.io() and completes on the Android main
                            // scheduler.
                            Completable completable = episodeUseCase.scheduleSingle(episodeUseCase.repository.getOffer(payload, contentId, providerId))
                                    .doOnSuccess(item -> drmAgent.applyEntitlement((PairItem) item)).ignoreElement()
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
                            Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
                            // This is the same null check Completable.observeOn performs, so the
                            // chain built next behaves like calling observeOn with the main
                            // scheduler.
                            io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                            // The subscription goes into disposables so createInstance or release
                            // can cancel it. Errors are logged with the content id and not passed
                            // on.
                            disposables.add(RxJavaPlugins.onAssembly(new CompletableObserveOn(completable, mainScheduler)).subscribe(() -> {
                            }, th -> Logger.error("l", th, "NormalGetLicense failed. Content Id : %s", drmAgent.contentId)));
                            return;
                        case 1:
                            return;
                        case 2:
                            Logger.warn("l",
                                    "DrmInformation is unreadable, due to incompatibility between secrets, software version and stored entitlements");
                            return;
                        case 3:
                            Logger.warn("l",
                                    "DrmInformation is stored but expired, it won't be renewed by server");
                            return;
                        default:
                            Logger.warn("l",
                                    "The entitlement sate is unkonw, please check...");
                            return;
                    }
                case 3:
                    return;
                case 4:
                    Logger.debug("l", "EDRMSessionStatus FAILED");
                    return;
                case 5:
                    Logger.debug("l", "EDRMSessionStatus FAILED_NOT_ALLOWED");
                    return;
                default:
                    Logger.debug("l", "wild happen...");
                    return;
            }
        }
    }
}
