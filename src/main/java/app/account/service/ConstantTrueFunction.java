/*
 * RxJava function that ignores the BookmarkResponse it receives and always yields Boolean.TRUE.
 * The private constructor makes INSTANCE the single shared instance.
 */
package app.account.service;

import app.bookmark.BookmarkResponse;

import io.reactivex.functions.Function;

public final class ConstantTrueFunction implements Function<BookmarkResponse, Boolean> {
    public static final ConstantTrueFunction INSTANCE = new ConstantTrueFunction();

    @Override
    public final Boolean apply(BookmarkResponse it) {
        return Boolean.TRUE;
    }

    private ConstantTrueFunction() {
    }
}
