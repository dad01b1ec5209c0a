package backend;

import backend.AccountBackend.User;
import backend.BackendServer.Reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the TV service's backend: what it keeps for its users and the small
 * services around them. Bookmarks (the user-activity vault) are stored in memory per account and
 * content and returned with their dates; the video-ads service answers NO_ADS; the web-view
 * reports (wv_general, wv_fmxposter) are recorded; self-care answers the package of the self-care
 * app for a known user; Inbox/SetDeviceID stores the push token; the DailyMotion API calls
 * (/channels, /videos) answer from stubs/data/dailymotion.json; /images/ answers a plain
 * placeholder picture for any image the data names.
 */
final class UserDataBackend {

    final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    private final BackendServer server;
    private final AccountBackend accounts;
    private final SignonBackend signon;
    /** bookmarks by account uid + "/" + content id */
    final Map<String, Map<String, Object>> bookmarks = new ConcurrentHashMap<>();

    UserDataBackend(BackendServer server, AccountBackend accounts, SignonBackend signon) {
        this.server = server;
        this.accounts = accounts;
        this.signon = signon;
    }

    /** {accountUid}/bookmarks/{contentId}?token=: GET answers the stored bookmark (404 when none), PUT stores the body's. */
    Reply bookmark(String method, String path, Map<String, String> query, JsonObject sent) {
        String[] parts = path.split("/");
        if (parts.length != 3 || !parts[1].equals("bookmarks")) {
            return null;
        }
        User user = signon.userFor(query.get("token"));
        if (user == null || !user.accountUid.equals(parts[0])) {
            return new Reply(401, "application/json", "{\"error\":\"unknown token for this account\"}");
        }
        String key = parts[0] + "/" + parts[2];
        if (method.equals("GET")) {
            Map<String, Object> stored = bookmarks.get(key);
            return stored == null ? new Reply(404, "application/json", "{\"error\":\"no bookmark\"}") : Reply.json(stored);
        }
        if (!method.equals("PUT")) {
            return new Reply(405, "text/plain", "");
        }
        String now = utcNow();
        Map<String, Object> previous = bookmarks.get(key);
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("account", parts[0]);
        stored.put("userId", AccountBackend.str(sent, "userId"));
        stored.put("contentId", parts[2]);
        stored.put("name", AccountBackend.str(sent, "name"));
        stored.put("contentType", AccountBackend.str(sent, "contentType"));
        stored.put("position", sent.has("position") ? sent.get("position").getAsInt() : 0);
        stored.put("creationDate", previous == null ? now : previous.get("creationDate"));
        stored.put("modifiedDate", now);
        bookmarks.put(key, stored);
        return Reply.json(stored);
    }

    private static String utcNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** GetVideoAdsURL: no ad for any video. */
    Reply videoAds(Map<String, String> query) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ads_type", "NO_ADS");
        result.put("skip_length", 0);
        result.put("url", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", "No ads");
        answer.put("code", "200");
        answer.put("result", result);
        return Reply.json(answer);
    }

    /** globalapp/wv_general and globalapp/wv_fmxposter: recorded, answered with an empty 200. */
    Reply report(String name, Map<String, String> query) {
        if (!name.equals("wv_general") && !name.equals("wv_fmxposter")) {
            return null;
        }
        Map<String, String> report = new LinkedHashMap<>(query);
        report.put("report", name);
        reports.add(report);
        return new Reply(200, "text/plain", "");
    }

    /** Self-care: Result 1 with the self-care app's package for a known user name, else Result 0. */
    Reply selfCare(JsonObject body) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (accounts.find(AccountBackend.str(body, "username")) == null) {
            answer.put("Result", 0);
            answer.put("ResultCode", "404");
            answer.put("DescID", "Pengguna tidak dikenal");
            answer.put("DescEN", "Unknown user");
            return Reply.json(answer);
        }
        answer.put("Result", 1);
        answer.put("ResultCode", "0");
        answer.put("DescID", "Berhasil");
        answer.put("DescEN", "Success");
        answer.put("Provider", "FMX");
        answer.put("SelfCare_Andro_Phone", "com.example.fmx.selfcare");
        answer.put("SelfCare_Andro_Tablet", "com.example.fmx.selfcare");
        answer.put("SelfCare_Message", "");
        return Reply.json(answer);
    }

    /** Inbox/SetDeviceID: stores the push token of a known user (Rcode "104"). */
    Reply setDeviceId(JsonObject body) {
        String fid = AccountBackend.str(body, "Fid");
        String token = AccountBackend.str(body, "DeviceID");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (accounts.find(fid) == null || token.isEmpty()) {
            answer.put("Rcode", "120");
            answer.put("Result", "Fid atau DeviceID tidak dikenal");
            answer.put("ResultEng", "Unknown Fid or empty DeviceID");
            return Reply.json(answer);
        }
        pushTokens.put(fid, token);
        answer.put("Rcode", "104");
        answer.put("Result", "Berhasil");
        answer.put("ResultEng", "Success");
        return Reply.json(answer);
    }

    /**
     * The DailyMotion API: /channels lists the channels, /videos a channel's videos (query
     * channel), a page (page, from 1) of limit videos, with only the asked fields when fields is given.
     */
    Reply dailymotion(String call, Map<String, String> query) throws IOException {
        JsonObject data = server.json("dailymotion.json").getAsJsonObject();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(call)) {
            JsonObject object = item.getAsJsonObject();
            String channel = query.get("channel");
            // Only the channel filter is applied here. The Dailymotion API also honours other
            // filters on these calls, such as search and sort, which this stub ignores.
            if (call.equals("channels") || channel == null || channel.equals(AccountBackend.str(object, "channel"))) {
                all.add(object);
            }
        }
        int limit = Math.max(1, Math.min(100, BackendServer.number(query.get("limit"), 10)));
        int page = Math.max(1, BackendServer.number(query.get("page"), 1));
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        List<JsonObject> list = new ArrayList<>();
        String fields = query.get("fields");
        for (JsonObject item : all.subList(from, to)) {
            if (fields == null) {
                list.add(item);
                continue;
            }
            JsonObject picked = new JsonObject();
            for (String field : Arrays.asList(fields.split(","))) {
                if (item.has(field)) {
                    picked.add(field, item.get(field));
                }
            }
            list.add(picked);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("page", page);
        answer.put("limit", limit);
        answer.put("explicit", false);
        answer.put("total", all.size());
        answer.put("has_more", to < all.size());
        answer.put("list", list);
        return Reply.json(answer);
    }

    /** A 160x90 PNG of one colour, the colour picked from the name so pictures tell apart. */
    Reply image(String name) throws IOException {
        BufferedImage picture = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                picture.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }
}
