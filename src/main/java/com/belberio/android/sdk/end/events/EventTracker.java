/*
 * Writes each push event as one info line under the EndEvents tag. The map overload turns its
 * parameters into text and passes them to the string overload as the value.
 */
package com.belberio.android.sdk.end.events;

import android.util.Log;

import java.util.Map;

/**
 * Records the push events ("received", "opened", "error") of a raw payload. The End service that
 * collects them is not reached from here: each event goes to the log.
 */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    private EventTracker() {
    }

    public void track(String rawPayload, String event, String value, long timestamp, boolean fromPush) {
        // Example: event "opened", a null value, timestamp 5 and payload p give "opened at 5: p".
        // A non-null value is added after one space.
        Log.i("EndEvents", event + (value == null ? "" : " " + value) + " at " + timestamp + ": " + rawPayload);
    }

    public void track(String rawPayload, String event, Map<String, String> params, long timestamp, boolean fromPush) {
        // String.valueOf turns a null map into the text "null" instead of dropping it.
        track(rawPayload, event, String.valueOf(params), timestamp, fromPush);
    }
}
