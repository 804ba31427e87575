package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Builds TopChartPresenter by passing each provider's value to TopChartModule.providePresenter.
 */
public final class TopChartModule_ProvideTopChartFactory implements dagger.internal.Factory {
    private final TopChartModule module;

    private final javax.inject.Provider<MusicFinderApplication> applicationProvider;

    private final javax.inject.Provider<TopChartsView> cacheProvider;

    private final javax.inject.Provider<TopChartRepository> repositoryProvider;

    private final javax.inject.Provider<MusicVideoLibrary> playbackProvider;

    private final javax.inject.Provider<WatchLaterManager> analyticsProvider;


    public TopChartModule_ProvideTopChartFactory(
            TopChartModule module,
            javax.inject.Provider<MusicFinderApplication> applicationProvider,
            javax.inject.Provider<TopChartsView> cacheProvider,
            javax.inject.Provider<TopChartRepository> repositoryProvider,
            javax.inject.Provider<MusicVideoLibrary> playbackProvider,
            javax.inject.Provider<WatchLaterManager> analyticsProvider) {
        // These checks run only when Java assertions are enabled; with them off, a null provider
        // is stored unchecked.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert playbackProvider != null;
        this.playbackProvider = playbackProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Arguments follow providePresenter's parameter order: application, cache, repository, player,
     * analytics. Every call builds a new presenter.
     */
    public TopChartPresenter get() {
        return dagger.internal.Preconditions.checkNotNull(
                module.providePresenter(
                        applicationProvider.get(),
                        cacheProvider.get(),
                        repositoryProvider.get(),
                        playbackProvider.get(),
                        analyticsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<TopChartPresenter> create(
            TopChartModule module,
            javax.inject.Provider<MusicFinderApplication> applicationProvider,
            javax.inject.Provider<TopChartsView> cacheProvider,
            javax.inject.Provider<TopChartRepository> repositoryProvider,
            javax.inject.Provider<MusicVideoLibrary> playbackProvider,
            javax.inject.Provider<WatchLaterManager> analyticsProvider) {
        return new TopChartModule_ProvideTopChartFactory(
                module,
                applicationProvider,
                cacheProvider,
                repositoryProvider,
                playbackProvider,
                analyticsProvider);
    }
}
