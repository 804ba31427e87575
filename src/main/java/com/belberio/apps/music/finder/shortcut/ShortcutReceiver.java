package com.belberio.apps.music.finder.shortcut;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Receives the shortcut's toggle broadcast, sent by the widget button, and flips manual mode
 * through the app graph's ShortcutController.
 */
public class ShortcutReceiver extends BroadcastReceiver {

    static final String SHORTCUT_TOGGLE_MANUAL_MODE = "com.belberio.apps.music.finder.shortcut.ACTION_SHORTCUT_TOGGLE_MANUAL_MODE";

    static PendingIntent createTogglePendingIntent(Context context) {
        Intent intent = new Intent(context, ShortcutReceiver.class);
        intent.setAction(SHORTCUT_TOGGLE_MANUAL_MODE);

        // Uses request code 0 and no flags, and every call builds an equal intent, so repeated
        // calls get back the same pending broadcast instead of separate ones.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    public ShortcutReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action does nothing.
        if (intent != null && SHORTCUT_TOGGLE_MANUAL_MODE.equals(intent.getAction())) {
            MusicFinderApplication.getAppGraph(context).shortcuts().toggle();
        }
    }
}
