/*
 * Builds the notifier by fetching the platform NotificationManager from the application and
 * passing it, with the application as Context, to AndroidMusicVideoNotifier.
 */
package com.belberio.apps.music.finder.music_video_notifier;

import android.app.NotificationManager;
import android.content.Context;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Module providing the {@link MusicVideoNotifier}.
 */
public class MusicVideoNotifierModule {
    MusicVideoNotifier provideMusicVideoNotifier(MusicFinderApplication application) {
        NotificationManager manager = (NotificationManager) application
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return new AndroidMusicVideoNotifier(manager, application);
    }
}
