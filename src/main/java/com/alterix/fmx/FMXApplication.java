/*
 * Boots process-wide services, builds the dependency-injection graph, and keeps a remote-control
 * connection and a login session going as the whole app moves between foreground and background.
 * onCreate does nothing in a ProcessPhoenix restart process. Otherwise it sets the static
 * instance, initialises Firebase, analytics and logging, builds the Dagger component and
 * dispatching injector, and only then registers the process lifecycle observer. That order matters
 * because the observer's onStart reads userController, which the injection step assigns. The
 * injector returned by androidInjector maps the listed activity, fragment, dialog and
 * messaging-service classes to the subcomponent factories that inject them, and the memory
 * callbacks forward to the image loader's cache.
 */
package com.alterix.fmx;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import app.fmx.data.di.module.AppModule;
import app.account2.LoginPayload;
import app.usecase.ProfileUseCase;
import app.log.Logger;
import app.ui.ErrorLogger;
import app.catchup.CatchUpFragment;
import app.settings.AnalyticsTracker;
import app.settings.AppPreferences;
import app.media.util.DeviceUtils;
import app.media.util.ImageLoader;
import app.dailymotion.DailyMotionFragment;
import app.fmx.main.di.component.DaggerAppComponent;
import app.injection.FactoryMarker;
import f.h.a.guide.GuideSynopsisFragment;
import app.live.LiveFragment;
import app.ondemand.OnDemandFragment;
import app.rcu.connection.RcuConnector;
import app.settings2.BaseSettingsFragment;
import app.settings2.SettingsFragment;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.alterix.fmx.catchup.DayListFragment;
import com.alterix.fmx.common.manager.FirebaseManager;
import com.alterix.fmx.first.FragmentFirstConnection;
import com.alterix.fmx.guide.GuideFragment;
import com.alterix.fmx.highlight.HighlightListDialog;
import com.alterix.fmx.inbox.InboxFragment;
import com.alterix.fmx.login.LoginActivity;
import com.alterix.fmx.login.DorsafenLoginFragment;
import com.alterix.fmx.login.DorsafenResetPasswordStep1Fragment;
import com.alterix.fmx.login.DorsafenResetPasswordStep2Fragment;
import com.alterix.fmx.login.DorsafenResetPasswordStep3Fragment;
import com.alterix.fmx.login.OtpInputFragment;
import com.alterix.fmx.login.OtpLoginFragment;
import com.alterix.fmx.login.RegistrationFragment;
import com.alterix.fmx.player.PlayerFragment;
import com.alterix.fmx.settings.view.AboutFragment;
import com.alterix.fmx.settings.view.AccountFragment;
import com.alterix.fmx.settings.view.FAQFragment;
import com.alterix.fmx.settings.view.InformationFragment;
import com.alterix.fmx.settings.view.TermsOfUseFragment;
import com.alterix.fmx.synopsis.DailyMotionVideoViewFragment;
import com.alterix.fmx.synopsis.SynopsisFragment;
import com.alterix.fmx.synopsis.VideoViewFragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import f.b.a.a.a;
import f.d.c.a.j0.a.z0;
import dagger.internal.DaggerCollections;
import dagger.internal.Preconditions;

import dagger.android.HasAndroidInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FMXApplication extends Application implements HasAndroidInjector {

  public static final String TAG = FMXApplication.class.getSimpleName();

  /**
   * Global application instance, set in onCreate
   */
  public static FMXApplication instance;

  /**
   * Null until injectAndroidInjector runs in onCreate; androidInjector() returns whatever is here,
   * so a request made earlier, or in a ProcessPhoenix process, gets null.
   */
  public DispatchingAndroidInjector<Object> androidInjector;
  /**
   * Holds the DaggerAppComponent built in injectAndroidInjector under the FactoryMarker type, so
   * code that needs its provider fields casts it back, as injectAndroidInjector does.
   */
  public FactoryMarker appComponent;
  /**
   * Assigned as the last step of injectAndroidInjector and read by the lifecycle observer each
   * time the app returns from the background.
   */
  public ProfileUseCase userController;

  @Override
  public AndroidInjector<Object> androidInjector() {
    return androidInjector;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    z0.k2(this, z0.S0(this));
  }

  @Override
  public void onCreate() {
    // isPhoenixProcess is true in the helper process ProcessPhoenix uses to restart the app;
    // returning before super.onCreate skips all setup there, so instance, androidInjector and
    // userController stay null in that process.
    if (ProcessPhoenix.isPhoenixProcess(this)) {
      return;
    }

    super.onCreate();

    // Published before any service is initialised, so code reached from the init calls below can
    // already read it.
    instance = this;

    // The returned file is discarded; only what getCacheDir does as a side effect remains.
    getBaseContext().getCacheDir().getAbsoluteFile();

    FirebaseManager.INSTANCE.init(this);
    AnalyticsTracker.INSTANCE.init(this);

    Logger.init();

    // Must run before the observer is registered, because the observer dereferences
    // userController, which this call assigns.
    injectAndroidInjector();

    // ProcessLifecycleOwner reports start and stop for the app as a whole rather than per
    // activity, so moving between activities does not count as leaving the foreground.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();

    // Drops the image memory cache entirely, whereas onTrimMemory passes the level through to the
    // loader.
    ImageLoader.ImageLoaderImpl.INSTANCE.clearMemoryCache(this);
  }

  @Override
  public void onTerminate() {
    super.onTerminate();

  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);

    ImageLoader.ImageLoaderImpl.INSTANCE.trimMemoryCache(this, level);
  }

  /**
   * Success callback for the session-refresh Completable, whose completion needs no action.
   */
  public static void noop() {
  }

  /**
   * The field initialiser runs during construction, before onCreate, but userController is only
   * read when onStart fires.
   */
  public final LifecycleObserver lifecycleObserver = new LifecycleObserver() {

    // False at the first ON_START, so the session refresh and setInteractive(true) run only on a
    // return from the background after an ON_STOP, not at launch.
    public boolean stopped;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
      // The box paired last is dialled again whenever the app comes to the foreground.
      if (!RcuConnector.INSTANCE.isConnected()) {
        // The reconnect is handed a main-looper Handler and is attempted on every start, including
        // the first.
        RcuConnector.INSTANCE.reconnect(FMXApplication.this, new Handler(Looper.getMainLooper()));
      }
      if (stopped) {
        stopped = false;
        // Three cases follow: NO_LOGIN sends no request; NORMAL renews the login with the device
        // IP; any other mode logs activity under the fixed tag "FMXtablet".
        LoginPayload.LoginMode loginMode = userController.getProfile().loginMode;
        if (loginMode != LoginPayload.LoginMode.NO_LOGIN) {
          // Both requests go to the link stored under the key "signin".
          String serviceLink = AppPreferences.INSTANCE.getLink("signin");
          Completable account;
          if (loginMode == LoginPayload.LoginMode.NORMAL) {
            account =
                    userController
                            .scheduleCompletable(
                                    userController.repository
                                            .renewLogin(serviceLink, DeviceUtils.getIpAddress2()));
          } else {
            account =  userController
                            .scheduleCompletable(userController.repository.logActivity(serviceLink, "FMXtablet"));
          }

          // Success does nothing and any error is passed to ErrorLogger, so a failed refresh is
          // logged and does not go to RxJava's global error handler.
          a.T(account)
                  .subscribe(
                          FMXApplication::noop,
                          ErrorLogger.INSTANCE);
        }

        // The connector is set back to interactive only inside the stopped branch, so the first
        // start leaves it in whatever state RcuConnector holds by default.
        RcuConnector.INSTANCE.setInteractive(true);
      }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
      // Flags that the next ON_START is a return from the background, which triggers the session
      // refresh.
      stopped = true;
      RcuConnector.INSTANCE.setInteractive(false);
    }
  };

  /**
   * Builds the app component, forces its store to be created, fills the class-to-factory map for
   * DispatchingAndroidInjector, and finally takes the profile use case from the component.
   */
  private void injectAndroidInjector() {
    // Throws IllegalStateException if the application instance is null, the same check a Dagger
    // builder applies to a required instance.
    Preconditions.checkBuilderRequirement(this, Application.class);
    DaggerAppComponent appComponent = new DaggerAppComponent(new AppModule(), this, null);
    this.appComponent = appComponent;
    // Called only so the store is created now; the returned value is discarded.
    appComponent.storeProvider.get();

    // Cast back from FactoryMarker to reach the per-class factory provider fields.
    DaggerAppComponent component = (DaggerAppComponent) this.appComponent;

    // Injector factories keyed by the class they inject
    HashMap injectorFactories = DaggerCollections.newLinkedHashMapWithExpectedSize(34);

    injectorFactories.put(
            MainActivity.class,
            component.mainActivitySubcomponentFactoryProvider);
    injectorFactories.put(
            LoginActivity.class,
            component.loginActivitySubcomponentFactoryProvider);
    injectorFactories.put(
            IntroActivity.class,
            component.introActivitySubcomponentFactoryProvider);
    injectorFactories.put(
            WelcomeAdsActivity.class,
            component.welcomeAdsActivitySubcomponentFactoryProvider);
    injectorFactories.put(
            SynopsisFragment.class,
            component.synopsisFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            GuideSynopsisFragment.class,
            component.guideSynopsisFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            MainFragment.class,
            component.mainFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            OnDemandFragment.class,
            component.onDemandFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            VideoViewFragment.class,
            component.videoViewFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            PlayerFragment.class,
            component.playerFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            DailyMotionVideoViewFragment.class,
            component.dailyMotionVideoViewFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            CatchUpFragment.class,
            component.catchUpFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            DailyMotionFragment.class,
            component.dailyMotionFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            LiveFragment.class,
            component.liveFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            DayListFragment.class,
            component.dayListFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            GuideFragment.class,
            component.guideFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            SettingsFragment.class,
            component.settingsFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            AccountFragment.class,
            component.accountFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            AboutFragment.class,
            component.aboutFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            InformationFragment.class,
            component.informationFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            FAQFragment.class,
            component.faqFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            BaseSettingsFragment.class,
            component.baseSettingsFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            FragmentFirstConnection.class,
            component.fragmentFirstConnectionSubcomponentFactoryProvider);
    injectorFactories.put(
            TermsOfUseFragment.class,
            component.termsOfUseFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            HighlightListDialog.class,
            component.highlightListDialogSubcomponentFactoryProvider);
    injectorFactories.put(
            InboxFragment.class,
            component.inboxFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            OtpLoginFragment.class,
            component.otpLoginFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            DorsafenLoginFragment.class,
            component.dorsafenLoginFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            DorsafenResetPasswordStep1Fragment.class,
            component.dorsafenResetPasswordStep1FragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            DorsafenResetPasswordStep2Fragment.class,
            component.dorsafenResetPasswordStep2FragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            DorsafenResetPasswordStep3Fragment.class,
            component.dorsafenResetPasswordStep3FragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            RegistrationFragment.class,
            component.registrationFragmentSubcomponentFactoryProvider);
    injectorFactories.put(
            OtpInputFragment.class,
            component.otpInputFragmentSubcomponentFactoryProvider);
    // The messaging service is injected through the same dispatcher as the UI classes.
    injectorFactories.put(
        FirebaseManager.ThisFirebaseMessagingService.class,
        component.firebaseMessagingServiceSubcomponentFactoryProvider);

    // The map holds 34 entries at this point, so the unmodifiable view is what gets passed.
    Map factories = injectorFactories.size() != 0
            ? Collections.unmodifiableMap(injectorFactories)
            : Collections.emptyMap();
    // No string-keyed factories are registered, so lookups go by class only.
    Map factoriesByName = Collections.emptyMap();
    androidInjector =
            DispatchingAndroidInjector_Factory.newInstance(factories, factoriesByName);
    // Until this line userController is null.
    userController  = component.profileUseCase();
  }
}
