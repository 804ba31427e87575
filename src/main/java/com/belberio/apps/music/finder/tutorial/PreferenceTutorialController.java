/*
 * Moves the tutorial through the STEP_IDDLE, STEP_PENDING and STEP_DISMISS states in memory and
 * stores only how many times the tutorial was completed. startStep goes from STEP_IDDLE to
 * STEP_PENDING, or straight to STEP_DISMISS when the tutorial is skipped. dismissStep goes from
 * STEP_PENDING to STEP_DISMISS, cancelStep returns STEP_PENDING to STEP_IDDLE, and completeStep
 * and abandonStep return STEP_DISMISS to STEP_IDDLE. Every transition first checks the expected
 * state and throws IllegalStateException on a mismatch, so callers must keep this order. Only
 * completeStep writes to the preferences.
 */
package com.belberio.apps.music.finder.tutorial;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * A {@link TutorialController} based on {@link SharedPreferences}.
 */
class PreferenceTutorialController implements TutorialController {

    private final SharedPreferences preferences;
    private final InstalledPlayerFinder playerRegistry;

    /**
     * The current step.
     */
    private int currentStep;

    /**
     * Read once in the constructor and then kept here, so isFirstRun answers from this copy, not
     * from the preferences.
     */
    private int completedCount;

    PreferenceTutorialController(SharedPreferences preferences, InstalledPlayerFinder playerRegistry) {
        Preconditions.checkNotNull(preferences);
        Preconditions.checkNotNull(playerRegistry);

        this.preferences = preferences;
        this.playerRegistry = playerRegistry;

        this.currentStep = STEP_IDDLE;

        this.completedCount = preferences.getInt("TutorialSharedPreferences.Keys.KEY_NUMBER_OF_TUTORIAL_COMPLETED", 0);
    }

    @Override
    public boolean isFirstRun() {
        return this.completedCount == 0;
    }

    @Override
    public void startStep(StepCallback callback) {
        checkStep(STEP_IDDLE);

        // The tutorial shows only when it was never completed and at least one player is
        // installed. For example, a stored count of 1, or an empty player list, leads to
        // onSkipped.
        boolean shouldShow = isFirstRun() && !this.playerRegistry.getInstalledPlayers().isEmpty();

        // no tutorial for second run
        if (shouldShow) {
            this.currentStep = STEP_PENDING;
            callback.onStarted();
        } else {
            // A skipped start still ends in STEP_DISMISS, so the caller must finish it with
            // completeStep or abandonStep before startStep is allowed again.
            this.currentStep = STEP_DISMISS;
            callback.onSkipped();
        }
    }

    @Override
    public void dismissStep(DismissCallback callback) {
        checkStep(STEP_PENDING);

        this.currentStep = STEP_DISMISS;
        callback.onDismissed();
    }

    @Override
    public void cancelStep() {
        checkStep(STEP_PENDING);

        resetStep();
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void completeStep() {
        checkStep(STEP_DISMISS);

        // The state returns to STEP_IDDLE before the count is saved, so a new startStep is allowed
        // right away. It will skip, because the count is now above zero.
        this.currentStep = STEP_IDDLE;

        // increase the number of successful tutorial
        this.completedCount++;

        // commit writes synchronously on the calling thread, unlike apply; the same key is read in
        // the constructor.
        this.preferences.edit().putInt("TutorialSharedPreferences.Keys.KEY_NUMBER_OF_TUTORIAL_COMPLETED", this.completedCount)
                .commit();
    }

    @Override
    public void abandonStep() {
        checkStep(STEP_DISMISS);

        resetStep();
    }

    @Override
    public int getCurrentStep() {
        return this.currentStep;
    }

    private void resetStep() {
        this.currentStep = STEP_IDDLE;
    }

    private void checkStep(int step) {
        if (currentStep != step) {
            throw new IllegalStateException(
                    "Hum, that's embarrassing." +
                            "Ending a step that is not the current. " +
                            "Found step " + currentStep + " but was expecting step " + step
            );
        }
    }
}
