package com.belberio.apps.music.finder.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holder of network components shared across the application.
 *
 */
class ApiClients {

    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;

    /**
     * The arguments count only on the first call. Later calls return the cached instance, even
     * with a different client or URL.
     */
    static Retrofit buildRetrofit(OkHttpClient okHttpClient, String baseUrl) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }

    static String getBaseUrl() {
        // The system property can point the app at another API server.
        return System.getProperty("musicfinder.api.url", "https://api.service.example/v1/");
    }

    /**
     * Built once. The hash interceptor is applied to every request made through this client.
     */
    static OkHttpClient buildOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // add hash interceptor
            builder.addInterceptor(new RequestHashInterceptor());

            // configure timeouts
            builder.connectTimeout(15, TimeUnit.SECONDS);

            // build the api client
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }
}
