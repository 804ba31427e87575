/*
 * Builds the settings list and turns clicks into view actions. The list is built in the
 * constructor, and built again in refresh only when a non-empty getInstalledPlayers no longer
 * matches the stored notificationAccessEnabled flag. The list ends with six fixed entries. A
 * notification-permission entry comes first when queryInstalledPlayers returns at least one
 * player. Clicks switch on each entry's type code, from 1 to 7.
 */
package com.belberio.apps.music.finder.settings;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.player.PlayerInfo;

import java.util.ArrayList;
import java.util.List;

class SettingsPresenter {

    interface ResourceProvider {
        String getString(int resId);

        String getString(int format, int arg);

        String getString(int format, int arg1, int arg2);
    }

    private InstalledPlayerFinder playerFinder;
    private SettingsView view;
    private ResourceProvider resources;

    /**
     * Whether getInstalledPlayers was non-empty at the last build of the notification entry; it
     * picks the enable or disable subtitle and is compared in refresh.
     */
    private boolean notificationAccessEnabled;

    SettingsPresenter(@NonNull SettingsView view,
                      @NonNull InstalledPlayerFinder playerFinder,
                      @NonNull ResourceProvider resources) {
        checkNotNull(view);
        checkNotNull(playerFinder);
        checkNotNull(resources);

        this.view = view;
        this.playerFinder = playerFinder;
        this.resources = resources;

        // Entries are pushed during construction, so the view must be ready to take them before
        // the presenter exists.
        view.showEntries(buildEntries());
    }

    void close() {
        view.finishScreen();
    }

    void refresh() {
        // Example: the flag is false after the first build; if getInstalledPlayers later returns a
        // player, newState is true, the list is rebuilt, and buildEntries sets the flag to true.
        final boolean newState = !playerFinder.getInstalledPlayers().isEmpty();

        if (notificationAccessEnabled != newState) {
            final List<SettingsEntry> entries = buildEntries();
            view.showEntries(entries);
        }
    }

    void onEntryClick(@NonNull SettingsEntry entry) {
        final int type = entry.getType();

        // The codes match those given in buildEntries, and code 4 comes only from the notification
        // entry. Any other code throws an IllegalArgumentException.
        switch (type) {
            case 1:
                view.openUrl("http://www.maker.example/");
                break;
            case 2:
                view.openUrl("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                break;
            case 3:
                view.startTutorial();
                break;
            case 4:
                view.openNotificationPermission();
                break;
            case 5:
                view.sendBugReport();
                break;
            case 6:
                view.sendSuggestion();
                break;
            case 7:
                view.sendDiscoverStream();
                break;
            default:
                throw new IllegalArgumentException("Unsupported settings entry clicked. "
                        + "Found: " + type);
        }
    }

    private List<SettingsEntry> buildEntries() {
        final SettingsEntry notificationEntry = buildNotificationEntry();

        // Six fixed entries plus the optional notification entry; this value is only the starting
        // capacity.
        final int estimatedSize = notificationEntry == null ? 6 : 7;
        final List<SettingsEntry> result = new ArrayList<>(estimatedSize);

        // If available then add the notification entry
        if (notificationEntry != null) {
            result.add(notificationEntry);
        }

        // Add usable entries
        result.add(createEntry(7,
                R.string.settings_entry_send_discover_stream_title,
                R.string.settings_entry_send_discover_stream_subtitle));

        result.add(createEntry(6,
                R.string.settings_entry_send_suggestion_title,
                R.string.settings_entry_send_suggestion_subtitle));

        result.add(createEntry(5,
                R.string.settings_entry_report_a_bug_title,
                R.string.settings_entry_report_a_bug_subtitle));

        result.add(createEntry(3,
                R.string.settings_entry_tutorial_title,
                R.string.settings_entry_tutorial_subtitle));

        result.add(createEntry(2,
                R.string.settings_entry_more_apps_title,
                R.string.settings_entry_more_apps_subtitle));

        result.add(createEntry(1,
                R.string.settings_entry_about_us_title,
                R.string.settings_entry_about_us_subtitle));

        return result;
    }

    private SettingsEntry createEntry(int type,
                                      int titleResId,
                                      int subtitleResId) {
        return new SettingsEntry(type, resources.getString(titleResId), resources.getString(subtitleResId));
    }

    private SettingsEntry buildNotificationEntry() {
        final List<PlayerInfo> notifyingPlayers = playerFinder.queryInstalledPlayers();
        final int count = notifyingPlayers.size();

        final SettingsEntry result;

        // With no players there is no entry, and notificationAccessEnabled is left unchanged.
        if (count <= 0) {
            result = null;
        } else {
            // Set before the entry is created, because the create methods read it to choose the
            // subtitle.
            notificationAccessEnabled = !playerFinder.getInstalledPlayers().isEmpty();

            // Exactly one or two players are named; with three or more, only the first name is
            // used, in the more-than-two strings.
            if (count == 1) {
                result = createSingleSourceEntry(notifyingPlayers.get(0).getTitleRes());
            } else if (count == 2) {
                final int firstPlayerName = notifyingPlayers.get(0).getTitleRes();
                final int secondPlayerName = notifyingPlayers.get(1).getTitleRes();
                result = createTwoSourcesEntry(firstPlayerName, secondPlayerName);
            } else {
                final int firstPlayerName = notifyingPlayers.get(0).getTitleRes();
                result = createManySourcesEntry(firstPlayerName);
            }
        }

        return result;
    }

    private SettingsEntry createSingleSourceEntry(int playerNameResId) {
        // playerNameResId is a string resource id that the ResourceProvider resolves before
        // putting it into the title format.
        final String title = resources.getString(R.string.settings_entry_notification_permission_title, playerNameResId);

        int subtitleResId;
        if (notificationAccessEnabled) {
            subtitleResId = R.string.settings_entry_notification_permission_subtitle_enable;
        } else {
            subtitleResId = R.string.settings_entry_notification_permission_subtitle_disable;
        }

        final String subtitle = resources.getString(subtitleResId, playerNameResId);

        // Every notification entry gets type 4, which onEntryClick maps to
        // openNotificationPermission.
        return new SettingsEntry(4, title, subtitle);
    }

    private SettingsEntry createTwoSourcesEntry(int firstPlayerName, int secondPlayerName) {
        final String title = resources.getString(R.string.settings_entry_notification_permission_title_two, firstPlayerName, secondPlayerName);

        int subtitleResId;
        if (notificationAccessEnabled) {
            subtitleResId = R.string.settings_entry_notification_permission_subtitle_enable_two;
        } else {
            subtitleResId = R.string.settings_entry_notification_permission_subtitle_disable_two;
        }

        // Both names fill the subtitle in the same order as in the title.
        final String subtitle = resources.getString(subtitleResId, firstPlayerName, secondPlayerName);

        return new SettingsEntry(4, title, subtitle);
    }

    private SettingsEntry createManySourcesEntry(int firstPlayerName) {
        final String title = resources.getString(R.string.settings_entry_notification_permission_title_more_than_two, firstPlayerName);

        int subtitleResId;
        if (notificationAccessEnabled) {
            subtitleResId = R.string.settings_entry_notification_permission_subtitle_enable_more_than_two;
        } else {
            subtitleResId = R.string.settings_entry_notification_permission_subtitle_disable_more_than_two;
        }

        final String subtitle = resources.getString(subtitleResId, firstPlayerName);

        return new SettingsEntry(4, title, subtitle);
    }
}
