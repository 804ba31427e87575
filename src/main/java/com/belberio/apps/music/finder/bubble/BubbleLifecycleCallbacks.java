package com.belberio.apps.music.finder.bubble;

/**
 * BubbleLifecycleCallbacks notify clicks and drags on the bubble, and when its floating view finishes.
 */
interface BubbleLifecycleCallbacks {

    /**
     * Notify that the bubble has been clicked.
     */
    void onBubbleClicked();

    /**
     * Notify that the user started dragging the bubble.
     */
    void onBubbleDragStarted();

    void onBubbleDragEnded();

    void onBubbleFinished();
}
