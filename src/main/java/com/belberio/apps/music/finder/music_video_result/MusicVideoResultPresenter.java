/*
 * Keeps the results screen in step with the cached lookup for one CollectedMusic. On construction
 * it registers with musicVideoSource, renders the current cached state and starts a fetch if that
 * state is failed. After that it renders again whenever a matching result arrives. User actions
 * from the rows become calls on the view, the watch-later manager, the library and the rating
 * strategy. The presenter stays registered until detach is called.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Drives the results screen for one CollectedMusic. It listens to the shared musicVideoSource and renders
 * cached state.
 */
class MusicVideoResultPresenter implements MusicVideoSource.VideoResultListener {

    private final MusicVideoResultContract view;

    private final MusicVideoSource musicVideoSource;

    private final Playlists playlists;

    private final MusicVideoLibrary musicVideoLibrary;

    private final WatchLaterManager watchLaterManager;

    private final RatingStrategy ratingStrategy;


    private CollectedMusic source;


    MusicVideoResultPresenter(CollectedMusic source, MusicVideoResultContract view,
                              MusicVideoSource musicVideoSource, Playlists playlists, MusicVideoLibrary musicVideoLibrary,
                              WatchLaterManager watchLaterManager, RatingStrategy ratingStrategy) {
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(musicVideoSource);
        Preconditions.checkNotNull(playlists);
        Preconditions.checkNotNull(musicVideoLibrary);
        Preconditions.checkNotNull(watchLaterManager);
        Preconditions.checkNotNull(ratingStrategy);

        this.source = source;
        this.view = view;
        this.musicVideoSource = musicVideoSource;
        this.playlists = playlists;
        this.musicVideoLibrary = musicVideoLibrary;
        this.watchLaterManager = watchLaterManager;
        this.ratingStrategy = ratingStrategy;


        // Registering before reading the state and starting a fetch means that a result delivered
        // for that fetch, even at once, reaches onResult.
        musicVideoSource.addResultListener(this);
        CachedResult result = fetchState(source);
        renderState(result);

        // Nothing fetched yet for this source.
        if (result.getStatus() == CachedResult.STATUS_FAILED) {
            musicVideoSource.fetchVideo(source);
        }
    }

    @Override
    public void onResult(CachedResult result) {
        // The musicVideoSource is shared. Results for other queries are ignored here.
        if (result.matchesQuery(source)) {
            renderState(result);
        }
    }

    void showReport(MusicVideo musicVideo, CollectedMusic collectedMusic) {
        view.showReport(collectedMusic, musicVideo);
    }

    void shareMusicVideo(@NonNull MusicVideo musicVideo) {
        musicVideoLibrary.shareVideo(musicVideo);
    }

    void watchMusicVideo(@NonNull MusicVideo musicVideo) {
        Preconditions.checkNotNull(musicVideo);

        // This runs before either watch path, so every watch through this method passes 2 to the
        // rating strategy; watchNow does not.
        ratingStrategy.addInterest(2);

        if (playlists.isAvailable()) {
            view.watchOnStream(musicVideo);
        } else {
            // When playlists are unavailable, only the video id is passed on.
            view.watchVideo(musicVideo.getVideoId());
        }
    }

    /**
     * Starts a fetch for any query, not only this presenter's; onResult renders the result only if
     * it matches source.
     */
    void fetch(CollectedMusic collectedMusic) {
        musicVideoSource.fetchVideo(collectedMusic);
    }

    void addToWatchLaterFromMainRow(@NonNull MusicVideo musicVideo) {
        // Both watch-later entry points record the same origin tag and show the same confirmation.
        watchLaterManager.add(musicVideo, "from-music-video-result-screen");
        view.showAddedToWatchLater();
    }

    void addToWatchLaterFromMoreMenu(@NonNull MusicVideo musicVideo) {
        watchLaterManager.add(musicVideo, "from-music-video-result-screen");
        view.showAddedToWatchLater();
    }

    /**
     * Unlike watchMusicVideo, this always plays by video id and leaves the rating strategy
     * untouched.
     */
    void watchNow(@NonNull MusicVideo musicVideo) {
        view.watchVideo(musicVideo.getVideoId());
    }

    void onShareClicked(@NonNull MusicVideo musicVideo) {
        musicVideoLibrary.shareVideo(musicVideo);
    }

    /**
     * Either answer only removes the rating entry from the view.
     */
    void onRatingPositive() {
        view.removeRating();
    }

    void onRatingNegative() {
        view.removeRating();
    }

    /**
     * Must be called when the screen goes away. Until then the musicVideoSource keeps this presenter and
     * calls it.
     */
    void detach() {
        musicVideoSource.removeResultListener(this);
    }

    /**
     * Maps status to screen as follows. Failed shows the idle reload view and requested shows
     * loading. Loaded with no videos shows the empty view. Loaded with videos shows the top video,
     * the filtered list and whether the rating entry should appear.
     */
    private void renderState(CachedResult result) {
        int status = result.getStatus();
        switch (status) {
            case CachedResult.STATUS_FAILED:
                view.showIdle();
                break;
            case CachedResult.STATUS_REQUESTED:
                view.showLoading();
                break;
            case CachedResult.STATUS_LOADED:
                // Emptiness is checked on the full list, so a result with an empty filtered list
                // but a non-empty full list still goes to showSections.
                if (result.getAllVideos().isEmpty()) {
                    view.showEmpty();
                } else {
                    ScoredMusicVideo topVideo = result.getTopVideo();
                    view.showSections(topVideo, result.getFilteredVideos(), ratingStrategy.shouldDisplay());
                }
                // Any other status leaves the view as it was.
                break;
        }
    }

    /**
     * Reads the cached result for the given query; the constructor calls it once.
     */
    private CachedResult fetchState(CollectedMusic source) {
        return musicVideoSource.getVideoResult(source);
    }

}
