/*
 * Singleton RxJava error consumer that casts each error to Throwable and logs it at info level
 * under the OTP input fragment's tag; it shows nothing to the user.
 */
package app.login;

import com.alterix.fmx.login.OtpInputFragment;

import app.log.Logger;

import io.reactivex.functions.Consumer;

public final class OtpErrorHandler implements Consumer {
    public static final OtpErrorHandler INSTANCE = new OtpErrorHandler();

    @Override
    public final void accept(Object throwable) {
        Throwable error = (Throwable)throwable;
        Logger.info(OtpInputFragment.TAG, error);
    }
    private OtpErrorHandler() {}
}
