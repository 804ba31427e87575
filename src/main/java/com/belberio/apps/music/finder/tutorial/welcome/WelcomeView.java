package com.belberio.apps.music.finder.tutorial.welcome;

/**
 * Implemented by WelcomeLayout, which forwards the navigation methods to its NavigationListener.
 */
interface WelcomeView {

    /**
     * Opens an eligible player to collect music informations.
     */
    void openPlayer();

    /**
     * Shows the incompatible btn.
     */
    void showIncompatibleButton();

    /**
     * Opens the incompatible player info dialog.
     */
    void openInfo();

    /**
     * Opens the main screen of the application to display collected music.
     */
    void openMainScreen();
}
