/*
 * An RxJava error consumer that logs each throwable it receives at info level under the
 * GuidePresenter tag, through one shared INSTANCE.
 */
package f.h.a.guide;

import app.log.Logger;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.info("GuidePresenter", throwable);

    }
}
