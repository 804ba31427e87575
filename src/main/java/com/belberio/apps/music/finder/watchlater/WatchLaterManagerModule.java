package com.belberio.apps.music.finder.watchlater;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.google.gson.Gson;

/**
 * Module managing bindings for {@link WatchLaterManager}s.
 *
 */
public class WatchLaterManagerModule {

    /**
     * Creates a new instance of {@link WatchLaterManager}.
     *
     * @param context the application.
     * @param tracker  manages analytics.
     * @param ratingStrategy the rating strategy to use.
     * @return a new instance of {@link WatchLaterManager}.
     */
    WatchLaterManager provideWatchLaterManager(MusicFinderApplication context,
                                               AnalyticsTracker tracker,
                                               RatingStrategy ratingStrategy) {
        // The file name must match earlier runs for saved videos to load. Each call builds a new
        // manager with its own in-memory list.
        SharedPreferences preferences = context
                .getSharedPreferences("WatchLaterManagerSharedPreferences",
                        Context.MODE_PRIVATE);
        Gson gson = new Gson();

        return new SharedPreferencesWatchLaterManager(preferences, gson, tracker, ratingStrategy);
    }
}
