package com.belberio.apps.music.finder.tutorial.notification_permission;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.music_collector.StateNotifier;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * Relays notification-permission changes from the StateNotifier to tracking and flow control.
 * Without a TutorialController it ends the flow through the view. With one it dismisses or cancels
 * the tutorial step.
 */
class NotificationPermissionPresenter implements StateNotifier.StateListener {

    private final AnalyticsTracker tracker;

    private final StateNotifier collector;

    private final NotificationPermissionView view;

    private final TutorialController tutorial;

    private final TutorialController.DismissCallback dismissCallback;

    /**
     * Set only by advance(). It stops onDismiss from cancelling a step that was already dismissed.
     */
    private boolean completed;

    /**
     * Creates the notification permission representation presenter. It requires a targeted view
     * implementation to present data.
     *
     * @param view      targeted view to display data.
     * @param collector music collector used to update notification status (not {@code null})
     * @param tracker   analytic tracker to save events (not {@code null})
     * @param finder    finder to locate installed players (not {@code null})
     */
    NotificationPermissionPresenter(NotificationPermissionView view,
                                    StateNotifier collector,
                                    AnalyticsTracker tracker,
                                    InstalledPlayerFinder finder) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(collector);
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(finder);

        this.view = view;
        this.collector = collector;
        this.tracker = tracker;
        // Null tutorial fields select standalone mode. In that mode advance() calls
        // view.finishFlow(), and a denied permission also ends the flow.
        this.tutorial = null;
        this.dismissCallback = null;
        completed = false;

        // Players are shown at construction, before begin() registers for changes.
        view.showPermissions(finder.getInstalledPlayers(), finder.queryInstalledPlayers());
    }

    /**
     * Creates the notification permission representation presenter. It requires a targeted view
     * implementation to present data.
     *
     * @param view         targeted view to display data.
     * @param collector    music collector used to update notification status (not checked)
     * @param tracker      analytic tracker to save events (not checked)
     * @param finder       finder to locate installed players (not {@code null})
     * @param tutorial     tutorial controller (not {@code null})
     * @param dismissCallback called once the step is dismissed (not {@code null})
     */
    NotificationPermissionPresenter(NotificationPermissionView view,
                                    StateNotifier collector,
                                    AnalyticsTracker tracker,
                                    InstalledPlayerFinder finder,
                                    TutorialController tutorial,
                                    TutorialController.DismissCallback dismissCallback) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(tutorial);
        Preconditions.checkNotNull(finder);
        Preconditions.checkNotNull(dismissCallback);

        this.view = view;
        this.collector = collector;
        this.tracker = tracker;
        this.tutorial = tutorial;
        this.dismissCallback = dismissCallback;
        completed = false;

        view.showPermissions(finder.getInstalledPlayers(), finder.queryInstalledPlayers());
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            tracker.trackNotificationPermissionGranted();
            advance();
        } else {
            tracker.trackNotificationPermissionNotGranted();
            // In tutorial mode a denial does not advance, so the step stays open until it is
            // granted, skipped or dismissed.
            if(tutorial == null){
                advance();
            }
        }
    }

    /**
     * Begin permission access by starting collector listening and notification enabling requests.
     * The request is tracked.
     */
    void begin() {
        // Listen to manager change
        collector.addListener(this);

        // Events reach onEnabledChanged only after the registration above. onDismiss is the only
        // place that unregisters.
        tracker.trackNotificationPermissionAsk();
        view.showRequest();
    }

    /**
     * Skips permission access request and tracks it.
     */
    void skip() {
        tracker.trackNotificationPermissionIgnore();
        advance();
    }

    /**
     * Executes required actions when permission view is dismissed.
     *
     * @param enabled Enabled status.
     */
    void onDismiss(boolean enabled) {
        collector.removeListener(this);

        // Cancels only in tutorial mode, only when advance() never ran, and only when enabled is
        // true.
        if (tutorial != null && !completed && enabled) {
            tutorial.cancelStep();
        }
    }

    /**
     * Close current view and perform actions to proceed to next step.
     */
    private void advance() {
        completed = true;
        if (tutorial == null) {
            view.finishFlow();
        } else {
            tutorial.dismissStep(dismissCallback);
        }
    }
}
