/*
 * Plays a preview view inside a bare activity. A tap swaps in a web view player whose page carries
 * the video id. The test then calls the page's Java bridge by reflection, as the page's script
 * would, and idles the main looper so the posted updates land. It checks that position and
 * duration are capped to a 30 s preview, that the progress bar follows, and that passing 30 s
 * seeks to 0 and pauses until the next tap.
 */
package com.belberio.apps.music.finder.preview;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.music_video.MusicVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YoutubePreviewPlayerViewTest {

    @Test
    public void aTapPlaysThePlayerPageAndThePreviewStopsAt30Seconds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YoutubePreviewPlayerView view = new YoutubePreviewPlayerView(activity);
        activity.setContentView(view);
        view.setMusicVideo(new MusicVideo("JMuHbEL31Ie", "Paper Skies", "LenaMarlowVEVO", "02:35", "thumb", "57M"));
        assertEquals("02:35", ((TextView) view.findViewById(R.id.view_youtube_preview_player_duration)).getText().toString());

        view.performClick();
        // The tap adds the player as the view's second child, so index 1 is the web view.
        ShadowWebView player = shadowOf((WebView) view.getChildAt(1));
        // The loaded page is also the failure message, so a mismatch prints it.
        assertTrue(player.getLastLoadDataWithBaseURL().data, player.getLastLoadDataWithBaseURL().data.contains("'JMuHbEL31Ie'"));

        // The page reports 15 s played of a 200 s video: half of the 30 s preview.
        Object page = player.getJavascriptInterface("PlayerJavaInterface");
        // Once state 1 and a time update arrive, the player counts as not paused, as the
        // assertions below show.
        call(page, "onPlayerStateChanged", int.class, 1);
        call(page, "onCurrentTimeChanged", long.class, 15L, 200L);
        // Bridge calls post their work to the main thread, so the looper has to run before the
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        YoutubePlayerView playing = (YoutubePlayerView) view.getChildAt(1);
        assertFalse(playing.isPaused());
        assertEquals(15000, playing.getCurrentPosition());
        // The 200 s video is capped to 30000 ms, so 15000 ms played is half of it.
        assertEquals(30000, playing.getDuration());
        // The bar's `progress` field is read by reflection.
        Field progress = FlatProgressBar.class.getDeclaredField("progress");
        progress.setAccessible(true);
        // 15000 / 30000 gives 0.5.
        assertEquals(0.5f, progress.getFloat(view.findViewById(R.id.view_youtube_preview_player_progress)), 0.001f);

        // Then 31 s: the preview pauses and goes back to 0.
        call(page, "onCurrentTimeChanged", long.class, 31L, 200L);
        shadowOf(Looper.getMainLooper()).idle();
        // Going back to the start is done through a `javascript:` URL loaded into the web view.
        assertEquals("javascript:seekTo(0);", player.getLastLoadedUrl());
        assertTrue(playing.isPaused());

        // A tap on the paused preview plays it again.
        view.performClick();
        // A tap on a paused preview resumes it with another `javascript:` URL, not by reloading
        // the page.
        assertEquals("javascript:playVideo();", player.getLastLoadedUrl());
    }

    /**
     * Looks up a public method by name whose parameters all have the given type, such as two
     * `long`s for `onCurrentTimeChanged`, and invokes it with the arguments. It only fits methods
     * whose parameters share one type.
     */
    private static void call(Object target, String name, Class<?> type, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, type);
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        method.invoke(target, args);
    }
}
