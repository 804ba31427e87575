/*
 * Covers search end to end. Through the activity, it types a query, presses search, waits for the
 * progress view to hide and reads the row titles. Directly on the network search manager, it
 * checks the query and status carried by listener events. The base URL comes from a system
 * property, and a copy with "missing/" appended gives calls that fail. The local `await` polls a
 * condition while idling the main looper, because answers arrive off that looper and are posted
 * back to it. The events list is locked because `lastEvent` reads it while answers are added.
 */
package com.belberio.apps.music.finder.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideoRowView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;

import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.answering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The property must be set for the run, since `baseUrl` rejects a null URL.
     */
    private static final Retrofit API = new Retrofit.Builder().baseUrl(System.getProperty("musicfinder.api.url")).build();
    /**
     * Appending "missing/" keeps the trailing slash Retrofit needs for a base path, and requests
     * under it fail, which drives the error cases.
     */
    private static final Retrofit MISSING = new Retrofit.Builder().baseUrl(API.baseUrl() + "missing/").build();

    @Test
    public void showsTheResultsOfEachQueryAndAnErrorOnFailure() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        assertTrue(titles(search(activity, "iron harbor")).contains("Iron Harbor - Wildfire Nights"));
        // Each query replaces the earlier rows, so after "ivy sands" the Iron Harbor title is
        // gone.
        List<String> titles = titles(search(activity, "ivy sands"));
        assertTrue(titles.toString(), titles.contains("Ivy Sands - Neon Heartbeat"));
        assertFalse(titles.contains("Iron Harbor - Wildfire Nights"));
        // An unknown query leaves the list with no children.
        assertTrue(titles(search(activity, "no such song")).isEmpty());

        // A search that fails shows the error message in place of the results.
        MainComponent graph = MusicFinderApplication.getAppGraph(activity);
        SearchModule module = new SearchModule(activity);
        // A presenter built by hand on the failing manager, with the graph's other collaborators,
        // searches and writes into this activity's empty view.
        module.providePresenter(activity, module.provideSearchManager(MISSING), graph.watchLaterManager(),
                graph.musicVideoLibrary(), graph.playlists(), graph.ratingStrategy()).search("iron harbor");
        final TextView message = activity.findViewById(R.id.activity_search_empty_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.getText().toString().equals("Oops, something went wrong");
            }
        });
    }

    @Test
    public void rowActionsClearAndUp() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        MusicVideoRowView row = (MusicVideoRowView) search(activity, "pale horizon").getChildAt(0);
        ShadowApplication started = shadowOf(activity.getApplication());

        // No stream app: the tap plays it on YouTube.
        row.performClick();
        // With no stream app installed, the tap views the short link for the row's video id.
        assertEquals("https://youtu.be/dB_XhkAS1vo", started.getNextStartedActivity().getDataString());
        row.onMenuItemClick(new RoboMenuItem(R.id.view_music_video_row_more_menu_item_watch_later));
        assertEquals("Added to watch later", ShadowToast.getTextOfLatestToast());
        row.onMenuItemClick(new RoboMenuItem(R.id.view_music_video_row_more_menu_item_share));
        assertEquals(Intent.ACTION_CHOOSER, started.getNextStartedActivity().getAction());

        View clear = activity.findViewById(R.id.activity_search_clear_action);
        clear.performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.activity_search_input_text)).getText().toString());
        // Clearing empties the input and also hides the clear action.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // Home acts as up and finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsEachQuerysResultButAsksAgainAfterAnError() throws Exception {
        final List<SearchEvent> events = new ArrayList<>();
        SearchManager.Listener listener = new SearchManager.Listener() {
            @Override
            public void onResultsChanged(SearchEvent event) {
                synchronized (events) {
                    events.add(event);
                }
            }
        };
        NetworkSearchManager manager = new NetworkSearchManager(API.create(SearchService.class), new Gson());
        manager.addListener(listener);
        // The first call returns an event with status 1 at once, and the listener later gets
        // status 2 with items.
        assertEquals(1, manager.search("pale horizon").getStatus());
        SearchEvent success = lastEvent(events, "pale horizon", 2);
        assertEquals("dB_XhkAS1vo", success.getItems().get(0).getVideoId());
        // Searching the same query again returns the very same cached event object instead of
        // asking again.
        assertSame(success, manager.search("pale horizon"));
        // A different query starts its own lookup and gets status 1 back.
        assertEquals(1, manager.search("grimward").getStatus());

        NetworkSearchManager failing = new NetworkSearchManager(MISSING.create(SearchService.class), new Gson());
        failing.addListener(listener);
        failing.search("pale horizon");
        // Waiting for status -1 confirms the failure reached the listener.
        lastEvent(events, "pale horizon", -1);
        // After that failure, the same query is not served from cache: a new lookup starts and
        // returns status 1.
        assertEquals(1, failing.search("pale horizon").getStatus());

        // An empty or a malformed answer is an error too.
        for (String answer : new String[] {"", "[{\"id\":"}) {
            NetworkSearchManager unreadable = new NetworkSearchManager(answering(answer).create(SearchService.class), new Gson());
            unreadable.addListener(listener);
            // The answer is part of the query, so each case's events can be told apart in the
            // shared list.
            unreadable.search("answer " + answer);
            lastEvent(events, "answer " + answer, -1);
        }
    }

    private static RecyclerView search(SearchActivity activity, String query) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.activity_search_list);
        EditText input = activity.findViewById(R.id.activity_search_input_text);
        input.setText(query);
        // Sends the search action to the editor, just as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View progress = activity.findViewById(R.id.activity_search_progress);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return progress.getVisibility() != View.VISIBLE;
            }
        });
        // One more idle after the progress view hides lets the adapter lay out its rows before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so rows laid out off screen are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.view_music_video_result)).getText().toString());
        }
        return titles;
    }

    /** Waits until the latest event of the query has the status; other queries' answers may come between. */
    private static SearchEvent lastEvent(final List<SearchEvent> events, final String query, final int status) throws Exception {
        // A one-element array lets the anonymous `Callable` hand back the event it found.
        final SearchEvent[] last = new SearchEvent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (events) {
                    for (SearchEvent event : events) {
                        // The latest event for the query wins, so an earlier status for it does
                        // not satisfy the wait.
                        if (event.getQuery().equals(query)) {
                            last[0] = event;
                        }
                    }
                    return last[0].getStatus() == status;
                }
            }
        });
        return last[0];
    }

    /** Runs the main looper until the condition holds, the answer coming from the stand-in. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 1000 checks run 20 ms apart, about 20 s, and each one idles the main looper. The
        // final assertion then fails the test if the condition still does not hold.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
