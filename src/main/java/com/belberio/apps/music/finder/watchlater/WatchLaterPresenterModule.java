package com.belberio.apps.music.finder.watchlater;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Module managing bindings for {@link WatchLaterPresenter}s.
 *
 */
class WatchLaterPresenterModule {

    private final WatchLaterView view;

    /**
     * Creates a new {@link WatchLaterPresenterModule}.
     *
     * @param view the view to bind.
     */
    WatchLaterPresenterModule(WatchLaterView view) {
        // A null view fails here, before any presenter can be wired.
        Preconditions.checkNotNull(view);
        this.view = view;
    }

    /**
     * Gets the view managed by this module.
     *
     * @return the view managed by this module.
     */
    WatchLaterView getView() {
        return view;
    }

    /**
     * Creates a new {@link WatchLaterPresenter} instance.
     *
     * @param view               manages the view.
     * @param watchLaterManager  manages the save operation.
     * @param videoLibrary       the video library.
     * @return a new {@link WatchLaterPresenter} instance.
     */
    WatchLaterPresenter providePresenter(
            WatchLaterView view,
            WatchLaterManager watchLaterManager,
            MusicVideoLibrary videoLibrary) {
        return new WatchLaterPresenter(view, watchLaterManager, videoLibrary);
    }
}
