package com.belberio.apps.music.finder.updatemessage;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.belberio.apps.music.finder.main.MainActivityTest;
import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateMessageHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void completeTutorial() {
        MainActivityTest.completeTutorial();
    }

    @Test
    public void afterAVersionRiseTheDialogShowsOnceAndRateOpensTheStore() {
        app.getSharedPreferences("UpdateMessageStrategy.Preferences", Context.MODE_PRIVATE).edit()
                .putInt("UpdateMessageStrategy.Keys.KEY_LAST_VERSION", 0).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = findDialog(activity);
        dialog.getDialog().findViewById(R.id.view_update_message_dialog_rate).performClick();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.belberio.apps.music.finder",
                store.getDataString());
        assertFalse(UpdateMessageHelper.showIfNeeded(activity));
    }

    @Test
    public void aFreshInstallShowsNoDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    private static DialogFragment findDialog(AppCompatActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        return (DialogFragment) fragments.get(0);
    }
}
