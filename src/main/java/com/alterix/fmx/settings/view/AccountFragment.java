/*
 * Settings page that shows device details from the stored login profile and offers four actions:
 * self-care, web support, dialing the support number, and logout. Its use cases and DRM host are
 * injected in onAttach. Views are bound in onCreateView, and the profile fields are filled in
 * onActivityCreated, which also keeps the device model as accountId. The self-care click uses
 * accountId to request content from a repository; when a result passes the success and non-empty
 * checks, its text is treated as a package name and opened. That single request is held in
 * disposable, cancelled on onStop and before any new click.
 */
package com.alterix.fmx.settings.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.MainActivity;

import dagger.android.support.AndroidSupportInjection;
import app.media.util.AppUtils;
import app.media.util.SchedulerTransformer;
import app.settings.AppPreferences;
import app.settings2.BaseSettingsFragment;
import app.usecase.ContinueWatchingUseCase;
import app.usecase.ProfileUseCase;
import app.model.ContentRating;
import app.account2.LoginPayload;
import app.drm.agent.DrmAgentHost;
import app.log.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import javax.inject.Inject;

public class AccountFragment extends BaseSettingsFragment {

    /**
     * Seven labels are bound, but only the first three get profile values; the others show just
     * the colon prefix.
     */
    @BindViews({
            R.id.Account_Index01,
            R.id.Account_Index02,
            R.id.Account_Index03,
            R.id.Account_Index04,
            R.id.Account_Index05,
            R.id.Account_Index06,
            R.id.Account_Index07
    })
    public TextView[] accountInfo;

    @BindView(R.id.Account_Index93)
    public TextView telNumber;

    /**
     * This field and the two injected fields after it are null until injection runs in onAttach.
     */
    @Inject
    public ProfileUseCase accountManager;

    @Inject
    public ContinueWatchingUseCase accountRequest;

    @Inject
    public DrmAgentHost logoutHelper;

    /**
     * Stays null when no profile exists, and a null value makes the self-care click do nothing.
     */
    public String accountId = null;

    public Unbinder unbinder;

    public Disposable disposable;

    public AccountFragment() {
        unbinder = Unbinder.EMPTY;
    }

    /**
     * Only a rating whose level is exactly 1 counts as success.
     */
    public static boolean isSuccess(ContentRating cr) {
        return cr.level == 1;
    }

    /**
     * True when either the description or the label has a non-blank character; a text of only
     * spaces counts as empty.
     */
    public static boolean hasContent(ContentRating cr) {
        return cr.description.trim().length() > 0
                || cr.label.trim().length() > 0;
    }

    /**
     * Tablets use the description and other devices use the label; the chosen text is later opened
     * as a package name.
     */
    public static String pickLocalizedText(View view, ContentRating cr) {
        return AppUtils.isTablet(view.getContext()) ? cr.description : cr.label;
    }

    public static void logError(Throwable t) {
        Logger.info("AccountFragment", t);
    }

    @Override
    public void onStop() {
        // Disposing on stop keeps a late result from launching an app while the page is not
        // visible.
        if(disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onStop();
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LoginPayload loginPayload = accountManager.getProfile();

        for (int i = 0; i < accountInfo.length; i++) {
            TextView textView = accountInfo[i];
            // Each label starts with the colon resource plus a space, so a device model "X1"
            // becomes the colon text followed by " X1".
            String text =  getResources().getString(R.string.colon) + " ";
            String value = null;

            if(loginPayload != null) {

                if(i == 0) {
                    value = text + loginPayload.deviceModel;
                } else if(i == 1) {
                    value = text + loginPayload.osVersion;
                } else if(i == 2) {
                    value = text + loginPayload.language;
                }
            }

            // Without a profile, or for indexes 3 to 6, the label shows only the prefix.
            textView.setText(value != null ? value : text);
        }
        accountId = loginPayload != null ? loginPayload.deviceModel : null;
    }

    @OnClick({R.id.Account_Index94})
    public void onClickWebSupport() {
        // A detached fragment has no activity to start an intent from, so the click is ignored.
        if(getActivity() == null) {
            return;
        }

        // Any failure while parsing the stored link or starting the viewer is logged and not
        // thrown.
        try {
            Uri webSupportUri = Uri.parse(AppPreferences.INSTANCE
                                        .getLink("websupport"));
            Intent webSupportIntent = new Intent(Intent.ACTION_VIEW);
            webSupportIntent.setData(webSupportUri);
            AppUtils.startActivitySafely(
                    getActivity(), webSupportIntent);

        } catch(Exception e) {
            Logger.error("AccountFragment", e, "");
        }
    }

    @OnClick({R.id.Account_Index91})
    void onSelfCareEvent(View v) {

        // Only the self-care id is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.Account_Index91 :{
                // Any earlier request is cancelled first, so at most one self-care request is in
                // flight.
                if(disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }

                if(accountId != null) {
                    // The filters turn the Single into a Maybe. A failed or empty rating completes
                    // without a value, which runs the empty action, while errors only reach
                    // logError. openApp runs only for a passing rating, after SchedulerTransformer
                    // sets the threads.
                    disposable = accountRequest
                            .scheduleSingle(
                                accountRequest.repository
                                    .getAccount(AppPreferences.INSTANCE.getLink("selfcare"),
                                            accountId))
                            .filter(AccountFragment::isSuccess)
                            .filter(AccountFragment::hasContent)
                            .map(( cr) -> pickLocalizedText(v, cr))
                            .compose(new SchedulerTransformer<>())
                            .subscribe(( packageName) -> openApp((String) packageName),
                                    AccountFragment::logError,
                                    Functions.EMPTY_ACTION);
                }
            }
            break;
        }
    }

    @OnClick({R.id.Account_Index92})
    void onClickDial() {
        String telNumber = AppPreferences.INSTANCE
                .getLink("telnumber");

        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + telNumber));

        // When no app can handle the dial intent, the click silently does nothing.
        if (dialIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(dialIntent);
        }
    }

    @OnClick({R.id.Account_Index90})
    void onLogOutEvent(View v) {

        switch (v.getId()) {
            case R.id.Account_Index90 : {
                // The session is cleared and the DRM host released before MainActivity is started
                // with CLEAR_TOP, which removes the activities above it from the task.
                accountManager.repository.clearSession();
                logoutHelper.release( getContext());

                Intent logoutIntent = new Intent( getActivity(), MainActivity.class);
                logoutIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(logoutIntent);
            }
            break;
        }
    }

    /**
     * Opens the app's launch intent if it is installed; otherwise it opens a market details page
     * for that package.
     */
    public void openApp(String packageName) {

        if(getActivity() == null) {
            return;
        }

        PackageManager manager = getActivity().getPackageManager();

        Intent intent = manager
                .getLaunchIntentForPackage(packageName);

        if( intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        AppUtils.startActivitySafely(getActivity(), intent);
    }

    @Override
    public void onAttach(Activity activity) {
        // Injecting before super.onAttach makes the injected fields available to any later
        // lifecycle step.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prefernce_account, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding so telNumber is non-null; the same stored link is used when dialing.
        telNumber.setText(AppPreferences.INSTANCE.getLink("telnumber"));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the views and click listeners; the EMPTY default covers the case where the view
        // was never created.
        unbinder.unbind();
        super.onDestroyView();
    }
}
