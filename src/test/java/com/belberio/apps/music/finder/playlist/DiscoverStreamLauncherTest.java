/*
 * Checks that the playlists component reports the stream app as available once its package is
 * installed in the shadow package manager. It then checks that the discover launcher sends the
 * video to that package as a sharing link built from the video id.
 */
package com.belberio.apps.music.finder.playlist;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverStreamLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MusicVideo video = new MusicVideo("JMuHbEL31Ie", "Paper Skies", "LenaMarlowVEVO", "2:35", "th", "57M");

    @Test
    public void opensTheVideoInTheStreamApp() {
        // Without the app the store page opens: SettingsActivityTest covers it.
        assertFalse(MusicFinderApplication.getAppGraph(app).playlists().isAvailable());
        PackageInfo stream = new PackageInfo();
        stream.packageName = "com.belberio.apps.stream";
        // A bare `PackageInfo` carrying only the package name is enough to make `isAvailable`
        // true.
        shadowOf(app.getPackageManager()).installPackage(stream);
        assertTrue(MusicFinderApplication.getAppGraph(app).playlists().isAvailable());

        DiscoverStreamLauncher.start(app, video, "from-search");

        // The launcher starts its activity through the application, so the application shadow
        // records it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.belberio.apps.stream", intent.getPackage());
        // The video id appears as the `v` parameter of the sharing link sent to the stream app.
        assertEquals("https://www.video-hub.example/sharing?v=JMuHbEL31Ie", intent.getDataString());
    }
}
