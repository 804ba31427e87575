/*
 * Supplies the screen's dependencies from the view and start-tutorial flag given at construction.
 * The dismiss callback calls the view's showSettings. providePresenter chooses the presenter
 * constructor based on the flag: with the flag set, the presenter also receives the tutorial
 * controller and that callback. Without the flag, those two are still resolved by Dagger but not
 * passed on.
 */
package com.belberio.apps.music.finder.tutorial.notification_permission;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.music_collector.StateNotifier;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * The module for the Dagger graph of the {@link NotificationCollectorPermissionActivity}.
 */
class NotificationPermissionModule {

    private NotificationPermissionView view;
    private final boolean startFullTutorial;

    NotificationPermissionModule(NotificationPermissionView view, boolean startFullTutorial) {
        Preconditions.checkNotNull(view);

        this.view = view;
        this.startFullTutorial = startFullTutorial;
    }

    NotificationPermissionView provideView() {
        return this.view;
    }

    TutorialController.DismissCallback provideDismissCallback() {
        return new TutorialController.DismissCallback() {
            @Override
            public void onDismissed() {
                // The module's view field is read when the callback runs, not when the callback is
                // created.
                NotificationPermissionModule.this.view.showSettings();
            }
        };
    }

    NotificationPermissionPresenter providePresenter(NotificationPermissionView view, StateNotifier collector, AnalyticsTracker analytics, InstalledPlayerFinder finder, TutorialController tutorial, TutorialController.DismissCallback callback) {
        if (startFullTutorial) {
            return new NotificationPermissionPresenter(view, collector, analytics, finder, tutorial, callback);
        } else {
            return new NotificationPermissionPresenter(view, collector, analytics, finder);
        }
    }
}
