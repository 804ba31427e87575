/*
 * Lists the calls the music video result presenter makes on its screen: reporting, playing in the
 * stream app or by id, the section list, the loading, empty and idle states, the watch-later
 * message and removing the rating.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;

import java.util.List;

/**
 * Screen operations that the presenter calls.
 */
interface MusicVideoResultContract {

    void showReport(CollectedMusic source, MusicVideo musicVideo);

    /**
     * The video must not be null, unlike the top video in showSections.
     */
    void watchOnStream(@NonNull MusicVideo musicVideo);

    /**
     * top may be null and videos is never null. showRating is taken from the RatingStrategy.
     */
    void showSections(@Nullable ScoredMusicVideo top, @NonNull List<? extends MusicVideo> videos, boolean showRating);

    /**
     * Receives only the video id.
     */
    void watchVideo(String videoId);

    /**
     * Together with showEmpty and showIdle, these are the screen's whole-screen states apart from
     * showSections.
     */
    void showLoading();

    void showEmpty();

    void showIdle();

    void showAddedToWatchLater();

    void removeRating();
}
