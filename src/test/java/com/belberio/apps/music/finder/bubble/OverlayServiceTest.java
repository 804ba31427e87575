/*
 * Drives the overlay service through the shared bubble flow helper. A collected track must put up
 * a bubble whose icon follows its video lookup while the service runs in the foreground. Dropping
 * the bubble on the trash must remove its window and make the service stop itself.
 */
package com.belberio.apps.music.finder.bubble;

import com.belberio.apps.music.finder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.await;
import static com.belberio.apps.music.finder.bubble.BubbleFlow.iconOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OverlayServiceTest {

    private BubbleFlow flow;

    @Before
    public void setUp() throws Exception {
        // A fresh flow per test, so no bubble or service state carries over from one test to the
        // next.
        flow = new BubbleFlow(true);
    }

    @Test
    public void collectedTrackShowsTheBubbleInTheStateOfItsLookup() throws Exception {
        final BubbleView bubble = flow.showBubble("Paper Skies", "Lena Marlow");

        assertNotNull(bubble);
        assertEquals(R.drawable.ic_cached_white_24dp, iconOf(bubble));
        assertNotNull(shadowOf(flow.service.get()).getLastForegroundNotification());
        // The icon switches from the cached icon to the note icon only once the lookup completes,
        // so await keeps running the main looper until then.
        await(() -> iconOf(bubble) == R.drawable.ic_note_white_26dp);
    }

    @Test
    public void dropOnTheTrashStopsTheBubbleAndTheService() {
        BubbleView bubble = flow.showBubble("Paper Skies", "Lena Marlow");

        flow.dropOnTrash(bubble);

        assertFalse(flow.windows().contains(bubble));
        assertTrue(shadowOf(flow.service.get()).isStoppedBySelf());
    }
}
