/*
 * Wraps the SignonService sign-on, device-context and device-initialization calls as RxJava
 * Singles and maps each response envelope to a DefaultItem, SimpleItem or DetailedItem. The token,
 * account uid and user uid are kept in the SessionStore. Each request checks the envelope's result
 * first and fails with an ApiException code, so mapping and side effects run only for accepted
 * responses. Most public methods read the stored token when they are called; the defer-based ones
 * read it at subscription.
 */
package app.content.factory;

import app.account.store.SessionStore;
import app.account2.DefaultItem;
import app.account2.DetailedItem;
import app.account2.LoginPayload;
import app.account2.SimpleItem;
import app.drm.agent.DrmAgentHost;
import app.entitlement.model.DeviceRegistration;
import app.network.api.SignonService;
import app.push.error.ApiException;
import app.push.mapper.LoginMapper;
import app.search.envelope.ItemEnvelope;
import app.search.envelope.SessionEnvelope;
import app.search.envelope.StringEnvelope;

import f.d.c.a.j0.a.z0;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import dorsafen.cpak.api.PakCoreDrmAgent;

public final class PakDrmRepository {

    public SignonService remoteSource;
    public LoginMapper responseMapper;
    public DrmAgentHost localSource;
    public SessionStore sessionCache;

    public PakDrmRepository(SignonService remoteSource, LoginMapper responseMapper, 
                            DrmAgentHost localSource, SessionStore sessionCache) {
        this.remoteSource = remoteSource;
        this.responseMapper = responseMapper;
        this.localSource = localSource;
        this.sessionCache = sessionCache;
    }

    /**
     * Any resultCode other than "0", null included, fails with CODE_104 carrying the code as its
     * argument; for example "7" gives argument "7" and null gives an empty argument.
     */
    public static void checkCode104(StringEnvelope envelope) {
        if (!"0".equals(envelope.resultCode)) {
            throw ApiException.createWithArgument(ApiException.ApiCode.CODE_104, 
                    envelope.resultCode != null ? envelope.resultCode : "");
        }
    }

    /**
     * Same rule as checkCode104 but raised as CODE_101; it guards the user-only sign-on in
     * requestLogin.
     */
    public static void checkCode101(StringEnvelope envelope) {
        if (!"0".equals(envelope.resultCode)) {
            throw ApiException.createWithArgument(ApiException.ApiCode.CODE_101, 
                    envelope.resultCode != null ? envelope.resultCode : "");
        }
    }

    /**
     * A response counts as present only when result and its accountUid are both non-null.
     */
    public static void checkDetailsPresent(ItemEnvelope envelope) {
        boolean exists = envelope.result != null && envelope.result.accountUid != null;
        if (!exists) {
            throw ApiException.create(ApiException.ApiCode.CODE_102);
        }
    }

    /**
     * Writes header to the account uid, footer to the user uid and itemId to the token;
     * saveSettings and saveDetails make the same three writes.
     */
    public void storeDetails(DetailedItem model) {
        sessionCache.setAccountUid(model.header);
        sessionCache.setUserUid(model.footer);
        sessionCache.setToken(model.itemId);
    }

    /**
     * Single.just takes the user info read now, when the method is called, not when the Single is
     * subscribed.
     */
    public SingleSource getCachedDetails() {
        return Single.just(sessionCache.getUserInfo());
    }

    public SingleSource login(LoginPayload userInfo) {
        return requestLogin(userInfo.countryCode, userInfo.mobile);
    }

    public SingleSource getCachedState() {
        return Single.just(sessionCache.getUserInfo());
    }

    /**
     * Saving the payload first lets fetchCredentials later read the same country and mobile back
     * from the store.
     */
    public SingleSource reLogin(LoginPayload userInfo) {
        sessionCache.setUserInfo(userInfo);
        return requestLogin(userInfo.countryCode, userInfo.mobile);
    }

    /**
     * The token is stored before the details request, which is issued with the same itemId.
     */
    public SingleSource clearAndFetch(DefaultItem model) {
        sessionCache.setToken(model.itemId);
        return requestDetails(model.itemId);
    }

    public void saveSettings(DetailedItem model) {
        sessionCache.setAccountUid(model.header);
        sessionCache.setUserUid(model.footer);
        sessionCache.setToken(model.itemId);
    }

    /**
     * Payload and token are read when this method runs, so the token has to be stored already;
     * initSessionAsync defers the same reads.
     */
    public SingleSource initSession() {
        return requestSession(localSource.getInitializationPayload(), sessionCache.getToken());
    }

    public void clearToken(SimpleItem model) {
        sessionCache.setToken(model.itemId);
    }

    /**
     * Country and mobile come from the stored user info, as reLogin saves it, and the token from
     * the store.
     */
    public SingleSource fetchCredentials() {
        return requestPlayback(localSource.getDeviceId2(), sessionCache.getUserInfo().countryCode, 
                sessionCache.getUserInfo().mobile, sessionCache.getToken());
    }

    public void clearCredentials(DefaultItem model) {
        sessionCache.setToken(model.itemId);
    }

    public final Single<SimpleItem> requestSession(String deviceToken, String accessToken) {
        // The first two arguments are fixed values. An exception thrown inside doOnSuccess turns
        // the success into an error, so when z0.k1 rejects the envelope the Single fails with
        // CODE_103 and neither mapToSession nor persistToken runs.
        return remoteSource.initializeDevice("SDKv1", "Android", deviceToken, accessToken)
                .doOnSuccess(envelope -> {
                    if (!z0.k1(envelope)) {
                        throw ApiException.create(ApiException.ApiCode.CODE_103);
                    }
                })
                .map(this::mapToSession)
                .doOnSuccess(this::persistToken);
    }

    public final Single<DefaultItem> requestPlayback(String deviceId, String country, String mobile, String auth) {
        // Only resultCode "0" passes checkCode104, so every DefaultItem emitted here has its flag
        // set to true.
        return remoteSource.signonByDeviceAndUser(deviceId, country, mobile, auth)
                .doOnSuccess(PakDrmRepository::checkCode104)
                .map(this::mapToStatus);
    }

    public final Single<DefaultItem> requestLogin(String country, String mobile) {
        return remoteSource.signonByUser(country, mobile)
                .doOnSuccess(PakDrmRepository::checkCode101)
                .map(this::mapToLoginStatus);
    }

    public final Single<DetailedItem> requestDetails(String token) {
        // onErrorResumeNext sits before the presence check, so any transport or parse failure also
        // becomes CODE_102. After the check, result is non-null, so mapToDetails never takes its
        // empty registration on this path.
        return remoteSource.getCurrentContext(token)
                .onErrorResumeNext(throwable -> Single.error(ApiException.create(ApiException.ApiCode.CODE_102)))
                .doOnSuccess(PakDrmRepository::checkDetailsPresent)
                .map(this::mapToDetails);
    }

    public SimpleItem mapToSession(SessionEnvelope envelope) {
        // Null token and response become empty strings; the flag is whatever z0.k1 reports for
        // this envelope.
        String response = envelope.result != null && envelope.result.response != null ? 
                envelope.result.response : "";
        return new SimpleItem(envelope.token != null ? envelope.token : "", 
                z0.k1(envelope), response, null);
    }

    public void persistToken(SimpleItem model) {
        // Runs only after the CODE_103 check has passed, handing the item's text to the DRM host.
        localSource.initialize(model.text);
    }

    public DefaultItem mapToStatus(StringEnvelope envelope) {
        return new DefaultItem(envelope.token != null ? envelope.token : "", 
                "0".equals(envelope.resultCode));
    }

    public DefaultItem mapToLoginStatus(StringEnvelope envelope) {
        return new DefaultItem(envelope.token != null ? envelope.token : "", 
                "0".equals(envelope.resultCode));
    }

    public DetailedItem mapToDetails(ItemEnvelope envelope) {
        // When result is null, a registration with all 22 fields empty is used so the reads below
        // need no separate branch; the second argument then reports false.
        DeviceRegistration result = envelope.result != null ? envelope.result : 
                new DeviceRegistration("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        
        // Each of the 22 registration fields is copied with null turned into an empty string. The
        // flag is true only when result and accountUid are both non-null, the same test
        // checkDetailsPresent makes.
        return new DetailedItem(
                envelope.token != null ? envelope.token : "",
                envelope.result != null && envelope.result.accountUid != null,
                result.deviceProfileUid != null ? result.deviceProfileUid : "",
                result.deviceUid != null ? result.deviceUid : "",
                result.deviceOriginKey != null ? result.deviceOriginKey : "",
                result.deviceOriginId != null ? result.deviceOriginId : "",
                result.casn != null ? result.casn : "",
                result.mediaPlayerId != null ? result.mediaPlayerId : "",
                result.deviceType != null ? result.deviceType : "",
                result.accountUid != null ? result.accountUid : "",
                result.accountNumber != null ? result.accountNumber : "",
                result.accountOriginKey != null ? result.accountOriginKey : "",
                result.accountOriginId != null ? result.accountOriginId : "",
                result.userUid != null ? result.userUid : "",
                result.accessPointUid != null ? result.accessPointUid : "",
                result.featureUidList != null ? result.featureUidList : "",
                result.featureNameList != null ? result.featureNameList : "",
                result.globalSpid != null ? result.globalSpid : "",
                result.spid != null ? result.spid : "",
                result.locale != null ? result.locale : "",
                result.nlsSort != null ? result.nlsSort : "",
                result.smartcardId != null ? result.smartcardId : "",
                result.challengeId != null ? result.challengeId : "",
                result.drmInstanceId != null ? result.drmInstanceId : "",
                null
        );
    }

    public SingleSource fetchDetailsSnapshot() {
        return Single.just(sessionCache.getUserInfo());
    }

    public SingleSource requestPlaybackByKeys(LoginPayload input) {
        // Unlike fetchCredentials, country and mobile come from the given payload; device id and
        // token are still read at call time.
        return requestPlayback(localSource.getDeviceId2(), input.countryCode, input.mobile, sessionCache.getToken());
    }

    public SingleSource requestPlaybackLazy(LoginPayload input) {
        // Single.defer postpones the device id and token reads to each subscription, so a token
        // stored after this call is still picked up.
        return Single.defer(() -> requestPlaybackByKeys(input));
    }

    public void clearStoredSession(DefaultItem model) {
        sessionCache.setToken(model.itemId);
    }

    public SingleSource fetchDetailsLazy(DefaultItem model) {
        // Defers the token read to subscription time, so each subscription requests details with
        // whatever token is stored then.
        return Single.defer(() -> requestDetails(sessionCache.getToken()));
    }

    public void saveDetails(DetailedItem model) {
        sessionCache.setAccountUid(model.header);
        sessionCache.setUserUid(model.footer);
        sessionCache.setToken(model.itemId);
    }

    public boolean needsInit(boolean force, DetailedItem model) {
        // diagnostic text only; the value is not used
        String msg = "PakCoreDrmAgent.getState() before init = " + localSource.getState2();
        // True when forced or when the agent is not READY; for example, force false with state
        // READY gives false and initialization is skipped.
        return force || localSource.getState2() != PakCoreDrmAgent.EPakState.READY;
    }

    public MaybeSource initSessionAsync(DetailedItem input) {
        // Maybe.defer reads the payload and token at subscription; toMaybe turns the session
        // Single into a Maybe, so a failed check still arrives as an error.
        return Maybe.defer(() -> requestSession(localSource.getInitializationPayload(), sessionCache.getToken())
                .toMaybe());
    }

    public void finishInit(SimpleItem model) {
        // diagnostic text only; the value is not used
        String msg = "PakCoreDrmAgent.getState() after init = " + localSource.getState2();
        // Keeps the initialized session item's itemId as the new token.
        sessionCache.setToken(model.itemId);
    }

    public SingleSource clearAndLoadDetails(DefaultItem model) {
        sessionCache.setToken(model.itemId);
        return requestDetails(model.itemId);
    }
}
