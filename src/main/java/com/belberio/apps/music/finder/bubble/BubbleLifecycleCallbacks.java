package com.belberio.apps.music.finder.bubble;

/**
 * BubbleLifecycleCallbacks notify when the bubble state changes.
 */
interface BubbleLifecycleCallbacks {

    /**
     * Notify that the bubble has been shown on the screen.
     */
    void onBubbleShown();

    /**
     * Counterpart to onBubbleShown.
     */
    void onBubbleHidden();

    void onBubbleExpanded();

    void onBubbleCollapsed();
}
