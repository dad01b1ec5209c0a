/*
 * Writes and removes bookmark records through the DAO, keying each one by the account and user ids
 * read from the session store at the moment of the call.
 */
package app.content.factory;

import app.account.store.SessionStore;
import app.bookmark.BookmarkResponse;
import app.database.BookmarkDao;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class AnalyticsTracker {

    public BookmarkDao client;
    public SessionStore clock;

    public AnalyticsTracker(BookmarkDao client, SessionStore clock) {
        this.client = client;
        this.clock = clock;
    }

    public void trackScreen(String name) {
        // Only removes the record stored under the current account id, user id and the given name;
        // nothing is saved.
        client.deleteBookmark(clock.getAccountUid(), clock.getUserUid(), name);
    }

    public void trackEvent(String id, String videoid, String media, Integer duration) {
        String sessionUid = clock.getAccountUid();
        String userUid = clock.getUserUid();
        // For example, a time of 0 ms is formatted as "1970-01-01T00:00:00Z".
        long time = System.currentTimeMillis();
        // The formatter uses UTC to match the literal Z at the end of the pattern.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        // A new SimpleDateFormat is built per call because that class is not thread-safe, so one
        // instance must not be shared across threads.
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = utcFormat.format(time);
        client.save(new BookmarkResponse(sessionUid, userUid, id, videoid, media, duration, utcTime, null));
    }
}
