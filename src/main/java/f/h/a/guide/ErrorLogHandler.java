/*
 * Logs each throwable it receives at info level under the GuidePresenter tag; the private
 * constructor leaves INSTANCE as the only instance.
 */
package f.h.a.guide;

import app.log.Logger;

import io.reactivex.functions.Consumer;

public final class ErrorLogHandler implements Consumer<Throwable> {
    public static final ErrorLogHandler INSTANCE = new ErrorLogHandler();

    private ErrorLogHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.info("GuidePresenter", throwable);
    }
}
