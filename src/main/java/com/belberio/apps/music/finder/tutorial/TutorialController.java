package com.belberio.apps.music.finder.tutorial;

/**
 * Represent a the tutorial of searchmusic.
 */
@SuppressWarnings("WeakerAccess")
public interface TutorialController {

    /**
     * Values returned by getCurrentStep(). IDDLE is the step before startStep() and after the step
     * ends.
     */
    int STEP_IDDLE = -1;

    int STEP_PENDING = 1;
    int STEP_DISMISS = 2;

    /**
     * @return the current step of the tutorial.
     */
    int getCurrentStep();

    void startStep(StepCallback callback);

    void dismissStep(DismissCallback callback);

    void completeStep();

    void cancelStep();

    void abandonStep();

    interface StepCallback {

        void onStarted();

        void onSkipped();
    }

    interface DismissCallback {

        void onDismissed();
    }

    boolean isFirstRun();
}
