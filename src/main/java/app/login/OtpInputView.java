/*
 * Marker view type for the OTP entry screen, adding nothing to BaseView.
 */
package app.login;

import app.arch.mvp.base.BaseView;

public interface OtpInputView extends BaseView {

}
