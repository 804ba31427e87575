/*
 * Exposes the bubble presenter and overlay controller that DaggerBubbleComponent builds.
 */
package com.belberio.apps.music.finder.bubble;

interface BubbleComponent {

    BubblePresenter getBubblePresenter();

    OverlayBubbleController getBubbleOverlayController();

}
