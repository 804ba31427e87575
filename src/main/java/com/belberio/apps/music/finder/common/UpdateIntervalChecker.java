package com.belberio.apps.music.finder.common;

import android.content.SharedPreferences;

import com.belberio.apps.music.finder.utils.Preconditions;

public abstract class UpdateIntervalChecker {

    private final SharedPreferences preferences;
    private final String key;
    private final long intervalMillis;

    /**
     *
     * @param preferences the preferences key storage. It is used to save events.
     * @param key the key used to check if enough time has elapsed. This key is also used to save
     *            last event timestamp.
     * @param intervalMillis the interval between two events, in milliseconds.
     */
    public UpdateIntervalChecker(SharedPreferences preferences, String key, long intervalMillis) {
        Preconditions.checkNotNull(preferences);
        Preconditions.checkNotNull(key);
        if (intervalMillis <= 0) {
            throw new IllegalArgumentException("Update interval must be strictly positive");
        }

        this.preferences = preferences;
        this.key = key;
        this.intervalMillis = intervalMillis;
    }

    /**
     * Try to perform an update against the update key.
     *
     * @return true if the update was performed and its timestamp saved.
     */
    public final boolean tryUpdate() {
        // shouldUpdate is asked only once the interval has passed. When it returns false no
        // timestamp is saved, so the next call asks again.
        if (isIntervalElapsed() && shouldUpdate()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, System.currentTimeMillis());
            // commit writes synchronously and returns false if the write failed.
            return editor.commit();
        }
        return false;
    }

    private boolean isIntervalElapsed() {
        long lastUpdate = preferences.getLong(key, 0L);
        // A missing key reads as 0, so the first call always passes. If the clock went backwards,
        // elapsed is clamped to 0.
        long elapsed = Math.max(0L, System.currentTimeMillis() - lastUpdate);
        // Strictly greater: with a 1000 ms interval, exactly 1000 ms after the last update is
        // still too soon.
        return elapsed > intervalMillis;
    }

    /**
     * Called once the interval has elapsed. Returns true to save the update timestamp.
     */
    protected abstract boolean shouldUpdate();
}
