/*
 * Playback contract for previews: prepare, load a video by id, then play or pause, while a
 * listener reports load, progress and state changes.
 */
package com.belberio.apps.music.finder.preview;

interface PreviewPlayer {

    void prepare();

    void loadVideo(String videoId);

    void setListener(PreviewPlayerListener listener);

    boolean isPaused();

    void play();

    void pause();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    interface PreviewPlayerListener {

        void onLoaded();

        void onProgressChanged();

        void onStateChanged();
    }

}
