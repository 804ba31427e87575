/*
 * Drives the search screen. search() asks the SearchManager for an event and renders it at once,
 * and a listener added in the constructor renders later events. The query field links the two
 * paths: events for any other query, or those arriving after the query was cleared, are ignored.
 * Typing, reset or a successful result clears the query. stop() removes the listener, and item
 * actions go on to watch-later, library sharing, rating and playback.
 */
package com.belberio.apps.music.finder.search;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

import java.util.List;

class SearchPresenter {

    private final SearchManager searchManager;
    private final WatchLaterManager watchLaterManager;
    private final MusicVideoLibrary library;
    private final Playlists playlists;
    private final RatingStrategy ratingStrategy;

    private final SearchManager.Listener resultListener;
    private final SearchView view;

    /**
     * The query whose later events are still wanted; null means every listener event is dropped.
     */
    private String query;

    SearchPresenter(@NonNull SearchView view,
                    @NonNull SearchManager searchManager,
                    @NonNull WatchLaterManager watchLaterManager,
                    @NonNull MusicVideoLibrary library,
                    @NonNull Playlists playlists,
                    @NonNull RatingStrategy ratingStrategy) {
        checkNotNull(view);
        checkNotNull(searchManager);
        checkNotNull(watchLaterManager);
        checkNotNull(library);
        checkNotNull(playlists);
        checkNotNull(ratingStrategy);

        this.view = view;

        this.searchManager = searchManager;
        this.watchLaterManager = watchLaterManager;
        this.library = library;
        this.playlists = playlists;
        this.ratingStrategy = ratingStrategy;

        // The listener is created once and kept, so stop() removes the same instance that was
        // added.
        resultListener = createListener();

        searchManager.addListener(resultListener);
    }

    void stop() {
        searchManager.removeListener(resultListener);
    }

    void search(@NonNull String query) {
        view.hideKeyboard();
        // Stored before the manager is asked, so listener events for this query are accepted from
        // then on.
        this.query = query;
        dispatchEvent(searchManager.search(query));
    }

    void onQueryChanged(@Nullable String query) {
        if (query == null || query.length() == 0) {
            view.hideClearButton();
            view.showPlaceholder();
            view.clearResults();
        } else {
            view.showClearButton();
        }

        // Editing the text drops the pending query, so results still arriving for the old text are
        // not shown under the edited field.
        this.query = null;
    }

    void onUpPressed() {
        view.hideKeyboard();
        view.close();
    }

    void reset() {
        view.showKeyboard();

        view.setQuery("");
        view.hideClearButton();
        view.clearResults();

        view.hideProgress();
        view.showPlaceholder();

        query = null;
    }

    void addToWatchLater(MusicVideo musicVideo) {
        watchLaterManager.add(musicVideo, "from-search");
        view.notifyMusicVideoAdded();
    }

    void shareVideo(MusicVideo musicVideo) {
        library.shareVideo(musicVideo);
    }

    void playVideo(@NonNull MusicVideo musicVideo) {
        checkNotNull(musicVideo);

        // Interest is recorded before either playback path runs.
        ratingStrategy.addInterest(2);
        // When playlists are unavailable, the view gets only the video id instead of the whole
        // video.
        if (playlists.isAvailable()) {
            view.playMusicVideo(musicVideo);
        } else {
            view.playVideoById(musicVideo.getVideoId());
        }
    }

    private void handleEvent(SearchEvent event) {
        // Example: after search("a") and then typing "ab", query is null, so a later success event
        // for "a" fails this equals and is dropped.
        if (event.getQuery().equals(query)) {
            dispatchEvent(event);

            // Only success clears the query; loading and error events keep it, so a later success
            // for the same query is still shown.
            if (event.getStatus() == 2) {
                query = null;
            }
        }
    }

    private void dispatchEvent(@NonNull SearchEvent event) {
        // Uses the status codes made by the SearchEvent factories; any other value is ignored.
        switch (event.getStatus()) {
            case 1:
                showLoading();
                break;
            case 2:
                showResults(event.getItems());
                break;
            case -1:
                showError();
                break;
            default:
                // Do nothing
                break;
        }
    }

    private void showError() {
        view.hideProgress();
        view.clearResults();
        view.showMessage(R.string.oops_something_went_wrong);
    }

    private void showResults(List<MusicVideo> results) {
        view.hideKeyboard();
        view.hidePlaceholder();
        view.hideProgress();
        view.showResults(results);
    }

    /**
     * Progress is shown and old results are cleared.
     */
    private void showLoading() {
        view.hideKeyboard();
        view.hidePlaceholder();
        view.showProgress();
        view.clearResults();
    }

    private SearchManager.Listener createListener() {
        return new SearchManager.Listener() {
            @Override
            public void onResultsChanged(SearchEvent event) {
                handleEvent(event);
            }
        };
    }
}
