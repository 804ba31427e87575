/*
 * Checks that MusicVideoEngineConfigurationActivity shows the engine's stored mode as a checked
 * radio, and that tapping a row both sets the graph engine's mode and moves the check. Each radio
 * is found by id and read directly, so the test also checks that the previously checked radio is
 * cleared.
 */
package com.belberio.apps.music.finder.music_video_engine_configuration;

import android.app.Activity;
import android.widget.RadioButton;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.engine.MusicVideoEngine;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoEngineConfigurationActivityTest {

    @Test
    public void pickingARowSetsTheModeAndChecksItsRadio() {
        Activity activity = Robolectric.buildActivity(MusicVideoEngineConfigurationActivity.class).setup().get();
        MusicVideoEngine engine = MusicFinderApplication.getAppGraph(activity).musicVideoEngine();
        // The stored mode (bubble by default) is shown.
        assertTrue(radio(activity, R.id.activity_music_video_engine_configuration_auto_bubble_mode_radio).isChecked());

        // The notification row sets mode 2, and its radio takes the check from the bubble radio.
        activity.findViewById(R.id.activity_music_video_engine_configuration_auto_notification_mode).performClick();
        assertEquals(2, engine.getMode());
        assertTrue(radio(activity, R.id.activity_music_video_engine_configuration_auto_notification_mode_radio).isChecked());
        assertFalse(radio(activity, R.id.activity_music_video_engine_configuration_auto_bubble_mode_radio).isChecked());

        // The manual row sets mode 1, and the radio it checks is the one named silent mode.
        activity.findViewById(R.id.activity_music_video_engine_configuration_manual_mode).performClick();
        assertEquals(1, engine.getMode());
        assertTrue(radio(activity, R.id.activity_music_video_engine_configuration_silent_mode_radio).isChecked());
        assertFalse(radio(activity, R.id.activity_music_video_engine_configuration_auto_notification_mode_radio).isChecked());
    }

    /**
     * Casts whatever view the id finds; a view that is not a RadioButton would throw
     * ClassCastException.
     */
    private static RadioButton radio(Activity activity, int id) {
        return (RadioButton) activity.findViewById(id);
    }
}
