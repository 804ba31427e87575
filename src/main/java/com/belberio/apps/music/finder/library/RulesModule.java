/*
 * Supplies the injection graph with a MusicVideoLibrary built on the application and the tracker.
 * It builds a new one on every call.
 */
package com.belberio.apps.music.finder.library;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.tracking.AnalyticsTracker;

public class RulesModule {

    @NonNull MusicVideoLibrary provideMusicVideoLibrary(@NonNull MusicFinderApplication application,
                                                        @NonNull AnalyticsTracker tracker) {
        return new MusicVideoLibrary(application, tracker);
    }
}
