package com.belberio.apps.music.finder.main;

import android.content.SharedPreferences;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.player.PlayerInfo;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.rating.RatingStrategy;

import java.util.List;

/**
 * Drives the notification activation prompt through a small persisted status, and forwards user
 * actions to analytics.
 */
class MainActivityPresenter {

    // ------##-- CONSTANTS --##------

    private static final String SPOTIFY_ACTIVATION_STATUS_SHARED_PREFERENCES_KEY
            = "MainActivityPresenter.key.SPOTIFY_ACTIVATION_STATUS_SHARED_PREFERENCES_KEY";

    /**
     * These values are persisted. Changing a number reinterprets status already stored on devices,
     * and unknown numbers load as SPOTIFY_STATUS_INITIAL.
     */
    private static final int SPOTIFY_STATUS_INITIAL = 0;
    private static final int SPOTIFY_STATUS_APP_OPEN_ONCE_AFTER_FRESH_INSTALL = 1;
    private static final int SPOTIFY_STATUS_NOTIFICATION_PERMISSION_STATE = 2;
    private static final int SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NEVER = 3;
    private static final int SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NOT_NOW = 4;

    // ------##-- ATTRIBUTES --##------

    private final MainView view;
    private final SharedPreferences preferences;
    private final AnalyticsTracker collectionManager;
    private final InstalledPlayerFinder collectedMusicSource;
    private final RatingStrategy activationState;

    /**
     * The constructor reads this initial value as the default for loadSpotifyStatus, before
     * overwriting it.
     */
    private int spotifyStatus = SPOTIFY_STATUS_INITIAL;

    MainActivityPresenter(MainView view,
                          SharedPreferences preferences,
                          AnalyticsTracker collectionManager,
                          InstalledPlayerFinder collectedMusicSource,
                          RatingStrategy activationState) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(preferences);
        Preconditions.checkNotNull(collectionManager);
        Preconditions.checkNotNull(collectedMusicSource);
        Preconditions.checkNotNull(activationState);

        this.view = view;
        this.preferences = preferences;
        this.collectionManager = collectionManager;
        this.collectedMusicSource = collectedMusicSource;
        this.activationState = activationState;
        this.spotifyStatus = loadSpotifyStatus();
    }

    // ------##-- NOTIFICATION ACTIVATION CORE --##------

    void onFlowChanged(boolean enabled) {
        // process enabled or not
        if (enabled) {
            // Each enabled call advances the status one step, 0 then 1 then 2. After a fresh
            // install, the second enabled call reaches state 2 and shows the prompt in that same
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

                // Going back to INITIAL means two more enabled calls are needed before the prompt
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
            List<PlayerInfo> externalPackage = collectedMusicSource.getInstalledPlayers();
            // If no players are installed, nothing is tracked and nothing is shown.
            if (!externalPackage.isEmpty()) {
                collectionManager.trackNotificationActivationShown(externalPackage);

                view.showCollected(externalPackage);
            }
        }

        // track the player activation if enabled
        if (enabled) {
            // Called only for enabled calls, always with 1.
            activationState.addInterest(1);
        }
    }

    void clearCollection() {
        collectionManager.trackCollectedMusicOpened();
    }

    void resetCollection() {
        collectionManager.trackTopChartsOpened();
    }

    void finishCollection() {
        collectionManager.trackWatchLaterOpened();
    }

    void onCollected(List<PlayerInfo> list) {
        collectionManager.trackNotificationActivationEnable(list);

        view.hidePermissionPrompt();
        view.showPermissionPrompt();
    }

    void onNotNow(List<PlayerInfo> list) {
        collectionManager.trackNotificationActivationNotNow(list);
        saveSpotifyStatus(SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NOT_NOW);

        view.hidePermissionPrompt();
    }

    void onNever(List<PlayerInfo> list) {
        collectionManager.trackNotificationActivationNeverClicked(list);
        saveSpotifyStatus(SPOTIFY_STATUS_NOTIFICATION_PERMISSION_NEVER);

        view.hidePermissionPrompt();
    }

    // ------##-- SHARED PREF. --##------

    private int loadSpotifyStatus() {
        // The current field value is the fallback for a missing key, which is INITIAL when called
        // from the constructor.
        int status = preferences.getInt(SPOTIFY_ACTIVATION_STATUS_SHARED_PREFERENCES_KEY,
                spotifyStatus);

        // Only known statuses pass through. Any other stored number maps to INITIAL below.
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

    /**
     * The field changes at once. apply() writes the preference asynchronously, so a crash right
     * after could lose the stored value.
     */
    private void saveSpotifyStatus(int status) {
        spotifyStatus = status;

        preferences.edit()
                .putInt(SPOTIFY_ACTIVATION_STATUS_SHARED_PREFERENCES_KEY,
                        spotifyStatus)
                .apply();
    }

}
