/*
 * Singleton RxJava error consumer for the inbox load; it casts each error to Throwable and logs it
 * at info level under the presenter's tag.
 */
package app.inbox;

import app.log.Logger;

import io.reactivex.functions.Consumer;

public final class InboxErrorHandler implements Consumer {
    public static final InboxErrorHandler INSTANCE = new InboxErrorHandler();

    @Override
    public final void accept(Object throwable) {
        Logger.info("InboxPresenter", (Throwable) throwable);
    }

    private InboxErrorHandler() {}
}
