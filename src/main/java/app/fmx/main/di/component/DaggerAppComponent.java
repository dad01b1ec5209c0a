/*
 * Gives FMXApplication one Provider per injected Android class, each created over this component
 * so the factories it hands out reach the AppComponent graph. Java runs AppComponent's field
 * initializers during the implicit super() call, before these fields are assigned, so every
 * provider receives a component whose singletons and provider chains already exist. The fields are
 * raw Provider values, so whoever reads them must cast get()'s result. The constructor keeps none
 * of its arguments; all state lives in the inherited fields.
 */
package app.fmx.main.di.component;

import app.fmx.data.di.module.AppModule;
import app.injection.AppComponent;
import app.injection.ProviderOfEighteenthInjectorFactory;
import app.injection.ProviderOfEighthInjectorFactory;
import app.injection.ProviderOfEleventhInjectorFactory;
import app.injection.ProviderOfFifteenthInjectorFactory;
import app.injection.ProviderOfFifthInjectorFactory;
import app.injection.ProviderOfFirstInjectorFactory;
import app.injection.ProviderOfFourteenthInjectorFactory;
import app.injection.ProviderOfFourthInjectorFactory;
import app.injection.ProviderOfNineteenthInjectorFactory;
import app.injection.ProviderOfNinthInjectorFactory;
import app.injection.ProviderOfSecondInjectorFactory;
import app.injection.ProviderOfSeventeenthInjectorFactory;
import app.injection.ProviderOfSeventhInjectorFactory;
import app.injection.ProviderOfSixteenthInjectorFactory;
import app.injection.ProviderOfSixthInjectorFactory;
import app.injection.ProviderOfTenthInjectorFactory;
import app.injection.ProviderOfThirdInjectorFactory;
import app.injection.ProviderOfThirteenthInjectorFactory;
import app.injection.ProviderOfThirtiethInjectorFactory;
import app.injection.ProviderOfThirtyFirstInjectorFactory;
import app.injection.ProviderOfThirtyFourthInjectorFactory;
import app.injection.ProviderOfThirtySecondInjectorFactory;
import app.injection.ProviderOfThirtyThirdInjectorFactory;
import app.injection.ProviderOfTwelfthInjectorFactory;
import app.injection.ProviderOfTwentiethInjectorFactory;
import app.injection.ProviderOfTwentyEighthInjectorFactory;
import app.injection.ProviderOfTwentyFifthInjectorFactory;
import app.injection.ProviderOfTwentyFirstInjectorFactory;
import app.injection.ProviderOfTwentyFourthInjectorFactory;
import app.injection.ProviderOfTwentyNinthInjectorFactory;
import app.injection.ProviderOfTwentySecondInjectorFactory;
import app.injection.ProviderOfTwentySeventhInjectorFactory;
import app.injection.ProviderOfTwentySixthInjectorFactory;
import app.injection.ProviderOfTwentyThirdInjectorFactory;

import com.alterix.fmx.FMXApplication;

import javax.inject.Provider;

/**
 * The component FMXApplication builds at start, under the name Dagger would give it; the graph
 * and the injector factories are in AppComponent. Each provider below gives a new factory for one
 * injected class, in the order FMXApplication puts them into its map.
 */
public final class DaggerAppComponent extends AppComponent {

  /**
   * The ordinal in each provider class name matches AppComponent's numbered injector factory for
   * the same target: FirstInjectorFactory casts its instance to MainActivity, the class this field
   * is named for.
   */
  public final Provider mainActivitySubcomponentFactoryProvider = new ProviderOfFirstInjectorFactory(this);
  /**
   * The Second factory sets no fields, so LoginActivity takes nothing from the graph; the login
   * fragments get theirs through their own providers further down.
   */
  public final Provider loginActivitySubcomponentFactoryProvider = new ProviderOfSecondInjectorFactory(this);
  public final Provider introActivitySubcomponentFactoryProvider = new ProviderOfThirdInjectorFactory(this);
  public final Provider welcomeAdsActivitySubcomponentFactoryProvider = new ProviderOfFourthInjectorFactory(this);
  /**
   * The synopsis and guide synopsis factories both put the profile use case into mSourceProvider
   * and differ only in the class they cast to.
   */
  public final Provider synopsisFragmentSubcomponentFactoryProvider = new ProviderOfFifthInjectorFactory(this);
  public final Provider guideSynopsisFragmentSubcomponentFactoryProvider = new ProviderOfSixthInjectorFactory(this);
  public final Provider mainFragmentSubcomponentFactoryProvider = new ProviderOfSeventhInjectorFactory(this);
  public final Provider onDemandFragmentSubcomponentFactoryProvider = new ProviderOfEighthInjectorFactory(this);
  /**
   * This and the DailyMotion video view provider lead to factories that both call
   * videoViewPresenter(), so each injection gets its own new presenter.
   */
  public final Provider videoViewFragmentSubcomponentFactoryProvider = new ProviderOfNinthInjectorFactory(this);
  /**
   * Unlike the video views, the player fragment receives a VideoPresenter, the profile use case
   * and the cached DRM agent.
   */
  public final Provider playerFragmentSubcomponentFactoryProvider = new ProviderOfTenthInjectorFactory(this);
  public final Provider dailyMotionVideoViewFragmentSubcomponentFactoryProvider = new ProviderOfEleventhInjectorFactory(this);
  public final Provider catchUpFragmentSubcomponentFactoryProvider = new ProviderOfTwelfthInjectorFactory(this);
  public final Provider dailyMotionFragmentSubcomponentFactoryProvider = new ProviderOfThirteenthInjectorFactory(this);
  public final Provider liveFragmentSubcomponentFactoryProvider = new ProviderOfFourteenthInjectorFactory(this);
  public final Provider dayListFragmentSubcomponentFactoryProvider = new ProviderOfFifteenthInjectorFactory(this);
  public final Provider guideFragmentSubcomponentFactoryProvider = new ProviderOfSixteenthInjectorFactory(this);
  public final Provider settingsFragmentSubcomponentFactoryProvider = new ProviderOfSeventeenthInjectorFactory(this);
  /**
   * The account screen's factory sets four fields, including the DRM agent as logoutHelper and a
   * ContinueWatchingUseCase.
   */
  public final Provider accountFragmentSubcomponentFactoryProvider = new ProviderOfEighteenthInjectorFactory(this);
  public final Provider aboutFragmentSubcomponentFactoryProvider = new ProviderOfNineteenthInjectorFactory(this);
  public final Provider informationFragmentSubcomponentFactoryProvider = new ProviderOfTwentiethInjectorFactory(this);
  public final Provider faqFragmentSubcomponentFactoryProvider = new ProviderOfTwentyFirstInjectorFactory(this);
  /**
   * Base settings shares the settingsPresenter() wiring with settings, account, about,
   * information, FAQ and terms of use, each injection getting a fresh presenter.
   */
  public final Provider baseSettingsFragmentSubcomponentFactoryProvider = new ProviderOfTwentySecondInjectorFactory(this);
  /**
   * The first-connection fragment's presenter field receives the DRM agent singleton itself, not a
   * presenter object.
   */
  public final Provider fragmentFirstConnectionSubcomponentFactoryProvider = new ProviderOfTwentyThirdInjectorFactory(this);
  public final Provider termsOfUseFragmentSubcomponentFactoryProvider = new ProviderOfTwentyFourthInjectorFactory(this);
  public final Provider highlightListDialogSubcomponentFactoryProvider = new ProviderOfTwentyFifthInjectorFactory(this);
  public final Provider inboxFragmentSubcomponentFactoryProvider = new ProviderOfTwentySixthInjectorFactory(this);
  /**
   * The OTP login, login, registration and OTP input providers lead to factories built around
   * profileUseCase(); login and OTP input also take the reminder use case and a GenreHolder.
   */
  public final Provider otpLoginFragmentSubcomponentFactoryProvider = new ProviderOfTwentySeventhInjectorFactory(this);
  public final Provider dorsafenLoginFragmentSubcomponentFactoryProvider = new ProviderOfTwentyEighthInjectorFactory(this);
  /**
   * The three reset password steps each get a presenter over a new CatalogHolder, so no state
   * passes between steps through the graph.
   */
  public final Provider dorsafenResetPasswordStep1FragmentSubcomponentFactoryProvider = new ProviderOfTwentyNinthInjectorFactory(this);
  public final Provider dorsafenResetPasswordStep2FragmentSubcomponentFactoryProvider = new ProviderOfThirtiethInjectorFactory(this);
  public final Provider dorsafenResetPasswordStep3FragmentSubcomponentFactoryProvider = new ProviderOfThirtyFirstInjectorFactory(this);
  public final Provider registrationFragmentSubcomponentFactoryProvider = new ProviderOfThirtySecondInjectorFactory(this);
  public final Provider otpInputFragmentSubcomponentFactoryProvider = new ProviderOfThirtyThirdInjectorFactory(this);
  /**
   * Last in the order and the only target that is not a screen: the messaging service receives a
   * ChannelUseCase, a GenreHolder, the profile use case and the shared OkHttpClient.
   */
  public final Provider firebaseMessagingServiceSubcomponentFactoryProvider = new ProviderOfThirtyFourthInjectorFactory(this);

  /** The module and the application are taken as given; the last argument is unused. */
  public DaggerAppComponent(AppModule appModule, FMXApplication application, Object marker) {
  }
}
