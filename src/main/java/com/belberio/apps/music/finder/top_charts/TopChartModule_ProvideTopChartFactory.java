package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Supplies a TopChartPresenter. It draws the application, view, repository, library and
 * watch-later manager from five providers and passes them to TopChartModule.providePresenter. It
 * keeps no cache of its own. In TopChartComponentImpl it is wrapped in DoubleCheck, which keeps
 * the first presenter built.
 */
public final class TopChartModule_ProvideTopChartFactory implements dagger.internal.Factory {
    private final TopChartModule module;

    /**
     * Each provider is queried on every get, so their own scoping decides which instances a new
     * presenter receives.
     */
    private final javax.inject.Provider<MusicFinderApplication> applicationProvider;

    private final javax.inject.Provider<TopChartsView> viewProvider;

    private final javax.inject.Provider<TopChartRepository> repositoryProvider;

    private final javax.inject.Provider<MusicVideoLibrary> libraryProvider;

    private final javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider;


    public TopChartModule_ProvideTopChartFactory(
            TopChartModule module,
            javax.inject.Provider<MusicFinderApplication> applicationProvider,
            javax.inject.Provider<TopChartsView> viewProvider,
            javax.inject.Provider<TopChartRepository> repositoryProvider,
            javax.inject.Provider<MusicVideoLibrary> libraryProvider,
            javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider) {
        // assert runs only with Java assertions enabled. Without them, any null module or provider
        // surfaces as a NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert libraryProvider != null;
        this.libraryProvider = libraryProvider;
        assert watchLaterManagerProvider != null;
        this.watchLaterManagerProvider = watchLaterManagerProvider;
    }

    /**
     * Arguments follow providePresenter's parameter order: application, view, repository, library,
     * watchLaterManager. Every call builds a new presenter.
     */
    public TopChartPresenter get() {
        // A null result becomes a NullPointerException carrying the message below.
        return dagger.internal.Preconditions.checkNotNull(
                module.providePresenter(
                        applicationProvider.get(),
                        viewProvider.get(),
                        repositoryProvider.get(),
                        libraryProvider.get(),
                        watchLaterManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor, but typed as a Factory of TopChartPresenter for callers such as
     * TopChartComponentImpl.
     */
    public static dagger.internal.Factory<TopChartPresenter> create(
            TopChartModule module,
            javax.inject.Provider<MusicFinderApplication> applicationProvider,
            javax.inject.Provider<TopChartsView> viewProvider,
            javax.inject.Provider<TopChartRepository> repositoryProvider,
            javax.inject.Provider<MusicVideoLibrary> libraryProvider,
            javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider) {
        return new TopChartModule_ProvideTopChartFactory(
                module,
                applicationProvider,
                viewProvider,
                repositoryProvider,
                libraryProvider,
                watchLaterManagerProvider);
    }
}
