package com.belberio.apps.music.finder.tutorial.welcome;

/**
 * Implemented by DaggerWelcomeComponent, which WelcomeLayout builds once per layout.
 */
@SuppressWarnings("WeakerAccess") // Dagger component generation
interface WelcomeComponent {

    /**
     * Creates the welcome presenter.
     *
     * @return welcome presenter.
     */
    WelcomePresenter getPresenter();

}
