/*
 * Exercises the counting of bubbles dismissed without interaction in two ways: once through the
 * full bubble flow and overlay service, and once directly on BubbleTapMonitor with FakeBubble.
 * FakeBubble pushes any status to every registered listener and answers stop with status 3.
 */
package com.belberio.apps.music.finder.bubble;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BubbleTapMonitorTest {

    @Test
    public void twoBubblesDroppedUnopenedOpenTheSpamNotice() throws Exception {
        BubbleFlow flow = new BubbleFlow(true);

        flow.dropOnTrash(flow.showBubble("Paper Skies", "Lena Marlow"));
        // After one unopened bubble no notice is started. The count has to survive the service
        // being destroyed so that the second drop reaches 2.
        assertNull(flow.nextStarted(BubbleSpamActivity.class, true));
        // The service has stopped itself; the system destroys it.
        flow.service.destroy();
        flow.dropOnTrash(flow.showBubble("Summer in Lisbon", "Marco Reyes"));

        Intent notice = flow.nextStarted(BubbleSpamActivity.class, true);
        // The default 0 makes a missing extra fail the assertion instead of throwing.
        assertEquals(2, notice.getIntExtra("nb_hide_without_interaction", 0));
    }

    @Test
    public void aTapBetweenMissesAndACancelEachStartAFreshCount() {
        final List<Integer> spam = new ArrayList<>();
        FakeBubble bubble = new FakeBubble();
        // Every count the monitor reports is recorded, so the test can check both whether the spam
        // callback fired and with which number.
        BubbleTapMonitor monitor = new BubbleTapMonitor(bubble, new BubbleTapMonitor.SpamListener() {
            @Override
            public void onSpamDetected(int count) {
                spam.add(count);
            }
        });

        // A tap between two misses breaks the streak.
        bubble.status(3);
        bubble.status(2);
        bubble.status(3);
        assertEquals(0, spam.size());

        // Cancelling stops the shown bubble, a second miss; the count then starts afresh.
        bubble.status(3);
        // Cancel makes the monitor stop the bubble, and FakeBubble.stop delivers status 3
        // synchronously, so the report of 2 is already in the list when the assertion runs.
        monitor.cancel();
        assertEquals(Arrays.asList(2), spam);
        bubble.status(3);
        assertEquals(1, spam.size());
    }

    /** A bubble whose stop reports status 3, as the presenter's does. */
    private static class FakeBubble implements BubbleController {
        private final List<BubbleCountListener> listeners = new ArrayList<>();

        void status(int status) {
            // Listeners are called in registration order on the caller's thread, so each status
            // reaches the monitor before status() returns.
            for (BubbleCountListener listener : listeners) {
                listener.onStatusChanged(status);
            }
        }

        @Override
        public void start() {
        }

        @Override
        public void addListener(BubbleCountListener listener) {
            listeners.add(listener);
        }

        @Override
        public void stop() {
            status(3);
        }

        @Override
        public void removeListener(BubbleCountListener listener) {
            listeners.remove(listener);
        }
    }
}
