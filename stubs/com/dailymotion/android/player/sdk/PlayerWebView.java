// Stand-in for the Dailymotion Player SDK's com.dailymotion.android.player.sdk.PlayerWebView (the
// SDK's Java releases, com.dailymotion.dailymotion-sdk-android, which no registry serves). It keeps
// the SDK's calls: the first load() initializes the view with the embed URL and its query
// parameters, then load/play/pause/setFullscreenButton/release act on the video. Instead of the
// dailymotion.com embed page it shows a small local player page (no network: the embed URL is only
// the page's base URL) and plays the video itself: it reports the player's events (apiready,
// videochange, start, play, pause) to the PlayerEventListener on the main thread, as the embed page
// does, and the page reports what the viewer does in it (fullscreen_toggle_requested, end) the
// SDK's way, through the "dmpNativeBridge" JavaScript interface.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dailymotion.android.player.sdk.events.PlayerEvent;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PlayerWebView extends WebView {

    public interface PlayerEventListener {
        void onEvent(PlayerEvent event);
    }

    /** The local player page: the video's id, and a fullscreen button and an end link that report to the app. */
    private static final String PLAYER_PAGE = "<html><body style=\"margin:0;background:#000;color:#fff;font-family:sans-serif\">"
            + "<div id=\"video\" style=\"position:absolute;top:45%;width:100%;text-align:center\"></div>"
            + "<a style=\"position:absolute;left:8px;bottom:8px\" onclick=\"dmpNativeBridge.triggerEvent('event=end')\">end</a>"
            + "<a style=\"position:absolute;right:8px;bottom:8px\" onclick=\"dmpNativeBridge.triggerEvent('event=fullscreen_toggle_requested')\">fullscreen</a>"
            + "<script>var player={load:function(id){document.getElementById('video').textContent='Dailymotion '+id;},"
            + "play:function(){},pause:function(){},notifyFullscreenChanged:function(){}};</script>"
            + "</body></html>";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerEventListener playerEventListener;
    private boolean initialized;
    private boolean playing;
    private boolean fullscreen;
    private String videoId;

    /** What the player page calls to report an event ("event=name&key=value..."). */
    public class JavascriptBridge {
        @JavascriptInterface
        public void triggerEvent(final String e) {
            handler.post(() -> handleEvent(e));
        }
    }

    public PlayerWebView(Context context) {
        super(context);
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String baseUrl, Map<String, String> queryParameters, Map<String, String> httpHeaders) {
        initialized = true;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new JavascriptBridge(), "dmpNativeBridge");

        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("app", getContext().getPackageName());
        parameters.put("api", "nativeBridge");
        parameters.put("queue-enable", "0");
        parameters.put("client_type", "androidapp");
        parameters.putAll(queryParameters);
        StringBuilder url = new StringBuilder(baseUrl);
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        // The httpHeaders argument is ignored here, because the page comes from a string and no
        // request is sent. The Dailymotion SDK loads the embed URL itself and sends these headers
        // with that request.
        loadDataWithBaseURL(url.toString(), PLAYER_PAGE, "text/html", "UTF-8", null);
        report("event=apiready");
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        playerEventListener = listener;
    }

    public void load(String videoId) {
        load(videoId, null);
    }

    public void load(String videoId, Map<String, ?> loadParams) {
        if (!initialized) {
            Map<String, String> defaultQueryParameters = new HashMap<>();
            defaultQueryParameters.put("sharing-enable", "false");
            defaultQueryParameters.put("watchlater-enable", "false");
            defaultQueryParameters.put("like-enable", "false");
            defaultQueryParameters.put("collections-enable", "false");
            defaultQueryParameters.put("fullscreen-action", "trigger_event");
            defaultQueryParameters.put("locale", Locale.getDefault().getLanguage());
            initialize("https://www.dailymotion.com/embed/", defaultQueryParameters, new HashMap<>());
        }
        this.videoId = videoId;
        playing = false;
        // loadParams is ignored here, while the SDK passes them to the embed player's load call
        // along with the video id.
        callPlayerMethod("load(" + JSONObject.quote(videoId) + ")");
        // the video starts by itself, as the embed page does
        report("event=videochange&videoId=" + encode(videoId));
        report("event=start");
        play();
    }

    public void play() {
        if (videoId != null && !playing) {
            playing = true;
            callPlayerMethod("play()");
            report("event=play");
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            callPlayerMethod("pause()");
            report("event=pause");
        }
    }

    public void setFullscreenButton(boolean fullScreen) {
        if (fullScreen != fullscreen) {
            fullscreen = fullScreen;
            callPlayerMethod("notifyFullscreenChanged()");
        }
    }

    public void release() {
        playing = false;
        videoId = null;
        loadUrl("about:blank");
        onPause();
    }

    private void callPlayerMethod(String call) {
        // Each call goes straight to the page here, even before the page has loaded. The SDK
        // instead queues its commands and sends them only after the page has reported apiready.
        loadUrl("javascript:player." + call);
    }

    private void report(String event) {
        handler.post(() -> handleEvent(event));
    }

    private void handleEvent(String e) {
        Map<String, String> map = new HashMap<>();
        for (String pair : e.split("&")) {
            String[] keyValue = pair.split("=", 2);
            map.put(decode(keyValue[0]), keyValue.length == 2 ? decode(keyValue[1]) : null);
        }
        String name = map.get("event");
        if (name == null) {
            return;
        }
        if (name.equals("end")) {
            playing = false;
        }
        if (playerEventListener != null) {
            // Every event arrives here as a plain PlayerEvent holding its name and raw text, while
            // the SDK builds a typed event object for each event name it knows.
            playerEventListener.onEvent(new PlayerEvent(name, e));
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
