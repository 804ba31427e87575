/*
 * Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics, not served here): one
 * per application, it makes the trackers. Nothing is sent over the network.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the instance here; the real class keeps its
        // first one.
        if (instance == null || instance.context != appContext) {
            instance = new GoogleAnalytics(appContext);
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(context, trackingId);
    }
}
