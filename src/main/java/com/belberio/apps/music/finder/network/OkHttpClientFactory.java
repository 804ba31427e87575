/*
 * Adapts NetworkModule to the Factory interface: get() and provideOkHttpClient() both defer to the
 * module, which returns the client kept in ApiClients, and a null result throws
 * NullPointerException with the given message.
 */
package com.belberio.apps.music.finder.network;

import okhttp3.OkHttpClient;

/**
 * Factory providing the {@link OkHttpClient} created by {@link NetworkModule}.
 */
public final class OkHttpClientFactory implements dagger.internal.Factory {
    private final NetworkModule module;

    @Override
    public Object get() {
        return provideOkHttpClient();
    }

    public OkHttpClientFactory(NetworkModule module) {
        // The assert only runs when assertions are enabled; otherwise a null module surfaces at
        // the first get().
        assert module != null;
        this.module = module;
    }

    public OkHttpClient provideOkHttpClient() {
        return dagger.internal.Preconditions.checkNotNull(
                module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<OkHttpClient> create(NetworkModule module) {
        return new OkHttpClientFactory(module);
    }
}
