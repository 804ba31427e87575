/*
 * Checks the spam notice screen end to end: the intent from the static start helper is captured
 * from the application and replayed into a Robolectric-built activity. The screen must show the
 * count it was started with. On the select-mode button it must start the engine configuration
 * screen and finish itself.
 */
package com.belberio.apps.music.finder.bubble;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.music_video_engine_configuration.MusicVideoEngineConfigurationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BubbleSpamActivityTest {

    @Test
    public void selectModeOpensTheEngineConfigurationAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The count 2 must come back through the intent, because the expected description below is
        // formatted with the same 2.
        BubbleSpamActivity.start(app, 2);
        BubbleSpamActivity activity = Robolectric.buildActivity(BubbleSpamActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals(app.getString(R.string.activity_bubble_spam_description, 2),
                ((TextView) activity.findViewById(R.id.activity_bubble_spam_description)).getText().toString());
        activity.findViewById(R.id.activity_bubble_spam_select_mode).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicVideoEngineConfigurationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
