/*
 * Tests the video lookup source by recording every CachedResult its listener receives and checking
 * the order of statuses: a lookup is held for a debounce second, released, sent to the API, then
 * ends loaded or failed. Loaded results are written to a file that a newly built source reads
 * back. Lookups wait while the screen is off. The failure paths use separate sources built from
 * MusicVideoModule, and the static track, answering and await helpers are shared with other test
 * classes.
 */
package com.belberio.apps.music.finder.cache;

import android.content.Intent;
import android.os.Looper;
import android.view.Display;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.logging.LoggerFactory;
import com.belberio.apps.music.finder.logging.LoggerModule;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.belberio.apps.music.finder.worker.WorkerHandlerFactory;
import com.belberio.apps.music.finder.worker.WorkerHandlerProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoSourceTest {

    private final List<CachedResult> results = new ArrayList<>();
    /**
     * Collects results in arrival order for statuses(); assertFails attaches this same listener to
     * its own source too.
     */
    private final MusicVideoSource.VideoResultListener listener = new MusicVideoSource.VideoResultListener() {
        @Override
        public void onResult(CachedResult result) {
            results.add(result);
        }
    };
    private MusicFinderApplication app;
    private MusicVideoSource source;

    @Before
    public void setUp() {
        app = (MusicFinderApplication) RuntimeEnvironment.getApplication();
        source = MusicFinderApplication.getAppGraph(app).musicVideoSource();
        source.addResultListener(listener);
    }

    @Test
    public void lookupGoesRequestedThenLoadedWithTheTopVideoAndIsCachedOnFile() throws Exception {
        final CollectedMusic music = track("Paper Skies", "Lena Marlow");
        source.fetchVideo(music);
        await(status(source, music, CachedResult.STATUS_LOADED));

        // There are four reports: requested while held, 1 on release with nothing cached,
        // requested again while the API is asked, then 3. The failing path ends with 1 instead.
        assertEquals(Arrays.asList(2, 1, 2, 3), statuses());
        assertEquals("JMuHbEL31Ie", source.getVideoResult(music).getTopVideo().getVideoId());

        // A restart: a new storage reads the file, and the new source holds the loaded result.
        final File file = new File(app.getFilesDir(), "music_video_storage");
        // The storage writes through its worker handler, so the test waits for the video id to
        // appear in the file before building a second source.
        await(() -> new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("JMuHbEL31Ie"));
        MusicVideoModule module = new MusicVideoModule();
        final MusicVideoSource restarted = module.createVideoSource(app,
                MusicFinderApplication.getAppGraph(app).retrofit(),
                module.createVideoStorage(app, WorkerHandlerProvider.create(new WorkerHandlerFactory()).get(),
                        LoggerFactory.create(new LoggerModule()).get()));
        // No fetchVideo is called on the rebuilt source, so its loaded status can only come from
        // the file.
        await(status(restarted, music, CachedResult.STATUS_LOADED));
        assertEquals("JMuHbEL31Ie", restarted.getVideoResult(music).getTopVideo().getVideoId());
    }

    @Test
    public void unreachableServerGivesFailed() throws Exception {
        // The API points at port 1 on the loopback address, where the test expects the connection
        // to fail.
        assertFails(new Retrofit.Builder().baseUrl("http://127.0.0.1:1/v1/").build());
    }

    @Test
    public void anEmptyOrMalformedAnswerGivesFailed() throws Exception {
        assertFails(answering(""));
        // Both cases share the listener's list, which is emptied between them so the second check
        // does not count the first case's results.
        results.clear();
        assertFails(answering("[{\"id\":"));
    }

    private void assertFails(Retrofit api) throws Exception {
        MusicVideoModule module = new MusicVideoModule();
        // A separate source with its own storage keeps the graph's source and cache out of the
        // check. The shared listener is added so that results land in the same list.
        MusicVideoSource failing = module.createVideoSource(app, api,
                module.createVideoStorage(app, WorkerHandlerProvider.create(new WorkerHandlerFactory()).get(),
                        LoggerFactory.create(new LoggerModule()).get()));
        failing.addResultListener(listener);
        CollectedMusic music = track("Paper Skies", "Lena Marlow");

        failing.fetchVideo(music);
        await(() -> results.size() >= 4);

        // Held for a second (requested), released (nothing cached yet), asked, failed.
        assertEquals(Arrays.asList(2, 1, 2, 1), statuses());
        assertEquals(CachedResult.STATUS_FAILED, failing.getVideoResult(music).getStatus());
    }

    @Test
    public void debounceFetchesOnlyTheLastTrackOfTheSecond() throws Exception {
        CollectedMusic first = track("Golden Hour Drive", "The Velvet Coast");
        CollectedMusic last = track("Neon Heartbeat", "Ivy Sands");

        source.fetchVideo(first);
        // 900 ms of looper time is under the debounce second, so the first track is still held
        // when the second one arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        source.fetchVideo(last);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // After another 900 ms the second track is only 900 ms into its own wait, so it is still
        // requested, while the first one ends failed.
        assertEquals(CachedResult.STATUS_REQUESTED, source.getVideoResult(last).getStatus());
        await(status(source, last, CachedResult.STATUS_LOADED));

        assertEquals(CachedResult.STATUS_FAILED, source.getVideoResult(first).getStatus());
    }

    @Test
    public void lookupsWaitWhileTheScreenIsOffAndTheLastOneRunsOnUnlock() throws Exception {
        CollectedMusic held = track("Golden Hour Drive", "The Velvet Coast");
        CollectedMusic last = track("Paper Skies", "Lena Marlow");
        // The display state and the screen-off broadcast are both set, and idling delivers the
        // broadcast before any fetch.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        source.fetchVideo(held);
        source.fetchVideo(last);
        // 2000 ms is two debounce seconds, yet nothing at all is reported while the screen is off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(results.isEmpty());

        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_ON);
        // Display on plus ACTION_USER_PRESENT ends the wait. Only the last queued track is looked
        // up, and the earlier one ends failed.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        await(status(source, last, CachedResult.STATUS_LOADED));
        assertEquals(CachedResult.STATUS_FAILED, source.getVideoResult(held).getStatus());
    }

    @Test
    public void loadedVideosAreSortedByConfidenceAndTheTopNeedsAtLeast06() {
        CollectedMusic music = track("Title", "Artist");

        // With confidences 0.3, 0.6 and 0.5, 0.6 meets the threshold and becomes the top video,
        // and the others come back highest first without it.
        CachedResult result = CachedResult.createLoaded(music,
                new ArrayList<>(Arrays.asList(video("low", 0.3f), video("top", 0.6f), video("mid", 0.5f))));
        assertEquals("top", result.getTopVideo().getVideoId());
        assertEquals(Arrays.asList("mid", "low"), ids(result.getFilteredVideos()));

        CachedResult weak = CachedResult.createLoaded(music,
                new ArrayList<>(Arrays.asList(video("a", 0.4f), video("b", 0.59f))));
        assertNull(weak.getTopVideo());
        assertEquals(Arrays.asList("b", "a"), ids(weak.getFilteredVideos()));
    }

    public static CollectedMusic track(String title, String artist) {
        // A random uuid per call gives a distinct entry even for the same title and artist; the
        // timestamp is the current time.
        return new CollectedMusic(UUID.randomUUID().toString(), title, artist, "Album", "Player",
                "com.example.player", System.currentTimeMillis());
    }

    private static ScoredMusicVideo video(String id, float confidence) {
        return new ScoredMusicVideo(id, id, "channel", "03:00", "thumb", "1K", confidence);
    }

    private static List<String> ids(List<ScoredMusicVideo> videos) {
        List<String> ids = new ArrayList<>();
        for (ScoredMusicVideo video : videos) {
            ids.add(video.getVideoId());
        }
        return ids;
    }

    private List<Integer> statuses() {
        List<Integer> statuses = new ArrayList<>();
        for (CachedResult result : results) {
            statuses.add(result.getStatus());
        }
        return statuses;
    }

    private static Callable<Boolean> status(final MusicVideoSource source, final CollectedMusic music, final int status) {
        return () -> source.getVideoResult(music).getStatus() == status;
    }

    /** An API whose every call is answered 200 with the given text, gzipped, with no server. */
    public static Retrofit answering(final String text) {
        // Answering without calling chain.proceed opens no connection and skips OkHttp's later
        // interceptors. The body therefore reaches Retrofit as raw gzip bytes, with no media type
        // and no Content-Encoding header.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(gzipped)) {
                gzip.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(null, gzipped.toByteArray())).build();
        }).build();
        return new Retrofit.Builder().baseUrl("http://127.0.0.1/v1/").client(client).build();
    }

    /** Runs the main looper (and lets the API stand-in answer) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Runs at most 100 rounds, each advancing the main looper 200 ms and sleeping 100 ms of
        // real time for background threads. That gives about 10 s of real time and 20 s of looper
        // time before the final check fails.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue("condition not met in time", condition.call());
    }
}
