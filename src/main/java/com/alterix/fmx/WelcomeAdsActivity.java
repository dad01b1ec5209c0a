/*
 * Shows a welcome screen with a greeting, the previous login date and image ads, then hands off to
 * MainActivity. onCreate fills the two header texts, saves the current time as the new last-login
 * time, and subscribes to the view model's fallbackAdsSubject on the main thread, building the ad
 * view in showAds or, on error, showing only a close button. onStart requests the ad content for
 * the "welcomeadsfmx-tablet" link and passes the result to publishFallbackAds or onAdsError.
 * onResume and onStop push true and false into enabledSubject, and showAds shows or hides the ad
 * view from observeEnabled. The close button and Back both step the ad view with advance and open
 * MainActivity once it returns false.
 */
package com.alterix.fmx;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bestv.fmgotablet.R;

import androidx.lifecycle.ViewModelProvider;

import app.model.Catalog;
import app.log.Logger;
import app.media.util.SchedulerTransformer;
import app.settings.AppPreferences;
import app.ui.PermissionGuardActivity;
import app.usecase.PlayerUseCase;
import app.usecase.ProfileUseCase;
import app.viewmodel.MainViewModel;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WelcomeAdsActivity extends PermissionGuardActivity {

    public ProfileUseCase session;

    public ViewModelProvider.Factory viewModelFactory;

    public static final String TAG = WelcomeAdsActivity.class.getSimpleName();

    public MainViewModel viewModel;

    public ImageView closeButton;

    /**
     * Collects the subscriptions made in onCreate and showAds; disposed in onDestroy, after which
     * RxJava's CompositeDisposable disposes anything added to it right away.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Parses the item's title as a URI and opens it with ACTION_VIEW; a null or empty title does
     * nothing. If startActivity throws, for example when no activity can handle the URI, the error
     * is logged and nothing is tracked. Only after a successful start is trackWebviewAdsShown
     * called with posterId (null becomes ""), item.url and the opened string.
     */
    public void onPosterClick(String posterId, View v, final Catalog.Item item) {
        final String url = item.title;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, e, "");
            return;
        }
        final String userId = posterId == null ? "" : posterId;
        viewModel.trackWebviewAdsShown(userId, item.url, url);
    }

    /**
     * Runs from the ad view's image request listener and reports trackWebviewAdsDismissed with
     * posterId, null replaced by "", and item.url.
     */
    public void onPosterImpression(String posterId, final Catalog.Item item) {
        final String userId = posterId == null ? "" : posterId;
        viewModel.trackWebviewAdsDismissed(userId, item.url);
    }

    /**
     * The profile's otp is read once here and captured by both listeners, so clicks and image
     * requests report the value current when the ads arrived. Every call adds one more
     * observeEnabled subscription to disposables.
     */
    public void showAds(Catalog catalog) {
        final String posterId = session.getProfile().otp;
        ImageAdsView imageAdsView = findViewById(R.id.imageview_welcome_ads);
        imageAdsView.setCloseButtonVisibility(false);
        imageAdsView
                .setOnPosterClickListener(
                        (ima, imi) -> WelcomeAdsActivity.this.onPosterClick(posterId, ima, imi));
        imageAdsView
                .setPosterImageRequestListener(
                        imi -> WelcomeAdsActivity.this.onPosterImpression(posterId, imi));
        imageAdsView.setImageAds(catalog);

        // True shows the ad view and false hides it; errors go to Functions.ON_ERROR_MISSING,
        // which reports them to RxJavaPlugins instead of handling them here.
        disposables.add(viewModel.observeEnabled()
                .subscribe(e -> {
                    if (e) {
                        ((ImageAdsView)findViewById(R.id.imageview_welcome_ads)).show(false);
                    } else {
                        ((ImageAdsView)findViewById(R.id.imageview_welcome_ads)).hide();
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));

        closeButton.setVisibility(View.VISIBLE);
        // Each tap calls advance on the ad view and leaves for MainActivity only when advance
        // returns false.
        closeButton.setOnClickListener(v -> {
            if(!imageAdsView.advance()) {
                goToMainActivity();
            }
        });
    }

    /**
     * CLEAR_TOP makes an existing MainActivity in the task drop the activities above it. The enter
     * animation is suppressed (0) and this screen fades out. finish removes this activity so Back
     * from MainActivity does not return here.
     */
    public final void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, R.anim.fade_out);
        finish();
    }

    /**
     * super is not called, so Back never finishes directly; like the close button, it steps the ad
     * view and leaves only when advance returns false.
     */
    @Override
    public void onBackPressed() {
        if(!((ImageAdsView)findViewById(R.id.imageview_welcome_ads)).advance()) {
            goToMainActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so session and viewModelFactory are set before
        // anything below reads them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // When checkPhonePermission returns false, onCreate stops here, leaving the layout,
        // closeButton and viewModel unset.
        if(!checkPhonePermission()) return;

        setContentView(R.layout.activity_welcome_ads);
        closeButton = findViewById(R.id.img_close_button);

        // The greeting is set only for a non-empty otp. Spans are measured from the end so they
        // cover just the id and its "!": for otp "ab" the text is "Hi ab!", length 6, and both
        // spans run from 3 to 6.
        final String profileId = session.getProfile().otp;
        if (!TextUtils.isEmpty(profileId)) {
            final String id = profileId + "!";
            SpannableString ss = new SpannableString("Hi" + " " + id);
            int end = ss.length();
            ss.setSpan(
                    new ForegroundColorSpan(
                            getResources().getColor(R.color.fmx_blue)),
                    end - id.length(), end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    end - id.length(), end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView tv_id = findViewById(R.id.textview_id);
            tv_id.setText(ss);
        }

        // The stored time is read before it is overwritten with now, so the label shows the
        // previous login. A stored value of -1 is replaced by now, which shows today's date.
        long old = session.repository.getLastLoginTime();
        long now = System.currentTimeMillis();
        if (old == -1) {
            old = now;
        }
        session.repository.setLastLoginTime(now);

        String date = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault())
                .format(new Date(old));
        // As with the greeting, the colour and bold spans start at end - date.length(), so only
        // the formatted date is highlighted.
        SpannableString ss = new SpannableString("last login" + " " + date);
        int end = ss.length();
        ss.setSpan(
                new ForegroundColorSpan(
                        getResources().getColor(R.color.fmx_blue)),
                end - date.length(), end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(
                new StyleSpan(Typeface.BOLD),
                end - date.length(), end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView lastLogin = findViewById(R.id.textview_last_login);
        lastLogin.setText(ss);

        viewModel = c.a.b.b.a.e0(this, viewModelFactory)
                .get(MainViewModel.class);
        // hide() exposes the subject only as an Observable, and observeOn moves delivery to the
        // main thread before showAds touches views. On error no ads are built, and the close
        // button goes straight to MainActivity.
        disposables.add(viewModel.fallbackAdsSubject
                .hide()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showAds, throwable -> {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setOnClickListener(v -> goToMainActivity());
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    @Override
    public void onDestroy() {
        // Cancels the fallback-ads and enabled subscriptions before the activity is torn down.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop: enabledSubject receives true while the activity is in the foreground
        // and false once it stops.
        viewModel.enabledSubject.onNext(true);
    }

    @Override
    public void onStart() {
        // Each start sends a fresh request. The subscription is kept in the view model's
        // disposables, not this activity's, so onDestroy here does not cancel it.
        super.onStart();
        final MainViewModel model = viewModel;
        final String link = AppPreferences.INSTANCE.getLink("welcomeadsfmx-tablet");
        final PlayerUseCase useCase = model.adsRepository;
        final Disposable subscription = useCase.scheduleSingle(useCase.repository.getContent(link))
                .subscribe(model::publishFallbackAds, model::onAdsError);
        model.disposables.add(subscription);
    }

    @Override
    public void onStop() {
        viewModel.enabledSubject.onNext(false);
        super.onStop();
    }
}
