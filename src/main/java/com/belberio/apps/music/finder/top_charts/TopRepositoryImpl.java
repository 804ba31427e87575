package com.belberio.apps.music.finder.top_charts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.belberio.apps.music.finder.utils.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the {@link TopChartRepository}. It saves/loads charts in shared preferences
 * and sends requests to the {@link TopChartSyncService}.
 */
class TopRepositoryImpl implements TopChartRepository {

    /**
     * Used to dispatch call to the main thread.
     */
    private final Handler mainHandler;

    /**
     * List of interested listeners to this repo.
     */
    private final List<TopChartListener> listeners;

    /**
     * Used to unserialise top charts videos packed in Json data.
     */
    private static final Type videoListType = new TypeToken<List<TopChartVideo>>() {
    }.getType();

    /**
     * This class is needed to serialise the objects and save them as json.
     */
    private final Gson gson;

    /**
     * Needed to access preferences and saved data.
     */
    private final SharedPreferences preferences;

    /**
     * Current map of top charts loaded. It's loaded from the preferences at construction
     * and updated when a chart is saved.
     */
    private Map<String, TopChartsState> chartsByGenre;

    /**
     * Needed to start requests/commands to the {@link TopChartSyncService}.
     */
    private final Context context;

    /**
     * All three arguments are required. Saved charts are read synchronously here, so every genre
     * in the list has an entry in chartsByGenre once construction ends.
     */
    TopRepositoryImpl(SharedPreferences preferences, Context context, List<Genre> genres) {
        Preconditions.checkNotNull(preferences);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(genres);

        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.gson = new Gson();
        this.listeners = new ArrayList<>();
        this.preferences = preferences;
        this.chartsByGenre = new HashMap<>();

        // This must run after gson and chartsByGenre are assigned, because loadSavedCharts uses
        // both.
        loadSavedCharts(preferences, genres);
    }

    /**
     * @param chart state to save
     * @return true if it was correctly saved
     */
    @Override
    public boolean saveChart(TopChartsState chart) {
        final String genreKey = chart.getGenre().getKey();
        // Only loaded charts are persisted. Other types are only cached in memory and sent to
        // listeners.
        if (chart.getType() == TopChartsState.STATE_LOADED) {
            final SharedPreferences.Editor editor = preferences.edit();
            // This key must match the one built in loadSavedCharts, or the chart is not restored
            // on the next run.
            editor.putString("TopRepositoryImpl.Keys.KEY_TOP_VIDEOS_GENRE_" + genreKey, gson.toJson(chart.getVideos()));
            // commit() is synchronous. On failure the in-memory map and the listeners are left
            // untouched and false is returned.
            boolean saved = editor.commit();
            if (!saved) {
                return false;
            }
        }

        chartsByGenre.put(genreKey, chart);
        notifyListeners(chart);
        return true;
    }

    /**
     * @param genre to load
     * @return the wanted chart, or null
     */
    @Override
    public TopChartsState loadChart(Genre genre) {
        // Returns null for a genre that was neither in the constructor list nor saved since.
        return chartsByGenre.get(genre.getKey());
    }

    /**
     * @param genre to load
     */
    @Override
    public void setSelectedGenre(Genre genre) {
        // No state changes here. The sync service is started for the genre.
        TopChartSyncService.start(context, genre);
    }

    /**
     * Add a listener
     * @param listener to add
     * @return true or false if it wasn't added because it was null or already present
     */
    @Override
    public boolean addListener(TopChartListener listener) {
        synchronized (listeners) {
            // Short-circuit order matters: null is rejected first, and add only runs when the
            // listener is absent, so the list holds no duplicates.
            return listener != null && !listeners.contains(listener) && listeners.add(listener);
        }
    }

    /**
     * Remove a listener
     * @param listener to remove
     * @return true if it was removed, false otherwise
     */
    @Override
    public boolean removeListener(TopChartListener listener) {
        synchronized (listeners) {
            return listeners.remove(listener);
        }
    }

    /**
     * @param chart dispatch to listeners
     */
    private void notifyListeners(TopChartsState chart) {
        synchronized (listeners) {
            // When called off the main thread, this re-posts itself, so onChartUpdated always runs
            // on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                notifyOnMainThread(chart);
            } else {
                for (int i = 0, size = listeners.size(); i < size; i++) {
                    listeners.get(i).onChartUpdated(chart);
                }
            }
        }
    }

    /**
     * Load the saved charts from previous application run.
     */
    private void loadSavedCharts(SharedPreferences preferences, List<Genre> genres) {
        for (Genre genre : genres) {
            final String genreKey = genre.getKey();
            final String key = "TopRepositoryImpl.Keys.KEY_TOP_VIDEOS_GENRE_" + genreKey;
            final String chartJson = preferences.getString(key, null);
            // A genre with no saved JSON gets an in-progress state, so loadChart returns non-null
            // for every genre passed in.
            if (chartJson == null) {
                chartsByGenre.put(genreKey, TopChartsState.inProgress(genre));
            } else {
                // The saved JSON is read back as a list of TopChartVideo. Malformed JSON makes
                // Gson throw, and the exception propagates out of the constructor.
                final List<TopChartVideo> videos = gson.fromJson(chartJson, videoListType);
                final TopChartsState state = TopChartsState.loaded(genre, videos);
                chartsByGenre.put(genreKey, state);
            }
        }
    }

    /**
     * @param chart dispatch to the main thread
     */
    private void notifyOnMainThread(final TopChartsState chart) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyListeners(chart);
            }
        });
    }
}
