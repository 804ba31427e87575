package com.belberio.apps.music.finder.bubble;

import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifier;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

/**
 * Counts misses in a row that have no tap in between. Two such misses are reported to the
 * SpamListener.
 */
class BubbleTapMonitor implements BubbleController.BubbleCountListener, MusicVideoNotifier {

    // region Fields
    private final BubbleController controller;
    private final SpamListener listener;

    private boolean resultFlag;

    private int missCount = 0;
    private int tapCount = 0;
    // endregion

    // region Constructor
    BubbleTapMonitor(BubbleController controller, SpamListener listener) {
        checkNotNull(controller);
        checkNotNull(listener);

        this.controller = controller;
        this.listener = listener;

        controller.addListener(this);
    }
    // endregion

    // region MusicVideoNotifier
    @Override
    public boolean update(CachedResult result, CollectedMusic collectedMusic, boolean applicationFlag) {
        // The flag applies only to the next miss; it is cleared once that miss is handled.
        resultFlag = applicationFlag;
        controller.start();
        return true;
    }

    @Override
    public void cancel() {
        // Stopping a shown bubble counts its miss; the counters are reset after it, so a new start
        // begins a fresh count.
        controller.stop();

        missCount = 0;
        tapCount = 0;
    }
    // endregion

    // region BubbleController.BubbleCountListener
    @Override
    public void onStatusChanged(int status) {
        // Status values reported through the bubble controller: 3 counts a miss, 2 a tap.
        switch (status) {
            case 3: {
                // When the flag was set, recordMiss ignores this miss.
                recordMiss(resultFlag);
                resultFlag = false;
                break;
            }
            case 2: {
                recordTap();
                break;
            }
        }
    }
    // endregion

    // region Private Methods
    private void recordMiss(boolean hasResult) {
        if (!hasResult) {
            if (tapCount == 0) {
                missCount++;

            } else {
                // A tap since the last reset breaks the streak. This miss is not counted either.
                missCount = tapCount = 0;

            }

            // Example: miss, miss reports count 2 and resets to 0. Miss, tap, miss resets both
            // counters at the second miss and reports nothing.
            if (missCount >= 2) {
                listener.onSpamDetected(missCount);
                missCount = 0;
            }
        }
    }

    private void recordTap() {
        // Only a miss or cancel resets the tap count.
        tapCount++;

    }
    // endregion

    // region Internal Interface
    interface SpamListener {
        void onSpamDetected(int count);
    }
    // endregion
}
