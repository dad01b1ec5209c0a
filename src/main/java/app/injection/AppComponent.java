/*
 * Builds every binding as a field initializer, so Java's textual order is the build order: a
 * provider passed to a constructor must be declared above the field that uses it, while a lambda
 * reads fields only when get() runs. DoubleCheck wraps the shared pieces. Accessor methods cast
 * raw get() results to their types and assemble the objects that have no provider. The inner
 * injector factories call those accessors and write into each target's fields, which is the only
 * link between an Android class and the graph.
 */
package app.injection;

import app.account.service.AccountRepositoryImplFactory;
import app.account.service.AppConfigRepositoryImplFactory;
import app.account.service.BookmarkRepositoryImpl;
import app.account.service.CategoryRepositoryImplFactory;
import app.account.service.ChannelProgrammeRepository;
import app.account.service.ContentRepository;
import app.account.service.ContentRepository2;
import app.account.service.DeviceRegistrarImpl;
import app.account.service.InboxRepositoryImpl;
import app.account.service.LoginRepository;
import app.account.service.NodeSearchRepositoryImplFactory;
import app.account.service.NotificationRepositoryImplFactory;
import app.account.service.OtpAuthRepository;
import app.account.service.ProfileRepositoryImplFactory;
import app.account.service.ReminderRepository;
import app.account.service.SyncRepositoryFactory;
import app.account.service.UserProfileRepositoryFactory;
import app.account.store.ItemListProvider;
import app.catchup.CatchUpFragment;
import app.catchup.CatchUpPresenter;
import app.catchup.DayListPresenter;
import app.content.factory.AnalyticsTracker;
import app.content.factory.AuthRepositoryFactory;
import app.content.factory.ChannelListMapper;
import app.content.factory.ChannelRepositoryFactory;
import app.content.factory.ChannelSummaryMapper;
import app.content.factory.ConfigHolder;
import app.content.factory.ConfigRepositoryFactory;
import app.content.factory.ContentRepositoryFactory;
import app.content.factory.DailymotionChannelRepositoryFactory;
import app.content.factory.ErrorStatusValidator;
import app.content.factory.EventModelMapper;
import app.content.factory.ItemMapper;
import app.content.factory.LicenseMapperFactory;
import app.content.factory.ProgrammeDetailsRepositoryFactory;
import app.content.factory.ProgrammeRepository;
import app.content.factory.ResponseMapperFactory;
import app.content.factory.TokenRegistrar;
import app.content.factory.TranslationRepository;
import app.dailymotion.DailyMotionFragment;
import app.dailymotion.DailyMotionPresenter;
import app.database.BookmarkDao;
import app.database.NodeDao;
import app.di.provider.ApiServiceProvider;
import app.di.provider.AppDatabaseDaoProvider;
import app.di.provider.AppHttpClientProvider;
import app.di.provider.CacheDaoProvider;
import app.di.provider.ConfigProvider;
import app.di.provider.ContentDaoProvider;
import app.di.provider.DatabaseHelperProvider;
import app.di.provider.DeviceApiProvider;
import app.di.provider.DeviceProvider;
import app.di.provider.DeviceServiceProvider;
import app.di.provider.GatewayServiceProvider;
import app.di.provider.GlobalAppServiceProvider;
import app.di.provider.GsonProvider;
import app.di.provider.HistoryProvider;
import app.di.provider.MetadataServiceProvider;
import app.di.provider.PlaybackProvider;
import app.di.provider.QspServiceProvider;
import app.di.provider.ReportProvider;
import app.di.provider.RetrofitCallAdapterProvider;
import app.di.provider.RetrofitGsonProvider;
import app.di.provider.RetrofitSimpleXmlProvider;
import app.di.provider.RoomDatabaseProvider;
import app.di.provider.SchedulerProviderFactory;
import app.di.provider.SessionProvider;
import app.di.provider.SimpleXmlConverterProvider;
import app.di.provider.SqlCipherDatabaseProvider;
import app.di.provider.TokenProvider;
import app.di.provider.UserProvider;
import app.di.provider.VideoAdsServiceProvider;
import app.di.provider.VideoServiceProvider;
import app.drm.agent.DrmAgentHost;
import app.drm.agent.DrmAgentImpl;
import app.inbox.InboxPresenter;
import app.live.LiveFragment;
import app.live.LivePresenter;
import app.login.LoginPresenter;
import app.login.OtpInputPresenter;
import app.login.OtpLoginPresenter;
import app.login.RegistrationPresenter;
import app.login.ResetPasswordStep1Presenter;
import app.login.ResetPasswordStep2Presenter;
import app.login.ResetPasswordStep3Presenter;
import app.network.api.BroadcastService;
import app.network.api.MapPostService;
import app.network.api.PostService;
import app.network.api.ResourceService;
import app.network.api.SessionService;
import app.network.api.UrlResourceService;
import app.network.api.UrlService;
import app.ondemand.OnDemandFragment;
import app.ondemand.OnDemandPresenter;
import app.player.VideoPresenter;
import app.push.mapper.ChannelMapper;
import app.push.mapper.ContentMapper;
import app.push.mapper.ContentMapperProvider;
import app.push.mapper.ContentTypes;
import app.push.mapper.DateFormatters;
import app.push.mapper.LoginMapperProvider;
import app.push.mapper.PlaybackMapperProvider;
import app.push.mapper.ProgramMapper;
import app.push.mapper.SeasonMapperProvider;
import app.settings.AppPreferences;
import app.settings.LinkValidatorFactory;
import app.settings.VersionCheckerFactory;
import app.settings2.BaseSettingsFragment;
import app.settings2.SettingsFragment;
import app.settings2.SettingsPresenter;
import app.ui.MainFragmentPresenter;
import app.usecase.CatalogHolder;
import app.usecase.CategoryUseCaseProvider;
import app.usecase.ChannelUseCase;
import app.usecase.ContinueWatchingUseCase;
import app.usecase.EpisodeUseCaseProvider;
import app.usecase.GenreHolder;
import app.usecase.LiveUseCase;
import app.usecase.PlayerUseCaseProvider;
import app.usecase.PlaylistUseCase;
import app.usecase.ProfileUseCase;
import app.usecase.ProfileUseCaseProvider;
import app.usecase.ProgramUseCase;
import app.usecase.RecommendationUseCase;
import app.usecase.ReminderUseCase;
import app.usecase.ReminderUseCaseProvider;
import app.usecase.ScheduleUseCase;
import app.usecase.SchedulerProvider;
import app.usecase.SearchUseCaseProvider;
import app.usecase.ShowUseCaseProvider;
import app.usecase.StreamHolder;
import app.video.player.VideoViewPresenter;
import app.viewmodel.AccountViewModelFactory;
import app.viewmodel.FragmentViewModel;
import app.viewmodel.MainViewModel;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelFactoryHolder;
import app.viewmodel.ViewModelFactoryProvider;
import app.viewmodel.ViewModelLoader;
import app.viewmodel.ViewModelProvider;

import com.alterix.fmx.IntroActivity;
import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.WelcomeAdsActivity;
import com.alterix.fmx.catchup.DayListFragment;
import com.alterix.fmx.common.manager.FirebaseManager;
import com.alterix.fmx.first.FragmentFirstConnection;
import com.alterix.fmx.guide.GuideFragment;
import com.alterix.fmx.highlight.HighlightListDialog;
import com.alterix.fmx.inbox.InboxFragment;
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

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import f.d.c.a.j0.a.z0;
import f.h.a.di.app.ApplicationProvider;
import f.h.a.guide.GuidePresenter;
import f.h.a.guide.GuideSynopsisFragment;

import highlight.presenter.HighlightListPresenter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's object graph, written by hand (no annotation processor runs): DaggerAppComponent is
 * this class under its generated name. The providers are wired by type from app.di.provider and
 * the *Factory classes; the few bindings without a provider class are built here. Singletons are
 * the HTTP client, the services, the databases, the session store, the shared list cache and the
 * DRM agent; every other get() builds a new object. Each numbered injector factory sets the fields
 * its target reads, in the order FMXApplication puts them into its map.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AppComponent implements FactoryMarker {

  // The HTTP client, both databases and the view model factories are built over this one provider,
  // so it must stay above all of them.
  public final Provider applicationProvider = ApplicationProvider.Holder.instance;
  // DoubleCheck caches the first get() result, so every service shares one client and its
  // connection pool; the messaging service is handed this same instance.
  public final Provider<OkHttpClient> okHttpClientProvider =
      DoubleCheck.provider(new AppHttpClientProvider(applicationProvider));
  // Not wrapped in DoubleCheck; whether every scheduler() call returns the same object is decided
  // by SchedulerProviderFactory's holder.
  public final Provider schedulerProvider = SchedulerProviderFactory.SingletonHolder.instance;

  // Retrofit: call adapter, converters, and a new builder per service
  public final Provider callAdapterProvider = RetrofitCallAdapterProvider.InstanceHolder.INSTANCE;
  // Both converters are cached, so the builder providers and every service() call receive the same
  // JSON and XML converter instances.
  public final Provider gsonConverterProvider = DoubleCheck.provider(GsonProvider.InstanceHolder.INSTANCE);
  public final Provider xmlConverterProvider = DoubleCheck.provider(SimpleXmlConverterProvider.InstanceHolder.INSTANCE);
  // Not cached: each get() goes through RetrofitGsonProvider again, but the service providers that
  // use it are cached, so that happens once per service.
  public final Provider gsonBuilderProvider =
      new RetrofitGsonProvider(okHttpClientProvider, callAdapterProvider, gsonConverterProvider);
  public final Provider xmlBuilderProvider =
      new RetrofitSimpleXmlProvider(okHttpClientProvider, callAdapterProvider, xmlConverterProvider);

  // Services
  public final Provider guideApiProvider = DoubleCheck.provider(new ApiServiceProvider(gsonBuilderProvider));
  // The builder chooses the response format: the URL fetch and OTP services use the XML builder,
  // the guide and account services the JSON one.
  public final Provider urlFetchServiceProvider = DoubleCheck.provider(new DeviceApiProvider(xmlBuilderProvider));
  public final Provider accountServiceProvider = DoubleCheck.provider(new DeviceServiceProvider(gsonBuilderProvider));
  public final Provider otpServiceProvider = DoubleCheck.provider(new VideoServiceProvider(xmlBuilderProvider));
  // These four take the client, adapter and converter instead of a prepared builder; of them, only
  // the report service is given the XML converter.
  public final Provider acquiredContentServiceProvider = DoubleCheck.provider(
      new GatewayServiceProvider(okHttpClientProvider, callAdapterProvider, gsonConverterProvider));
  public final Provider vodServiceProvider = DoubleCheck.provider(
      new MetadataServiceProvider(okHttpClientProvider, callAdapterProvider, gsonConverterProvider));
  public final Provider signonServiceProvider = DoubleCheck.provider(
      new QspServiceProvider(okHttpClientProvider, callAdapterProvider, gsonConverterProvider));
  public final Provider videoAdsServiceProvider = DoubleCheck.provider(
      new VideoAdsServiceProvider(okHttpClientProvider, callAdapterProvider, gsonConverterProvider));
  public final Provider reportServiceProvider = DoubleCheck.provider(
      new GlobalAppServiceProvider(okHttpClientProvider, callAdapterProvider, xmlConverterProvider));
  // Services with no provider class: the @Url services on the placeholder base the others use;
  // the broadcast paths (btv/...) sit beside vod/nodes on the metadata base.
  public final Provider mapPostServiceProvider = service(MapPostService.class, "http://0.255.255.255", gsonConverterProvider);
  // service() caches each of these, so the object is built on first use and kept, always over the
  // shared client and call adapter.
  public final Provider urlServiceProvider = service(UrlService.class, "http://0.255.255.255", gsonConverterProvider);
  public final Provider sessionServiceProvider = service(SessionService.class, "http://0.255.255.255", gsonConverterProvider);
  public final Provider postServiceProvider = service(PostService.class, "http://0.255.255.255", gsonConverterProvider);
  // The two resource services take the XML converter; the others in this group take the JSON one.
  public final Provider urlResourceServiceProvider = service(UrlResourceService.class, "http://0.255.255.255", xmlConverterProvider);
  public final Provider resourceServiceProvider = service(ResourceService.class, "http://0.255.255.255", xmlConverterProvider);
  public final Provider broadcastServiceProvider =
      service(BroadcastService.class, "http://203.0.113.2/metadata/delivery/GLOBAL/", gsonConverterProvider);

  // Storage: the encrypted session database, the session store, Room and its DAOs
  public final Provider sqlCipherDatabaseProvider = DoubleCheck.provider(new SqlCipherDatabaseProvider(applicationProvider));
  // The session store sits on the encrypted database and both are cached, so every lambda below
  // that casts storeProvider.get() to SessionStore sees one store.
  public final Provider storeProvider =
      DoubleCheck.provider(new DatabaseHelperProvider(applicationProvider, sqlCipherDatabaseProvider));
  // The Room database is cached, but the three DAO providers below are not, so each get() asks
  // this one database for a DAO.
  public final Provider appDatabaseProvider = DoubleCheck.provider(new RoomDatabaseProvider(applicationProvider));
  public final Provider nodeDaoProvider = new AppDatabaseDaoProvider(appDatabaseProvider);
  public final Provider bookmarkDaoProvider = new CacheDaoProvider(appDatabaseProvider);
  public final Provider daoMarkerProvider = new ContentDaoProvider(appDatabaseProvider);
  // One list cache, passed to both the node search and Dailymotion channel factories, so both
  // repositories share whatever it holds.
  public final Provider itemListProvider = DoubleCheck.provider(ItemListProvider.SingletonHolder.instance);

  // Mappers
  public final Provider loginMapperProvider = LoginMapperProvider.Holder.INSTANCE;
  // The mapper holders are used unwrapped; contentMapperProvider also feeds ContentRepository2,
  // ChannelProgrammeRepository and LivePresenter, each of which casts its result to ContentMapper.
  public final Provider contentMapperProvider = ContentMapperProvider.Holder.INSTANCE;
  public final Provider playbackMapperProvider = PlaybackMapperProvider.Holder.INSTANCE;
  public final Provider seasonMapperProvider = SeasonMapperProvider.Holder.INSTANCE;

  // Repositories behind the use cases' API interfaces
  public final Provider drmManagerProvider = new UserProvider(new AccountRepositoryImplFactory(
      new AuthRepositoryFactory(otpServiceProvider, loginMapperProvider, storeProvider),
      new ProgrammeDetailsRepositoryFactory(accountServiceProvider, storeProvider, loginMapperProvider)));
  // These chains are constructed once, during field initialization, from the fields above; none of
  // the outer providers is wrapped in DoubleCheck, so whether their get() results are shared is
  // left to their own classes.
  public final Provider contentApiProvider = new ConfigProvider(new ProfileRepositoryImplFactory(
      new ResponseMapperFactory(videoAdsServiceProvider, reportServiceProvider, contentMapperProvider)));
  public final Provider configApiProvider = new DeviceProvider(new UserProfileRepositoryFactory(
      new ConfigRepositoryFactory(acquiredContentServiceProvider, loginMapperProvider, storeProvider)));
  public final Provider playlistApiProvider = new PlaybackProvider(new NodeSearchRepositoryImplFactory(
      vodServiceProvider, contentMapperProvider, daoMarkerProvider, itemListProvider));
  public final Provider channelApiProvider = new ReportProvider(new CategoryRepositoryImplFactory(
      new DailymotionChannelRepositoryFactory(guideApiProvider, playbackMapperProvider, itemListProvider)));
  public final Provider categoryApiProvider = new SessionProvider(new NotificationRepositoryImplFactory(
      new ChannelRepositoryFactory(urlFetchServiceProvider, seasonMapperProvider)));
  public final Provider offerApiProvider = new TokenProvider(new AppConfigRepositoryImplFactory(
      new LicenseMapperFactory(signonServiceProvider, loginMapperProvider)));
  // Only the DRM agent reads it; the lambda calls get() once, on the agent's first get(), so the
  // agent keeps that one EpisodeUseCase for its whole life.
  public final Provider episodeUseCaseProvider = new EpisodeUseCaseProvider(offerApiProvider, schedulerProvider);
  // One DrmAgentImpl for the whole app: the same object reaches the content repository factory,
  // the FragmentViewModel factory, and the player, account and first-connection fields.
  public final Provider drmAgentHostProvider =
      DoubleCheck.provider((Provider) () -> new DrmAgentImpl((app.usecase.EpisodeUseCase) episodeUseCaseProvider.get()));
  // Must stay below drmAgentHostProvider: this constructor reads that field during initialization,
  // and a field declared later would still be null here.
  public final Provider downloadControlProvider = new HistoryProvider(new SyncRepositoryFactory(
      new ContentRepositoryFactory(signonServiceProvider, loginMapperProvider, drmAgentHostProvider, storeProvider)));
  // Repositories with no factory class
  public final Provider accountApiProvider = () -> new LoginRepository(
      new ChannelSummaryMapper((MapPostService) mapPostServiceProvider.get(), new ProgramMapper()));
  // Repositories without a factory class are lambdas, so each get() builds a new repository and
  // mapper, while the service and the session store inside come from cached providers.
  public final Provider actionApiProvider = () -> new DeviceRegistrarImpl(
      new TokenRegistrar((PostService) postServiceProvider.get(), (app.account.store.SessionStore) storeProvider.get()));
  // Both SessionStore casts resolve to the same cached store, so the tracker and the config holder
  // share one session.
  public final Provider counterApiProvider = () -> new BookmarkRepositoryImpl(
      new AnalyticsTracker((BookmarkDao) bookmarkDaoProvider.get(), (app.account.store.SessionStore) storeProvider.get()),
      new ConfigHolder((UrlService) urlServiceProvider.get(), (app.account.store.SessionStore) storeProvider.get()));
  public final Provider genreApiProvider = () -> new InboxRepositoryImpl(
      new ItemMapper((UrlResourceService) urlResourceServiceProvider.get(), new ContentTypes()));
  // Pairs the broadcast service with the shared content mapper; scheduleUseCase() calls this
  // lambda each time, so every schedule use case gets its own repository.
  public final Provider metadataApiProvider = () -> new ContentRepository2(
      new ProgrammeRepository((BroadcastService) broadcastServiceProvider.get(), (ContentMapper) contentMapperProvider.get()));
  // The inbox fragment and the messaging service both wrap this in a ChannelUseCase, and
  // InboxStore.save walks back through that chain to the Room database, so changing the wrapper
  // types here breaks its casts.
  public final Provider prefetchApiProvider = () -> new ReminderRepository(
      new EventModelMapper((NodeDao) nodeDaoProvider.get(), new DateFormatters()));
  public final Provider productApiProvider = () -> new ContentRepository(
      new TranslationRepository((ResourceService) resourceServiceProvider.get(), new ChannelMapper()));
  // Casts the cached vod service to VodService; if MetadataServiceProvider yields another type,
  // the first get() throws ClassCastException.
  public final Provider providerApiProvider = () -> new ChannelProgrammeRepository(
      new ChannelListMapper((app.network.api.VodService) vodServiceProvider.get()), (ContentMapper) contentMapperProvider.get());
  // The session service comes from service(), so every OtpAuthRepository's validator wraps the
  // same service object.
  public final Provider subscriptionApiProvider = () -> new OtpAuthRepository(
      new ErrorStatusValidator((SessionService) sessionServiceProvider.get()));

  // Use cases
  public final Provider profileUseCaseProvider = new ProfileUseCaseProvider(drmManagerProvider, schedulerProvider);
  // Each use case provider pairs one repository provider with the scheduler;
  // profileUseCaseProvider, declared just above, is the one most injector factories read.
  public final Provider playerUseCaseProvider = new PlayerUseCaseProvider(contentApiProvider, schedulerProvider);
  public final Provider categoryUseCaseProvider = new CategoryUseCaseProvider(playlistApiProvider, schedulerProvider);
  public final Provider showUseCaseProvider = new ShowUseCaseProvider(channelApiProvider, schedulerProvider);
  public final Provider searchUseCaseProvider = new SearchUseCaseProvider(categoryApiProvider, schedulerProvider);
  public final Provider reminderUseCaseProvider = new ReminderUseCaseProvider(downloadControlProvider, schedulerProvider);

  // View models, by class, behind the one factory the screens are given
  public final Provider linkValidatorProvider = new LinkValidatorFactory(searchUseCaseProvider, categoryUseCaseProvider);
  // Built during initialization, so every provider that buildViewModelProviders reads must be
  // declared above this line; moving it higher would pass nulls into the view model factories.
  public final Map viewModelProviders = buildViewModelProviders();
  // The lambda returns the one map built during initialization, so every ViewModelFactory sees the
  // same three bindings.
  public final Provider viewModelFactoryProvider = new ViewModelFactoryProvider(() -> viewModelProviders);

  public final Map buildViewModelProviders() {
    // LinkedHashMap keeps the bindings in insertion order, and the unmodifiable wrapper stops any
    // consumer from adding or removing a class.
    Map providers = new LinkedHashMap();
    providers.put(MainViewModel.class, new ViewModelLoader(applicationProvider, playerUseCaseProvider));
    // FragmentViewModel's factory receives the DRM agent provider rather than the agent, so the
    // cached agent is read only when that factory calls get().
    providers.put(FragmentViewModel.class,
        new AccountViewModelFactory(applicationProvider, profileUseCaseProvider, reminderUseCaseProvider, drmAgentHostProvider));
    // The version checker comes from its holder's instance, not from a field of this class.
    providers.put(ViewModelProvider.class, new ViewModelFactoryHolder(applicationProvider, linkValidatorProvider,
        VersionCheckerFactory.InstanceHolder.instance, categoryUseCaseProvider, showUseCaseProvider));
    return Collections.unmodifiableMap(providers);
  }

  /** A service with no provider class, on its base URL and converter, made once. */
  public final Provider service(Class type, String baseUrl, Provider converter) {
    // The lambda runs on the first get() only, after which DoubleCheck returns the same service;
    // the client and adapter are the shared cached ones, and the converter is whichever provider
    // the caller passed.
    return DoubleCheck.provider((Provider) () -> z0.D(type, baseUrl, okHttpClientProvider.get(),
        (RxJava2CallAdapterFactory) callAdapterProvider.get(), (Converter.Factory) converter.get()));
  }

  // Accessors cast raw get() results, so a provider that yields another type fails here with
  // ClassCastException, at injection time rather than when the component is built.
  public ProfileUseCase profileUseCase() {
    return (ProfileUseCase) profileUseCaseProvider.get();
  }

  public ViewModelFactory viewModelFactory() {
    return (ViewModelFactory) viewModelFactoryProvider.get();
  }

  public SchedulerProvider scheduler() {
    return (SchedulerProvider) schedulerProvider.get();
  }

  public DrmAgentHost drmAgentHost() {
    return (DrmAgentHost) drmAgentHostProvider.get();
  }

  public ReminderUseCase reminderUseCase() {
    return (ReminderUseCase) reminderUseCaseProvider.get();
  }

  // This accessor and the ones below construct a new holder, use case or presenter on every call;
  // nothing caches them, so two factories never share one.
  public GenreHolder genreHolder() {
    return new GenreHolder((app.data.api.ActionApi) actionApiProvider.get());
  }

  public CatalogHolder catalogHolder() {
    return new CatalogHolder((app.data.api.SubscriptionApi) subscriptionApiProvider.get());
  }

  public StreamHolder streamHolder() {
    return new StreamHolder((app.data.api.CounterApi) counterApiProvider.get());
  }

  // CatchUp, Live, Guide, OnDemand and HighlightList each call this, so each of those presenters
  // owns its own recommendation use case.
  public RecommendationUseCase recommendationUseCase() {
    return new RecommendationUseCase((app.data.api.ConfigApi) configApiProvider.get(),
        (app.data.api.DownloadControl) downloadControlProvider.get(), scheduler());
  }

  public ScheduleUseCase scheduleUseCase() {
    return new ScheduleUseCase((app.data.api.MetadataApi) metadataApiProvider.get(), scheduler());
  }

  public ProgramUseCase programUseCase() {
    return new ProgramUseCase((app.data.api.ProviderApi) providerApiProvider.get(), scheduler());
  }

  // Every settings screen gets its own presenter and LiveUseCase from here; seven injector
  // factories call it.
  public SettingsPresenter settingsPresenter() {
    return new SettingsPresenter(new LiveUseCase((app.data.api.ProductApi) productApiProvider.get(), scheduler()));
  }

  // Shared by the video view and DailyMotion video view factories; the player factory builds a
  // VideoPresenter from the same four parts instead.
  public VideoViewPresenter videoViewPresenter() {
    return new VideoViewPresenter((app.usecase.PlayerUseCase) playerUseCaseProvider.get(), profileUseCase(),
        streamHolder(), reminderUseCase());
  }

  /** The injector factories' shared part: a null target fails, as in dagger-android. */
  public abstract class InjectorFactory implements AndroidInjector.Factory<Object> {
    /**
     * Dagger's checkNotNull throws NullPointerException for a null target before any injector is
     * returned.
     */
    @Override
    public AndroidInjector<Object> create(Object instance) {
      Preconditions.checkNotNull(instance);
      // The returned injector is bound to this factory, not to the instance: create(a).inject(b)
      // casts and fills b, and create(a) on its own changes nothing.
      return this::inject;
    }

    /**
     * Each subclass casts its argument to one class; an instance of any other class throws
     * ClassCastException and is left unfilled.
     */
    public abstract void inject(Object instance);
  }

  // Inner classes: each factory holds its enclosing component and calls its accessors, so it can
  // only be created from a component instance; the marker argument is ignored.
  public final class FirstInjectorFactory extends InjectorFactory {
    public FirstInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      MainActivity target = (MainActivity) instance;
      // The profile use case goes into the field named session; MainActivity gets nothing else
      // from the graph.
      target.session = profileUseCase();
    }
  }

  public final class SecondInjectorFactory extends InjectorFactory {
    public SecondInjectorFactory(Object marker) {
    }

    /** LoginActivity only hosts the login fragments, which are injected one by one. */
    @Override
    public void inject(Object instance) {
    }
  }

  public final class ThirdInjectorFactory extends InjectorFactory {
    public ThirdInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      IntroActivity target = (IntroActivity) instance;
      // The intro activity needs only the view model factory.
      target.viewModelFactory = viewModelFactory();
    }
  }

  public final class FourthInjectorFactory extends InjectorFactory {
    public FourthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      WelcomeAdsActivity target = (WelcomeAdsActivity) instance;
      target.session = profileUseCase();
      target.viewModelFactory = viewModelFactory();
    }
  }

  public final class FifthInjectorFactory extends InjectorFactory {
    public FifthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      SynopsisFragment target = (SynopsisFragment) instance;
      target.mSourceProvider = profileUseCase();
    }
  }

  public final class SixthInjectorFactory extends InjectorFactory {
    public SixthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      GuideSynopsisFragment target = (GuideSynopsisFragment) instance;
      target.mSourceProvider = profileUseCase();
    }
  }

  public final class SeventhInjectorFactory extends InjectorFactory {
    public SeventhInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      MainFragment target = (MainFragment) instance;
      // The category and show use cases come straight from their providers, and genreHolder()
      // builds a new holder over a new action repository.
      target.mainPresenter = new MainFragmentPresenter((app.usecase.CategoryUseCase) categoryUseCaseProvider.get(),
          (app.usecase.ShowUseCase) showUseCaseProvider.get(), genreHolder());
      // AppPreferences comes from its static INSTANCE, outside the graph.
      target.appPreferences = AppPreferences.INSTANCE;
      target.viewModelFactory = viewModelFactory();
    }
  }

  public final class EighthInjectorFactory extends InjectorFactory {
    public EighthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      OnDemandFragment target = (OnDemandFragment) instance;
      // programUseCase() and recommendationUseCase() each build a new use case, so this presenter
      // shares neither with other screens.
      target.presenter = new OnDemandPresenter(programUseCase(), recommendationUseCase(), profileUseCase());
    }
  }

  public final class NinthInjectorFactory extends InjectorFactory {
    public NinthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      VideoViewFragment target = (VideoViewFragment) instance;
      target.presenter = videoViewPresenter();
      target.viewModelFactory = viewModelFactory();
    }
  }

  public final class TenthInjectorFactory extends InjectorFactory {
    public TenthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      PlayerFragment target = (PlayerFragment) instance;
      // profileUseCase() is called twice here, once for the presenter and once for the field;
      // nothing in this class makes the two the same object.
      target.presenter = new VideoPresenter((app.usecase.PlayerUseCase) playerUseCaseProvider.get(), profileUseCase(),
          streamHolder(), reminderUseCase());
      target.profileUseCase = profileUseCase();
      // The analyticsTracker field receives the cached DRM agent, the same object drmAgentHost()
      // returns everywhere.
      target.analyticsTracker = drmAgentHost();
    }
  }

  public final class EleventhInjectorFactory extends InjectorFactory {
    public EleventhInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      DailyMotionVideoViewFragment target = (DailyMotionVideoViewFragment) instance;
      target.presenterFactory = videoViewPresenter();
      target.viewModelFactory = viewModelFactory();
    }
  }

  public final class TwelfthInjectorFactory extends InjectorFactory {
    public TwelfthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      CatchUpFragment target = (CatchUpFragment) instance;
      // Catch-up passes scheduleUseCase() where on-demand passes programUseCase(); the other two
      // arguments match.
      target.presenter = new CatchUpPresenter(scheduleUseCase(), recommendationUseCase(), profileUseCase());
    }
  }

  public final class ThirteenthInjectorFactory extends InjectorFactory {
    public ThirteenthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      DailyMotionFragment target = (DailyMotionFragment) instance;
      // The DailyMotionPresenter is stored in the field named viewModel.
      target.viewModel = new DailyMotionPresenter((app.usecase.ShowUseCase) showUseCaseProvider.get(), profileUseCase());
    }
  }

  public final class FourteenthInjectorFactory extends InjectorFactory {
    public FourteenthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      LiveFragment target = (LiveFragment) instance;
      // Live is the only presenter given the content mapper directly; the cast depends on
      // ContentMapperProvider's holder yielding a ContentMapper.
      target.presenter = new LivePresenter(scheduleUseCase(), recommendationUseCase(),
          (ContentMapper) contentMapperProvider.get(), profileUseCase());
    }
  }

  public final class FifteenthInjectorFactory extends InjectorFactory {
    public FifteenthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      DayListFragment target = (DayListFragment) instance;
      // The day list needs only the schedule use case.
      target.presenter = new DayListPresenter(scheduleUseCase());
    }
  }

  public final class SixteenthInjectorFactory extends InjectorFactory {
    public SixteenthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      GuideFragment target = (GuideFragment) instance;
      target.presenter = new GuidePresenter((app.usecase.CategoryUseCase) categoryUseCaseProvider.get(),
          scheduleUseCase(), recommendationUseCase(), profileUseCase());
      // The controller field gets the result of a second profileUseCase() call, not the one passed
      // to GuidePresenter.
      target.controller = profileUseCase();
    }
  }

  public final class SeventeenthInjectorFactory extends InjectorFactory {
    public SeventeenthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      SettingsFragment target = (SettingsFragment) instance;
      target.presenter = settingsPresenter();
    }
  }

  public final class EighteenthInjectorFactory extends InjectorFactory {
    public EighteenthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      AccountFragment target = (AccountFragment) instance;
      target.presenter = settingsPresenter();
      target.accountManager = profileUseCase();
      // Wraps the login repository from accountApiProvider, which builds a new
      // ChannelSummaryMapper and ProgramMapper on each injection.
      target.accountRequest = new ContinueWatchingUseCase((app.data.api.AccountApi) accountApiProvider.get(), scheduler());
      // logoutHelper is the cached DRM agent.
      target.logoutHelper = drmAgentHost();
    }
  }

  public final class NineteenthInjectorFactory extends InjectorFactory {
    public NineteenthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((AboutFragment) instance).presenter = settingsPresenter();
    }
  }

  public final class TwentiethInjectorFactory extends InjectorFactory {
    public TwentiethInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((InformationFragment) instance).presenter = settingsPresenter();
    }
  }

  public final class TwentyFirstInjectorFactory extends InjectorFactory {
    public TwentyFirstInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((FAQFragment) instance).presenter = settingsPresenter();
    }
  }

  public final class TwentySecondInjectorFactory extends InjectorFactory {
    public TwentySecondInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((BaseSettingsFragment) instance).presenter = settingsPresenter();
    }
  }

  public final class TwentyThirdInjectorFactory extends InjectorFactory {
    public TwentyThirdInjectorFactory(Object marker) {
    }

    /**
     * The first-connection screen's presenter field is the DRM agent singleton itself.
     */
    @Override
    public void inject(Object instance) {
      ((FragmentFirstConnection) instance).presenter = drmAgentHost();
    }
  }

  public final class TwentyFourthInjectorFactory extends InjectorFactory {
    public TwentyFourthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((TermsOfUseFragment) instance).presenter = settingsPresenter();
    }
  }

  public final class TwentyFifthInjectorFactory extends InjectorFactory {
    public TwentyFifthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      HighlightListDialog target = (HighlightListDialog) instance;
      // PlaylistUseCase has no accessor, so it is built inline over a new inbox repository from
      // genreApiProvider, alongside three use cases from accessors.
      target.presenter = new HighlightListPresenter(
          new PlaylistUseCase((app.data.api.GenreApi) genreApiProvider.get(), scheduler()),
          programUseCase(), scheduleUseCase(), recommendationUseCase());
    }
  }

  public final class TwentySixthInjectorFactory extends InjectorFactory {
    public TwentySixthInjectorFactory(Object marker) {
    }

    /**
     * Each inbox fragment gets its own ChannelUseCase over a new ReminderRepository from
     * prefetchApiProvider.
     */
    @Override
    public void inject(Object instance) {
      ((InboxFragment) instance).presenter =
          new InboxPresenter(new ChannelUseCase((app.data.api.PrefetchApi) prefetchApiProvider.get(), scheduler()));
    }
  }

  public final class TwentySeventhInjectorFactory extends InjectorFactory {
    public TwentySeventhInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((OtpLoginFragment) instance).presenter = new OtpLoginPresenter(profileUseCase());
    }
  }

  public final class TwentyEighthInjectorFactory extends InjectorFactory {
    public TwentyEighthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((DorsafenLoginFragment) instance).presenter = new LoginPresenter(profileUseCase(), reminderUseCase(), genreHolder());
    }
  }

  public final class TwentyNinthInjectorFactory extends InjectorFactory {
    public TwentyNinthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((DorsafenResetPasswordStep1Fragment) instance).presenter = new ResetPasswordStep1Presenter(catalogHolder());
    }
  }

  public final class ThirtiethInjectorFactory extends InjectorFactory {
    public ThirtiethInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((DorsafenResetPasswordStep2Fragment) instance).presenter = new ResetPasswordStep2Presenter(catalogHolder());
    }
  }

  public final class ThirtyFirstInjectorFactory extends InjectorFactory {
    public ThirtyFirstInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((DorsafenResetPasswordStep3Fragment) instance).presenter = new ResetPasswordStep3Presenter(catalogHolder());
    }
  }

  public final class ThirtySecondInjectorFactory extends InjectorFactory {
    public ThirtySecondInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((RegistrationFragment) instance).presenter = new RegistrationPresenter(profileUseCase());
    }
  }

  public final class ThirtyThirdInjectorFactory extends InjectorFactory {
    public ThirtyThirdInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      ((OtpInputFragment) instance).presenter = new OtpInputPresenter(profileUseCase(), reminderUseCase(), genreHolder());
    }
  }

  public final class ThirtyFourthInjectorFactory extends InjectorFactory {
    public ThirtyFourthInjectorFactory(Object marker) {
    }

    @Override
    public void inject(Object instance) {
      FirebaseManager.ThisFirebaseMessagingService target = (FirebaseManager.ThisFirebaseMessagingService) instance;
      // tokenStore is the same kind of ChannelUseCase the inbox gets, which is what
      // InboxStore.save expects as its first argument.
      target.tokenStore = new ChannelUseCase((app.data.api.PrefetchApi) prefetchApiProvider.get(), scheduler());
      target.apiClient = genreHolder();
      target.appSettings = profileUseCase();
      // The shared cached OkHttpClient, handed over directly rather than through an accessor.
      target.httpClient = okHttpClientProvider.get();
    }
  }
}
