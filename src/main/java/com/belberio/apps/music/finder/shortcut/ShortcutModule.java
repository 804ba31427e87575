package com.belberio.apps.music.finder.shortcut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.engine.MusicVideoEngine;

/**
 * Builds the ShortcutController with a store backed by a private SharedPreferences file and by the
 * widget update broadcast.
 */
public class ShortcutModule {

    private static final String PREF_FILE = "ShortcutModulePref";
    private static final String KEY_LAST_NON_MANUAL_MODE = "Keys.KEY_LAST_NON_MANUAL_MODE";

    ShortcutController provideController(final MusicFinderApplication application, MusicVideoEngine modeManager) {
        // Opened once per controller and shared by all three store methods below.
        final SharedPreferences preferences = application.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        ShortcutController.ShortcutStore store = new ShortcutController.ShortcutStore() {
            @Override
            @SuppressLint("CommitPrefEdits")
            public void saveLastNonManualMode(int mode) {
                // commit writes synchronously before returning. The lint check on this edit chain
                // is suppressed.
                preferences.edit()
                        .putInt(KEY_LAST_NON_MANUAL_MODE, mode)
                        .commit();
            }

            @Override
            public int getLastNonManualMode() {
                // Any stored value other than 3 or 2, including the fallback used when the key is
                // absent, yields 3.
                int stored = preferences.getInt(KEY_LAST_NON_MANUAL_MODE, -100);
                // Only modes 3 and 2 are non-manual modes; 3 is the default.
                if (stored == 3 || stored == 2) {
                    return stored;
                }

                return 3;
            }

            @Override
            public void updateWidgets() {
                // Uses the application passed to provideController as the broadcast context.
                ShortcutAppWidgetProvider.sendUpdateBroadcast(application);
            }
        };

        return new ShortcutController(store, modeManager);
    }
}
