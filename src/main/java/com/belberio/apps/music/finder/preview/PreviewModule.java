package com.belberio.apps.music.finder.preview;

import com.belberio.apps.music.finder.rating.RatingStrategy;

/**
 * Seeding module for preview feature
 */
class PreviewModule {

    private final PreviewView view;

    private final PreviewPlayer player;

    /**
     * Create a preview module.
     *
     * @param view   the view to use
     * @param player the video player to use
     */
    PreviewModule(PreviewView view, PreviewPlayer player) {
        // The given view and player are stored as they are. provideView() returns this same view.
        this.view = view;
        this.player = player;
    }

    /**
     * Provide the preview view
     *
     * @return preview view
     */
    PreviewView provideView() {
        return view;
    }

    /**
     * The view comes from the caller, but the player is always the one given to this module.
     */
    PreviewPresenter providePresenter(PreviewView view,
                                      RatingStrategy ratingStrategy) {
        return new PreviewPresenter(player, view, ratingStrategy);
    }

}
