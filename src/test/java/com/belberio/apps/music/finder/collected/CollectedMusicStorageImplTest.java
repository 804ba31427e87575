/*
 * Tests the collected-music storage from the application graph and from fresh
 * CollectedMusicStorageImpl instances built on the same shared preferences file with a new Gson,
 * so what one instance writes the next reads back. Both tests use the graph's storage, which is
 * shared across them.
 */
package com.belberio.apps.music.finder.collected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CollectedMusicStorageImplTest {

    private static CollectedMusic music(String uuid, String title, long timestamp) {
        return new CollectedMusic(uuid, title, "Artist", "Album", "spotify", "com.spotify.music", timestamp);
    }

    @Test
    public void storesNothingUntilEnabledThenKeepsTheListAcrossInstances() {
        CollectedMusicStorage storage = MusicFinderApplication.getAppGraph(RuntimeEnvironment.getApplication()).collectedMusicStorage();
        long now = System.currentTimeMillis();

        // Before clear() the graph's storage refuses to add and keeps nothing; once cleared it
        // accepts tracks.
        assertFalse(storage.add(music("u-1", "One", now)));
        assertTrue(storage.getAll().isEmpty());

        storage.clear();
        assertTrue(storage.add(music("u-1", "One", now)));

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("CollectedMusicStorageSharedPrefManager", Context.MODE_PRIVATE);
        // A new instance over the same preferences file sees the track written by the graph's
        // instance.
        CollectedMusicStorageImpl reloaded = new CollectedMusicStorageImpl(prefs, new Gson());
        assertEquals("u-1", reloaded.getLatest().getUuid());
        assertTrue(reloaded.add(music("u-2", "Two", now)));

        // Clearing empties the list, on file too.
        storage.clear();
        assertTrue(storage.getAll().isEmpty());
        // A new instance over the file finds nothing, so clear() also rewrote what was stored.
        assertNull(new CollectedMusicStorageImpl(prefs, new Gson()).getLatest());
    }

    @Test
    public void refusesSameUuidAndReplacesTheSameSongOnTheSameDay() {
        CollectedMusicStorage storage = MusicFinderApplication.getAppGraph(RuntimeEnvironment.getApplication()).collectedMusicStorage();
        storage.clear();
        final List<CollectedMusic> removed = new ArrayList<>();
        storage.addRemovalListener(new CollectedMusicStorage.RemoveListener() {
            @Override
            public void onRemoved(CollectedMusic music) {
                removed.add(music);
            }
        });
        long now = System.currentTimeMillis();
        // All three share the title, artist and album from music(). u-1 is two days old, u-2 a
        // second old, and u-3 is now.
        CollectedMusic first = music("u-1", "One", now - TimeUnit.DAYS.toMillis(2));
        CollectedMusic again = music("u-2", "One", now - 1000);
        CollectedMusic replay = music("u-3", "One", now);

        assertTrue(storage.add(first));
        // A known uuid is refused even with a different title.
        assertFalse(storage.add(music("u-1", "Other", now)));
        assertTrue(storage.add(again));
        assertEquals(2, storage.getAll().size());

        assertTrue(storage.add(replay));
        // The same song again on the same day replaces that day's entry: u-3 takes the place of
        // u-2, and the two-day-old u-1 stays first in getAll. The removal listener is called once,
        // and u-2 can no longer be found.
        assertEquals(2, storage.getAll().size());
        assertEquals("u-1", storage.getAll().get(0).getUuid());
        assertEquals("u-3", storage.getLatest().getUuid());
        assertEquals(1, removed.size());
        assertNull(storage.findByUuid("u-2"));
    }
}
