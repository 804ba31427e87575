/*
 * Lists the calls the bubble presenter makes on the floating bubble, including the lifecycle
 * listener it attaches.
 */
package com.belberio.apps.music.finder.bubble;

/**
 * The floating bubble as the presenter drives it: one state per lookup result, and its place on
 * the screen around the result overlay.
 */
interface BubbleViewContract {

    void attach(BubbleLifecycleCallbacks listener);

    void detach();

    void showError();

    void showNoResult();

    void showLoading();

    void showLoaded();

    void rememberPosition();

    void snapToSide();
}
