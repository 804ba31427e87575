/*
 * Walks through the rating card on the result screen. With interest past the first threshold,
 * opening a track's result puts a `RatingView` at the top of the list, and showing it records a
 * display. A positive answer opens the app's store page and stops all later displays. A
 * `RatingView` added bare to the window still logs its negative click to the analytics tracker.
 */
package com.belberio.apps.music.finder.rating;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video_result.MusicVideoResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.await;
import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingViewTest {

    @Test
    public void enoughInterestShowsTheCardOnTheResultScreenAndRatingOpensTheStore() throws Exception {
        MusicFinderApplication app = (MusicFinderApplication) RuntimeEnvironment.getApplication();
        MainComponent graph = MusicFinderApplication.getAppGraph(app);
        graph.musicVideoEngine().setMode(1);
        graph.collectedMusicStorage().clear();
        // 13 passes the first threshold of 12, so the card is due when the screen opens.
        graph.ratingStrategy().addInterest(13);

        CollectedMusic music = track("Paper Skies", "Lena Marlow");
        graph.collectedMusicStorage().add(music);
        Activity activity = Robolectric.buildActivity(MusicVideoResultActivity.class,
                MusicVideoResultActivity.createIntent(app, music.getUuid())).setup().get();
        final ViewGroup view = activity.findViewById(R.id.activity_music_video_view);
        // The test waits for both the list and the card at index 0, because the list appears
        // before its rows.
        await(() -> view.getChildAt(0) instanceof RecyclerView
                && ((RecyclerView) view.getChildAt(0)).getChildAt(0) instanceof RatingView);
        RatingView card = (RatingView) ((RecyclerView) view.getChildAt(0)).getChildAt(0);
        // Shown once: its display is counted.
        assertFalse(graph.ratingStrategy().shouldDisplay());

        card.findViewById(R.id.view_rating_simple_positive_btn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.belberio.apps.music.finder",
                shadowOf(app).getNextStartedActivity().getDataString());
        graph.ratingStrategy().addInterest(1000);
        // Even 1000 more interest does not bring the card back once it has been rated.
        assertFalse(graph.ratingStrategy().shouldDisplay());

        // A card with no click listener set still takes a rating.
        RatingView bare = new RatingView(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(bare);
        bare.findViewById(R.id.view_rating_simple_negative_btn).performClick();
        List<Map<String, String>> hits = app.getAnalyticsTracker().getSentHits();
        // "&ea" holds the event action of the latest hit, which is the negative click just made.
        assertEquals("rate-popup-negative-click", hits.get(hits.size() - 1).get("&ea"));
    }
}
