package backend;

import backend.AccountBackend.User;
import backend.BackendServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the TV service's backend: the DRM platform's gateway. Sign-on checks
 * the DRM user and password of a user (from users.json) and issues a session token; the context,
 * device initialisation and acquired-content calls need a token it issued. Nothing is acquired
 * (every account is unpaid) unless a test acquires it through BackendServer.acquire, and the
 * licence call (getEntitlements) always refuses.
 */
final class SignonBackend {

    /** A signed-on session: its user and the device it signed on from. */
    static final class Session {
        final User user;
        final String deviceId;

        Session(User user, String deviceId) {
            this.user = user;
            this.deviceId = deviceId;
        }
    }

    private final AccountBackend accounts;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** the purchased items (product ids) a test acquired, by account uid, each with its expiry (ms since the epoch) */
    private final Map<String, Map<String, Long>> acquired = new ConcurrentHashMap<>();
    /** how long an acquired item stays valid: the app unlocks a channel only until its record's expiryDate */
    private static final long VALID_FOR_MS = 30L * 24 * 60 * 60 * 1000;

    SignonBackend(AccountBackend accounts) {
        this.accounts = accounts;
    }

    /** The user signed on with this token, or null. */
    User userFor(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session == null ? null : session.user;
    }

    /** The calls under qsp/gateway/http/js/; every answer is {resultCode, token, result}, resultCode "0" for success. */
    Reply qsp(String call, Map<String, String> query) {
        String token = query.get("token");
        switch (call.endsWith("/") ? call.substring(0, call.length() - 1) : call) {
            case "signonService/signonByUser":
                return signOn(query.get("arg0"), query.get("arg1"), "");
            case "signonService/signonByMpDeviceIdAndUser":
                return signOn(query.get("arg1"), query.get("arg2"), query.get("arg0"));
            case "contextService/getCurrentContext": {
                Session session = token == null ? null : sessions.get(token);
                if (session == null) {
                    return envelope("-1", "", null);
                }
                User user = session.user;
                Map<String, Object> context = new LinkedHashMap<>();
                context.put("deviceProfileUid", "1");
                context.put("deviceUid", "D" + Integer.toHexString(session.deviceId.hashCode()));
                context.put("deviceOriginKey", session.deviceId);
                context.put("deviceOriginId", session.deviceId);
                context.put("mediaPlayerId", session.deviceId);
                context.put("deviceType", "Android");
                context.put("accountUid", user.accountUid);
                context.put("accountNumber", user.accountNo);
                context.put("accountOriginKey", user.fid);
                context.put("accountOriginId", user.fid);
                context.put("userUid", user.userUid);
                context.put("accessPointUid", "1");
                context.put("globalSpid", "1");
                context.put("spid", "1");
                context.put("locale", "en_GB");
                return envelope("0", token, context);
            }
            case "NmpExtendedService/initializeDevice": {
                if (userFor(token) == null) {
                    return envelope("-1", "", null);
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("status", "OK");
                result.put("masterVersion", "1");
                String init = "{\"status\":\"INITIALIZED\",\"request\":\"" + query.getOrDefault("arg2", "") + "\"}";
                result.put("response", Base64.getEncoder().encodeToString(init.getBytes(StandardCharsets.UTF_8)));
                return envelope("0", token, result);
            }
            case "NmpExtendedService/getEntitlements": {
                // the licence: always refused, whatever the account, content or token
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("status", "NOT_ENTITLED");
                result.put("response", null);
                return envelope("0", token == null ? "" : token, result);
            }
            default:
                return null;
        }
    }

    private Reply signOn(String login, String password, String deviceId) {
        User user = login == null || password == null ? null : accounts.byDorsafen(login, password);
        if (user == null) {
            return envelope("-1", "", "AUTHENTICATION_FAILED");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(user, deviceId == null ? "" : deviceId));
        return envelope("0", token, user.accountUid);
    }

    void acquire(String accountUid, String purchasedItem) {
        acquired.computeIfAbsent(accountUid, uid -> new ConcurrentHashMap<>())
                .put(purchasedItem, System.currentTimeMillis() + VALID_FOR_MS);
    }

    /** acquiredContentListService/getByAccountUID: the account's acquired content, none (unpaid) unless a test acquired some. */
    Reply acquiredContent(Map<String, String> query) {
        String token = query.get("token");
        User user = userFor(token);
        if (user == null || !user.accountUid.equals(query.get("arg0"))) {
            return envelope("-1", "", new ArrayList<>());
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map.Entry<String, Long> item : acquired.getOrDefault(user.accountUid, new HashMap<>()).entrySet()) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("accountUID", user.accountUid);
            record.put("purchasedItemOriginKey", item.getKey());
            record.put("status", "ACTIVE");
            record.put("expiryDate", String.valueOf(item.getValue()));
            records.add(record);
        }
        return envelope("0", token, records);
    }

    private static Reply envelope(String resultCode, String token, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("resultCode", resultCode);
        answer.put("token", token);
        answer.put("result", result);
        return Reply.json(answer);
    }
}
