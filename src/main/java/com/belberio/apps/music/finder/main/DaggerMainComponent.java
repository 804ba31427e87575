package com.belberio.apps.music.finder.main;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.tracking.AnalyticsTrackerFactory;
import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.tracking.ReadErrorReporterFactory;
import com.belberio.apps.music.finder.tracking.TrackingModule;
import com.belberio.apps.music.finder.bubble.BubbleController;
import com.belberio.apps.music.finder.bubble.BubbleControllerFactory;
import com.belberio.apps.music.finder.bubble.BubbleModule;
import com.belberio.apps.music.finder.bubble.MusicVideoNotifierFactory;
import com.belberio.apps.music.finder.cache.MusicVideoModule;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.cache.MusicVideoSourceProvider;
import com.belberio.apps.music.finder.cache.MusicVideoStorageProvider;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.collected.CollectedMusicStorageFactory;
import com.belberio.apps.music.finder.collected.CollectedMusicStorageModule;
import com.belberio.apps.music.finder.engine.MusicVideoEngine;
import com.belberio.apps.music.finder.engine.MusicVideoEngineModule;
import com.belberio.apps.music.finder.engine.MusicVideoEngineProvider;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.player.PlayerFinderFactory;
import com.belberio.apps.music.finder.player.PlayerFinderModule;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.rating.RatingStrategyFactory;
import com.belberio.apps.music.finder.rating.RatingStrategyModule;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.library.RulesFactory;
import com.belberio.apps.music.finder.library.RulesModule;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.playlist.PlaylistsFactory;
import com.belberio.apps.music.finder.playlist.PlaylistsModule;
import com.belberio.apps.music.finder.logging.Logger;
import com.belberio.apps.music.finder.logging.LoggerFactory;
import com.belberio.apps.music.finder.logging.LoggerModule;
import com.belberio.apps.music.finder.music_collector.NotifierModule;
import com.belberio.apps.music.finder.music_collector.NotifierModuleFactory;
import com.belberio.apps.music.finder.music_collector.StateNotifier;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifier;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifierModule;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifierModuleProvideNotifierFactory;
import com.belberio.apps.music.finder.network.NetworkModule;
import com.belberio.apps.music.finder.network.OkHttpClientFactory;
import com.belberio.apps.music.finder.network.RetrofitFactory;
import com.belberio.apps.music.finder.shortcut.ShortcutController;
import com.belberio.apps.music.finder.shortcut.ShortcutModule;
import com.belberio.apps.music.finder.shortcut.ShortcutModule_ProvideControllerFactory;
import com.belberio.apps.music.finder.top_charts.TopChartNetworkModule;
import com.belberio.apps.music.finder.top_charts.TopChartNetworkModule_ProvideRepositoryFactory;
import com.belberio.apps.music.finder.top_charts.TopChartNetworkModule_ProvideServiceFactory;
import com.belberio.apps.music.finder.top_charts.TopChartRepository;
import com.belberio.apps.music.finder.top_charts.TopChartService;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.tutorial.TutorialFactory;
import com.belberio.apps.music.finder.tutorial.TutorialModule;
import com.belberio.apps.music.finder.updatemessage.UpdateMessageStrategy;
import com.belberio.apps.music.finder.updatemessage.UpdateMessageStrategyProvider;
import com.belberio.apps.music.finder.updatemessage.UpdateMessageStrategyProviderFactory;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;
import com.belberio.apps.music.finder.watchlater.WatchLaterManagerFactory;
import com.belberio.apps.music.finder.watchlater.WatchLaterManagerModule;
import com.belberio.apps.music.finder.worker.WorkerHandler;
import com.belberio.apps.music.finder.worker.WorkerHandlerFactory;
import com.belberio.apps.music.finder.worker.WorkerHandlerProvider;

/**
 * Implements MainComponent by building every provider once, in initialize(), from the modules held
 * by a Builder. Instances are only ever obtained through builder().
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Field names do not match the types they carry, e.g. settingsProvider holds a Logger. Match
   * fields by their generic type, not by name.
   */
  private javax.inject.Provider<MusicFinderApplication> applicationProvider;

  private javax.inject.Provider<CollectedMusicStorage> appStoreProvider;

  private javax.inject.Provider<StateNotifier> musicCollectorProvider;

  private javax.inject.Provider<Logger> settingsProvider;

  private javax.inject.Provider<OkHttpClient> okHttpProvider;

  private javax.inject.Provider<Retrofit> retrofitProvider;

  private javax.inject.Provider<WorkerHandler> cacheProvider;

  /**
   * Declared without a type argument. It is only passed on to MusicVideoSourceProvider.create as
   * its storage input.
   */
  private javax.inject.Provider musicStorageProvider;

  private javax.inject.Provider<MusicVideoSource> musicRepositoryProvider;

  private javax.inject.Provider<BubbleController> bubbleManagerProvider;

  private javax.inject.Provider<MusicVideoNotifier> bubbleViewProvider;

  private javax.inject.Provider<InstalledPlayerFinder> collectedMusicProvider;

  private javax.inject.Provider<MusicVideoNotifier> notifierProvider;

  private javax.inject.Provider<AnalyticsTracker> activityRecorderProvider;

  private javax.inject.Provider<MusicVideoEngine> navigatorProvider;

  private javax.inject.Provider<RatingStrategy> userPreferencesProvider;

  private javax.inject.Provider<Playlists> playlistsProvider;

  private javax.inject.Provider<TopChartService> chartsRepositoryProvider;

  private javax.inject.Provider<TopChartRepository> chartsPresenterProvider;

  private javax.inject.Provider<TutorialController> tutorialProvider;

  private javax.inject.Provider<ReadErrorReporter> actionsProvider;

  private javax.inject.Provider<UpdateMessageStrategy> profileProvider;

  private javax.inject.Provider<MusicVideoLibrary> rulesProvider;

  private javax.inject.Provider<WatchLaterManager> premiumFeaturesProvider;

  private javax.inject.Provider<ShortcutController> shortcutProvider;

  /**
   * The assert runs only when assertions are enabled. builder() and build() are the only path
   * here, so builder is never null.
   */
  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each provider is passed as an argument to later factories, so a field used
   * before its assignment would be handed over as null. Keep every assignment below all of its
   * inputs.
   */
  private void initialize(final Builder builder) {
    // This goes first because nearly every factory below takes applicationProvider.
    this.applicationProvider = dagger.internal.DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

    this.appStoreProvider =
        dagger.internal.DoubleCheck.provider(
            CollectedMusicStorageFactory.create(builder.storeModule, applicationProvider));

    this.musicCollectorProvider =
        dagger.internal.DoubleCheck.provider(
            NotifierModuleFactory.create(builder.musicCollectorModule, applicationProvider));

    this.settingsProvider = dagger.internal.DoubleCheck.provider(LoggerFactory.create(builder.settingsModule));

    this.okHttpProvider = dagger.internal.DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule));

    // Needs okHttpProvider from the line above. chartsRepositoryProvider and
    // musicRepositoryProvider depend on this.
    this.retrofitProvider =
        dagger.internal.DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, okHttpProvider));

    this.cacheProvider = dagger.internal.DoubleCheck.provider(WorkerHandlerProvider.create(builder.cacheModule));

    // The same musicStorageModule instance also feeds musicRepositoryProvider below.
    this.musicStorageProvider =
        dagger.internal.DoubleCheck.provider(
            MusicVideoStorageProvider.create(
                builder.musicStorageModule, applicationProvider, cacheProvider, settingsProvider));

    // Must follow musicStorageProvider and retrofitProvider, which it receives.
    this.musicRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            MusicVideoSourceProvider.create(
                builder.musicStorageModule,
                applicationProvider,
                retrofitProvider,
                musicStorageProvider));

    this.bubbleManagerProvider =
        dagger.internal.DoubleCheck.provider(
            BubbleControllerFactory.create(builder.bubbleModule, applicationProvider));

    // This and notifierProvider both carry MusicVideoNotifier but come from different factories.
    // navigatorProvider receives both, so keep them apart.
    this.bubbleViewProvider =
        dagger.internal.DoubleCheck.provider(
            MusicVideoNotifierFactory.create(
                builder.bubbleModule, applicationProvider, bubbleManagerProvider));

    // Unlike most fields, this factory is stored without the DoubleCheck.provider wrapper. tutorialProvider
    // receives it as-is.
    this.collectedMusicProvider =
        PlayerFinderFactory.create(
            builder.collectedMusicModule, applicationProvider, musicCollectorProvider);

    this.notifierProvider =
        dagger.internal.DoubleCheck.provider(
            MusicVideoNotifierModuleProvideNotifierFactory.create(
                builder.notifierModule, applicationProvider));

    this.activityRecorderProvider =
        dagger.internal.DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.activityModule, applicationProvider));

    // Takes six earlier providers; all of them must already be assigned above this point.
    this.navigatorProvider =
        dagger.internal.DoubleCheck.provider(
            MusicVideoEngineProvider.create(
                builder.navigationModule,
                applicationProvider,
                appStoreProvider,
                musicRepositoryProvider,
                notifierProvider,
                bubbleViewProvider,
                activityRecorderProvider));

    // One instance for all consumers, so that the interest each adds is not lost to another's
    // cached count. premiumFeaturesProvider receives it.
    this.userPreferencesProvider =
        dagger.internal.DoubleCheck.provider(
            RatingStrategyFactory.create(builder.userPreferencesModule, applicationProvider));

    this.playlistsProvider =
        dagger.internal.DoubleCheck.provider(PlaylistsFactory.create(builder.playlistsModule, applicationProvider));

    // chartsModule feeds both chart providers. Only this one needs retrofitProvider.
    this.chartsRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            TopChartNetworkModule_ProvideServiceFactory.create(
                builder.chartsModule, retrofitProvider));

    this.chartsPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            TopChartNetworkModule_ProvideRepositoryFactory.create(
                builder.chartsModule, applicationProvider));

    this.tutorialProvider =
        dagger.internal.DoubleCheck.provider(
            TutorialFactory.create(
                builder.tutorialModule, applicationProvider, collectedMusicProvider));

    // Uses the same activityModule instance as activityRecorderProvider.
    this.actionsProvider =
        dagger.internal.DoubleCheck.provider(ReadErrorReporterFactory.create(builder.activityModule, applicationProvider));

    this.profileProvider =
        dagger.internal.DoubleCheck.provider(
            UpdateMessageStrategyProviderFactory.create(builder.profileModule, applicationProvider));

    // Stored without the DoubleCheck.provider wrapper, like collectedMusicProvider.
    this.rulesProvider =
        RulesFactory.create(builder.rulesModule, applicationProvider, activityRecorderProvider);

    this.premiumFeaturesProvider =
        dagger.internal.DoubleCheck.provider(
            WatchLaterManagerFactory.create(
                builder.premiumModule,
                applicationProvider,
                activityRecorderProvider,
                userPreferencesProvider));

    // Depends on navigatorProvider, so it must stay after it.
    this.shortcutProvider =
        dagger.internal.DoubleCheck.provider(
            ShortcutModule_ProvideControllerFactory.create(
                builder.shortcutModule, applicationProvider, navigatorProvider));
  }

  /**
   * Every accessor below delegates to its provider's get(). MainComponent method names follow the
   * field names, not the returned types.
   */
  @Override
  public MusicFinderApplication application() {
    return applicationProvider.get();
  }

  @Override
  public CollectedMusicStorage appStore() {
    return appStoreProvider.get();
  }

  @Override
  public StateNotifier musicCollector() {
    return musicCollectorProvider.get();
  }

  @Override
  public MusicVideoSource musicRepository() {
    return musicRepositoryProvider.get();
  }

  @Override
  public BubbleController bubbleManager() {
    return bubbleManagerProvider.get();
  }

  @Override
  public InstalledPlayerFinder collectedMusic() {
    return collectedMusicProvider.get();
  }

  @Override
  public MusicVideoEngine navigator() {
    return navigatorProvider.get();
  }

  @Override
  public RatingStrategy userPreferences() {
    return userPreferencesProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return retrofitProvider.get();
  }

  @Override
  public Playlists playlists() {
    return playlistsProvider.get();
  }

  @Override
  public TopChartService chartsRepository() {
    return chartsRepositoryProvider.get();
  }

  @Override
  public TopChartRepository chartsPresenter() {
    return chartsPresenterProvider.get();
  }

  @Override
  public TutorialController tutorial() {
    return tutorialProvider.get();
  }

  @Override
  public AnalyticsTracker activityRecorder() {
    return activityRecorderProvider.get();
  }

  @Override
  public ReadErrorReporter actions() {
    return actionsProvider.get();
  }

  @Override
  public UpdateMessageStrategy profile() {
    return profileProvider.get();
  }

  @Override
  public MusicVideoLibrary rules() {
    return rulesProvider.get();
  }

  @Override
  public WatchLaterManager premiumFeatures() {
    return premiumFeaturesProvider.get();
  }

  @Override
  public ShortcutController shortcuts() {
    return shortcutProvider.get();
  }

  @Override
  public ServiceStarter serviceStarter() {
    return new ServiceStarter(this);
  }

  /**
   * Collects modules for the component. Only the application module can be supplied; build()
   * creates every other module with its no-argument constructor.
   */
  public static final class Builder {
    private ApplicationModule appModule;

    private CollectedMusicStorageModule storeModule;

    private NotifierModule musicCollectorModule;

    private LoggerModule settingsModule;

    private NetworkModule networkModule;

    private WorkerHandlerFactory cacheModule;

    private MusicVideoModule musicStorageModule;

    private BubbleModule bubbleModule;

    private PlayerFinderModule collectedMusicModule;

    private MusicVideoNotifierModule notifierModule;

    private TrackingModule activityModule;

    private MusicVideoEngineModule navigationModule;

    private RatingStrategyModule userPreferencesModule;

    private PlaylistsModule playlistsModule;

    private TopChartNetworkModule chartsModule;

    private TutorialModule tutorialModule;

    private UpdateMessageStrategyProvider profileModule;

    private RulesModule rulesModule;

    private WatchLaterManagerModule premiumModule;

    private ShortcutModule shortcutModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when setApplicationModule was never called. All other null
     * modules are replaced by defaults before the component is created.
     */
    public MainComponent build() {
      // There is no default here because ApplicationModule can only be built with a
      // MusicFinderApplication.
      if (appModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (storeModule == null) {
        this.storeModule = new CollectedMusicStorageModule();
      }
      if (musicCollectorModule == null) {
        this.musicCollectorModule = new NotifierModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new LoggerModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new WorkerHandlerFactory();
      }
      if (musicStorageModule == null) {
        this.musicStorageModule = new MusicVideoModule();
      }
      if (bubbleModule == null) {
        this.bubbleModule = new BubbleModule();
      }
      if (collectedMusicModule == null) {
        this.collectedMusicModule = new PlayerFinderModule();
      }
      if (notifierModule == null) {
        this.notifierModule = new MusicVideoNotifierModule();
      }
      if (activityModule == null) {
        this.activityModule = new TrackingModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new MusicVideoEngineModule();
      }
      if (userPreferencesModule == null) {
        this.userPreferencesModule = new RatingStrategyModule();
      }
      if (playlistsModule == null) {
        this.playlistsModule = new PlaylistsModule();
      }
      if (chartsModule == null) {
        this.chartsModule = new TopChartNetworkModule();
      }
      if (tutorialModule == null) {
        this.tutorialModule = new TutorialModule();
      }
      if (profileModule == null) {
        this.profileModule = new UpdateMessageStrategyProvider();
      }
      if (rulesModule == null) {
        this.rulesModule = new RulesModule();
      }
      if (premiumModule == null) {
        this.premiumModule = new WatchLaterManagerModule();
      }
      if (shortcutModule == null) {
        this.shortcutModule = new ShortcutModule();
      }
      // The component reads the builder's modules once, in initialize(). Later changes to the
      // builder do not reach an already built component.
      return new DaggerMainComponent(this);
    }

    /**
     * This is the only setter. Returns this so the call can be chained before build().
     */
    public Builder setApplicationModule(ApplicationModule applicationModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
