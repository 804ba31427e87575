/*
 * Runs the floating bubble and its result overlay from the latest collected music and the video
 * lookup for it. start registers this presenter with CollectedMusicStorage and MusicVideoSource,
 * attaches both windows and moves to state 1; stop reverses this and returns to state 3. Bubble
 * clicks switch between state 1 and state 2 through showMusic and dismiss, and every state change
 * goes out to the BubbleCountListeners. New music and results refresh the bubble for currentMusic
 * and the overlay for lastMusic, the music it last showed.
 */
package com.belberio.apps.music.finder.bubble;

import java.util.ArrayList;
import java.util.List;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

class BubblePresenter
        implements BubbleController, BubbleLifecycleCallbacks,
        BubbleResultPresenter, CollectedMusicStorage.AddListener,
        MusicVideoSource.VideoResultListener {

    /**
     * Receivers of notifyStateChanged, in insertion order.
     */
    private final List<BubbleCountListener> listeners;

    // 1: collapsed, 2: open, 3: stopped
    private int state;
    // Set between onBubbleDragStarted and onBubbleDragEnded; clicks on the bubble are ignored meanwhile
    private boolean paused = false;
    /**
     * Music last passed to showMusic. dismiss and stop leave it set, so a later click can tell
     * whether the overlay would show the same track.
     */
    private CollectedMusic lastMusic;
    /**
     * Music the bubble reflects. start sets it from getLatest and each onAdded replaces it;
     * updateView ignores results for any other music.
     */
    private CollectedMusic currentMusic;

    private final BubbleResultContract overlay;
    private final BubbleViewContract view;
    private final BubbleWindowPresenter explanationPresenter;
    private final TutorialController tutorial;
    private final CollectedMusicStorage collectedMusicStorage;
    private final MusicVideoSource musicVideoSource;
    private final WatchLaterManager watchLaterManager;
    private final AnalyticsTracker analytics;

    /**
     * Set in start; stop subtracts it to report how long the bubble was shown.
     */
    private long startTime;

    BubblePresenter(BubbleViewContract view,
                    BubbleResultContract overlay,
                    BubbleWindowPresenter explanationPresenter,
                    CollectedMusicStorage collectedMusicStorage,
                    MusicVideoSource musicVideoSource,
                    WatchLaterManager watchLaterManager,
                    TutorialController tutorial,
                    AnalyticsTracker analytics) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(overlay);
        Preconditions.checkNotNull(explanationPresenter);
        Preconditions.checkNotNull(collectedMusicStorage);
        Preconditions.checkNotNull(musicVideoSource);
        Preconditions.checkNotNull(watchLaterManager);
        Preconditions.checkNotNull(tutorial);
        Preconditions.checkNotNull(analytics);

        this.view = view;
        this.overlay = overlay;
        this.explanationPresenter = explanationPresenter;
        this.collectedMusicStorage = collectedMusicStorage;
        this.musicVideoSource = musicVideoSource;
        this.watchLaterManager = watchLaterManager;
        this.tutorial = tutorial;
        this.analytics = analytics;
        // Begins stopped, so the first start call passes its guard.
        this.state = 3;

        this.listeners = new ArrayList<>();
    }

    @Override
    public void start() {
        //Already started
        if (state != 3) {
            return;
        }

        // Reading the latest music first means a null throws below before any listener is
        // registered or window attached, and state stays 3.
        currentMusic = collectedMusicStorage.getLatest();
        if (currentMusic != null) {
            // The current result is fetched before listening for updates. updateView applies it
            // only at the end, after both windows are attached and state is 1.
            CachedResult result = musicVideoSource.getVideoResult(currentMusic);
            collectedMusicStorage.addListener(this);
            musicVideoSource.addResultListener(this);

            if (shouldShowTutorial()) {
                explanationPresenter.show();
            }

            overlay.attach(this);
            view.attach(this);

            startTime = System.currentTimeMillis();
            analytics.trackBubbleShown();
            state = 1;
            notifyStateChanged();
            updateView(result);
        } else {
            throw new IllegalStateException("Cannot be started without a collectedMusic.");
        }
    }

    @Override
    public void stop() {
        //Already stopped
        if (state == 3) {
            return;
        }

        collectedMusicStorage.removeListener(this);
        musicVideoSource.removeResultListener(this);
        view.detach();
        overlay.hide();
        explanationPresenter.hide();

        // Example: started at 1,000 ms and stopped at 61,000 ms reports 60,000 ms.
        long playTime = System.currentTimeMillis() - startTime;
        analytics.trackBubbleHidden(playTime);
        // stop only hides the overlay; release is what detaches its window.
        state = 3;
        notifyStateChanged();
    }

    @Override
    public void addListener(BubbleCountListener listener) {
        //Avoid duplicates
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(BubbleCountListener listener) {
        // Removes the first equal entry; an unknown listener is a no-op.
        listeners.remove(listener);
    }

    @Override
    public void onBubbleClicked() {
        if(paused) {
            return;
        }

        // Any accepted click closes the tutorial explanation, whatever the state.
        explanationPresenter.hide();
        switch (state) {
            case 1:
                showMusic(currentMusic);
                break;
            case 2:
                // The same uuid means the overlay already shows this music, so the click closes
                // it. Example: lastMusic is A and onAdded switches currentMusic to B; the click
                // then shows B instead of closing.
                if (lastMusic != null && lastMusic.getUuid().equals(currentMusic.getUuid())) {
                    dismiss(true);
                } else {
                    showMusic(currentMusic);
                }
                break;
            // State 3 (stopped) ignores clicks.
            default:
                //Nothing
        }
    }

    @Override
    public void onBubbleDragStarted() {
        // While paused, onBubbleClicked ignores clicks until onBubbleDragEnded.
        paused = true;
        //If shown hide (without animate the bubble)
        if (state == 2) {
            // dismiss(false) skips snapToSide, so the bubble is not moved while the user drags it.
            dismiss(false);
        }
    }

    @Override
    public void onBubbleDragEnded() {
        paused = false;
    }

    @Override
    public void onBubbleFinished() {
        // The finished bubble stops the whole presenter, not only the overlay.
        stop();
    }

    @Override
    public void dismiss() {
        // Like onHomeKeyPressed, this is an animated dismiss and does nothing unless the overlay
        // is showing.
        dismiss(true);
    }

    @Override
    public void onHomeKeyPressed() {
        dismiss(true);
    }

    //Results

    @Override
    public void onOfficialVideoWatchNowClicked(MusicVideo video) {
        // The video opens before the overlay closes. Every result action below ends the same way,
        // with an animated dismiss.
        overlay.openVideo(video.getVideoId());
        dismiss(true);
    }

    @Override
    public void onOfficialVideoWatchLaterClicked(MusicVideo video) {
        // Saves the video with a fixed source tag, then shows the overlay's confirmation before
        // closing it.
        watchLaterManager.add(video, "from-overlay");
        overlay.showWatchLaterAdded();
        dismiss(true);
    }

    @Override
    public void onOtherVideoSelected(MusicVideo video) {
        overlay.openVideo(video.getVideoId());
        dismiss(true);
    }

    @Override
    public void openMainScreen() {
        overlay.openMainScreen();
        dismiss(true);
    }

    @Override
    public void onHeaderClicked() {
        overlay.navigateToMusicVideoResult();
        dismiss(true);
    }

    //Load videos

    @Override
    public void onAdded(CollectedMusic collectedMusic) {
        // Switches the bubble to the new music. The overlay keeps lastMusic until the next click
        // notices the uuid change.
        currentMusic = collectedMusic;
        updateView(musicVideoSource.getVideoResult(collectedMusic));
    }

    @Override
    public void onResult(CachedResult cachedResult) {
        //Each time new result is reported, we update the view
        updateView(cachedResult);
        // The bubble follows currentMusic, checked inside updateView, while the overlay follows
        // lastMusic. One result can therefore update one, both or neither.
        if (cachedResult.matchesQuery(lastMusic)) {
            updateOverlay(cachedResult);
        }
    }

    /**
     * Works in any state: it stops first if running, then removes the overlay window. Always returns true.
     */
    boolean release() {
        if (state != 3) {
            stop();
        }
        overlay.detach();
        return true;
    }

    private boolean shouldShowTutorial() {
        return tutorial.isFirstRun();
    }

    private void dismiss(boolean withAnimation) {
        // When the overlay is not showing, nothing changes, including state. Otherwise state drops
        // to 1 and listeners are told.
        if (overlay.isShowing()) {
            overlay.hide();
            if (withAnimation) {
                // Puts the bubble back on the edge nearest the position saved by rememberPosition
                // in showMusic.
                view.snapToSide();
            }
            state = 1;
            notifyStateChanged();
        }
    }

    private void showMusic(CollectedMusic collectedMusic) {
        // Opens or refreshes the overlay from the cached result. showResult receives getTopVideo
        // and getFilteredVideos, while updateView judges the bubble from getAllVideos.
        CachedResult result = musicVideoSource.getVideoResult(collectedMusic);
        List<ScoredMusicVideo> otherVideos = result.getFilteredVideos();

        // Saves the bubble's relative position and moves it to its initial spot before the overlay
        // appears. An animated dismiss later snaps it back.
        view.rememberPosition();
        overlay.showResult(collectedMusic, result.getTopVideo(), otherVideos);

        // Opening the overlay completes the STEP_DISMISS tutorial step. The music-change animation
        // is skipped in that case.
        if (tutorial.getCurrentStep() == TutorialController.STEP_DISMISS) {
            tutorial.completeStep();
            overlay.showCongratulation();
        } else if (lastMusic != null && !collectedMusic.getKey().equals(lastMusic.getKey())) {
            // Reached when the shown music differs by key from the previous one; this branch
            // compares keys, while onBubbleClicked compares uuids. With lastMusic null, only the
            // tutorial branch can run.
            overlay.hideCongratulation();
        }
        state = 2;
        // lastMusic marks what the overlay shows now. onResult and onBubbleClicked compare against
        // it.
        lastMusic = collectedMusic;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        // Size is read once, so a listener added inside a callback is not called in this pass.
        // Each listener gets the raw state number: 1, 2 or 3.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onStatusChanged(state);
        }
    }

    private void updateView(CachedResult result) {
        // Skips results for any music other than currentMusic, so late results for older tracks
        // leave the bubble alone.
        if (currentMusic == null || !result.matchesQuery(currentMusic)) {
            return;
        }

        // Statuses other than the three below leave the view unchanged.
        switch (result.getStatus()) {
            case CachedResult.STATUS_FAILED:
                view.showError();
                break;
            case CachedResult.STATUS_REQUESTED:
                view.showLoading();
                break;
            case CachedResult.STATUS_LOADED:
                List<ScoredMusicVideo> videos = result.getAllVideos();
                // Only the first entry of getAllVideos matters. For example, an empty list shows
                // no-result and a list of three shows loaded.
                ScoredMusicVideo topVideo = videos.isEmpty() ? null : videos.get(0);
                if (topVideo == null) {
                    view.showNoResult();
                } else {
                    view.showLoaded();
                }
                break;
            default:
                //Nothing
        }
    }

    private void updateOverlay(CachedResult result) {
        // A null result shows the error even when the overlay is hidden. Other results change the
        // overlay only while it is showing and currentMusic is set.
        if (result == null) {
            overlay.showError();
        } else if (currentMusic != null){
            int status = result.getStatus();
            if (overlay.isShowing()) {
                switch (status) {
                    case CachedResult.STATUS_FAILED:
                        overlay.showError();
                        break;
                    case CachedResult.STATUS_REQUESTED:
                        overlay.showLoading();
                        break;
                    case CachedResult.STATUS_LOADED:
                        if (result.getAllVideos().isEmpty()) {
                            overlay.showNoResult();
                        } else {
                            // Loaded videos re-render through showMusic for lastMusic. That call
                            // also saves the bubble position again, reruns the tutorial check and
                            // notifies listeners of state 2 again.
                            showMusic(lastMusic);
                        }
                        break;
                    default:
                        //Nothing
                }
            }
        }
    }

}
