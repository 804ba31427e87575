package com.belberio.apps.music.finder.tutorial.welcome;

import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * Holds the view so WelcomeModule_ProvideViewFactory can supply it. providePresenter receives the
 * view from that factory, not from this field.
 */
class WelcomeModule {

    private WelcomeView view;

    /**
     * Creates the welcome Dagger module for injection. There is needed to get view needed to build
     * presenter dependency.
     *
     * @param view targeted view only for dependency injection.
     */
    WelcomeModule(WelcomeView view) {
        Preconditions.checkNotNull(view);

        this.view = view;
    }

    /**
     * Returns targeted view to make it provided by dependency injection.
     *
     * @return view.
     */
    WelcomeView getView() {
        return view;
    }

    /**
     * Builds a new presenter on each call.
     */
    WelcomePresenter providePresenter(WelcomeView view, TutorialController tutorial, CollectedMusicStorage collectedMusicStorage) {
        return new WelcomePresenter(view, tutorial, collectedMusicStorage);
    }
}
