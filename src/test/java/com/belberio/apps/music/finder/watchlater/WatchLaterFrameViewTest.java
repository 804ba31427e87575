package com.belberio.apps.music.finder.watchlater;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchLaterFrameViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsNewestFirstOncePerVideoOpensAndRemoves() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WatchLaterFrameView view = new WatchLaterFrameView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_watch_later_message).getVisibility());

        WatchLaterManager manager = MusicFinderApplication.getAppGraph(app).watchLaterManager();
        manager.add(video("i8IHn5kxsC7", "Broken Compass"), "from-search");
        manager.add(video("yzyN9zHYIa4", "Forged in Ash"), "from-top-charts");
        manager.add(video("i8IHn5kxsC7", "Broken Compass (live)"), "from-search");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = view.findViewById(R.id.view_watch_later_recycler_view);
        assertEquals(View.GONE, view.findViewById(R.id.view_watch_later_message).getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals("Broken Compass (live)", title(list, 0));
        assertEquals("Forged in Ash", title(list, 1));

        list.getChildAt(0).performClick();
        assertEquals("https://youtu.be/i8IHn5kxsC7",
                shadowOf(app).getNextStartedActivity().getDataString());

        ((WatchLaterRow) list.getChildAt(0)).onMenuItemClick(
                new RoboMenuItem(R.id.view_music_video_watch_later_row_more_menu_item_remove));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Forged in Ash", title(list, 0));
        assertEquals(1, manager.getVideos().size());
    }

    private static MusicVideo video(String id, String title) {
        return new MusicVideo(id, title, "channel", "3:10", "https://i.ytimg.com/vi/" + id + "/mqdefault.jpg", "1M");
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.view_music_video_result)).getText().toString();
    }
}
