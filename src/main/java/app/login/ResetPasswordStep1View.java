/*
 * Reset step one view type; adds no methods beyond BaseView.
 */
package app.login;

import app.arch.mvp.base.BaseView;

public interface ResetPasswordStep1View extends BaseView {}
