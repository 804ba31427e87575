package com.belberio.apps.music.finder.tutorial.welcome;

import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * Decides the welcome flow from two facts: whether the collected track count rose above the count
 * seen at construction or after start() cleared it, and whether the tutorial's current step is 2.
 */
class WelcomePresenter {

    private final WelcomeView view;

    private final TutorialController tutorial;

    private final CollectedMusicStorage collectedMusicStorage;

    /**
     * Baseline for hasNewTracks: the count at construction, read again once start() has cleared
     * the collection.
     */
    private int initialTrackCount;

    private boolean started;

    /**
     * Creates the welcome presenter. It requires a targeted view implementation to present data.
     *
     * @param view         targeted view to display data.
     * @param tutorial     controller to check tutorial step (not {@code null})
     * @param collectedMusicStorage collected music storage used to check new track added (not {@code null})
     */
    WelcomePresenter(WelcomeView view, TutorialController tutorial, CollectedMusicStorage collectedMusicStorage) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(tutorial);
        Preconditions.checkNotNull(collectedMusicStorage);

        this.view = view;
        this.tutorial = tutorial;
        this.collectedMusicStorage = collectedMusicStorage;
        this.initialTrackCount = collectedMusicStorage.getAll().size();
    }

    /**
     * Starts the tutorial by clearing existing collection and opening music player.
     */
    void start() {
        // started only enables the incompatible button and is never reset.
        started = true;

        collectedMusicStorage.clear();
        initialTrackCount = collectedMusicStorage.getAll().size();
        view.openPlayer();
    }

    /**
     * Abandons the tutorial step if it is still active and the given status is enabled.
     *
     * @param enabled enabled status.
     */
    void onDismiss(boolean enabled) {
        // Abandons only while the current step is 2 and enabled is true. WelcomeLayout passes
        // false during a configuration change.
        if (!isStepInactive() && enabled) {
            tutorial.abandonStep();
        }
    }

    /**
     * Displays music player incompatibility info dialog.
     */
    void showIncompatible() {
        view.openInfo();
    }

    /**
     * Updates the welcome view depending on status:
     * <ul>
     * <li>If tutorial was started and no new track are detected, incompatible button is displayed.
     * </li>
     * <li>If new tracks are detected and the step is still active, it is completed.</li>
     * <li>If new tracks are detected or the step is no longer active, next screen is opened.</li>
     * </ul>
     */
    void updateViews() {
        // With new tracks, the step is completed if it is still 2, and the main screen opens.
        // Without new tracks, the button shows once started, and the main screen opens only if the
        // step is no longer 2. completeStep runs before shouldShowNext is checked.
        if (shouldShowIncompatibleButton()) {
            view.showIncompatibleButton();
        }

        if (shouldCompleteStep()) {
            tutorial.completeStep();
        }

        if (shouldShowNext()) {
            view.openMainScreen();
        }
    }

    /**
     * Checks if {@link #started} status can display incompatible button. It check if new tracks are
     * not detected.
     *
     * @return {@code true} can display, else {@code false}.
     */
    private boolean shouldShowIncompatibleButton() {
        return started && !hasNewTracks();
    }

    /**
     * Checks if the step can be completed. It checks if new tracks are detected but step is still
     * active.
     *
     * @return {@code true} can complete, else {@code false}.
     */
    private boolean shouldCompleteStep() {
        return hasNewTracks() && !isStepInactive();
    }

    /**
     * Checks if next screen can be opened. It checks if new tracks are detected or if tutorial is
     * no longer active.
     *
     * @return {@code true} can complete flow, else {@code false}.
     */
    private boolean shouldShowNext() {
        return hasNewTracks() || isStepInactive();
    }

    /**
     * Checks if new tracks are detected during tutorial session.
     *
     * @return {@code true} if there are track detected
     */
    private boolean hasNewTracks() {
        // Strictly greater: with a baseline of 4, a count of 5 gives true and a count of 4 gives
        // false.
        return (collectedMusicStorage.getAll().size() > initialTrackCount);
    }

    /**
     * Checks if the tutorial step is no longer active.
     *
     * @return {@code true} if tutorial is not active anymore, else {@code false}.
     */
    private boolean isStepInactive() {
        return (tutorial.getCurrentStep() != TutorialController.STEP_DISMISS);
    }
}
