package com.belberio.apps.music.finder.top_charts;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

import retrofit2.Retrofit;

/**
 * Provides the top-chart HTTP service and the preferences-backed chart repository.
 */
public class TopChartNetworkModule {

    TopChartService provideService(Retrofit retrofit) {
        // Retrofit builds the implementation from the annotations on TopChartService.
        return retrofit.create(TopChartService.class);
    }

    TopChartRepository provideRepository(MusicFinderApplication app) {
        String prefName = "TopChartPreferences";
        SharedPreferences preferences = app.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Each call creates a new repository over the same preferences file, seeded with every
        // genre in Genre.GENRES.
        return new TopRepositoryImpl(preferences, app, Genre.GENRES);
    }
}
