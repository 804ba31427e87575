/*
 * Lists the calls SettingsPresenter makes on the settings screen: the entries, closing, and each
 * action an entry can start.
 */
package com.belberio.apps.music.finder.settings;

import java.util.List;

/**
 * What SettingsPresenter asks of the settings screen.
 */
interface SettingsView {

    void showEntries(List<SettingsEntry> entries);

    void finishScreen();

    void startTutorial();

    void openNotificationPermission();

    void sendBugReport();

    void sendSuggestion();

    void sendDiscoverStream();

    void openUrl(String url);
}
