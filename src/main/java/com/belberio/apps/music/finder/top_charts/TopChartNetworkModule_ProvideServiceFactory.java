package com.belberio.apps.music.finder.top_charts;

import retrofit2.Retrofit;

/**
 * Supplies TopChartService built from the provided Retrofit instance.
 */
public final class TopChartNetworkModule_ProvideServiceFactory
        implements a.a.b_2 {
    private final TopChartNetworkModule module;
    private final b.a.a_2<Retrofit> retrofitProvider;

    @Override
    public Object b() {
        return get();
    }

    public TopChartNetworkModule_ProvideServiceFactory(
            TopChartNetworkModule module, b.a.a_2<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Each call asks provideService again, creating another service implementation.
     */
    public TopChartService get() {
        return a.a.c_2.a(
                module.provideService(retrofitProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<TopChartService> create(
            TopChartNetworkModule module, b.a.a_2<Retrofit> retrofitProvider) {
        return new TopChartNetworkModule_ProvideServiceFactory(module, retrofitProvider);
    }
}
