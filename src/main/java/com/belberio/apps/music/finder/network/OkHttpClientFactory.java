package com.belberio.apps.music.finder.network;

import okhttp3.OkHttpClient;

/**
 * Factory providing the {@link OkHttpClient} created by {@link NetworkModule}.
 */
public final class OkHttpClientFactory implements a.a.b_2 {
    private final NetworkModule module;

    @Override
    public Object b() {
        // Delegates to the module, which returns the one shared client.
        return provideOkHttpClient();
    }

    public OkHttpClientFactory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    public OkHttpClient provideOkHttpClient() {
        return a.a.c_2.a(
                module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<OkHttpClient> create(NetworkModule module) {
        return new OkHttpClientFactory(module);
    }
}
