package com.belberio.apps.music.finder.tracking;

import com.belberio.apps.music.finder.player.PlayerInfo;

import java.util.List;

/**
 * Product related events sent to analytics.
 */
public interface AnalyticsTracker {

    /**
     * The video id is sent as the event label. The three video events differ only in action.
     */
    void trackWatchOnYoutube(String videoId);

    void trackWatchOnStream(String videoId);

    void trackAddToWatchLater(String videoId);

    /**
     * @param playerName The player name.
     * @param from       Where the player chooser was opened from, sent as the event label.
     */
    void trackPlayerOpened(String playerName, String from);

    /**
     * Screen-opening events carry neither a label nor a value.
     */
    void trackCollectedMusicOpened();

    void trackTopChartsOpened();

    void trackWatchLaterOpened();

    /**
     * @param streamId The Youtube video id.
     */
    void trackStreamDiscoveryShown(String streamId);

    /**
     * @param streamId The Youtube video id.
     */
    void trackStreamDiscoveryPositive(String streamId);

    /**
     * @param streamId The Youtube video id.
     */
    void trackStreamDiscoveryNegative(String streamId);

    /**
     * The Google Analytics implementation sends the name of the single player as the label, or
     * "multiple-players" otherwise.
     */
    void trackNotificationActivationShown(List<PlayerInfo> players);

    void trackNotificationActivationNeverClicked(List<PlayerInfo> players);

    void trackNotificationActivationNotNow(List<PlayerInfo> players);

    void trackNotificationActivationEnable(List<PlayerInfo> players);

    void trackNotificationModeOpen();

    void trackNotificationModeContent();

    void trackNotificationModeInfo();

    void trackManualModeActivated();

    void trackAutoNotificationModeActivated();

    void trackAutoBubbleModeActivated();

    void trackShareVideo();

    void trackShareTopVideo();

    void trackNotificationPermissionAsk();

    void trackNotificationPermissionGranted();

    void trackNotificationPermissionNotGranted();

    void trackNotificationPermissionIgnore();

    void trackSpamAlertShown();

    void trackSpamAlertOtherMode();

    void trackSpamAlertContinue();

    void trackBubbleShown();

    /**
     * The Google Analytics implementation clamps the duration to the range 0 to one day.
     */
    void trackBubbleHidden(long timeShownInMillis);

    void trackUpdateShown();

    void trackRateFromUpdate();

    /**
     * The label is sent as-is. A null label sends the event without one.
     */
    void trackRatePopupDisplayed(String label);

    void trackRatePopupPositive(String label);

    void trackRatePopupNegative(String label);
}
