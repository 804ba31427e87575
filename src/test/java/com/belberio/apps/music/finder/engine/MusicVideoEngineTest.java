/*
 * Drives the engine through the app graph. In mode 2, a track added to the collected-music storage
 * makes notification 123 show the lookup and then its outcome. In mode 1, the notification is
 * removed and new tracks show nothing. An engine built anew from the provider factories with the
 * same application reads the stored mode back.
 */
package com.belberio.apps.music.finder.engine;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifier;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifierModule;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifierModuleProvideNotifierFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import javax.inject.Provider;

import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.await;
import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoEngineTest {

    @Test
    public void aNewTrackGoesToTheNotifierOfTheModeAndTheModeIsKept() throws Exception {
        final MusicFinderApplication app = (MusicFinderApplication) RuntimeEnvironment.getApplication();
        final MainComponent graph = MusicFinderApplication.getAppGraph(app);
        final ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Cleared first because the graph's storage is shared, and the storage tests show it
        // accepts tracks only after a clear.
        graph.collectedMusicStorage().clear();
        MusicVideoEngine engine = graph.musicVideoEngine();

        // Notification mode: the track's lookup ends in the notification with the official video.
        engine.setMode(2);
        graph.collectedMusicStorage().add(track("Paper Skies", "Lena Marlow"));
        // The notification is already posted when add returns, before the main looper runs, and it
        // shows the searching title.
        assertEquals("Looking for the music video\u2026",
                shadowOf(notifications.getNotification(123)).getContentTitle().toString());
        // The test waits for the notification to carry three actions, then reads its found title
        // and its "artist - title" text.
        await(() -> notifications.getNotification(123).actions.length == 3);
        Notification notification = notifications.getNotification(123);
        assertEquals("Official music video found", shadowOf(notification).getContentTitle().toString());
        assertEquals("Lena Marlow - Paper Skies", shadowOf(notification).getContentText().toString());
        // A song the catalogue does not know: the lookup ends with no video at all.
        graph.collectedMusicStorage().add(track("Qqq Www", "Nobody Known"));
        await(() -> "No official music video found".equals(
                shadowOf(notifications.getNotification(123)).getContentTitle().toString()));

        // Manual mode: the notification goes, and a new track shows nothing.
        engine.setMode(1);
        // Switching to mode 1 removes the notification at once, without running the looper.
        assertNull(notifications.getNotification(123));
        graph.collectedMusicStorage().add(track("Neon Heartbeat", "Ivy Sands"));
        // 2000 ms of looper time passes the one-second hold of a lookup, and still no notification
        // is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(notifications.getNotification(123));

        // A new engine (a restart) reads the mode back.
        Provider<MusicVideoNotifier> notifier = MusicVideoNotifierModuleProvideNotifierFactory.create(
                new MusicVideoNotifierModule(), () -> app);
        // The rebuilt engine gets the same application and the graph's storage, source and
        // tracker, with one notifier provider passed for both notifier arguments.
        MusicVideoEngine restarted = MusicVideoEngineProvider.create(new MusicVideoEngineModule(), () -> app,
                graph::collectedMusicStorage, graph::musicVideoSource, notifier, notifier, graph::analyticsTracker).get();
        assertEquals(1, restarted.getMode());
        // Building the engine in mode 1 posts nothing.
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
