package com.belberio.apps.music.finder.watchlater;

/**
 * Component interface that is used to get a new {@link WatchLaterPresenter}.
 *
 */
interface WatchLaterComponent {

    /**
     * Gets the instance of {@link WatchLaterPresenter}.
     *
     * @return the instance of {@link WatchLaterPresenter}.
     */
    WatchLaterPresenter getPresenter();
}
