/*
 * Decides in its constructor whether the screen has a song and a top video to show, keeps both,
 * and forwards the user's verdict to a Reporter. Construction immediately calls the view, so the
 * view must be ready to display before the presenter is built. Later calls to reportRight or
 * reportWrong send the pair and report success, or show the error again if construction found
 * nothing.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.belberio.apps.music.finder.utils.Preconditions;

class ReportPresenter {

    private final ReportView view;

    private final Reporter reporter;

    private final CollectedMusic collectedMusic;
    private final MusicVideo musicVideo;

    ReportPresenter(
            @NonNull final ReportView view,
            @NonNull final CollectedMusic collectedMusic,
            @NonNull final CachedResult cachedResult,
            @NonNull final Reporter reporter
    ) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(reporter);

        this.view = view;
        this.reporter = reporter;

        // the top video is only looked up when there is a collected music
        final ScoredMusicVideo musicVideo = collectedMusic == null ? null : cachedResult.getTopVideo();
        // A song whose cached result has no top video is treated like a missing song: both fields
        // stay null and the view is told to show its error.
        if (collectedMusic == null || musicVideo == null) {
            this.collectedMusic = null;
            this.musicVideo = null;
            view.showError();
        } else {
            this.collectedMusic = collectedMusic;
            this.musicVideo = musicVideo;
            view.showData(collectedMusic, musicVideo);
        }
    }

    void reportRight() {
        if (collectedMusic == null || musicVideo == null) {
            view.showError();
        } else {
            reporter.reportRight(collectedMusic, musicVideo);
            view.showSuccess();
        }
    }

    void reportWrong() {
        if (collectedMusic == null || musicVideo == null) {
            view.showError();
        } else {
            reporter.reportWrong(collectedMusic, musicVideo);
            view.showSuccess();
        }
    }
}
