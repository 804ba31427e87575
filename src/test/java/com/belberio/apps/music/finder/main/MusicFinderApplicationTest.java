/*
 * Checks that building the app graph connects the SDK to the app: a track added through the SDK
 * manager becomes the latest collected music and raises one notification. The engine is first put
 * in mode 2, the mode the configuration screen's notification row sets, and the store is cleared,
 * so the result depends only on this track.
 */
package com.belberio.apps.music.finder.main;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.belberio.sdk.music.finder.MusicFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicFinderApplicationTest {

    @Test
    public void startBuildsTheGraphAndACollectedTrackReachesTheEngine() {
        Context app = RuntimeEnvironment.getApplication();
        MainComponent graph = MusicFinderApplication.getAppGraph(app);
        // One rating strategy for every consumer, so that no one's interest is lost.
        assertSame(graph.ratingStrategy(), graph.ratingStrategy());

        graph.musicVideoEngine().setMode(2);
        graph.collectedMusicStorage().clear();
        MusicFinder.getManager().addTrack("Paper Skies", "Lena Marlow", "Paper", "test", "com.spotify.music");
        // Idling the main looper runs any work the SDK posted, so the track is stored and the
        // notification posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Paper Skies", graph.collectedMusicStorage().getLatest().getTitle());
        NotificationManager notificationManager =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notificationManager).size());
    }
}
