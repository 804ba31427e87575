/*
 * Checks the music video notification and the receiver behind its actions. The notifier is built
 * through its generated module factory with a provider that returns the test's application,
 * updated with the video result for a collected track, and then read back from the shadow
 * notification manager under id 123. The receiver is fed the intents saved inside the receiver's
 * own PendingIntent builders, so each action matches what a tap on the notification delivers.
 */
package com.belberio.apps.music.finder.music_video_notifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.main.MainActivity;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video_engine_configuration.MusicVideoEngineConfigurationActivity;
import com.belberio.apps.music.finder.music_video_result.MusicVideoResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoNotifierAndroidNotificationReceiverTest {

    private MusicFinderApplication app;
    private ShadowNotificationManager notifications;
    private ShadowApplication started;

    @Before
    public void setUp() {
        app = (MusicFinderApplication) RuntimeEnvironment.getApplication();
        // Shadows kept for reading posted notifications and the activities started from the
        // application.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        started = shadowOf(app);
    }

    @Test
    public void notificationShowsTheStateTheTrackAndItsActions() {
        MusicVideoNotifier notifier = MusicVideoNotifierModuleProvideNotifierFactory.create(
                new MusicVideoNotifierModule(), () -> app).get();
        // No artist or album is given; the result for this track has no top video, as the
        // notification's title and actions show.
        CollectedMusic music = new CollectedMusic("uuid-1", "Paper Skies", null, null, "Player", "com.example.player", 0);

        notifier.update(MusicFinderApplication.getAppGraph(app).musicVideoSource().getVideoResult(music), music, false);

        Notification notification = notifications.getNotification(123);
        assertEquals("No music video yet", shadowOf(notification).getContentTitle().toString());
        assertEquals("Paper Skies", shadowOf(notification).getContentText().toString());
        // No top video: Info and Open only.
        assertEquals(2, notification.actions.length);
        assertEquals("Info", notification.actions[0].title.toString());
        assertEquals("Open", notification.actions[1].title.toString());
        // The content intent, fired by tapping the notification body, carries the collected
        // track's id.
        assertEquals("uuid-1", saved(notification.contentIntent).getStringExtra("collected-music-id"));

        // Updating with nulls removes the notification under the same id.
        notifier.update(null, null, false);
        assertNull(notifications.getNotification(123));
    }

    @Test
    public void receiverHandlesEachAction() {
        MusicVideoNotifierAndroidNotificationReceiver receiver = new MusicVideoNotifierAndroidNotificationReceiver();

        receiver.onReceive(app, saved(MusicVideoNotifierAndroidNotificationReceiver.getOpenPendingIntent(app, "uuid-1")));
        // Started together: the result screen over the main screen.
        Intent result = started.getNextStartedActivity();
        assertEquals(MusicVideoResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        // The result screen receives the track id under its own extra key.
        assertEquals("uuid-1", result.getStringExtra("MusicVideoResultActivity.Bundle.CollectedMusicUuid"));

        receiver.onReceive(app, saved(MusicVideoNotifierAndroidNotificationReceiver.getInfoPendingIntent(app)));
        assertEquals(MusicVideoEngineConfigurationActivity.class.getName(),
                started.getNextStartedActivity().getComponent().getClassName());

        // The watch action opens the video's short link, built from its id, with ACTION_VIEW.
        receiver.onReceive(app, saved(MusicVideoNotifierAndroidNotificationReceiver.getWatchNowPendingIntent(app, "JMuHbEL31Ie")));
        Intent watch = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://youtu.be/JMuHbEL31Ie", watch.getDataString());

        // An unknown action is only reported.
        receiver.onReceive(app, new Intent("unknown"));
        // getNextStartedActivity returns null when nothing more was started, so the unknown action
        // started no screen.
        assertNull(started.getNextStartedActivity());
    }

    /**
     * Robolectric keeps the intent that a PendingIntent was made from; that intent is what the
     * system would deliver to the receiver.
     */
    private static Intent saved(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent();
    }
}
