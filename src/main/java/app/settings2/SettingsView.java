/*
 * Contract through which SettingsPresenter pushes a loading Status to a settings screen.
 */
package app.settings2;

import app.arch.mvp.base.BaseView;

public interface SettingsView extends BaseView
{
    enum Status
    {
        NONE,
        LOADING,
        FINISHED,
        ERROR_NETWORK,
        ERROR_SIGN_IN,

    }

    void showStatus(Status status);
}
