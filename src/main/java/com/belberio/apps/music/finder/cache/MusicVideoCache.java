/*
 * Maps each collected music's key to its latest CachedResult, fetching missing results from the
 * music video API and saving loaded ones through a CacheStorage. The constructor registers for
 * storage changes and merges what the storage holds; if the storage is still loading, that is an
 * empty list, and onStorageChanged merges the file contents later and runs any save asked for in
 * the meantime. fetchVideo marks a key REQUESTED, tells result listeners, and enqueues the HTTP
 * call; its callbacks replace the entry with LOADED or FAILED and tell the listeners again. Only a
 * response that parses triggers a save, and a save writes just the LOADED entries.
 */
package com.belberio.apps.music.finder.cache;

import android.util.Log;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

/**
 * Caches request on music videos.
 * <p>
 * Listens to storage change
 */
class MusicVideoCache implements MusicVideoSource, CacheStorage.StorageListener {

    /**
     * Gson needs this TypeToken to parse the response array as VideoItem objects rather than maps.
     */
    private static final Type resultListType = new TypeToken<List<MusicVideoApi.VideoItem>>() {
    }.getType();

    private final MusicVideoApi api;
    private final Gson gson;
    private final CacheStorage storage;

    /**
     * Holds one result per CollectedMusic key; a later put for the same key replaces the earlier
     * one.
     */
    private final Map<String, CachedResult> entriesByKey;
    private final List<VideoResultListener> listeners;
    /**
     * Set when a save was asked for before the storage finished loading; cleared and acted on in
     * onStorageChanged.
     */
    private boolean pendingSave;

    MusicVideoCache(MusicVideoApi api, Gson gson, CacheStorage storage) {
        checkNotNull(api);
        checkNotNull(gson);
        checkNotNull(storage);

        this.api = api;
        this.gson = gson;
        this.storage = storage;

        entriesByKey = new HashMap<>();
        listeners = new ArrayList<>();

        // Registering before reading means a load that ends after this constructor still reaches
        // mergeEntries.
        storage.addListener(this);
        mergeEntries(storage.getEntries());
    }

    @Override
    public CachedResult getVideoResult(CollectedMusic collectedMusic) {
        checkNotNull(collectedMusic);

        String key = collectedMusic.getKey();
        CachedResult result = entriesByKey.get(key);
        // An unknown key gets a FAILED placeholder that is stored, so a later fetchVideo for it
        // still goes to the network.
        if (result == null) {
            result = CachedResult.createFailed(collectedMusic);
            entriesByKey.put(key, result);
        }

        return result;
    }

    @Override
    public void fetchVideo(final CollectedMusic collectedMusic) {
        if (collectedMusic == null) {
            return;
        }

        String key = collectedMusic.getKey();
        CachedResult result = entriesByKey.get(key);

        // Only LOADED and REQUESTED stop a fetch. For example, a key whose last call failed is
        // fetched again on every call, while a key already in flight is not requested twice.
        if (result == null
                || (result.getStatus() != CachedResult.STATUS_LOADED
                && result.getStatus() != CachedResult.STATUS_REQUESTED)) {
            CachedResult requestedResult = CachedResult.createRequested(collectedMusic);
            entriesByKey.put(key, requestedResult);

            // Listeners see the REQUESTED state before the call is enqueued.
            notifyListeners(requestedResult);
            fetchFromNetwork(collectedMusic);
        }
    }

    @Override
    public boolean addResultListener(VideoResultListener listener) {
        synchronized (listeners) {
            return listener != null
                    && !listeners.contains(listener)
                    && listeners.add(listener);
        }
    }

    @Override
    public boolean removeResultListener(VideoResultListener listener) {
        synchronized (listeners) {
            // Returns false when the listener was not registered.
            return listeners.remove(listener);
        }
    }

    @Override
    public void onStorageChanged(List<CachedResult> entries) {
        mergeEntries(entries);
        // The save postponed in persistReadyEntries runs here, after the merge, so it includes the
        // entries read from the file.
        if (pendingSave) {
            pendingSave = false;
            persistReadyEntries();
        }
    }

    /**
     * Merge entries:
     * - do not override loaded items with items that are not loaded
     */
    private void mergeEntries(List<CachedResult> entries) {
        int entriesCount = entries.size();
        for (int i = 0; i < entriesCount; i++) {
            CachedResult result = entries.get(i);
            String queryKey = result.getQueryKey();

            CachedResult previousEntry = entriesByKey.get(queryKey);
            // For example, a stored LOADED entry is kept when a FAILED or REQUESTED one comes in,
            // while a REQUESTED entry is replaced by any incoming entry, and a LOADED entry by a
            // newer LOADED one.
            if (previousEntry == null
                    || previousEntry.getStatus() != CachedResult.STATUS_LOADED
                    || result.getStatus() == CachedResult.STATUS_LOADED) {
                entriesByKey.put(queryKey, result);
            }
        }
    }

    private void notifyListeners(CachedResult result) {
        if (result == null) {
            return;
        }

        synchronized (listeners) {
            int listenersCount = listeners.size();
            for (int i = 0; i < listenersCount; i++) {
                listeners.get(i).onResult(result);
            }
        }
    }

    private void fetchFromNetwork(final CollectedMusic collectedMusic) {
        Call<ResponseBody> call = api.searchVideos(collectedMusic.getArtist(),
                collectedMusic.getTitle(),
                collectedMusic.getAlbum(),
                collectedMusic.getCollectorName(),
                collectedMusic.getAppPackage(),
                true);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    List<ScoredMusicVideo> videos = parseResponse(response);

                    boolean storeWorthy = true;
                    CachedResult newEntry;
                    // A body that cannot be read becomes FAILED and is not saved, so the next
                    // fetchVideo tries again.
                    if (videos == null) {
                        storeWorthy = false;
                        newEntry = CachedResult.createFailed(collectedMusic);
                    } else {
                        // createLoaded sorts the list in place by confidence; an empty list still
                        // gives a LOADED result, which is saved and not fetched again.
                        newEntry = CachedResult.createLoaded(collectedMusic, videos);
                    }

                    String queryKey = collectedMusic.getKey();
                    entriesByKey.put(queryKey, newEntry);
                    notifyListeners(newEntry);

                    if (storeWorthy) {
                        persistReadyEntries();
                    }
                } else {
                    // A non-success HTTP status gives a FAILED entry that is kept only in memory.
                    CachedResult newEntry = CachedResult.createFailed(collectedMusic);

                    String queryKey = collectedMusic.getKey();
                    entriesByKey.put(queryKey, newEntry);
                    notifyListeners(newEntry);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("MusicVideoFinder", "onFailure: ", t);

                // A transport failure is handled like an HTTP error: FAILED, listeners notified,
                // nothing saved.
                CachedResult newEntry = CachedResult.createFailed(collectedMusic);

                String queryKey = collectedMusic.getKey();
                entriesByKey.put(queryKey, newEntry);
                notifyListeners(newEntry);
            }
        });
    }

    /**
     * Parse the gzipped response JSON and create music videos.
     * <p>
     * If reading the response fails, returns <code>null</code> and writes a log.
     *
     * @param response response to interpret.
     * @return created videos, or <code>null</code> if fail to read response
     */
    private List<ScoredMusicVideo> parseResponse(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        InputStream inputStream = null;
        List<ScoredMusicVideo> videos = null;
        try {
            // The body is always read as gzip, whatever the response headers say. A non-gzip body
            // or malformed JSON makes the method yield null.
            inputStream = new GZIPInputStream(body.byteStream());
            Reader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            JsonReader jsonReader = new JsonReader(inputStreamReader);

            List<MusicVideoApi.VideoItem> items = gson.fromJson(jsonReader, resultListType);
            // An empty body or a JSON null parses to null: the response is unreadable.
            if (items == null) {
                throw new IOException("No video list in the response");
            }

            videos = new ArrayList<>();
            for (int i = 0, size = items.size(); i < size; i++) {
                MusicVideoApi.VideoItem item = items.get(i);
                ScoredMusicVideo video = MusicVideoApi.VideoItem.toMusicVideo(item);
                // Items that toMusicVideo turns into null are skipped, so the list can be shorter
                // than the response array.
                if (video != null) {
                    videos.add(video);
                }
            }
        } catch (IOException | JsonParseException ioException) {
            Log.e("MusicVideoFinder", "Fail to parse response: ", ioException);
        } finally {
            // The body is closed on every path through the try, whether parsing worked or not.
            body.close();
        }

        // Stays null when an exception was caught before the list was made, which the caller
        // treats as a failed response.
        return videos;
    }

    /**
     * Persist only loaded items
     */
    private void persistReadyEntries() {
        // The storage ignores saves until it has loaded, so the request is kept and retried from
        // onStorageChanged.
        if (!storage.isLoaded()) {
            // Retry when storage loaded
            pendingSave = true;
            return;
        }

        // For example, with one LOADED, one FAILED and one REQUESTED entry, only the LOADED one is
        // written.
        Collection<CachedResult> results = entriesByKey.values();

        List<CachedResult> allReadyVideos = new ArrayList<>();
        for (CachedResult result : results) {
            if (result.getStatus() == CachedResult.STATUS_LOADED) {
                allReadyVideos.add(result);
            }
        }

        // The storage replaces its whole list with this one, so the file holds exactly the LOADED
        // entries.
        storage.saveEntries(allReadyVideos);
    }

}
