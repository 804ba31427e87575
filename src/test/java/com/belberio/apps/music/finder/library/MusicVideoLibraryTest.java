/*
 * Checks that sharing a music video from the app graph's library starts a system chooser that
 * wraps a plain-text send of the video's short link. It also checks that the share is recorded as
 * the newest analytics hit. The library comes from the application's graph, so it uses the same
 * analytics tracker that the test reads afterwards.
 */
package com.belberio.apps.music.finder.library;

import android.app.Application;
import android.content.Intent;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoLibraryTest {

    @Test
    public void sharesTheLinkThroughAChooserAndTracksIt() {
        Application app = RuntimeEnvironment.getApplication();
        MusicFinderApplication.getAppGraph(app).musicVideoLibrary()
                .shareVideo(new MusicVideo("JMuHbEL31Ie", "Paper Skies", "LenaMarlowVEVO", "2:35", "th", "57M"));

        // getNextStartedActivity returns the oldest started intent not yet read, so this is the
        // chooser that shareVideo started, not the send intent inside it.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as EXTRA_INTENT; its text must be the short
        // link built from the first constructor argument, the video id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://youtu.be/JMuHbEL31Ie", send.getStringExtra(Intent.EXTRA_TEXT));

        // Only the last hit is checked, because hits recorded earlier in the app's life may
        // already be in the list.
        List<Map<String, String>> hits = ((MusicFinderApplication) app).getAnalyticsTracker().getSentHits();
        assertEquals("share-youtube-video", hits.get(hits.size() - 1).get("&ea"));
    }
}
