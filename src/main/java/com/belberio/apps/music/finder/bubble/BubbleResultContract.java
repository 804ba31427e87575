/*
 * Lists the calls the bubble presenter makes on the result overlay: attaching and detaching, the
 * result, loading, error and empty states, navigation to a video or the main screen, and the
 * watch-later and congratulation messages.
 */
package com.belberio.apps.music.finder.bubble;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video.MusicVideo;

import java.util.List;

/**
 * The result overlay that opens from the bubble, as the presenter drives it.
 */
interface BubbleResultContract {

    void attach(BubbleResultPresenter presenter);

    void detach();

    /**
     * Takes the collected track, one chosen video and the full list of videos.
     */
    void showResult(CollectedMusic collectedMusic, MusicVideo musicVideo, List<? extends MusicVideo> musicVideos);

    void hide();

    boolean isShowing();

    void navigateToMusicVideoResult();

    void openVideo(String videoId);

    void showError();

    void showLoading();

    void showNoResult();

    void openMainScreen();

    void showWatchLaterAdded();

    void showCongratulation();

    void hideCongratulation();
}
