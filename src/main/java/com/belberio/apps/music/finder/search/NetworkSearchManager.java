/*
 * Runs searches through SearchService, keeps one SearchEvent per query string and broadcasts every
 * change to registered listeners. search returns the cached event unless there is none or its
 * status is -1. In that case it caches and broadcasts a loading event, then enqueues an
 * asynchronous request. The request callback replaces that entry with a success or error event and
 * broadcasts again. Responses are read as gzipped JSON lists of SearchResult, and entries that
 * cannot become a MusicVideo are skipped.
 */
package com.belberio.apps.music.finder.search;

import android.util.Log;

import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NetworkSearchManager implements SearchManager {

    /*-----------------------------------------------------------------------*/
    /* Constants                                                             */
    /*-----------------------------------------------------------------------*/

    private static final String LOG_TAG = "SearchManagerNetwork";

    /**
     * A TypeToken captures the generic List<SearchResult> type for Gson, which a plain class
     * literal cannot express.
     */
    private static final Type resultType = new com.google.gson.reflect.TypeToken<List<SearchService.SearchResult>>() {
    }.getType();

    /*-----------------------------------------------------------------------*/
    /* Attributes                                                            */
    /*-----------------------------------------------------------------------*/

    private final SearchService service;
    private final com.google.gson.Gson gson;

    private final List<Listener> listeners;
    /**
     * Keyed by the exact query string, so "Rock" and "rock" are separate entries. The code here
     * only replaces entries and never removes them.
     */
    private final Map<String, SearchEvent> cache;

    /*-----------------------------------------------------------------------*/
    /* Constructors                                                          */
    /*-----------------------------------------------------------------------*/

    /**
     * Instantiates a new {@link SearchManager}.
     *
     * @param service the {@link SearchService} to use.
     * @param gson    the gson instance used to parse the results.
     */
    NetworkSearchManager(SearchService service, com.google.gson.Gson gson) {
        Preconditions.checkNotNull(service);
        Preconditions.checkNotNull(gson);

        this.service = service;
        this.gson = gson;
        this.listeners = new ArrayList<>();
        this.cache = new HashMap<>();
    }

    /*-----------------------------------------------------------------------*/
    /* Override                                                              */
    /*-----------------------------------------------------------------------*/

    @Override
    public SearchEvent search(final String query) {
        Preconditions.checkNotNull(query);

        // Holding the cache lock across lookup and insert means two concurrent calls for the same
        // query cannot both find an empty slot.
        synchronized (cache) {
            SearchEvent event = cache.get(query);
            // no cached event, or a cached one with status -1: search again
            if (event == null || event.getStatus() == -1) {
                event = SearchEvent.loading(query);
                cache.put(query, event);

                // Listeners receive the loading event before the request is enqueued and before
                // search returns.
                notifyListeners(event);

                // The second argument sets the gz query flag, which matches the GZIPInputStream
                // that parseResponse always applies to the body.
                service.search(query, true).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if ((response != null) && response.isSuccessful()) {
                            List<MusicVideo> musicVideos = parseResponse(response);
                            // null means the body was missing or unreadable. An empty list is
                            // still a success, carrying no videos.
                            if (musicVideos == null) {
                                SearchEvent errorEvent = SearchEvent.error(query);
                                cache.put(query, errorEvent);

                                notifyListeners(errorEvent);
                            } else {
                                SearchEvent successEvent = SearchEvent.success(query, musicVideos);
                                cache.put(query, successEvent);

                                notifyListeners(successEvent);
                            }
                        } else {
                            SearchEvent errorEvent = SearchEvent.error(query);
                            cache.put(query, errorEvent);

                            notifyListeners(errorEvent);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        SearchEvent errorEvent = SearchEvent.error(query);
                        cache.put(query, errorEvent);

                        notifyListeners(errorEvent);
                    }
                });
            }
            // Returns either the new loading event or the cached one. Later changes arrive only
            // through listeners.
            return event;
        }
    }

    @Override
    public boolean addListener(SearchManager.Listener listener) {
        // ArrayList accepts duplicates, so a listener added twice receives each event twice.
        return listeners.add(listener);
    }

    @Override
    public boolean removeListener(SearchManager.Listener listener) {
        return listeners.remove(listener);
    }

    /*-----------------------------------------------------------------------*/
    /* Implementation                                                        */
    /*-----------------------------------------------------------------------*/

    private List<MusicVideo> parseResponse(Response<ResponseBody> response) {
        List<MusicVideo> results;

        ResponseBody body = response.body();

        if (body == null) {
            results = null;
        } else {
            try {
                // A body that is not gzip data makes the stream throw IOException, which ends as a
                // null result.
                GZIPInputStream inputStream = new GZIPInputStream(body.byteStream());
                InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(reader);

                List<SearchService.SearchResult> rawResults = gson.fromJson(jsonReader, resultType);
                // An empty body or a JSON null parses to null: the response is unreadable.
                if (rawResults == null) {
                    throw new IOException("No result list in the response");
                }
                results = new ArrayList<>();

                for (int i = 0, size = rawResults.size(); i < size; i++) {
                    SearchService.SearchResult result = rawResults.get(i);
                    // Results that toMusicVideo rejects are dropped. For example, 10 raw results
                    // with 2 missing a thumbnail yield 8 videos.
                    MusicVideo musicVideo = SearchService.SearchResult.toMusicVideo(result);

                    if (musicVideo != null) {
                        results.add(musicVideo);
                    }
                }

            } catch (IOException | JsonParseException ex) {
                // A read or parse failure gives null; the caller turns it into an error event.
                Log.e(LOG_TAG, "Fail to parse response: ", ex);
                results = null;
            } finally {
                // Runs on every path, including the IOException thrown when no list was parsed.
                body.close();
            }
        }

        return results;
    }

    private void notifyListeners(SearchEvent event) {
        // Listeners run in registration order on the thread that produced the event: the caller of
        // search for loading events, or the Retrofit callback otherwise.
        for (Listener listener : listeners) {
            listener.onResultsChanged(event);
        }
    }
}
