/*
 * Supplies the main screen's view and presenter. The activity itself serves as the MainView, and
 * the presenter gets a private preferences file plus the tracking, player-finder and rating
 * objects passed in.
 */
package com.belberio.apps.music.finder.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.rating.RatingStrategy;

class MainActivityModule {

    private final MainActivity activity;

    MainActivityModule(MainActivity activity) {
        this.activity = activity;
    }

    MainView provideView() {
        return activity;
    }

    MainActivityPresenter providePresenter(MusicFinderApplication application,
                                           MainView view,
                                           AnalyticsTracker analyticsTracker,
                                           InstalledPlayerFinder installedPlayerFinder,
                                           RatingStrategy ratingStrategy) {
        // Private mode keeps the file readable only by this app; the presenter stores its
        // activation status in it.
        SharedPreferences preferences =
                application.getSharedPreferences("CollectedMusicStorageSharedPrefManager", Context.MODE_PRIVATE);
        return new MainActivityPresenter(view,
                preferences,
                analyticsTracker,
                installedPlayerFinder,
                ratingStrategy);
    }

}
