package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Supplies TopChartRepository built by TopChartNetworkModule from the application.
 */
public final class TopChartNetworkModule_ProvideRepositoryFactory implements a.a.b_2 {

    private final TopChartNetworkModule module;
    private final b.a.a_2<MusicFinderApplication> applicationProvider;

    @Override
    public Object b() {
        return get();
    }

    public TopChartNetworkModule_ProvideRepositoryFactory(
            TopChartNetworkModule module, b.a.a_2<MusicFinderApplication> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each call builds a new TopRepositoryImpl over the same "TopChartPreferences" file.
     */
    public TopChartRepository get() {
        return a.a.c_2.a(
                module.provideRepository(applicationProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<TopChartRepository> create(
            TopChartNetworkModule module, b.a.a_2<MusicFinderApplication> applicationProvider) {
        return new TopChartNetworkModule_ProvideRepositoryFactory(module, applicationProvider);
    }
}
