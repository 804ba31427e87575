package com.belberio.apps.music.finder.top_charts;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Holds the top-charts view and builds the presenter, together with a SelectedGenreSaver over the
 * presenter's own preferences file.
 */
class TopChartModule {

    private final TopChartsView view;

    /**
     * Accepts a TopChartsLayout but keeps it as a TopChartsView, the type that provideCache
     * returns.
     */
    TopChartModule(TopChartsLayout view) {
        Preconditions.checkNotNull(view);
        this.view = view;
    }

    TopChartsView provideCache() {
        return view;
    }

    /**
     * Uses the view passed in, not the field. Each call opens the same preferences file and
     * returns a new presenter.
     */
    TopChartPresenter providePresenter(MusicFinderApplication app, TopChartsView view, TopChartRepository repository, MusicVideoLibrary library, WatchLaterManager watchLaterManager) {
        String prefFile = "TopChartSelectedGenreSaver";
        SharedPreferences preferences = app.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        SelectedGenreSaver selectedGenreSaver = new SelectedGenreSaver(preferences);
        return new TopChartPresenter(repository, view, library, watchLaterManager, selectedGenreSaver);
    }
}
