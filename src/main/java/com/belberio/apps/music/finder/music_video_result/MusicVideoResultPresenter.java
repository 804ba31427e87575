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
 * Drives the results screen for one CollectedMusic. It listens to the shared fetcher and renders
 * cached state.
 */
class MusicVideoResultPresenter implements MusicVideoSource.VideoResultListener {

    private final MusicVideoResultContract view;

    private final MusicVideoSource fetcher;

    private final Playlists settings;

    private final MusicVideoLibrary preferences;

    private final WatchLaterManager storage;

    private final RatingStrategy scheduler;


    private CollectedMusic source;


    MusicVideoResultPresenter(CollectedMusic source, MusicVideoResultContract view,
                              MusicVideoSource fetcher, Playlists settings, MusicVideoLibrary preferences,
                              WatchLaterManager storage, RatingStrategy scheduler) {
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(fetcher);
        Preconditions.checkNotNull(settings);
        Preconditions.checkNotNull(preferences);
        Preconditions.checkNotNull(storage);
        Preconditions.checkNotNull(scheduler);

        this.source = source;
        this.view = view;
        this.fetcher = fetcher;
        this.settings = settings;
        this.preferences = preferences;
        this.storage = storage;
        this.scheduler = scheduler;


        // The listener is registered before the fetch starts, so a result that arrives during
        // fetchVideo still reaches onResult.
        fetcher.addResultListener(this);
        CachedResult result = fetchState(source);
        // The cached state is rendered first, so a source that is already loading or loaded shows
        // at once.
        renderState(result);

        // Status 1: nothing fetched yet for this source.
        if (result.getStatus() == 1) {
            // Only the idle status starts a fetch. A source that is already loading or loaded is
            // not fetched again.
            fetcher.fetchVideo(source);
        }
    }

    @Override
    public void onResult(CachedResult result) {
        // The fetcher is shared. Results for other queries are ignored here.
        if (result.matchesQuery(source)) {
            renderState(result);
        }
    }

    void playMusicVideo(MusicVideo musicVideo, CollectedMusic collectedMusic) {
        view.playMusicVideo(collectedMusic, musicVideo);
    }

    void addToWatchLater(@NonNull MusicVideo musicVideo) {
        preferences.addMusicVideo(musicVideo);
    }

    void showMusicVideo(@NonNull MusicVideo musicVideo) {
        Preconditions.checkNotNull(musicVideo);

        // The interest is recorded before the availability check, so it counts in both branches.
        scheduler.addInterest(2);

        if (settings.isAvailable()) {
            view.showMusicVideo(musicVideo);
        } else {
            // When settings are unavailable, only the video id is shown.
            view.showSectionTitle(musicVideo.getVideoId());
        }
    }

    void fetch(CollectedMusic collectedMusic) {
        fetcher.fetchVideo(collectedMusic);
    }

    void openFromInfo(@NonNull MusicVideo musicVideo) {
        storage.add(musicVideo, "from-music-video-result-screen");
        view.closeScreen();
    }

    void openFromMore(@NonNull MusicVideo musicVideo) {
        storage.add(musicVideo, "from-music-video-result-screen");
        view.closeScreen();
    }

    void showTitle(@NonNull MusicVideo musicVideo) {
        view.showSectionTitle(musicVideo.getVideoId());
    }

    void onWatchLaterClicked(@NonNull MusicVideo musicVideo) {
        preferences.addMusicVideo(musicVideo);
    }

    void showFailure() {
        view.showError();
    }

    void showError() {
        view.showError();
    }

    /**
     * Must be called when the screen goes away. Until then the fetcher keeps this presenter and
     * calls it.
     */
    void detach() {
        fetcher.removeResultListener(this);
    }

    // Status codes: 1 idle, 2 loading, 3 loaded.
    private void renderState(CachedResult result) {
        int status = result.getStatus();
        switch (status) {
            case 1:
                view.showIdle();
                break;
            case 2:
                view.showLoading();
                break;
            case 3:
                // The empty check uses all videos, not the filtered list. A result whose filtered
                // list is empty still shows sections, with only the top video.
                if (result.getAllVideos().isEmpty()) {
                    view.showEmpty();
                } else {
                    ScoredMusicVideo topVideo = result.getTopVideo();
                    view.showSections(topVideo, result.getFilteredVideos(), scheduler.shouldDisplay());
                }
                // Any status other than 1 to 3 leaves the view as it was.
                break;
        }
    }

    private CachedResult fetchState(CollectedMusic source) {
        return fetcher.getVideoResult(source);
    }

}
