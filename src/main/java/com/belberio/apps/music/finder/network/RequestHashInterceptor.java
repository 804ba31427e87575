/*
 * Signs each outgoing OkHttp request. intercept copies the request with three extra headers (a
 * version tag, a fresh salt, and a hash of version, full URL and salt) and then passes the copy
 * down the chain. The hash starts as a key from the native library, which must load before the
 * class can be used, and is then put through SHA-256 and base64.
 */
package com.belberio.apps.music.finder.network;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.ByteString;

/**
 * OkHttp interceptor that computes hashes for request security.
 *
 */
class RequestHashInterceptor implements Interceptor {

    static {
        // Runs once, when the class is initialised; if the library cannot be found, loading throws
        // and the class cannot be used.
        System.loadLibrary("request-hash-lib");
    }

    private final SecureRandom random;

    /**
     * Creates a new {@link RequestHashInterceptor}.
     */
    RequestHashInterceptor() {
        random = new SecureRandom();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest = addHeaders(request);
        return chain.proceed(newRequest);
    }

    private Request addHeaders(Request oldRequest) {
        HttpUrl url = oldRequest.url();

        // hash header
        String salt = generateSalt();
        // The version passed here must match the mfr-hash-version header set below, or the hash
        // and its declared version disagree.
        String hash = computeHash("v1", url.toString(), salt);

        // build new request
        Request.Builder newRequestBuilder = oldRequest.newBuilder();
        newRequestBuilder
                .addHeader("mfr-hash-version", "v1")
                .addHeader("mfr-hash-salt", salt)
                .addHeader("mfr-hash", hash);

        return newRequestBuilder.build();
    }

    private String generateSalt() {
        // Example: millis 1000 and random value 255 give "3e8-ff"; nextInt(Integer.MAX_VALUE)
        // keeps the random part non-negative, so no minus sign follows the dash.
        return Long.toHexString(System.currentTimeMillis()) + "-" +
                Integer.toHexString(random.nextInt(Integer.MAX_VALUE));
    }

    private String computeHash(String version, String url, String salt) {
        String key = nativeMakeHash(version, url, salt);
        // SHA-256 of the native key, encoded in base64
        Buffer message = new Buffer();
        message.writeUtf8(key);
        // SHA-256 yields 32 bytes, which base64 renders as 44 characters including one padding
        // sign.
        ByteString digest = message.sha256();
        return digest.base64();
    }

    private native String nativeMakeHash(String version, String url, String salt);
}
