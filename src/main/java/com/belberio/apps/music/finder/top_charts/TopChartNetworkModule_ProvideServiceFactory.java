package com.belberio.apps.music.finder.top_charts;

import retrofit2.Retrofit;

/**
 * Supplies a TopChartService by handing the Retrofit instance from its provider to
 * TopChartNetworkModule.provideService. Each get asks Retrofit for a new service implementation.
 */
public final class TopChartNetworkModule_ProvideServiceFactory
        implements dagger.internal.Factory {
    private final TopChartNetworkModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;


    public TopChartNetworkModule_ProvideServiceFactory(
            TopChartNetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        // Null checks here run only with assertions enabled.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public TopChartService get() {
        // A null service throws NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<TopChartService> create(
            TopChartNetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new TopChartNetworkModule_ProvideServiceFactory(module, retrofitProvider);
    }
}
