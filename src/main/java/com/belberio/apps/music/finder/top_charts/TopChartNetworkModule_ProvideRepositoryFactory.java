package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Supplies a TopChartRepository from TopChartNetworkModule.provideRepository, taking the
 * application from its provider on each get. Nothing is cached here, so every get builds a new
 * repository.
 */
public final class TopChartNetworkModule_ProvideRepositoryFactory implements dagger.internal.Factory {

    private final TopChartNetworkModule module;
    private final javax.inject.Provider<MusicFinderApplication> applicationProvider;


    public TopChartNetworkModule_ProvideRepositoryFactory(
            TopChartNetworkModule module, javax.inject.Provider<MusicFinderApplication> applicationProvider) {
        // These checks run only with assertions enabled. Otherwise a null module or provider fails
        // with NullPointerException at get.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public TopChartRepository get() {
        // A null repository throws NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideRepository(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<TopChartRepository> create(
            TopChartNetworkModule module, javax.inject.Provider<MusicFinderApplication> applicationProvider) {
        return new TopChartNetworkModule_ProvideRepositoryFactory(module, applicationProvider);
    }
}
