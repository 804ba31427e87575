/*
 * Creates the strategy backed by a private preferences file named "RatingStrategy.Preferences".
 * Each call constructs a new instance that reads the same file, so separate instances keep
 * separate in-memory copies of the counters.
 */
package com.belberio.apps.music.finder.rating;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

public class RatingStrategyModule {

    public RatingStrategyModule() {
    }

    @NonNull RatingStrategy provideStrategy(@NonNull MusicFinderApplication application) {
        SharedPreferences preferences = application
                .getSharedPreferences("RatingStrategy.Preferences", Context.MODE_PRIVATE);
        return new RatingStrategyImpl(preferences);
    }
}
