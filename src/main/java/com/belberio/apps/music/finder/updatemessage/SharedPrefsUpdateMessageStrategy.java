/*
 * Decides whether to show the what's-new dialog by comparing the installed version code with the
 * last version code stored in shared preferences. The constructor reads or seeds the stored value,
 * getMessageType compares the two, and markMessageAsShown stores the current version so later
 * checks report the message as shown.
 */
package com.belberio.apps.music.finder.updatemessage;

import android.content.SharedPreferences;

import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * {@link UpdateMessageStrategy} implementation relying on shared preferences.
 */
class SharedPrefsUpdateMessageStrategy implements UpdateMessageStrategy {

    private final SharedPreferences preferences;
    private final int currentVersion;

    /**
     * Cached copy of the stored version, kept in step with preferences by the constructor and
     * markMessageAsShown.
     */
    private int lastVersion;

    SharedPrefsUpdateMessageStrategy(SharedPreferences preferences, int packageVersionCode) {
        Preconditions.checkNotNull(preferences);
        this.preferences = preferences;
        this.currentVersion = packageVersionCode;

        lastVersion = preferences.getInt(Keys.KEY_LAST_VERSION, -1);
        // A missing key is seeded with the current version, so a fresh install gets no dialog.
        if (lastVersion == -1) { // first open
            lastVersion = packageVersionCode;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(Keys.KEY_LAST_VERSION, lastVersion);
            editor.apply();
        }
    }

    @MessageType
    @Override
    public int getMessageType() {
        // Example: stored 41 and installed 42 give the dialog; after markMessageAsShown both are
        // 42 and the result is MESSAGE_ALREADY_SHOWN.
        if (currentVersion > lastVersion) {
            return UpdateMessageType.SHOW_WHATS_NEW_DIALOG;
        } else {
            return UpdateMessageType.MESSAGE_ALREADY_SHOWN;
        }
    }

    @Override
    public boolean markMessageAsShown() {
        int messageType = getMessageType();
        if (messageType == UpdateMessageType.MESSAGE_ALREADY_SHOWN) {
            throw new IllegalStateException("It's not possible to markMessageAsShown with " +
                    "messageType NOTHING_TO_SHOW");
        }

        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(Keys.KEY_TYPE_MESSAGE_DISPLAYED, messageType);
        editor.putInt(Keys.KEY_LAST_VERSION, currentVersion);
        // The cached field changes before commit(); the returned boolean reports only the
        // synchronous disk write.
        lastVersion = currentVersion;

        return editor.commit();
    }

    private interface Keys {
        String KEY_TYPE_MESSAGE_DISPLAYED = "UpdateMessageStrategy.Keys.KEY_TYPE_MESSAGE_DISPLAYED";
        String KEY_LAST_VERSION = "UpdateMessageStrategy.Keys.KEY_LAST_VERSION";
    }
}
