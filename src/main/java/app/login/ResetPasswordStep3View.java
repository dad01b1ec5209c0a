/*
 * Reset step three view type; adds no methods beyond BaseView.
 */
package app.login;

import app.arch.mvp.base.BaseView;

public interface ResetPasswordStep3View extends BaseView {}
