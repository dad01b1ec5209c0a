/*
 * Drives the app's start-up as a chain of steps in which each result starts the next. onCreate
 * subscribes to three result subjects of two view models and then calls loadLinks. Its outcome
 * comes back through completionSubject to onLinksLoaded, which runs the version check. That result
 * comes back through booleanResultSubject to onVersionChecked, which refreshes the session. The
 * refreshed session comes back through resultSubject to onSessionRefreshed, which picks the next
 * screen. Any dialog shown on the way finishes the activity when it is confirmed or cancelled.
 */
package com.alterix.fmx;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.first.FragmentFirstConnection;
import com.alterix.fmx.login.LoginActivity;

import app.account.AccountConfig;
import app.catchup.mvp.ErrorDialog;
import app.media.util.SchedulerTransformer;
import app.model.Link;
import app.settings.AppPreferences;
import app.settings.LinkValidator;
import app.settings.VersionChecker;
import app.viewmodel.FragmentViewModel;
import app.viewmodel.ViewModelProvider;

import dagger.android.AndroidInjection;

import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The start: loads and stores the config link list that every later call reads its URL from
 * (the root category names the list), checks for a newer app version, refreshes the session,
 * shows the onboarding pages on the first run, then goes to the login screen when logged out or
 * to the welcome ads when logged in. Without the link list or the session the app cannot go on:
 * the network error closes it.
 */
public class IntroActivity extends AppCompatActivity {

    public static final String TAG = IntroActivity.class.getSimpleName();

    public androidx.lifecycle.ViewModelProvider.Factory viewModelFactory;

    public ViewModelProvider linkModel;

    public FragmentViewModel sessionModel;

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so viewModelFactory is set before the models are
        // built below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // The platform class is written out in full because the app's own ViewModelProvider shares
        // its name; the models it returns are scoped to this activity.
        androidx.lifecycle.ViewModelProvider models = new androidx.lifecycle.ViewModelProvider(this, viewModelFactory);
        linkModel = models.get(ViewModelProvider.class);
        sessionModel = models.get(FragmentViewModel.class);

        // Subscribed before loadLinks starts the chain, because every step's result arrives
        // through these subjects.
        disposables.add(linkModel.completionSubject.subscribe(this::onLinksLoaded));
        disposables.add(linkModel.booleanResultSubject.subscribe(this::onVersionChecked));
        disposables.add(sessionModel.resultSubject.subscribe(this::onSessionRefreshed));

        loadLinks();
    }

    @Override
    public void onDestroy() {
        // Disposes only this activity's subscriptions; the requests themselves are held in
        // linkModel.disposables.
        disposables.dispose();
        super.onDestroy();
    }

    /** The root category of the service names the link list; the list is stored once its links parse. */
    public void loadLinks() {
        final LinkValidator links = linkModel.profileRepository;
        // Fetches the root category for AccountConfig.serviceType, then its first content as the
        // link list, and runs validateLinks on it before success is reported. An error at any step
        // ends in onFailure.
        linkModel.disposables.add(links.settings.fetchRootCategory(AccountConfig.serviceType)
                .flatMap(root -> (SingleSource<List<Link>>) links.fetchFirstContent(root))
                .doOnSuccess(links::validateLinks)
                .compose(new SchedulerTransformer<>())
                .subscribe(list -> linkModel.onSuccess(), linkModel::onFailure));
    }

    public void onLinksLoaded(Notification<Object> result) {
        if (result.isOnError()) {
            showNetworkError();
            return;
        }
        final VersionChecker versions = linkModel.preferencesRepository;
        // defer calls checkForUpdate only when the chain is subscribed, and onErrorReturn turns a
        // failed check into a value from onCheckError, so a failed check does not reach onError.
        linkModel.disposables.add(Single.defer(() -> (SingleSource<Boolean>) versions.checkForUpdate())
                .onErrorReturn(ViewModelProvider::onCheckError)
                .compose(new SchedulerTransformer<>())
                .subscribe(linkModel::onBooleanResult, linkModel::onError));
    }

    /** A newer version must be installed first: the dialog closes the app. */
    public void onVersionChecked(Notification<Boolean> result) {
        // Only a next notification carrying true stops here; false, or any other notification,
        // goes on to the session refresh.
        if (result.isOnNext() && result.getValue()) {
            showDialog(ErrorDialog.DialogType.REQUIRED_UPGRADE, getString(R.string.intro_upgrade_title),
                    getString(R.string.intro_upgrade_message));
            return;
        }
        sessionModel.refreshSession(false);
    }

    public void onSessionRefreshed(Notification<Object> result) {
        if (result.isOnError()) {
            showNetworkError();
            return;
        }
        // The onboarding pages lead to MainActivity themselves, which sends a logged-out user to
        // the login screen.
        if (AppPreferences.INSTANCE.isFirstConnection()) {
            // The activity stays open under the pages; it is not finished on this path.
            new FragmentFirstConnection().show(getSupportFragmentManager(), FragmentFirstConnection.TAG);
            return;
        }
        Class<?> next = sessionModel.userRepository.isLoggedIn() ? WelcomeAdsActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        // Finished so that Back from the next screen does not return to the intro.
        finish();
    }

    public void showNetworkError() {
        showDialog(ErrorDialog.DialogType.NETWORK_ERROR, getString(R.string.th_002_network_error),
                getString(R.string.tp_002_msg_check_network_try_again));
    }

    public void showDialog(ErrorDialog.DialogType type, String title, String message) {
        ErrorDialog dialog = new ErrorDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.positiveText = getString(R.string.tb_010_ok);
        // Confirming and cancelling both finish the activity. The fragment tag is the dialog
        // type's name, so the network and upgrade dialogs have different tags.
        dialog.positiveListener = v -> finish();
        dialog.cancelListener = d -> finish();
        dialog.show(getSupportFragmentManager(), type.name());
    }
}
