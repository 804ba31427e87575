/*
 * Implements the AnalyticsTracker events by sending Google Analytics event hits through one
 * Tracker. Each method maps to a fixed category and action string and passes an optional label or,
 * for bubble hides, a numeric value. Every hit goes through sendEventWithLabel or
 * sendEventWithValue, which build a HitBuilders.EventBuilder and send it at once. Methods that
 * take player lists reduce them to one label through playerNameOf.
 */
package com.belberio.apps.music.finder.tracking;

import com.belberio.apps.music.finder.player.PlayerInfo;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.concurrent.TimeUnit;

class GoogleAnalyticsTracker implements AnalyticsTracker {

    /**
     * One day, 86,400,000 ms, is the upper bound on the bubble-hidden value.
     */
    private static final long BUBBLE_HIDE_MAX_MILLIS = TimeUnit.DAYS.toMillis(1L);
    private final Tracker tracker;

    GoogleAnalyticsTracker(Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        this.tracker = tracker;
    }

    @Override
    public void trackManualModeActivated() {
        // Mode events carry no label, only a category and an action.
        sendEvent("mode", "manual-activated");
    }

    @Override
    public void trackAutoNotificationModeActivated() {
        sendEvent("mode", "auto-notification-activated");
    }

    @Override
    public void trackAutoBubbleModeActivated() {
        sendEvent("mode", "auto-bubble-activated");
    }

    @Override
    public void trackWatchOnYoutube(String videoId) {
        // The video id becomes the label; a null id sends the hit without one.
        sendEventWithLabel("video", "watch-on-youtube", videoId);
    }

    @Override
    public void trackWatchOnStream(String videoId) {
        sendEventWithLabel("video", "watch-on-stream", videoId);
    }

    @Override
    public void trackAddToWatchLater(String videoId) {
        sendEventWithLabel("video", "add-to-watch-later", videoId);
    }

    @Override
    public void trackPlayerOpened(String playerName, String from) {
        // The player name is folded into the action, so "radio" gives "open-radio", and a null
        // name gives "open-null" through string concatenation.
        sendEventWithLabel("player", "open-" + playerName, from);
    }

    @Override
    public void trackCollectedMusicOpened() {
        sendEvent("navigation", "open-collected-music-screen");
    }

    @Override
    public void trackTopChartsOpened() {
        sendEvent("navigation", "open-top-charts-screen");
    }

    @Override
    public void trackWatchLaterOpened() {
        sendEvent("navigation", "open-watch-later-screen");
    }

    @Override
    public void trackStreamDiscoveryShown(String streamId) {
        // Stream discovery events label the hit with the stream id.
        sendEventWithLabel("stream", "stream-discovery-screen-shown", streamId);
    }

    @Override
    public void trackStreamDiscoveryPositive(String streamId) {
        sendEventWithLabel("stream", "stream-discovery-screen-positive-clicked", streamId);
    }

    @Override
    public void trackStreamDiscoveryNegative(String streamId) {
        sendEventWithLabel("stream", "stream-discovery-screen-negative-clicked", streamId);
    }

    @Override
    public void trackNotificationActivationShown(List<PlayerInfo> players) {
        // The label is the single player's name or "multiple-players"; see playerNameOf.
        sendEventWithLabel("notification-permission", "notification-activation-screen-shown",
                           playerNameOf(players));
    }

    @Override
    public void trackNotificationActivationNeverClicked(List<PlayerInfo> players) {
        sendEventWithLabel("notification-permission",
                           "notification-activation-screen-never-clicked", playerNameOf(players));
    }

    @Override
    public void trackNotificationActivationNotNow(List<PlayerInfo> players) {
        sendEventWithLabel("notification-permission",
                           "notification-activation-screen-not-now-clicked", playerNameOf(players));
    }

    @Override
    public void trackNotificationActivationEnable(List<PlayerInfo> players) {
        sendEventWithLabel("notification-permission",
                           "notification-activation-screen-enable-clicked", playerNameOf(players));
    }

    @Override
    public void trackNotificationModeOpen() {
        sendEvent("notification-mode", "notification-mode-open-clicked");
    }

    @Override
    public void trackNotificationModeContent() {
        sendEvent("notification-mode", "notification-mode-content-clicked");
    }

    @Override
    public void trackNotificationModeInfo() {
        sendEvent("notification-mode", "notification-mode-info-clicked");
    }

    @Override
    public void trackShareVideo() {
        sendEvent("sharing", "share-youtube-video");
    }

    @Override
    public void trackShareTopVideo() {
        sendEvent("sharing", "share-top-youtube-video");
    }

    @Override
    public void trackNotificationPermissionAsk() {
        sendEvent("notification-permission", "notification-permission-ask-clicked");
    }

    @Override
    public void trackNotificationPermissionIgnore() {
        sendEvent("notification-permission", "notification-permission-ignore-clicked");
    }

    @Override
    public void trackNotificationPermissionGranted() {
        sendEvent("notification-permission", "notification-permission-granted");
    }

    @Override
    public void trackNotificationPermissionNotGranted() {
        sendEvent("notification-permission", "notification-permission-not-granted");
    }

    @Override
    public void trackSpamAlertShown() {
        sendEvent("bubble", "spam-alert-shown");
    }

    @Override
    public void trackSpamAlertOtherMode() {
        sendEvent("bubble", "spam-alert-select-other-mode");
    }

    @Override
    public void trackSpamAlertContinue() {
        sendEvent("bubble", "spam-alert-continue");
    }

    @Override
    public void trackBubbleShown() {
        sendEvent("bubble", "bubble-shown");
    }

    @Override
    public void trackBubbleHidden(long timeShownInMillis) {
        // Clamps the value into the range 0 to one day: -5 becomes 0, 90,000,000 becomes
        // 86,400,000 and 3,000 stays 3,000.
        long timeInMillis = Math.max(0, Math.min(timeShownInMillis, BUBBLE_HIDE_MAX_MILLIS));
        sendEventWithValue("bubble", "bubble-hidden", timeInMillis);
    }

    @Override
    public void trackUpdateShown() {
        sendEvent("update", "update-shown");
    }

    @Override
    public void trackRateFromUpdate() {
        sendEvent("rating", "rate-from-update");
    }

    @Override
    public void trackRatePopupDisplayed(String label) {
        // Rating popup events pass the caller's label through unchanged.
        sendEventWithLabel("rating", "rate-popup-display", label);
    }

    @Override
    public void trackRatePopupPositive(String label) {
        sendEventWithLabel("rating", "rate-popup-positive-click", label);
    }

    @Override
    public void trackRatePopupNegative(String label) {
        sendEventWithLabel("rating", "rate-popup-negative-click", label);
    }

    private void sendEvent(String category, String action) {
        // Passing a null label makes sendEventWithLabel skip setLabel.
        sendEventWithLabel(category, action, null);
    }

    private void sendEventWithLabel(String category, String action, String label) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);
        // The label is set only when present, so label-less events differ from ones with an empty
        // label.
        if (label != null) {
            eventBuilder.setLabel(label);
        }
        tracker.send(eventBuilder.build());
    }

    /**
     * Value hits carry no label; this is used only for bubble-hidden durations.
     */
    private void sendEventWithValue(String category, String action, long value) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setValue(value);
        tracker.send(eventBuilder.build());
    }

    private String playerNameOf(List<PlayerInfo> playerInfos) {
        // Only a list of exactly one player gives its name; an empty list or one with two or more
        // players gives "multiple-players", and a null list throws.
        return playerInfos.size() == 1 ? playerInfos.get(0).getName() : "multiple-players";
    }

}
