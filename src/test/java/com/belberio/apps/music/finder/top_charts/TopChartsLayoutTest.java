/*
 * Exercises the top charts screen, its sync engine and its repository under Robolectric. Syncs are
 * requested as started services. runSync drains those requests, handles each one on a
 * TopChartSyncService instance, then idles the main looper so repository listeners and the layout
 * update. The repository in the app graph is shared by the layout, the sync path and the tests, so
 * saving a state there drives the UI directly. Each genre's sync timestamp lives in its own
 * preference file, which is how the 18-hour rule and failure retries are checked.
 */
package com.belberio.apps.music.finder.top_charts;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideoRowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.answering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopChartsLayoutTest {

    /**
     * This application also supplies the app graph, the started-service queue and the analytics
     * hits used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheSyncedChartAndTheGenrePicked() {
        // A plain AppCompatActivity hosts the layout, so nothing outside TopChartsLayout shapes
        // what is shown.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopChartsLayout layout = new TopChartsLayout(activity);
        activity.setContentView(layout);
        // Before any sync has run, the progress bar is visible.
        assertEquals(View.VISIBLE, layout.findViewById(R.id.view_top_charts_progress_bar).getVisibility());

        runSync();
        List<String> texts = texts(layout);
        // collect walks views in layout order, so the first visible text is the selected genre's
        // name.
        assertEquals("All genres", texts.get(0));
        // "all" is ranked by views: Iron Harbor's Wildfire Nights leads the stand-in's catalogue.
        assertTrue(texts.toString(), texts.contains("Iron Harbor - Wildfire Nights"));

        // Reselecting the tab scrolls the chart back to its top and tells the host.
        final boolean[] shown = {false};
        // A one-element array lets the anonymous listener record the call, because captured locals
        // must be effectively final.
        layout.setTopChartViewListener(new TopChartsLayout.TopChartViewListener() {
            @Override
            public void onVideosShown() {
                shown[0] = true;
            }
        });
        RecyclerView list = layout.findViewById(R.id.view_top_charts_recycler_view);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // Scrolling far down first makes the later return to position 0 observable.
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        // Two seconds of looper time let the animated scroll finish and the listener fire before
        // the checks.
        layout.setVideosAnimated(true);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(shown[0]);
        assertEquals(0, rows.findFirstVisibleItemPosition());

        layout.showGenrePicker();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The genre already selected is disabled in the picker, so it cannot be chosen again.
        assertFalse(find(dialog.getWindow().getDecorView(), "All genres").isEnabled());
        // Picking a genre requests a new sync, which runSync then handles.
        find(dialog.getWindow().getDecorView(), "Rock").performClick();

        runSync();
        texts = texts(layout);
        assertEquals("Rock", texts.get(0));
        assertTrue(texts.toString(), texts.contains("Iron Harbor - Broken Compass"));
        assertFalse(texts.contains("Ivy Sands - Neon Heartbeat"));
        // The pick is stored under this preference file and key, where it outlives the layout.
        assertEquals(Genre.ROCK.getKey(), app.getSharedPreferences("TopChartSelectedGenreSaver", Context.MODE_PRIVATE)
                .getString("TopChartSelectedGenreSaver.key.SHARED_PREFERENCE_KEY", null));

        // More -> Share on a row shares it as a top video.
        MusicVideoRowView row = list.getChildAt(1).findViewById(R.id.view_top_music_video_row_music_video);
        // row is child 1 of the list; it holds the video id that the share, open and watch-later
        // checks below expect.
        row.onMenuItemClick(new RoboMenuItem(R.id.view_music_video_row_more_menu_item_share));
        // The share goes through a chooser, so the real share intent is read from its EXTRA_INTENT
        // extra. That intent carries the short video link as text.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("https://youtu.be/i8IHn5kxsC7",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        List<Map<String, String>> hits = ((MusicFinderApplication) app).getAnalyticsTracker().getSentHits();
        // Only the newest hit is checked; "&ea" is the event action field of an analytics hit.
        assertEquals("share-top-youtube-video", hits.get(hits.size() - 1).get("&ea"));

        // A tap opens the video; More -> Watch later keeps it and says so.
        row.performClick();
        // Tapping the row starts an intent whose data is the same link.
        assertEquals("https://youtu.be/i8IHn5kxsC7", shadowOf(app).getNextStartedActivity().getDataString());
        row.onMenuItemClick(new RoboMenuItem(R.id.view_music_video_row_more_menu_item_watch_later));
        assertEquals(app.getString(R.string.view_top_charts_watch_later_added), ShadowToast.getTextOfLatestToast());
        // The first entry in the watch-later list must be this row's video.
        assertEquals("i8IHn5kxsC7",
                MusicFinderApplication.getAppGraph(app).watchLaterManager().getVideos().get(0).getVideoId());
    }

    @Test
    public void aFailedChartOffersARetryThatSyncsAgain() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopChartsLayout layout = new TopChartsLayout(activity);
        activity.setContentView(layout);
        // Any sync queued while the layout was built is dropped, so runSync below handles only the
        // request made by the retry button.
        shadowOf(app).clearStartedServices();
        // Saving a failed ALL chart into the shared repository is enough to show the retry
        // container.
        MusicFinderApplication.getAppGraph(app).topChartRepository().saveChart(TopChartsState.failed(Genre.ALL));
        assertEquals(View.VISIBLE, layout.findViewById(R.id.view_top_charts_container_retry).getVisibility());

        layout.findViewById(R.id.view_top_charts_btn_retry).performClick();
        runSync();
        assertEquals(View.GONE, layout.findViewById(R.id.view_top_charts_container_retry).getVisibility());
        assertTrue(texts(layout).contains("Iron Harbor - Wildfire Nights"));
    }

    @Test
    public void syncsAGenreAtMostOnceIn18HoursAndRetriesAFailure() {
        TopChartRepository repository = MusicFinderApplication.getAppGraph(app).topChartRepository();
        final List<Integer> states = new ArrayList<>();
        repository.addListener(new TopChartRepository.TopChartListener() {
            @Override
            public void onChartUpdated(TopChartsState state) {
                states.add(state.getType());
            }
        });
        // Each genre keeps its last update time in its own preference file, so rock and metal are
        // throttled separately.
        SharedPreferences rockPrefs = app.getSharedPreferences("TopGenreSyncEngine.MySyncService_rock", Context.MODE_PRIVATE);

        // A failed download is stored as failed and leaves no timestamp, so the next try asks again.
        TopChartService missing = new Retrofit.Builder().baseUrl(System.getProperty("musicfinder.api.url") + "missing/")
                .build().create(TopChartService.class);
        // Appending missing/ to the configured API URL makes the download fail. Since no timestamp
        // is stored on failure, the same preferences still allow the attempts in the loop below.
        assertFalse(new TopGenreSyncEngine(rockPrefs, missing, repository, null, Genre.ROCK).tryUpdate());
        assertEquals(Arrays.asList(TopChartsState.STATE_IN_PROGRESS, TopChartsState.STATE_FAILED), states);
        // So is an empty or a malformed chart.
        for (String answer : new String[] {"", "[{\"id\":"}) {
            // An empty body and a truncated JSON array are both handled like a failed download.
            states.clear();
            TopChartService unreadable = answering(answer).create(TopChartService.class);
            assertFalse(new TopGenreSyncEngine(rockPrefs, unreadable, repository, null, Genre.ROCK).tryUpdate());
            assertEquals(Arrays.asList(TopChartsState.STATE_IN_PROGRESS, TopChartsState.STATE_FAILED), states);
        }

        // The first good rock sync ends LOADED and stores a timestamp. A second rock sync within
        // 18 hours emits no state at all.
        sync(Genre.ROCK);
        assertEquals(Integer.valueOf(TopChartsState.STATE_LOADED), states.get(states.size() - 1));
        states.clear();
        sync(Genre.ROCK);
        assertTrue(states.isEmpty());

        // Metal has its own timestamp, so it syncs despite rock's recent update, producing two
        // states: in progress, then loaded.
        sync(Genre.METAL);
        assertEquals(2, states.size());

        long lastUpdate = rockPrefs.getLong("TopGenreSyncEngine.Keys.KEY_LAST_UPDATE_TIME", 0);
        // Moving the stored time back by 18 hours plus one second (for example from T to T minus
        // 64,801,000 ms) puts the last update just outside the window, so rock syncs again with
        // two states.
        rockPrefs.edit().putLong("TopGenreSyncEngine.Keys.KEY_LAST_UPDATE_TIME", lastUpdate - TimeUnit.HOURS.toMillis(18) - 1000).commit();
        states.clear();
        sync(Genre.ROCK);
        assertEquals(2, states.size());
    }

    @Test
    public void keepsOnlyLoadedChartsAcrossRestarts() {
        // A separate preference file keeps this test's repository apart from the one in the app
        // graph.
        SharedPreferences preferences = app.getSharedPreferences("TopChartPreferences-test", Context.MODE_PRIVATE);
        TopRepositoryImpl repository = new TopRepositoryImpl(preferences, app, Genre.GENRES);
        List<TopChartVideo> videos = Collections.singletonList(
                new TopChartVideo("i8IHn5kxsC7", "Broken Compass", "IronHarborVEVO", "th", "4:10", "82M", 2));
        // One loaded chart and one failed chart are saved. A second repository on the same
        // preferences then plays the restart.
        repository.saveChart(TopChartsState.loaded(Genre.ROCK, videos));
        repository.saveChart(TopChartsState.failed(Genre.METAL));

        TopRepositoryImpl restarted = new TopRepositoryImpl(preferences, app, Genre.GENRES);
        TopChartsState rock = restarted.loadChart(Genre.ROCK);
        assertEquals(TopChartsState.STATE_LOADED, rock.getType());
        assertEquals("i8IHn5kxsC7", rock.getVideos().get(0).getVideoId());
        // The variation field survives the round trip along with the id.
        assertEquals(2, rock.getVideos().get(0).getVariation());
        // The failed chart is not kept: after the restart, metal reads as in progress.
        assertEquals(TopChartsState.STATE_IN_PROGRESS, restarted.loadChart(Genre.METAL).getType());
    }

    /** Runs the sync service for each sync the app asked for, as the system would. */
    private void runSync() {
        // The loop runs until the started-service queue is empty, so requests made while a sync is
        // handled are drained too. Each request is handled synchronously on a newly set-up service
        // instance. Idling the main looper afterwards delivers the results to listeners and the
        // layout.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.setupService(TopChartSyncService.class).onHandleIntent(intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting a genre on the shared repository requests its sync. Whether a sync actually runs
     * is decided by the engine's 18-hour throttle.
     */
    private void sync(Genre genre) {
        MusicFinderApplication.getAppGraph(app).topChartRepository().setSelectedGenre(genre);
        runSync();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text exactly. It returns
     * null when nothing matches, so a caller's isEnabled or performClick then throws.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Skips GONE and INVISIBLE views together with their whole subtree, and ignores empty texts.
     * Only readable text is listed, in layout order.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
