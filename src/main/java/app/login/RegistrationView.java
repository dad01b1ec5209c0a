/*
 * Marker view type for the registration screen, adding nothing to BaseView.
 */
package app.login;

import app.arch.mvp.base.BaseView;

public interface RegistrationView extends BaseView {
}
