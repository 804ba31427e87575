/*
 * Sends one batch of queued items to a fixed URL as a single JSON POST and reduces the outcome to
 * a boolean. The result is true only for a 2xx status, and false for any other status or an
 * IOException. The body is built fresh on each call from the app info, the clock's current value
 * and the items, all serialized with the injected Gson. The call runs synchronously, blocking the
 * caller's thread until the server answers or the call fails. The debug flag set through
 * setEnabled only controls logging.
 */
package com.belberio.sdk.music.finder;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs a batch as JSON: {"app": the app info, "ts": the sending time in seconds, "data": the
 * items}. Any answer other than 2xx, or no answer, is a failure.
 */
class HttpUploader implements Uploader {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final OkHttpClient client;
    private final Gson gson;
    private final AppInfo appInfo;
    private final Clock clock;
    /**
     * Volatile, so a change made through setEnabled on one thread is seen by an upload running on
     * another.
     */
    private volatile boolean debug;

    HttpUploader(String url, OkHttpClient client, Gson gson, AppInfo appInfo, Clock clock) {
        Preconditions.requireNonNull(url);
        Preconditions.requireNonNull(client);
        Preconditions.requireNonNull(gson);
        Preconditions.requireNonNull(appInfo);
        Preconditions.requireNonNull(clock);
        this.url = url;
        this.client = client;
        this.gson = gson;
        this.appInfo = appInfo;
        this.clock = clock;
    }

    @Override
    public boolean upload(List<DataWrapper> datas) {
        JsonObject body = new JsonObject();
        body.add("app", gson.toJsonTree(appInfo));
        // "ts" is whatever Clock.now returns, and the body promises seconds, so a Clock that
        // counts in milliseconds would send the wrong unit.
        body.addProperty("ts", clock.now());
        body.add("data", gson.toJsonTree(datas));

        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build();
        // try-with-resources closes the response whatever the status. A 4xx or 5xx answer returns
        // normally and ends as false through isSuccessful, not through the catch.
        try (Response response = client.newCall(request).execute()) {
            if (debug) {
                Log.d("MusicFinder", "Upload answered " + response.code());
            }
            return response.isSuccessful();
        } catch (IOException e) {
            if (debug) {
                Log.d("MusicFinder", "Upload failed", e);
            }
            // Network failures come back as false instead of being thrown, so the caller keeps the
            // items queued as the Uploader contract states.
            return false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        debug = enabled;
    }

    interface Clock {
        long now();
    }
}
