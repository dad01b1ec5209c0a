/*
 * Login screen view type; adds no methods beyond BaseView.
 */
package app.login;

import app.arch.mvp.base.BaseView;

public interface LoginView extends BaseView {}
