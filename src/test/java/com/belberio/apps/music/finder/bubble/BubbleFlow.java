/*
 * Drives bubble mode end to end for tests. The constructor resets the static
 * OverlayBubbleController instance through reflection and sets the overlay permission. collect
 * adds a track to the app's collected-music storage and returns the OverlayService intent this
 * started, and showBubble runs that service to put the bubble window up. Started intents and
 * windows are read from Robolectric's shadows of the application and the window manager.
 * dropOnTrash replays a touch drag onto the trash zone.
 */
package com.belberio.apps.music.finder.bubble;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs bubble mode as the app does, from a collected track to the bubble on screen.
 * Test classes using it load the application lazily, so that the process-wide bubble controller
 * is made fresh for each test's application.
 */
final class BubbleFlow {

    final MusicFinderApplication app;
    /**
     * Null until showBubble runs; tests may send it further commands with new intents.
     */
    ServiceController<OverlayService> service;

    BubbleFlow(boolean canDrawOverlays) throws Exception {
        Field instance = OverlayBubbleController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so set takes null as its target.
        instance.set(null, null);
        ShadowSettings.setCanDrawOverlays(canDrawOverlays);
        // With lazy loading the application is created only here, after the reset, so it builds a
        // fresh controller.
        app = (MusicFinderApplication) RuntimeEnvironment.getApplication();
        // The storage takes tracks once it has been cleared (enabled).
        MusicFinderApplication.getAppGraph(app).collectedMusicStorage().clear();
    }

    /** Collects a track (the engine is in mode 3 by default) and returns the intent it starts. */
    Intent collect(String title, String artist) {
        MusicFinderApplication.getAppGraph(app).collectedMusicStorage().add(new CollectedMusic(UUID.randomUUID().toString(),
                title, artist, "Album", "Player", "com.example.player", System.currentTimeMillis()));
        // Looks among started services, not activities.
        return nextStarted(OverlayService.class, false);
    }

    BubbleView showBubble(String title, String artist) {
        // Flags 0 and start id 1; the bubble is then found among the window manager's views.
        service = Robolectric.buildService(OverlayService.class, collect(title, artist)).create().startCommand(0, 1);
        return (BubbleView) window(BubbleView.class);
    }

    Intent nextStarted(Class<?> type, boolean activity) {
        Intent intent;
        // Consumes every started intent of another class on the way, and returns null when none
        // matches, so skipped intents cannot be read again.
        do {
            intent = activity ? shadowOf(app).getNextStartedActivity() : shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    View window(Class<? extends View> type) {
        // Returns the first matching window in the window manager's order, or null when none is
        // up.
        for (View view : windows()) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        return null;
    }

    List<View> windows() {
        // The shadow records views added to the window manager; getViews lists those currently
        // added.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    /** Drags the bubble from where it is onto the trash at the bottom centre, and lets it go. */
    void dropOnTrash(View bubble) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        int trash = app.getResources().getDrawable(R.drawable.ic_trash_fixed).getIntrinsicHeight();
        // The touch starts at the bubble's centre in window coordinates: its layout position plus
        // half its measured size.
        float x = params.x + bubble.getMeasuredWidth() / 2f;
        float y = params.y + bubble.getMeasuredHeight() / 2f;
        touch(bubble, MotionEvent.ACTION_DOWN, x, y);
        // Example: on a 720 by 1280 pixel display with a 100 pixel trash icon, the drag ends at
        // (360, 1130), one and a half icon heights above the bottom edge.
        touch(bubble, MotionEvent.ACTION_MOVE, metrics.widthPixels / 2f, metrics.heightPixels - trash * 1.5f);
        touch(bubble, MotionEvent.ACTION_UP, metrics.widthPixels / 2f, metrics.heightPixels - trash * 1.5f);
    }

    static int iconOf(View bubble) {
        ImageView icon = (ImageView) bubble.findViewById(R.id.view_bubble_foreground_icon);
        // getCreatedFromResId reports the drawable resource the icon was made from, so tests
        // compare it with R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }


    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same instant, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Dispatch is synchronous, so the event can go back to the pool right after.
        event.recycle();
    }
}
