/*
 * Holds one unchanging snapshot of a search for a query. The status is 1 while loading, 2 on
 * success with a result list, and -1 on failure. The static factories are the only way to build
 * one. The list is copied when the event is built and again on each read, so no caller can change
 * the stored items.
 */
package com.belberio.apps.music.finder.search;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class SearchEvent {

    static SearchEvent loading(@NonNull String query) {
        checkNotNull(query);
        return new SearchEvent(query, 1, null);
    }

    static SearchEvent success(@NonNull String query,
                               @Nullable List<MusicVideo> results) {
        checkNotNull(query);
        return new SearchEvent(query, 2, results);
    }

    static SearchEvent error(@NonNull String query) {
        checkNotNull(query);
        return new SearchEvent(query, -1, null);
    }

    /**
     * Gson writes and reads these fields under the short JSON keys given here, so renaming a key
     * changes the serialized form.
     */
    @SerializedName("s") private final String query;
    @SerializedName("st") private final int status;
    @SerializedName("l") private final List<MusicVideo> items;

    private SearchEvent(@NonNull String query,
                        int status,
                        @Nullable List<MusicVideo> items) {
        checkNotNull(query);

        this.query = query;
        this.status = status;
        // A null or empty input leaves an empty list, so getItems never returns null.
        this.items = new ArrayList<>();

        if (items != null && !items.isEmpty())
            this.items.addAll(items);
    }

    String getQuery() {
        return query;
    }

    int getStatus() {
        return status;
    }

    List<MusicVideo> getItems() {
        return new ArrayList<>(items);
    }
}
