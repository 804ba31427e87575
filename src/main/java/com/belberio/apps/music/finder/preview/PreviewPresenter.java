package com.belberio.apps.music.finder.preview;

import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Presenter for preview feature
 */
class PreviewPresenter {

    private final PreviewPlayer player;

    private final PreviewView view;

    private final RatingStrategy ratingStrategy;

    private MusicVideo musicVideo;

    /**
     * Create a preview presenter.
     *
     * @param player the player to control
     * @param view   the view to update
     * @param ratingStrategy the rating strategy where data will be updated
     */
    PreviewPresenter(PreviewPlayer player, PreviewView view, RatingStrategy ratingStrategy) {
        Preconditions.checkNotNull(player);
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(ratingStrategy);

        this.player = player;
        this.view = view;
        this.ratingStrategy = ratingStrategy;

        // This replaces the player's listener, so the last presenter built on a player is the one
        // that receives its events.
        player.setListener(createListener());
    }

    /**
     * Set the video to play
     *
     * @param musicVideo the video to play
     */
    void setMusicVideo(MusicVideo musicVideo) {
        Preconditions.checkNotNull(musicVideo);
        this.musicVideo = musicVideo;
        // prepare() runs on every call, even when the same video is set again.
        player.prepare();
    }

    /**
     * Start video playback, or pause it.
     */
    void togglePlayback() {
        // This throws until setMusicVideo() has been called.
        Preconditions.checkNotNullMessage(musicVideo, "Call setMusicVideo(MusicVideo) first.");

        if (player.isPlaying()) {
            // While playing, the first tap only reveals the auto-hiding overlay. A tap while the
            // overlay is showing pauses playback.
            if (!view.isForegroundVisible()) {
                view.animateForeground(true);
            } else {
                player.pause();
            }
        } else if (player.isPaused()) {
            player.play();
        } else {
            // Neither playing nor paused means nothing is loaded yet. The video is loaded and one
            // interest point is added for each such load.
            view.showLoader();

            player.loadVideo(musicVideo.getVideoId());
            ratingStrategy.addInterest(1);
        }
    }

    /**
     * Pause the video.
     */
    void release() {
        // This only pauses; nothing is unloaded here.
        player.pause();
    }
    private PreviewPlayer.PreviewPlayerListener createListener() {
        return new PreviewPlayer.PreviewPlayerListener() {
            @Override
            public void onLoaded() {
                view.hideLoader();
            }

            @Override
            public void onProgressChanged() {
                long duration = player.getDuration();
                long progress = player.getCurrentPosition();

                // A zero duration is mapped straight to 0 instead of going through the division.
                if (duration == 0) {
                    view.setProgress(0f);
                } else {
                    view.setProgress(progress / (float) duration);
                }
            }

            @Override
            public void onStateChanged() {
                // While playing, the pause icon shows with an overlay that hides itself. Otherwise
                // the play icon shows with an overlay that stays.
                if (player.isPlaying()) {
                    view.showPauseIcon();
                    view.animateForeground(true);
                } else {
                    view.showPlayIcon();
                    view.animateForeground(false);
                }
            }
        };
    }

}
