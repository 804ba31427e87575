/*
 * Tests the collected-music screen on a plain AppCompatActivity. setUp clears the app graph's
 * collected-music storage and the tests fill it. show() attaches a new CollectedMusicLayout, runs
 * the main looper and lays the layout out at 1080 by 1920 so the RecyclerView creates its rows.
 * The list is checked through the adapter's items, where day headers are strings placed before
 * their tracks, and through the first card, which sits at adapter position 1 behind the first
 * header.
 */
package com.belberio.apps.music.finder.collected;

import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_players.MusicPlayerTargetChooserActivity;
import com.belberio.apps.music.finder.music_video_result.MusicVideoResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CollectedMusicLayoutTest {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private AppCompatActivity activity;
    private CollectedMusicStorage storage;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        storage = MusicFinderApplication.getAppGraph(activity).collectedMusicStorage();
        // The storage is shared through the application graph, so it is cleared before each test
        // to start from an empty list.
        storage.clear();
    }

    private static CollectedMusic music(String uuid, String title, long timestamp) {
        return new CollectedMusic(uuid, title, "Artist " + title, "Album " + title, "spotify", "com.spotify.music", timestamp);
    }

    private CollectedMusicLayout show() {
        CollectedMusicLayout layout = new CollectedMusicLayout(activity);
        activity.setContentView(layout);
        // Lets anything posted to the main looper run before the layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        // Without an explicit measure and layout, the RecyclerView would have no size and bind no
        // rows, and firstCard would find no view holder.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        return layout;
    }

    private static List<Object> items(CollectedMusicLayout layout) {
        RecyclerView list = (RecyclerView) layout.findViewById(R.id.view_collected_music_recycler_view);
        return ((CollectedMusicAdapter) list.getAdapter()).getItems();
    }

    private static CollectedMusicCardView firstCard(CollectedMusicLayout layout) {
        RecyclerView list = (RecyclerView) layout.findViewById(R.id.view_collected_music_recycler_view);
        // Position 0 holds the day header, so the first track card is at position 1.
        return (CollectedMusicCardView) list.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void listsNewestFirstUnderDayHeaders() {
        // The timestamps are 10 days, 3 days, 2 s and 1 s before now, and they are added oldest
        // first, so the expected order shows the sorting.
        long now = System.currentTimeMillis();
        CollectedMusic old = music("u-old", "Old", now - 10 * DAY);
        CollectedMusic lastWeek = music("u-week", "Week", now - 3 * DAY);
        CollectedMusic earlier = music("u-earlier", "Earlier", now - 2000);
        CollectedMusic latest = music("u-latest", "Latest", now - 1000);
        for (CollectedMusic m : Arrays.asList(old, lastWeek, earlier, latest)) {
            assertTrue(storage.add(m));
        }

        List<Object> items = items(show());

        Calendar week = Calendar.getInstance();
        week.setTimeInMillis(lastWeek.getTimestamp());
        String weekday = week.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        Calendar oldDay = Calendar.getInstance();
        oldDay.setTimeInMillis(old.getTimestamp());
        // Today's two tracks come newest first under "Today". The track 3 days old gets its
        // weekday name with the first letter upper-cased. The one 10 days old gets its date as
        // dd-MM-yyyy.
        assertEquals(Arrays.<Object>asList("Today", latest, earlier,
                weekday.substring(0, 1).toUpperCase() + weekday.substring(1), lastWeek,
                DateFormat.format("dd-MM-yyyy", oldDay).toString(), old), items);
    }

    @Test
    public void cardShowsArtistAndAlbumAndFollowsTheLookupFromLoaderToThumbnails() throws Exception {
        storage.add(new CollectedMusic("u-1", "Paper Skies", "Lena Marlow", "Album", "spotify", "com.spotify.music",
                System.currentTimeMillis()));
        CollectedMusicCardView card = firstCard(show());
        View loader = card.findViewById(R.id.view_collected_music_row_loader);

        // The subtitle joins artist and album with " - ".
        assertEquals("Lena Marlow - Album",
                ((TextView) card.findViewById(R.id.view_collected_music_row_subtitle)).getText().toString());
        // The loader shows while the track's lookup runs. It is hidden with GONE once the lookup
        // ends, and the thumbnails container then shows.
        assertEquals(View.VISIBLE, loader.getVisibility());
        await(() -> loader.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.view_collected_music_row_icons_container).getVisibility());
    }

    @Test
    public void tappingACardOpensItsVideoResults() {
        storage.add(music("u-1", "One", System.currentTimeMillis()));
        CollectedMusicLayout layout = show();

        firstCard(layout).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicVideoResultActivity.class.getName(), started.getComponent().getClassName());
        // The card passes its track's uuid, not the track itself, under this extra key.
        assertEquals("u-1", started.getStringExtra("MusicVideoResultActivity.Bundle.CollectedMusicUuid"));
    }

    @Test
    public void overflowShowsDetailsAndDeletes() {
        // One is a second older, so the newer Two takes the first card.
        storage.add(music("u-1", "One", System.currentTimeMillis() - 1000));
        storage.add(music("u-2", "Two", System.currentTimeMillis()));
        CollectedMusicLayout layout = show();
        CollectedMusicCardView card = firstCard(layout);

        assertTrue(card.onMenuItemClick(new RoboMenuItem(R.id.music_collected_view_row_overflow_details)));
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Only the start of the details message is checked, so lines after the album are free to
        // change.
        assertTrue(message.getText().toString().startsWith("Title: Two\nArtist: Artist Two\nAlbum: Album Two\n"));

        assertTrue(card.onMenuItemClick(new RoboMenuItem(R.id.music_collected_view_row_overflow_delete)));
        // Deleting from the card removes Two from the storage and from the list, which keeps its
        // header and One: two items.
        assertEquals(1, storage.getAll().size());
        assertEquals("u-1", storage.getAll().get(0).getUuid());
        assertEquals(2, items(layout).size());
        // A menu id the card does not handle returns false.
        assertFalse(card.onMenuItemClick(new RoboMenuItem(R.id.view_collected_music_recycler_view)));
    }

    @Test
    public void emptyStateOpensThePlayerChooserAndGivesWayToANewTrack() {
        CollectedMusicLayout layout = show();
        View explanation = layout.findViewById(R.id.view_collected_music_explanation);
        View list = layout.findViewById(R.id.view_collected_music_recycler_view);
        assertEquals(View.VISIBLE, explanation.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        layout.findViewById(R.id.view_collected_music_btn_open_a_player).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayerTargetChooserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("from-collected-music-screen",
                started.getStringExtra("MusicPlayerTargetChooserActivity.Extra.EXTRA_FROM"));

        // The layout updates from the storage without another show(): the explanation hides, the
        // list shows, and the list holds a header and the new track.
        storage.add(music("u-1", "One", System.currentTimeMillis()));
        assertEquals(View.GONE, explanation.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, items(layout).size());
        layout.detach();
    }
}
