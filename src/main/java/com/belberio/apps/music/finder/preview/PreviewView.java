package com.belberio.apps.music.finder.preview;

import com.belberio.apps.music.finder.music_video.MusicVideo;

import java.util.concurrent.TimeUnit;

/**
 * This view displays a video preview
 */
public interface PreviewView {

    /**
     * 30 seconds in milliseconds, which is 30000.
     */
    public static final long previewDuration = TimeUnit.SECONDS.toMillis(30);

    /**
     * 2000 ms pass between the end of a fade-in and the start of the fade-out when the foreground
     * auto-hides.
     */
    public static final long hideDelay = TimeUnit.SECONDS.toMillis(2);

    /**
     * Update the video preview
     *
     * @param musicVideo the music video to preview. MUST be non-null.
     */
    void setMusicVideo(MusicVideo musicVideo);

    /**
     * Display a pause icon, typically on current preview TextView.
     */
    void showPauseIcon();

    /**
     * Display a play icon, typically on current preview TextView.
     */
    void showPlayIcon();

    /**
     * Display the preview contents as an overlay of the video. This is typically because video is playing.
     *
     * @param autoHide if true, clear will happen after few seconds.
     */
    void animateForeground(boolean autoHide);

    /**
     * Check if the foreground is visible.
     *
     * @return true if foreground is currently visible.
     */
    boolean isForegroundVisible();

    /**
     * Show a progress bar representing the waiting of video being loaded
     */
    void showLoader();

    /**
     * Hide the progress bar
     */
    void hideLoader();

    /**
     * Set the progress to display. For this to work you need to pass a number between
     * 0 and 1, 0 being no progress and 1 being the complete video.
     *
     * @param progress the progress to show
     */
    void setProgress(float progress);

}
