/*
 * Drives the main screen's notification-activation banner and tracks page changes. An activation
 * status code is loaded once from preferences in the constructor and written back only by the
 * private save helper, which keeps the field and the stored value in step. onFlowChanged advances
 * the status on fresh starts and, at state 2, shows the banner when installed players are found.
 * The banner's enable, not-now and never callbacks then record the user's choice.
 */
package com.belberio.apps.music.finder.main;

import android.content.SharedPreferences;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.player.PlayerInfo;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.rating.RatingStrategy;

import java.util.List;

class MainActivityPresenter {

    // ------##-- CONSTANTS --##------

    private static final String SPOTIFY_ACTIVATION_STATUS_SHARED_PREFERENCES_KEY
            = "MainActivityPresenter.key.SPOTIFY_ACTIVATION_STATUS_SHARED_PREFERENCES_KEY";

    /**
     * Stored status codes: 0 before the first fresh start, 1 after it, 2 once the banner may show,
     * 3 after never, and 4 after not now.
     */
    private static final int SPOTIFY_STATUS_INITIAL = 0;
    private static final int SPOTIFY_STATUS_APP_OPEN_ONCE_AFTER_FRESH_INSTALL = 1;
    private static final int SPOTIFY_STATUS_NOTIFICATION_PERMISSION_STATE = 2;
    private static final int SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NEVER = 3;
    private static final int SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NOT_NOW = 4;

    // ------##-- ATTRIBUTES --##------

    private final MainView view;
    private final SharedPreferences preferences;
    private final AnalyticsTracker analyticsTracker;
    private final InstalledPlayerFinder installedPlayerFinder;
    private final RatingStrategy ratingStrategy;

    /**
     * The field initializer runs before the constructor body, so the load reads 0 here as its
     * default.
     */
    private int spotifyStatus = SPOTIFY_STATUS_INITIAL;

    MainActivityPresenter(MainView view,
                          SharedPreferences preferences,
                          AnalyticsTracker analyticsTracker,
                          InstalledPlayerFinder installedPlayerFinder,
                          RatingStrategy ratingStrategy) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(preferences);
        Preconditions.checkNotNull(analyticsTracker);
        Preconditions.checkNotNull(installedPlayerFinder);
        Preconditions.checkNotNull(ratingStrategy);

        this.view = view;
        this.preferences = preferences;
        this.analyticsTracker = analyticsTracker;
        this.installedPlayerFinder = installedPlayerFinder;
        this.ratingStrategy = ratingStrategy;
        // Restores the saved status; with nothing saved, or with an unknown stored code, it starts
        // at 0.
        this.spotifyStatus = loadSpotifyStatus();
    }

    // ------##-- NOTIFICATION ACTIVATION CORE --##------

    void onFlowChanged(boolean isFirstCreation) {
        // process fresh start or not
        if (isFirstCreation) {
            // Each fresh start advances the status one step, 0 then 1 then 2. After a fresh
            // install, the second fresh start reaches state 2 and shows the prompt in that same
            // call. States 2 and 3 stay put.
            switch (spotifyStatus) {
                case SPOTIFY_STATUS_INITIAL:
                    saveSpotifyStatus(SPOTIFY_STATUS_APP_OPEN_ONCE_AFTER_FRESH_INSTALL);

                    break;

                case SPOTIFY_STATUS_APP_OPEN_ONCE_AFTER_FRESH_INSTALL:
                    saveSpotifyStatus(SPOTIFY_STATUS_NOTIFICATION_PERMISSION_STATE);

                    break;

                case SPOTIFY_STATUS_NOTIFICATION_PERMISSION_STATE:
                    break;

                case SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NEVER:
                    break;

                // Going back to INITIAL means two more fresh starts are needed before the prompt
                // can show again.
                case SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NOT_NOW:
                    /**
                     * Re enable the permission
                     */
                    saveSpotifyStatus(SPOTIFY_STATUS_INITIAL);
                    break;
            }

        }

        // process show popup
        if (spotifyStatus == SPOTIFY_STATUS_NOTIFICATION_PERMISSION_STATE) {
            // Non-fresh calls skip the switch but still reach this check, so while the status is 2
            // the banner is offered on every call. An empty list shows and tracks nothing.
            List<PlayerInfo> installedPlayers = installedPlayerFinder.getInstalledPlayers();
            if (!installedPlayers.isEmpty()) {
                analyticsTracker.trackNotificationActivationShown(installedPlayers);

                view.showActivationBanner(installedPlayers);
            }
        }

        // track the player activation on a fresh start
        if (isFirstCreation) {
            // Called only on fresh starts, always with 1.
            ratingStrategy.addInterest(1);
        }
    }

    /**
     * Each page-selection hook only forwards to its matching analytics event.
     */
    void onMyMusicPageSelected() {
        analyticsTracker.trackCollectedMusicOpened();
    }

    void onTopChartsPageSelected() {
        analyticsTracker.trackTopChartsOpened();
    }

    void onWatchLaterPageSelected() {
        analyticsTracker.trackWatchLaterOpened();
    }

    /**
     * Does not change the stored status, unlike onNotNow and onNever.
     */
    void onEnable(List<PlayerInfo> list) {
        analyticsTracker.trackNotificationActivationEnable(list);

        view.hideActivationBanner();
        view.openNotificationPermission();
    }

    /**
     * Status 4 blocks the banner on non-fresh calls. Example: the next fresh start resets it to 0,
     * the one after sets 1, and the third sets 2 and shows the banner.
     */
    void onNotNow(List<PlayerInfo> list) {
        analyticsTracker.trackNotificationActivationNotNow(list);
        saveSpotifyStatus(SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NOT_NOW);

        view.hideActivationBanner();
    }

    /**
     * No code in this class moves the status away from 3, so the banner does not return.
     */
    void onNever(List<PlayerInfo> list) {
        analyticsTracker.trackNotificationActivationNeverClicked(list);
        saveSpotifyStatus(SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NEVER);

        view.hideActivationBanner();
    }

    // ------##-- SHARED PREF. --##------

    private int loadSpotifyStatus() {
        // The default is the current field value, which is 0 at this point.
        int status = preferences.getInt(SPOTIFY_ACTIVATION_STATUS_SHARED_PREFERENCES_KEY,
                spotifyStatus);

        // Any stored value outside 1 to 4, including 0, falls through to 0.
        switch (status) {
            case SPOTIFY_STATUS_APP_OPEN_ONCE_AFTER_FRESH_INSTALL: {
                return SPOTIFY_STATUS_APP_OPEN_ONCE_AFTER_FRESH_INSTALL;
            }

            case SPOTIFY_STATUS_NOTIFICATION_PERMISSION_STATE: {
                return SPOTIFY_STATUS_NOTIFICATION_PERMISSION_STATE;
            }

            case SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NEVER: {
                return SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NEVER;
            }

            case SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NOT_NOW: {
                return SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NOT_NOW;
            }
        }

        return SPOTIFY_STATUS_INITIAL;
    }

    private void saveSpotifyStatus(int status) {
        // The field is updated first, so the banner check later in the same onFlowChanged call
        // sees the new value; apply() writes to disk asynchronously.
        spotifyStatus = status;

        preferences.edit()
                .putInt(SPOTIFY_ACTIVATION_STATUS_SHARED_PREFERENCES_KEY,
                        spotifyStatus)
                .apply();
    }

}
