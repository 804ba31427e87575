/*
 * Drives the music-video result screen under Robolectric against the shared app graph. Each test
 * stores a track in collected-music storage, launches the result activity for that track's id and
 * then polls the result view's first child as it moves from loading or idle to a list, a message
 * or an error. The helpers keep that flow short. `next` drains the application shadow's queue of
 * started activities, so each click that launches something must be matched by exactly one `next`
 * call, or later checks read the wrong intent. Graph state outlives a test, which is why `setUp`
 * resets it.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideoRowView;
import com.belberio.apps.music.finder.music_video_result_report.MusicVideoResultReportActivity;
import com.belberio.apps.music.finder.rating.RatingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;


import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.await;
import static com.belberio.apps.music.finder.cache.MusicVideoSourceTest.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 360dp width matters: the More button check below relies on it. Native graphics lets layout
 * measure text, so the line counts and right edges are real values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicVideoResultActivityTest {

    private MusicFinderApplication app;
    private MainComponent graph;
    /**
     * This application shadow records popups and started activities. `next()` reads one started
     * intent per call.
     */
    private ShadowApplication started;

    @Before
    public void setUp() {
        app = (MusicFinderApplication) RuntimeEnvironment.getApplication();
        graph = MusicFinderApplication.getAppGraph(app);
        started = shadowOf(app);
        // Manual mode, so that collecting a track opens no bubble.
        graph.musicVideoEngine().setMode(1);
        // Clearing removes tracks that earlier tests added, so their lookups and rows cannot leak
        // into this test.
        graph.collectedMusicStorage().clear();
    }

    @Test
    public void listsTheCandidatesAndTheTopRowActionsWork() throws Exception {
        final MusicVideoResultView view = open(track("Paper Skies", "Lena Marlow"));
        // Just after setup the lookup has not answered yet, so the loading child is showing before
        // `awaitList` starts polling.
        assertTrue(view.getChildAt(0) instanceof LoadingView);
        final RecyclerView list = awaitList(view);

        MusicVideoMainRowView top = (MusicVideoMainRowView) list.getChildAt(0);
        // The title puts the artist first, then " - ", then the track name.
        assertEquals("Lena Marlow - Paper Skies", text(top, R.id.view_music_video_main_row_title));
        // The subtitle "Lena Marlow - Album": the artist is large and bold, the rest from " - " on
        // in the app's style.
        Spanned subtitle = (Spanned) ((TextView) view.getRootView().findViewById(R.id.activity_music_video_result_subtitle)).getText();
        // The subtitle carries several appearance spans, and the second one starts the run after
        // the artist.
        TextAppearanceSpan[] parts = subtitle.getSpans(0, subtitle.length(), TextAppearanceSpan.class);
        // For "Lena Marlow" that start is index 11, which is exactly where " - " begins.
        assertEquals("Lena Marlow".length(), subtitle.getSpanStart(parts[1]));
        assertEquals("Other videos", ((TextView) list.getChildAt(1).findViewById(
                R.id.view_music_video_section_row_text_view)).getText().toString());
        MusicVideoRowView other = (MusicVideoRowView) list.getChildAt(2);

        top.findViewById(R.id.view_music_video_main_row_watch_later).performClick();
        assertEquals("Added to Watch later", ShadowToast.getTextOfLatestToast());
        // No video has been added before this click, so index 0 holds the top row's video.
        assertEquals("JMuHbEL31Ie", graph.watchLaterManager().getVideos().get(0).getVideoId());

        top.findViewById(R.id.view_music_video_main_row_info).performClick();
        // The oldest unread start is the report screen launched by the info button.
        assertEquals(MusicVideoResultReportActivity.class.getName(), next().getComponent().getClassName());

        top.findViewById(R.id.view_music_video_main_row_watch_now).performClick();
        assertEquals("https://youtu.be/JMuHbEL31Ie", next().getDataString());

        // No stream app: tapping another row plays it on YouTube.
        other.performClick();
        // Only the prefix is checked, because the other row's id comes from the lookup's answer
        // list.
        assertTrue(next().getDataString().startsWith("https://youtu.be/"));

        // At 360dp More shows its label in the row beside Watch now, and a tap opens its menu.
        Button more = (Button) top.findViewById(R.id.view_music_video_main_row_more);
        // The button must end inside its parent's width and must not wrap, so its label fits next
        // to Watch now at this width.
        assertTrue(more.getRight() <= ((View) more.getParent()).getWidth() && more.getLineCount() == 1);
        more.performClick();
        // The popup is recorded on the application shadow, not on the activity.
        assertTrue(started.getLatestPopupWindow().isShowing());

        // More: share (top row and others) and watch later (others).
        top.onMenuItemClick(new RoboMenuItem(R.id.view_music_video_main_row_more_menu_item_share));
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        other.onMenuItemClick(new RoboMenuItem(R.id.view_music_video_row_more_menu_item_share));
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        other.onMenuItemClick(new RoboMenuItem(R.id.view_music_video_row_more_menu_item_watch_later));
        // One video comes from the top row's Watch later button earlier and one from the other
        // row's menu item, which makes two.
        assertEquals(2, graph.watchLaterManager().getVideos().size());
    }

    @Test
    public void theIdleViewReloadsAndAnAnsweredRatingCardGoes() throws Exception {
        // The rating test shows 12 is not yet past the first threshold, but 13 is, so the list
        // opens with a rating card.
        graph.ratingStrategy().addInterest(13);
        MusicVideoResultView view = open(track("Paper Skies", "Lena Marlow"));
        // A newer lookup within the second drops this one: the idle view offers a reload.
        graph.musicVideoSource().fetchVideo(track("Neon Heartbeat", "Ivy Sands"));
        assertTrue(view.getChildAt(0) instanceof IdleView);
        view.findViewById(R.id.view_music_video_result_idle_reload_button).performClick();

        final RecyclerView list = awaitList(view);
        // The card sits above the top row at index 0.
        assertTrue(list.getChildAt(0) instanceof RatingView);
        list.getChildAt(0).findViewById(R.id.view_rating_simple_negative_btn).performClick();
        // After a negative answer the card is removed and the top row moves up to index 0. The
        // change goes through the list's update, so it has to be polled for.
        await(() -> list.getChildAt(0) instanceof MusicVideoMainRowView);
    }

    @Test
    public void anotherTrackGivenToTheScreenIsNotOverwrittenByTheFirstOnesResult() throws Exception {
        // This made-up track gets a not-found answer. It is fetched and cached first, so the
        // screen can show it without waiting.
        final CollectedMusic unknown = track("Qqq Www", "Nobody Known");
        graph.collectedMusicStorage().add(unknown);
        graph.musicVideoSource().fetchVideo(unknown);
        await(() -> graph.musicVideoSource().getVideoResult(unknown).getStatus() == CachedResult.STATUS_LOADED);

        final CollectedMusic known = track("Paper Skies", "Lena Marlow");
        graph.collectedMusicStorage().add(known);
        // The known track's lookup is still running when the second intent arrives below.
        ActivityController<MusicVideoResultActivity> screen = Robolectric.buildActivity(MusicVideoResultActivity.class,
                MusicVideoResultActivity.createIntent(app, known.getUuid())).setup();
        MusicVideoResultView view = screen.get().findViewById(R.id.activity_music_video_view);
        // Asked for the unknown track while the known one is still looked up.
        screen.newIntent(MusicVideoResultActivity.createIntent(app, unknown.getUuid()));
        // The known track's answer comes in after the switch.
        await(() -> graph.musicVideoSource().getVideoResult(known).getStatus() == CachedResult.STATUS_LOADED);
        // The view still shows the unknown track's message, so the late result for the first track
        // did not replace it.
        assertEquals("No video found for this song", ((TextView) view.getChildAt(0)).getText().toString());
    }

    @Test
    public void showsNotFoundOrNoOfficialVideoAndClosesOnAnUnknownTrack() throws Exception {
        final MusicVideoResultView nothing = open(track("Qqq Www", "Nobody Known"));
        // A plain `TextView` child means the not-found message took the place of the list.
        await(() -> nothing.getChildAt(0) instanceof TextView);
        assertEquals("No video found for this song", ((TextView) nothing.getChildAt(0)).getText().toString());

        // The artist alone matches: no top video, the others follow.
        RecyclerView list = awaitList(open(track("Qqq Www", "Lena Marlow")));
        // When only the artist matches, a placeholder takes the top row's slot at index 0.
        assertTrue(list.getChildAt(0) instanceof EmptyResultView);
        // Index 2 holds an ordinary row, as in the first test's layout.
        assertTrue(list.getChildAt(2) instanceof MusicVideoRowView);

        // No stored track has this id, so during setup the activity shows an error toast and
        // finishes.
        Activity unknown = Robolectric.buildActivity(MusicVideoResultActivity.class,
                MusicVideoResultActivity.createIntent(app, "no-such-uuid")).setup().get();
        assertEquals("Oops, something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }

    /**
     * The track must be stored first because the activity looks it up by uuid. The method returns
     * the view whose first child reflects the screen's state.
     */
    private MusicVideoResultView open(CollectedMusic music) {
        graph.collectedMusicStorage().add(music);
        Activity activity = Robolectric.buildActivity(MusicVideoResultActivity.class,
                MusicVideoResultActivity.createIntent(app, music.getUuid())).setup().get();
        return (MusicVideoResultView) activity.findViewById(R.id.activity_music_video_view);
    }

    private static RecyclerView awaitList(final MusicVideoResultView view) throws Exception {
        // Polling continues until the list has more than two rows, so indices 0 to 2 all exist. A
        // list holding only a top row and a header keeps it waiting.
        await(() -> view.getChildAt(0) instanceof RecyclerView && ((RecyclerView) view.getChildAt(0)).getChildCount() > 2);
        return (RecyclerView) view.getChildAt(0);
    }

    private Intent next() {
        // Returns null once no unread start is left.
        return started.getNextStartedActivity();
    }

    private static String text(View row, int id) {
        // Reads the text of the `TextView` with that id inside the given row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
