/*
 * Fetches the preferences through LiveUseCase, stores them in the global AppPreferences and
 * records the outcome there as a Status. The presenter pushes that Status to the view through the
 * weak view reference. After a FINISHED status has been stored, later loads do nothing. load and
 * dispose share the one current subscription.
 */
package app.settings2;

import androidx.annotation.NonNull;

import app.arch.mvp.base.BasePresenter;
import app.model.Preferences;
import app.usecase.LiveUseCase;
import app.log.Logger;
import app.settings.AppPreferences;
import app.media.util.SchedulerTransformer;
import app.settings2.SettingsView.Status;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class SettingsPresenter extends BasePresenter<SettingsView>
{

    public LiveUseCase service;

    /**
     * This presenter's own record of the last outcome. load checks the copy kept in AppPreferences
     * instead.
     */
    public Status status = Status.NONE;

    public Disposable disposable;

    public SettingsPresenter(LiveUseCase service)
    {
        this.service = service;
    }


    public void onPreferencesLoaded(Preferences preferences)
    {
        // The preferences are stored before the view is told FINISHED, so they are in place when
        // it reacts.
        AppPreferences.INSTANCE.setPreferenceList(preferences);
        status = Status.FINISHED;

        WeakReference<SettingsView> reference = viewReference;
        SettingsView view = reference == null ? null : reference.get();

        // If the view has been released, FINISHED is kept only in this field and is not written to
        // AppPreferences, so the next load requests again.
        if(view != null)
        {
            notifyView(view);
        }
    }

    public void onError(Throwable e)
    {
        Logger.info("e", e);

        // Every failure is reported as ERROR_NETWORK, and unlike success it is written to
        // AppPreferences even when there is no view.
        status = Status.ERROR_NETWORK;
        AppPreferences.INSTANCE.setSettingsEventStatus(status);

        WeakReference<SettingsView> reference = viewReference;
        SettingsView view = reference == null ? null : reference.get();
        if(view != null)
        {
            view.showStatus(status);
        }
    }

    public void notifyView(@NonNull SettingsView view)
    {
        status.toString();

        AppPreferences.INSTANCE.setSettingsEventStatus(status);
        view.showStatus(status);
    }

    public void load()
    {

        // Once AppPreferences holds FINISHED, every later load on any presenter returns at once,
        // because the status is global.
        if(AppPreferences.INSTANCE.getSettingsEventStatus() == Status.FINISHED)
        {
            return;
        }

        // Cancels a request that is still running, so two loads never overlap or report twice.
        dispose();

        String link = AppPreferences.INSTANCE.getLink("preferences");

        // The URL comes from the "preferences" link in AppPreferences. Results arrive at
        // onPreferencesLoaded or onError, and the subscription is kept so dispose can cancel it.
        disposable = service.scheduleSingle(service.repository.getProduct(link))
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onPreferencesLoaded, this::onError);

    }

    public void dispose()
    {

        // The field is cleared, so a second dispose call does nothing.
        if(disposable != null)
        {
            disposable.dispose();
            disposable = null;
        }
    }

}
