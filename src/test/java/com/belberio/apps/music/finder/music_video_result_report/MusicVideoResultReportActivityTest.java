/*
 * Checks the screen that asks whether a found video is the official one for a track. The first
 * test caches a loaded result, then opens the screen twice through its own `start` method. It
 * sends one right report and one wrong report, then reads what the test API stored, ignoring
 * reports from before the test by counting them first. The second test shows that an id with no
 * stored track makes the screen toast an error and close.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import api.TestApi;

import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.await;
import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoResultReportActivityTest {

    @Test
    public void rightAndWrongReportsReachTheServer() throws Exception {
        MusicFinderApplication app = (MusicFinderApplication) RuntimeEnvironment.getApplication();
        MainComponent graph = MusicFinderApplication.getAppGraph(app);
        // This preparation matches the result-screen tests: mode 1 and empty storage, so the track
        // below is the only one.
        graph.musicVideoEngine().setMode(1);
        graph.collectedMusicStorage().clear();
        final CollectedMusic music = track("Golden Hour Drive", "The Velvet Coast");
        graph.collectedMusicStorage().add(music);
        final MusicVideoSource source = graph.musicVideoSource();
        source.fetchVideo(music);
        // The result must be loaded before opening, so the screen has a video to ask about.
        await(() -> source.getVideoResult(music).getStatus() == CachedResult.STATUS_LOADED);

        Activity right = open(app, music);
        // The baseline is taken before any click, so only this test's two reports are counted
        // after it.
        final int before = TestApi.stored("reports").size();
        assertEquals("Is \"The Velvet Coast - Golden Hour Drive\" the official video of \"Golden Hour Drive\"?",
                ((TextView) right.findViewById(R.id.activity_music_video_result_report_data)).getText().toString());
        right.findViewById(R.id.activity_music_video_result_btn_report_right).performClick();
        assertEquals("Thank you, your report was sent", ShadowToast.getTextOfLatestToast());
        // A right report closes the screen straight away, so the wrong report needs a second
        // screen.
        assertTrue(right.isFinishing());

        open(app, music).findViewById(R.id.activity_music_video_result_btn_report_wrong).performClick();

        // Sending is asynchronous, so the test polls until both new reports are stored.
        await(() -> TestApi.stored("reports").size() == before + 2);
        JsonObject rightReport = report("right", before);
        assertEquals("Golden Hour Drive", rightReport.get("ti").getAsString());
        // The right report carries the title under "ti" and the video id under "ytid".
        assertEquals("HPcHyGcFRl1", rightReport.get("ytid").getAsString());
        JsonObject wrong = report("wrong", before);
        assertEquals("The Velvet Coast", wrong.get("ar").getAsString());
        assertEquals("HPcHyGcFRl1", wrong.get("ytid").getAsString());
        // Besides the artist under "ar" and the video id, the wrong report also carries the "app"
        // and "cn" fields checked here.
        assertEquals("com.example.player", wrong.get("app").getAsString());
        assertEquals("Player", wrong.get("cn").getAsString());
    }

    @Test
    public void anUnknownTrackShowsTheErrorAndCloses() {
        // The extra key is written out literally, so it must match the key the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicVideoResultReportActivity.class)
                .putExtra("MusicVideoResultReportActivity.Args.ARG_COLLECTED_MUSIC_ID", "no-such-uuid");

        Activity activity = Robolectric.buildActivity(MusicVideoResultReportActivity.class, intent).setup().get();

        assertEquals("Oops, something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static Activity open(MusicFinderApplication app, CollectedMusic music) {
        // Going through `start()` means the test opens the screen with the same extras the app
        // builds.
        MusicVideoResultReportActivity.start(app, music);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MusicVideoResultReportActivity.class, intent).setup().get();
    }

    /** The report of that kind among those stored after the first {@code before} ones. */
    private static JsonObject report(String kind, int before) throws Exception {
        JsonArray reports = TestApi.stored("reports");
        // Only indices from `before` on are scanned, and the first report whose "kind" matches is
        // returned. For example, with `before` 5 the scan reads 5 and 6. Null comes back when
        // nothing matches.
        for (int i = before; i < reports.size(); i++) {
            JsonObject report = reports.get(i).getAsJsonObject();
            if (kind.equals(report.get("kind").getAsString())) {
                return report;
            }
        }
        return null;
    }
}
