package com.belberio.apps.music.finder.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory providing the {@link Retrofit} created by {@link NetworkModule}.
 */
public final class RetrofitFactory implements a.a.b_2 {
    private final NetworkModule module;

    private final b.a.a_2<OkHttpClient> okHttpClientProvider;

    @Override
    public Object b() {
        // Reads the client from the provider on every call before asking the module.
        return provideRetrofit();
    }

    public RetrofitFactory(NetworkModule module, b.a.a_2<OkHttpClient> okHttpClientProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public Retrofit provideRetrofit() {
        return a.a.c_2.a(
                module.createRetrofit(okHttpClientProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<Retrofit> create(
            NetworkModule module, b.a.a_2<OkHttpClient> okHttpClientProvider) {
        return new RetrofitFactory(module, okHttpClientProvider);
    }
}
