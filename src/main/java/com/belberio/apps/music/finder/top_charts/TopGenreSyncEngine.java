package com.belberio.apps.music.finder.top_charts;

import android.content.SharedPreferences;

import com.belberio.apps.music.finder.common.UpdateIntervalChecker;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Download all the video for the given {@link Genre}. Stores the result in a {@link TopChartRepository}.
 */
class TopGenreSyncEngine extends UpdateIntervalChecker {

    /**
     * The time between two top charts synchronisation
     */
    private static final long updateInterval = TimeUnit.HOURS.toMillis(18);

    /**
     * The type of the received video list
     */
    private static final Type videoItemListType = new com.google.gson.reflect.TypeToken<List<VideoItem>>() {
    }.getType();

    /**
     * Internal top chart API
     */
    private final TopChartService service;

    /**
     * Storage for our downloaded top charts
     */
    private final TopChartRepository repository;

    /**
     * The top charts we want to synchronize
     */
    private final Genre genre;

    /**
     * The country code of the top charts
     */
    private final String countryCode;

    /**
     * countryCode is not checked for null and is passed to the service as is.
     */
    TopGenreSyncEngine(SharedPreferences preferences, TopChartService service, TopChartRepository repository, String countryCode, Genre genre) {
        // Every instance passes the same preference key, whatever its genre or country.
        super(preferences, "TopGenreSyncEngine.Keys.KEY_LAST_UPDATE_TIME", updateInterval);

        Preconditions.checkNotNull(service);
        Preconditions.checkNotNull(repository);
        Preconditions.checkNotNull(genre);

        this.service = service;
        this.repository = repository;

        this.countryCode = countryCode;
        this.genre = genre;
    }

    /**
     * Downloads the chart for this genre. Saves an in-progress state first, then a loaded or a
     * failed state. Returns false on failure; otherwise returns the repository's result for saving
     * the loaded state.
     */
    @Override
    protected boolean shouldUpdate() {
        final Call<ResponseBody> call =
                service.fetchTopCharts(this.countryCode, genre.getKey());

        ResponseBody body = null;
        try {
            // Saved before the blocking request, so the repository reports progress while the
            // download runs.
            repository.saveChart(TopChartsState.inProgress(genre));

            // execute() is synchronous and blocks the calling thread until the response arrives.
            Response<ResponseBody> response = call.execute();
            if (response != null && response.isSuccessful()) {
                body = response.body();
            }

            // A non-successful status or a missing body is stored as a failed state.
            if (body == null) {
                repository.saveChart(TopChartsState.failed(genre));
                return false;
            }

            // Decode the gzipped JSON response
            GZIPInputStream gzipInputStream = new GZIPInputStream(body.byteStream());
            // The body must be gzip data. A body without a gzip header throws an IOException,
            // which is stored as failed.
            Reader reader = new BufferedReader(new InputStreamReader(gzipInputStream, "UTF-8"));

            final List<VideoItem> videoItems = new Gson().fromJson(reader, videoItemListType);
            reader.close();
            // An empty body or a JSON null parses to null: the response is unreadable.
            if (videoItems == null) {
                throw new IOException("No video list in the response");
            }

            final List<TopChartVideo> topChartVideos = new ArrayList<>(videoItems.size());
            for (int i = 0, size = videoItems.size(); i < size; i++) {
                topChartVideos.add(VideoItem.toDomain(videoItems.get(i)));
            }

            return repository.saveChart(TopChartsState.loaded(genre, topChartVideos));
        } catch (IOException | JsonParseException ex) { // in case of any I/O or parse error
            repository.saveChart(TopChartsState.failed(genre));
            return false;
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }
}
