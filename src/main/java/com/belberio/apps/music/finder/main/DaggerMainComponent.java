/*
 * Builds and holds the application-wide object graph. The Builder collects one module object per
 * feature, requires only the ApplicationModule and creates defaults for the rest. The private
 * constructor then runs initialize, which turns each module into a provider and passes earlier
 * providers into later ones. All providers but two are wrapped in DoubleCheck.provider, so the
 * first get() builds the object and later calls return that same instance for the life of this
 * component. The MainComponent accessors just read those providers, so wrapped objects are created
 * only when first requested.
 */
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

public final class DaggerMainComponent implements MainComponent {
  /**
   * Read by nearly every factory in initialize, so it is assigned first there.
   */
  private javax.inject.Provider<MusicFinderApplication> applicationProvider;

  private javax.inject.Provider<CollectedMusicStorage> collectedMusicStorageProvider;

  private javax.inject.Provider<StateNotifier> stateNotifierProvider;

  /**
   * No accessor exposes it; only cacheStorageProvider receives it.
   */
  private javax.inject.Provider<Logger> loggerProvider;

  /**
   * Only retrofitProvider consumes it in this class.
   */
  private javax.inject.Provider<OkHttpClient> okHttpProvider;

  /**
   * Shared by musicVideoSourceProvider and topChartServiceProvider and returned by retrofit(), so
   * all three see one cached Retrofit.
   */
  private javax.inject.Provider<Retrofit> retrofitProvider;

  /**
   * No accessor exposes it; only cacheStorageProvider receives it.
   */
  private javax.inject.Provider<WorkerHandler> workerHandlerProvider;

  /**
   * Declared without a type argument; it only feeds musicVideoSourceProvider and has no accessor.
   */
  private javax.inject.Provider cacheStorageProvider;

  private javax.inject.Provider<MusicVideoSource> musicVideoSourceProvider;

  private javax.inject.Provider<BubbleController> bubbleControllerProvider;

  /**
   * No accessor exposes it; musicVideoEngineProvider is its only reader.
   */
  private javax.inject.Provider<MusicVideoNotifier> bubbleNotifierProvider;

  /**
   * Left unwrapped, so each get() goes back to PlayerFinderFactory instead of returning a cached
   * instance.
   */
  private javax.inject.Provider<InstalledPlayerFinder> installedPlayerFinderProvider;

  /**
   * Like bubbleNotifierProvider, it is read only by musicVideoEngineProvider.
   */
  private javax.inject.Provider<MusicVideoNotifier> notifierProvider;

  private javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;

  private javax.inject.Provider<MusicVideoEngine> musicVideoEngineProvider;

  private javax.inject.Provider<RatingStrategy> ratingStrategyProvider;

  private javax.inject.Provider<Playlists> playlistsProvider;

  private javax.inject.Provider<TopChartService> topChartServiceProvider;

  private javax.inject.Provider<TopChartRepository> topChartRepositoryProvider;

  private javax.inject.Provider<TutorialController> tutorialProvider;

  private javax.inject.Provider<ReadErrorReporter> readErrorReporterProvider;

  private javax.inject.Provider<UpdateMessageStrategy> updateMessageStrategyProvider;

  /**
   * Left unwrapped, so each get() goes back to RulesFactory instead of returning a cached
   * instance.
   */
  private javax.inject.Provider<MusicVideoLibrary> musicVideoLibraryProvider;

  private javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider;

  private javax.inject.Provider<ShortcutController> shortcutProvider;

  private DaggerMainComponent(Builder builder) {
    // The assert runs only when assertions are enabled; build() always passes itself, so the
    // builder is never null here.
    assert builder != null;
    // Wires every provider before the component is returned; the wrapped ones build nothing until
    // their first get().
    initialize(builder);
  }

  /**
   * Entry point: call setApplicationModule, then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: a provider field read before its assignment is still null and would be passed
   * on as null, so each provider is created after every provider it receives.
   */
  private void initialize(final Builder builder) {
    // Wrapped, so ApplicationFactory's get, with its null check, runs on first use and its result
    // is reused by every consumer.
    this.applicationProvider = dagger.internal.DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

    // Feeds musicVideoEngineProvider and the collectedMusicStorage() accessor, so both see one
    // storage instance.
    this.collectedMusicStorageProvider =
        dagger.internal.DoubleCheck.provider(
            CollectedMusicStorageFactory.create(builder.collectedMusicStorageModule, applicationProvider));

    // Must precede installedPlayerFinderProvider, which receives it; stateNotifier() returns the
    // same cached instance.
    this.stateNotifierProvider =
        dagger.internal.DoubleCheck.provider(
            NotifierModuleFactory.create(builder.stateNotifierModule, applicationProvider));

    // Takes no other provider, so its position only matters relative to cacheStorageProvider,
    // which receives it.
    this.loggerProvider = dagger.internal.DoubleCheck.provider(LoggerFactory.create(builder.loggerModule));

    // Built from networkModule alone; the same networkModule object also builds retrofitProvider.
    this.okHttpProvider = dagger.internal.DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule));

    // Needs okHttpProvider from the line above. topChartServiceProvider and
    // musicVideoSourceProvider depend on this.
    this.retrofitProvider =
        dagger.internal.DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, okHttpProvider));

    // builder.workerHandlerModule is a WorkerHandlerFactory object, turned into a provider by
    // WorkerHandlerProvider.create; it must precede cacheStorageProvider.
    this.workerHandlerProvider = dagger.internal.DoubleCheck.provider(WorkerHandlerProvider.create(builder.workerHandlerModule));

    // The same musicVideoModule instance also feeds musicVideoSourceProvider below.
    this.cacheStorageProvider =
        dagger.internal.DoubleCheck.provider(
            MusicVideoStorageProvider.create(
                builder.musicVideoModule, applicationProvider, workerHandlerProvider, loggerProvider));

    // Must follow cacheStorageProvider and retrofitProvider, which it receives.
    this.musicVideoSourceProvider =
        dagger.internal.DoubleCheck.provider(
            MusicVideoSourceProvider.create(
                builder.musicVideoModule,
                applicationProvider,
                retrofitProvider,
                cacheStorageProvider));

    // Must precede bubbleNotifierProvider, which receives it; bubbleController() returns the same
    // cached controller.
    this.bubbleControllerProvider =
        dagger.internal.DoubleCheck.provider(
            BubbleControllerFactory.create(builder.bubbleModule, applicationProvider));

    // This and notifierProvider both carry MusicVideoNotifier but come from different factories.
    // musicVideoEngineProvider receives both, so keep them apart.
    this.bubbleNotifierProvider =
        dagger.internal.DoubleCheck.provider(
            MusicVideoNotifierFactory.create(
                builder.bubbleModule, applicationProvider, bubbleControllerProvider));

    // Unlike most fields, this factory is stored without the DoubleCheck.provider wrapper. tutorialProvider
    // receives it as-is.
    this.installedPlayerFinderProvider =
        PlayerFinderFactory.create(
            builder.playerFinderModule, applicationProvider, stateNotifierProvider);

    // Built from musicVideoNotifierModule with only the application, unlike
    // bubbleNotifierProvider, which also gets the bubble controller.
    this.notifierProvider =
        dagger.internal.DoubleCheck.provider(
            MusicVideoNotifierModuleProvideNotifierFactory.create(
                builder.musicVideoNotifierModule, applicationProvider));

    // One cached tracker serves musicVideoEngineProvider, musicVideoLibraryProvider,
    // watchLaterManagerProvider and analyticsTracker().
    this.analyticsTrackerProvider =
        dagger.internal.DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.trackingModule, applicationProvider));

    // Receives six providers, so it must sit after all of them and before shortcutProvider.
    this.musicVideoEngineProvider =
        dagger.internal.DoubleCheck.provider(
            MusicVideoEngineProvider.create(
                builder.musicVideoEngineModule,
                applicationProvider,
                collectedMusicStorageProvider,
                musicVideoSourceProvider,
                notifierProvider,
                bubbleNotifierProvider,
                analyticsTrackerProvider));

    // One instance for all consumers, so that the interest each adds is not lost to another's
    // cached count. watchLaterManagerProvider receives it.
    this.ratingStrategyProvider =
        dagger.internal.DoubleCheck.provider(
            RatingStrategyFactory.create(builder.ratingStrategyModule, applicationProvider));

    // Needs only the application, so any position after applicationProvider works.
    this.playlistsProvider =
        dagger.internal.DoubleCheck.provider(PlaylistsFactory.create(builder.playlistsModule, applicationProvider));

    // topChartNetworkModule feeds both chart providers. Only this one needs retrofitProvider.
    this.topChartServiceProvider =
        dagger.internal.DoubleCheck.provider(
            TopChartNetworkModule_ProvideServiceFactory.create(
                builder.topChartNetworkModule, retrofitProvider));

    // Is not handed topChartServiceProvider or retrofitProvider; only the shared
    // topChartNetworkModule links the two chart providers.
    this.topChartRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            TopChartNetworkModule_ProvideRepositoryFactory.create(
                builder.topChartNetworkModule, applicationProvider));

    // Receives the unwrapped installedPlayerFinderProvider; the tutorial itself is cached, while
    // installedPlayerFinder() callers go through the factory each time.
    this.tutorialProvider =
        dagger.internal.DoubleCheck.provider(
            TutorialFactory.create(
                builder.tutorialModule, applicationProvider, installedPlayerFinderProvider));

    // Uses the same trackingModule instance as analyticsTrackerProvider.
    this.readErrorReporterProvider =
        dagger.internal.DoubleCheck.provider(ReadErrorReporterFactory.create(builder.trackingModule, applicationProvider));

    // builder.updateMessageStrategyModule is an UpdateMessageStrategyProvider object, passed to
    // UpdateMessageStrategyProviderFactory.
    this.updateMessageStrategyProvider =
        dagger.internal.DoubleCheck.provider(
            UpdateMessageStrategyProviderFactory.create(builder.updateMessageStrategyModule, applicationProvider));

    // Stored without the DoubleCheck.provider wrapper, like installedPlayerFinderProvider.
    this.musicVideoLibraryProvider =
        RulesFactory.create(builder.rulesModule, applicationProvider, analyticsTrackerProvider);

    // Must follow analyticsTrackerProvider and ratingStrategyProvider; it gets the same cached
    // rating strategy that ratingStrategy() returns.
    this.watchLaterManagerProvider =
        dagger.internal.DoubleCheck.provider(
            WatchLaterManagerFactory.create(
                builder.watchLaterManagerModule,
                applicationProvider,
                analyticsTrackerProvider,
                ratingStrategyProvider));

    // Depends on musicVideoEngineProvider, so it must stay after it.
    this.shortcutProvider =
        dagger.internal.DoubleCheck.provider(
            ShortcutModule_ProvideControllerFactory.create(
                builder.shortcutModule, applicationProvider, musicVideoEngineProvider));
  }

  /**
   * Every accessor below delegates to its provider's get().
   */
  @Override
  public MusicFinderApplication application() {
    return applicationProvider.get();
  }

  @Override
  public CollectedMusicStorage collectedMusicStorage() {
    return collectedMusicStorageProvider.get();
  }

  @Override
  public StateNotifier stateNotifier() {
    return stateNotifierProvider.get();
  }

  @Override
  public MusicVideoSource musicVideoSource() {
    return musicVideoSourceProvider.get();
  }

  @Override
  public BubbleController bubbleController() {
    return bubbleControllerProvider.get();
  }

  @Override
  public InstalledPlayerFinder installedPlayerFinder() {
    // Not cached: each call runs PlayerFinderFactory's get again.
    return installedPlayerFinderProvider.get();
  }

  @Override
  public MusicVideoEngine musicVideoEngine() {
    return musicVideoEngineProvider.get();
  }

  @Override
  public RatingStrategy ratingStrategy() {
    return ratingStrategyProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    // Returns the same Retrofit the music video source and top chart service were wired with.
    return retrofitProvider.get();
  }

  @Override
  public Playlists playlists() {
    return playlistsProvider.get();
  }

  @Override
  public TopChartService topChartService() {
    return topChartServiceProvider.get();
  }

  @Override
  public TopChartRepository topChartRepository() {
    return topChartRepositoryProvider.get();
  }

  @Override
  public TutorialController tutorial() {
    return tutorialProvider.get();
  }

  @Override
  public AnalyticsTracker analyticsTracker() {
    return analyticsTrackerProvider.get();
  }

  @Override
  public ReadErrorReporter readErrorReporter() {
    return readErrorReporterProvider.get();
  }

  @Override
  public UpdateMessageStrategy updateMessageStrategy() {
    return updateMessageStrategyProvider.get();
  }

  @Override
  public MusicVideoLibrary musicVideoLibrary() {
    // Not cached: each call runs RulesFactory's get again.
    return musicVideoLibraryProvider.get();
  }

  @Override
  public WatchLaterManager watchLaterManager() {
    return watchLaterManagerProvider.get();
  }

  @Override
  public ShortcutController shortcuts() {
    return shortcutProvider.get();
  }

  @Override
  public ServiceStarter serviceStarter() {
    // Not provider-backed: each call creates a new ServiceStarter bound to this component.
    return new ServiceStarter(this);
  }

  /**
   * Collects module objects for DaggerMainComponent. Only the application module has a setter, so
   * every other module is always the default created in build().
   */
  public static final class Builder {
    /**
     * Required: build() throws IllegalStateException while it is null.
     */
    private ApplicationModule appModule;

    private CollectedMusicStorageModule collectedMusicStorageModule;

    private NotifierModule stateNotifierModule;

    private LoggerModule loggerModule;

    private NetworkModule networkModule;

    /**
     * Typed WorkerHandlerFactory though it fills the module role; initialize passes it to
     * WorkerHandlerProvider.create.
     */
    private WorkerHandlerFactory workerHandlerModule;

    private MusicVideoModule musicVideoModule;

    private BubbleModule bubbleModule;

    private PlayerFinderModule playerFinderModule;

    private MusicVideoNotifierModule musicVideoNotifierModule;

    private TrackingModule trackingModule;

    private MusicVideoEngineModule musicVideoEngineModule;

    private RatingStrategyModule ratingStrategyModule;

    private PlaylistsModule playlistsModule;

    private TopChartNetworkModule topChartNetworkModule;

    private TutorialModule tutorialModule;

    /**
     * Typed UpdateMessageStrategyProvider though it fills the module role; initialize passes it to
     * UpdateMessageStrategyProviderFactory.create.
     */
    private UpdateMessageStrategyProvider updateMessageStrategyModule;

    private RulesModule rulesModule;

    private WatchLaterManagerModule watchLaterManagerModule;

    private ShortcutModule shortcutModule;

    /**
     * Private, so builder() is the only way to obtain one.
     */
    private Builder() {
    }

    /**
     * Fills each unset module with a new default and keeps it in this builder. A second build()
     * from the same builder reuses those module objects but gets its own providers and cached
     * instances.
     */
    public MainComponent build() {
      // Example: builder().build() without setApplicationModule throws here with a message naming
      // ApplicationModule's canonical class name.
      if (appModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (collectedMusicStorageModule == null) {
        this.collectedMusicStorageModule = new CollectedMusicStorageModule();
      }
      if (stateNotifierModule == null) {
        this.stateNotifierModule = new NotifierModule();
      }
      if (loggerModule == null) {
        this.loggerModule = new LoggerModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (workerHandlerModule == null) {
        this.workerHandlerModule = new WorkerHandlerFactory();
      }
      if (musicVideoModule == null) {
        this.musicVideoModule = new MusicVideoModule();
      }
      if (bubbleModule == null) {
        this.bubbleModule = new BubbleModule();
      }
      if (playerFinderModule == null) {
        this.playerFinderModule = new PlayerFinderModule();
      }
      if (musicVideoNotifierModule == null) {
        this.musicVideoNotifierModule = new MusicVideoNotifierModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (musicVideoEngineModule == null) {
        this.musicVideoEngineModule = new MusicVideoEngineModule();
      }
      if (ratingStrategyModule == null) {
        this.ratingStrategyModule = new RatingStrategyModule();
      }
      if (playlistsModule == null) {
        this.playlistsModule = new PlaylistsModule();
      }
      if (topChartNetworkModule == null) {
        this.topChartNetworkModule = new TopChartNetworkModule();
      }
      if (tutorialModule == null) {
        this.tutorialModule = new TutorialModule();
      }
      if (updateMessageStrategyModule == null) {
        this.updateMessageStrategyModule = new UpdateMessageStrategyProvider();
      }
      if (rulesModule == null) {
        this.rulesModule = new RulesModule();
      }
      if (watchLaterManagerModule == null) {
        this.watchLaterManagerModule = new WatchLaterManagerModule();
      }
      if (shortcutModule == null) {
        this.shortcutModule = new ShortcutModule();
      }
      // The constructor reads these fields, so every module must be non-null by this point.
      return new DaggerMainComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException; a second call replaces the earlier module.
     * Returns this for chaining.
     */
    public Builder setApplicationModule(ApplicationModule applicationModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
