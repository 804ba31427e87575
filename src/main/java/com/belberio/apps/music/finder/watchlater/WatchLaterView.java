package com.belberio.apps.music.finder.watchlater;

import java.util.List;

import com.belberio.apps.music.finder.music_video.MusicVideo;

/**
 * Manages the supported operations done on a watch later list view.
 *
 */
interface WatchLaterView {

    /**
     * Hide loading state.
     */
    void hideLoading();

    /**
     * Show empty state.
     */
    void showEmptyState();

    /**
     * Hide empty state.
     */
    void hideEmptyState();

    /**
     * Hide list containing videos.
     */
    void hideVideoList();

    /**
     * Shows the videos contained in {@param videos}.
     *
     * @param videos the videos to show on the view.
     */
    void showVideos(List<MusicVideo> videos);

    /**
     * Show loading state.
     */
    void showLoading();

    /**
     * Opens the video with provided {@param videoId}.
     *
     * @param videoId the id of the video to open.
     */
    void openVideo(String videoId);
}
