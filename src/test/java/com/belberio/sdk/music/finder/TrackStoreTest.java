package com.belberio.sdk.music.finder;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackStoreTest {

    private final TrackSink store = new ObjectGraph(RuntimeEnvironment.getApplication()).getTrackStore();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void theSameTrackIsRefusedOnlyWithinFourMinutes() {
        long now = System.currentTimeMillis();
        assertTrue(store.addTrack(track("Reed", "Alba", now)));
        assertFalse(store.addTrack(track("Reed", "Alba", now + FinderManager.FOUR_MINUTES_MILLIS - 1)));
        assertTrue(store.addTrack(track("Reed", "Other album", now + 1)));
        assertTrue(store.addTrack(track("Reed", "Alba", now + FinderManager.FOUR_MINUTES_MILLIS)));
    }

    @Test
    public void listenersHearATrackAddedElsewhereOnTheMainThread() throws InterruptedException {
        final List<Thread> threads = new ArrayList<>();
        FinderManager.CollectionCallback listener = new FinderManager.CollectionCallback() {
            @Override
            public void onTrackCollected(CollectedTrack track) {
                heard.add(track.getTitle());
                threads.add(Thread.currentThread());
            }
        };
        assertTrue(store.addListener(listener));
        assertFalse(store.addListener(listener));

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                store.addTrack(track("Reed", "Alba", System.currentTimeMillis()));
            }
        });
        worker.start();
        worker.join();
        assertTrue(heard.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }

    private static CollectedTrack track(String title, String album, long time) {
        return new CollectedTrack("u" + time, title, "Ilo", album, "c", "com.gaana", time);
    }
}
