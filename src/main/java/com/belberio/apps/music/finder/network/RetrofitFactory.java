/*
 * Adapts NetworkModule's Retrofit creation to the Factory interface: each get() pulls a client
 * from okHttpClientProvider and hands it to the module, which returns the Retrofit held in
 * ApiClients, and a null result throws NullPointerException.
 */
package com.belberio.apps.music.finder.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory providing the {@link Retrofit} created by {@link NetworkModule}.
 */
public final class RetrofitFactory implements dagger.internal.Factory {
    private final NetworkModule module;

    private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

    @Override
    public Object get() {
        return provideRetrofit();
    }

    public RetrofitFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public Retrofit provideRetrofit() {
        // ApiClients keeps the first Retrofit it builds, so a client passed on a later call is not
        // used, though the provider's get() still runs each time.
        return dagger.internal.Preconditions.checkNotNull(
                module.createRetrofit(okHttpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<Retrofit> create(
            NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitFactory(module, okHttpClientProvider);
    }
}
