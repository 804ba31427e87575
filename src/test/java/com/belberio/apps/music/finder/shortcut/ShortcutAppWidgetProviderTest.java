/*
 * Checks that the home-screen widget mirrors the engine's mode and that its button flips it. A
 * widget instance is created from the provider and its layout through the shadow AppWidgetManager.
 * After each click the test reads the mode from the app graph's engine and compares the button's
 * tint. The click's effect runs through the main looper, so the looper is idled before every
 * check.
 */
package com.belberio.apps.music.finder.shortcut;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.engine.MusicVideoEngine;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAppWidgetProviderTest {

    @Test
    public void widgetShowsWhetherAutomaticModeIsOnAndItsButtonTogglesIt() {
        Context app = RuntimeEnvironment.getApplication();
        MusicVideoEngine engine = MusicFinderApplication.getAppGraph(app).musicVideoEngine();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates the layout and runs the provider's update, so the button is
        // already tinted before any click.
        int id = widgets.createWidget(ShortcutAppWidgetProvider.class, R.layout.shortcut_appwidget);

        // A fresh install is in the bubble mode: the widget looks enabled.
        assertEquals(3, engine.getMode());
        assertTint(widgets, id, R.color.shortcut_appwidget_color_enable);

        button(widgets, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // From a fresh install, one click moves mode 3 to mode 1 and a second click returns to 3,
        // so the button toggles between just these two modes.
        assertEquals(1, engine.getMode());
        assertTint(widgets, id, R.color.shortcut_appwidget_color_disable);

        button(widgets, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, engine.getMode());
        assertTint(widgets, id, R.color.shortcut_appwidget_color_enable);
    }

    /**
     * getViewFor returns the view currently shown for this widget id, so each call sees the latest
     * update.
     */
    private static ImageView button(ShadowAppWidgetManager widgets, int id) {
        return (ImageView) widgets.getViewFor(id).findViewById(R.id.shortcut_appwidget_btn);
    }

    /**
     * Compares whole filters: PorterDuffColorFilter equality covers both the resolved color and
     * the SRC_ATOP mode, so a tint applied with another mode also fails.
     */
    private static void assertTint(ShadowAppWidgetManager widgets, int id, int colorRes) {
        int color = ContextCompat.getColor(RuntimeEnvironment.getApplication(), colorRes);
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), button(widgets, id).getColorFilter());
    }
}
