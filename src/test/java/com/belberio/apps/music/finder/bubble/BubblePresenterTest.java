/*
 * Tests the bubble's result overlay with the overlay permission granted. setUp shows a bubble for
 * a track, waits until its icon is the white note drawable, and then finds the BubbleResultView
 * window. The tests tap the bubble and read the overlay: its titles, a second tap closing it, a
 * result arriving during fade-out, the watch-later button and the first-run explanation card.
 * await and track come from MusicVideoSourceTest.
 */
package com.belberio.apps.music.finder.bubble;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.tutorial.TutorialController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.await;
import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.track;
import static com.belberio.apps.music.finder.bubble.BubbleFlow.iconOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BubblePresenterTest {

    private BubbleFlow flow;
    private BubbleView bubble;
    /**
     * A window from setUp onwards; isShowing, not its presence, tells whether it is open.
     */
    private BubbleResultView overlay;

    @Before
    public void setUp() throws Exception {
        flow = new BubbleFlow(true);
        bubble = flow.showBubble("Neon Heartbeat", "Ivy Sands");
        // Every test starts only after the icon has become ic_note_white_26dp.
        await(() -> iconOf(bubble) == R.drawable.ic_note_white_26dp);
        overlay = (BubbleResultView) flow.window(BubbleResultView.class);
    }

    @Test
    public void tapShowsTheServersVideosAndASecondTapClosesThem() throws Exception {
        bubble.performClick();

        assertTrue(overlay.isShowing());
        assertEquals("Neon Heartbeat", text(R.id.view_bubble_result_header_title));
        // The main card shows "artist - title", while the header shows the title alone.
        assertEquals("Ivy Sands - Neon Heartbeat", text(R.id.view_bubble_result_main_card_title));

        bubble.performClick();
        // Closing is awaited because the overlay is still showing right after the second tap.
        await(() -> !overlay.isShowing());
    }

    @Test
    public void aResultThatComesWhileTheOverlayFadesOutStaysShown() {
        bubble.performClick();
        bubble.performClick();
        // Right after two quick taps the overlay is still showing while it fades out.
        assertTrue(overlay.isShowing());

        overlay.showResult(track("Paper Skies", "Lena Marlow"), null, Collections.<MusicVideo>emptyList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A result that arrives mid fade-out keeps the overlay showing after a second of simulated
        // time.
        assertTrue(overlay.isShowing());
    }

    @Test
    public void aResultLayoutMadeInCodeHasNoWidthLimit() {
        BubbleResultLinearLayout layout = new BubbleResultLinearLayout(flow.app);
        layout.addView(new View(flow.app), 100, 10);
        layout.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measured at most 500 wide with a 100 pixel child, the layout takes exactly 100, so no
        // smaller cap applies when it is built in code.
        assertEquals(100, layout.getMeasuredWidth());
    }

    @Test
    public void watchLaterAddsTheOfficialVideoToTheList() {
        bubble.performClick();

        overlay.findViewById(R.id.view_bubble_result_main_card_watch_later).performClick();

        List<MusicVideo> videos = MusicFinderApplication.getAppGraph(flow.app).watchLaterManager().getVideos();
        // The saved video carries the same "artist - title" as the main card.
        assertTrue(videos.stream().anyMatch(video -> video.getTitle().equals("Ivy Sands - Neon Heartbeat")));
        // ShadowToast keeps the last toast's text, compared here with the string resource.
        assertEquals(flow.app.getString(R.string.bubble_result_watch_later_added), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstRunCardShowsUntilTheTapThatCompletesTheTutorialStep() {
        TutorialController tutorial = MusicFinderApplication.getAppGraph(flow.app).tutorial();
        // No supported player is installed, so the step is skipped straight to step 2.
        tutorial.startStep(new TutorialController.StepCallback() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSkipped() {
            }
        });
        // Starting the step puts the explanation card up as its own window.
        assertNotNull(flow.window(BubbleExplanationView.class));

        bubble.performClick();

        // The tap that opens the overlay removes the card, shows the congratulation exactly once
        // and ends the first run.
        assertNull(flow.window(BubbleExplanationView.class));
        ArrayList<View> congratulation = new ArrayList<>();
        overlay.findViewsWithText(congratulation, flow.app.getString(R.string.bubble_result_congratulation),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, congratulation.size());
        assertFalse(tutorial.isFirstRun());
    }

    private String text(int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }
}
