/*
 * Sends app analytics to Flurry through a single enum instance: init configures the Flurry agent
 * once, and the static track methods turn media and stream data into named events with string
 * parameters. Every track method ends in trackEvent, which hands the name and map straight to
 * FlurryAgent.logEvent. Content is labelled as bracketed strings such as "[MOVIE] [42] Foo". The
 * track methods do not check isInitialized, so init is expected to run first, typically at
 * application start.
 */
package app.settings;

import android.app.Application;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;

import app.media.model.MediaContent;
import app.media.model.StreamInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public enum AnalyticsTracker {
    INSTANCE;

    /**
     * Becomes true on the first init call and never returns to false, so Flurry is configured at
     * most once per process.
     */
    public AtomicBoolean isInitialized = new AtomicBoolean(false);

    public static String getApiKey() {
        return "YOUR_FLURRY_API_KEY";
    }

    public void init(Application context) {
        // getAndSet reads and sets in one atomic step, so among concurrent callers only one sees
        // false and builds the agent. The flag is set before build runs, so a build that throws is
        // not retried by later calls.
        boolean isInitialized = this.isInitialized.getAndSet(true);

        if (isInitialized) {
            return;
        }

        // Flurry logs only at error level, captures uncaught exceptions, counts background
        // sessions and records all performance metrics.
        new FlurryAgent.Builder()
                .withDataSaleOptOut(false) //CCPA - Do Not Sell opt-out flag
                .withCaptureUncaughtExceptions(true) //auto capture fallouts
                .withIncludeBackgroundSessionsInMetrics(true) //auto capture background
                .withLogEnabled(true)
                .withLogLevel(Log.ERROR)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .build(context, getApiKey());
    }


    /**
     * Skips the event when the content, its id or its title is null; type is not checked and must
     * be non-null here. Example: type MOVIE, id "42", title "Foo" gives ContentTitle "[MOVIE] [42]
     * Foo".
     */
    public static void trackContentPlay(MediaContent mediaContent) {
        if (mediaContent != null && mediaContent.contentId != null && mediaContent.title != null) {
            Map<String, String> params = new HashMap<>();
            params.put(EventParam.CONTENT_TITLE.toString(),
                    "[" + mediaContent.type.name() + "]" + " " + "[" + mediaContent.contentId + "]" + " " + mediaContent.title);
            trackEvent(new AnalyticsEvent(EventType.PLAY_CONTENT.toString(), params));
        }
    }

    /**
     * Passes the stream url as the content id and the token as the content title of the
     * three-argument overload, and only when both are non-null.
     */
    public static void trackContentMenu(String title, StreamInfo streamInfo) {
        if(streamInfo != null){
            if (streamInfo.url != null && streamInfo.token != null) {
                trackContentMenu(title, streamInfo.url, streamInfo.token);
            }
        }
    }

    public static void trackContentMenu(String title, MediaContent content) {
        if(content != null) {
            if (content.contentId != null && content.title != null) {
                trackContentMenu(title, content.contentId, content.title);
            }
        }
    }

    /**
     * No null checks here: title becomes ScreenName and is also the first bracket of CategoryName.
     * Example: "Home", "42", "Foo" gives "[Home] [42] Foo".
     */
    public static void trackContentMenu(String title, String contentId, String contentTitle) {
        Map<String, String> params = new HashMap<>();
        params.put(EventParam.SCREEN_NAME.toString(), title);
        params.put(EventParam.CATEGORY_NAME.toString(),
                "[" + title + "]" + " " + "[" + contentId + "]" + " " + contentTitle);
        trackEvent(new AnalyticsEvent(EventType.ENTER_SCREEN.toString(), params));
    }

    public static void trackEvent(AnalyticsEvent event) {
        FlurryAgent.logEvent(event.eventName, event.params);
    }

    public static class AnalyticsEvent {
        public String eventName;
        public Map<String, String> params;

        public AnalyticsEvent(String eventName, Map<String, String> params) {
            this.eventName = eventName;
            this.params = params;
        }
    }

    /**
     * toString returns the event name Flurry receives, and the track methods build names through
     * it.
     */
    public enum EventType {
        ENTER_SCREEN("EnterScreen"),
        PLAY_CONTENT("PlayContent");

        public final String value;

        EventType(String value) {
            this.value = value;
        }
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Parameter keys work like EventType: toString gives the exact key string stored in the map.
     */
    public enum EventParam {
        SCREEN_NAME("ScreenName"),
        CATEGORY_NAME("CategoryName"),
        CONTENT_TITLE("ContentTitle");

        public final String value;

        EventParam(String value) {
            this.value = value;
        }
        @Override
        public String toString() {
            return value;
        }
    }
}
