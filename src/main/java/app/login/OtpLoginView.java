/*
 * Marker view type for the OTP request screen, adding nothing to BaseView.
 */
package app.login;

import app.arch.mvp.base.BaseView;

public interface OtpLoginView extends BaseView {
}
