package app.database;

import io.reactivex.Maybe;

import app.bookmark.BookmarkResponse;

/**
 * Bookmark rows keyed by account, user and content id.
 */
public interface BookmarkDao {
    /**
     * Emits nothing when no row matches the three ids.
     */
    Maybe<BookmarkResponse> observeBookmark(String account, String userId, String contentId);

    /**
     * Replaces any existing row with the same account, user and content id.
     */
    void save(BookmarkResponse payload);

    void deleteBookmark(String account, String userId, String contentId);
}
