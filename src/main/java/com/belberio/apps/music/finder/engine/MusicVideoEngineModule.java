/*
 * Creates the engine with its mode stored in the private MusicVideoEnginePreferences file. The
 * engine comes back unregistered, so the caller must invoke register before it reacts to tracks.
 */
package com.belberio.apps.music.finder.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifier;

public class MusicVideoEngineModule
{
    MusicVideoEngine createMusicVideoEngine(
            MusicFinderApplication context,
            CollectedMusicStorage trackRepository,
            MusicVideoSource videoSource,
            MusicVideoNotifier notificationNotifier,
            MusicVideoNotifier bubbleNotifier,
            AnalyticsTracker analyticsTracker)
    {
        SharedPreferences preferences =
                context.getSharedPreferences("MusicVideoEnginePreferences", Context.MODE_PRIVATE);

        // The two notifiers are passed in this order: the first serves mode 2 and the second mode
        // 3. Swapping the arguments swaps which notifier each mode drives.
        return new MusicVideoEngine(
                trackRepository,
                videoSource,
                notificationNotifier,
                bubbleNotifier,
                preferences,
                analyticsTracker);
    }
}
