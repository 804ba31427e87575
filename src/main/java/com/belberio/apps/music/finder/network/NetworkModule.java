package com.belberio.apps.music.finder.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Module managing network bindings.
 *
 */
public class NetworkModule {

    /**
     * Creates a new {@link Retrofit}.
     *
     * @param okHttpClient {@link OkHttpClient} instance.
     * @return a new {@link Retrofit} instance.
     */
    Retrofit createRetrofit(OkHttpClient okHttpClient) {
        // ApiClients caches the instance, so only the first client and URL passed are used.
        return ApiClients.buildRetrofit(okHttpClient, provideBaseUrl());
    }

    /**
     * Creates a new {@link OkHttpClient}.
     *
     * @return a new {@link OkHttpClient} instance.
     */
    OkHttpClient provideOkHttpClient() {
        // Returns the same cached client on every call.
        return ApiClients.buildOkHttpClient();
    }

    /**
     * Provides the url of the API to use.
     *
     * @return the url of the API to use.
     */
    String provideBaseUrl() {
        return ApiClients.getBaseUrl();
    }
}
