package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.player.MusicVideoLibrary;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Builds TopChartPresenter by passing each provider's value to TopChartModule.providePresenter.
 */
public final class TopChartModule_ProvideTopChartFactory implements a.a.b_2 {
    private final TopChartModule module;

    private final b.a.a_2<MusicFinderApplication> applicationProvider;

    private final b.a.a_2<TopChartsView> cacheProvider;

    private final b.a.a_2<TopChartRepository> repositoryProvider;

    private final b.a.a_2<MusicVideoLibrary> playbackProvider;

    private final b.a.a_2<WatchLaterManager> analyticsProvider;

    @Override
    public Object b() {
        return get();
    }

    public TopChartModule_ProvideTopChartFactory(
            TopChartModule module,
            b.a.a_2<MusicFinderApplication> applicationProvider,
            b.a.a_2<TopChartsView> cacheProvider,
            b.a.a_2<TopChartRepository> repositoryProvider,
            b.a.a_2<MusicVideoLibrary> playbackProvider,
            b.a.a_2<WatchLaterManager> analyticsProvider) {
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
        return a.a.c_2.a(
                module.providePresenter(
                        applicationProvider.b(),
                        cacheProvider.b(),
                        repositoryProvider.b(),
                        playbackProvider.b(),
                        analyticsProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<TopChartPresenter> create(
            TopChartModule module,
            b.a.a_2<MusicFinderApplication> applicationProvider,
            b.a.a_2<TopChartsView> cacheProvider,
            b.a.a_2<TopChartRepository> repositoryProvider,
            b.a.a_2<MusicVideoLibrary> playbackProvider,
            b.a.a_2<WatchLaterManager> analyticsProvider) {
        return new TopChartModule_ProvideTopChartFactory(
                module,
                applicationProvider,
                cacheProvider,
                repositoryProvider,
                playbackProvider,
                analyticsProvider);
    }
}
