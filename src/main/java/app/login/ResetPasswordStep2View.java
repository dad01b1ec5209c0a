/*
 * Reset step two view type; adds no methods beyond BaseView.
 */
package app.login;

import app.arch.mvp.base.BaseView;

public interface ResetPasswordStep2View extends BaseView {}
