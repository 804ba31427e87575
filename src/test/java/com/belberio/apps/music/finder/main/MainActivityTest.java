/*
 * Drives MainActivity through Robolectric to check first-run routing, the tab bar and its floating
 * button, the toolbar menu, and the banner that asks for notification access. Tests that need a
 * normal start call completeTutorial first, so the start is not treated as a first run. Banner
 * tests install a fake player package, open and destroy one activity, then open a second, because
 * the banner appears on the second open. Screens the activity started are read from its shadow in
 * the order they were started.
 */
package com.belberio.apps.music.finder.main;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.search.SearchActivity;
import com.belberio.apps.music.finder.settings.SettingsActivity;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.tutorial.notification_permission.NotificationCollectorPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application Robolectric prepares for each test; installSpotify registers the fake player
     * with its package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheThreeTabsAndTheMenuOpensItsScreens() {
        // Without this step the start counts as a first run and can route away and finish, as
        // firstRunWithAPlayerRoutesToTheTutorial shows.
        completeTutorial();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.activity_main_view_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("My music", tabs.getTabAt(0).getText().toString());
        assertEquals("Top charts", tabs.getTabAt(1).getText().toString());
        assertEquals("Watch later", tabs.getTabAt(2).getText().toString());

        // The button is hidden on the first tab and shown once the second tab is selected; idling
        // the main looper runs the posted tab-change work before the check.
        View fab = activity.findViewById(R.id.activity_main_fab);
        assertFalse(fab.getVisibility() == View.VISIBLE);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fab.getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        // clickMenuItem is true only when the activity handled the item; each click starts one
        // screen, and the two are read back in click order.
        assertTrue(shadow.clickMenuItem(R.id.menu_main_item_search));
        assertEquals(SearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadow.clickMenuItem(R.id.menu_main_item_settings));
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunWithAPlayerRoutesToTheTutorial() {
        // completeTutorial is not called here, so with a player installed the first start finishes
        // the main screen and opens the permission screen instead.
        installSpotify();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(NotificationCollectorPermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerShowsOnTheSecondOpenAndEnableOpensThePermissionScreen() {
        completeTutorial();
        installSpotify();
        // The first open only counts the start and is then destroyed; the banner is checked on the
        // second activity.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup bottom = activity.findViewById(R.id.activity_main_bottom_vertical_linear_layout);
        // The banner is the only child of the bottom layout, and its description includes the
        // installed player's name taken from the app's string resource.
        assertEquals(1, bottom.getChildCount());
        TextView description = bottom.findViewById(R.id.view_notification_activation_description);
        assertTrue(description.getText().toString().contains(app.getString(R.string.spotify)));

        // Enable removes the banner view at once and opens the permission screen.
        bottom.findViewById(R.id.view_notification_activation_enable).performClick();
        assertEquals(0, bottom.getChildCount());
        assertEquals(NotificationCollectorPermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerNeverShowsAgainAfterNever() {
        completeTutorial();
        installSpotify();
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup bottom = second.get().findViewById(R.id.activity_main_bottom_vertical_linear_layout);
        // Never removes the banner; the second activity is then destroyed and a third opened, to
        // show that the choice persists across starts and not just within one activity.
        bottom.findViewById(R.id.view_notification_activation_never).performClick();
        assertEquals(0, bottom.getChildCount());
        second.destroy();

        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) third.findViewById(
                R.id.activity_main_bottom_vertical_linear_layout)).getChildCount());
    }

    /**
     * Runs the tutorial through the app's own controller: with no player installed it is skipped
     * and completed, so that later starts are not first runs.
     */
    public static void completeTutorial() {
        // The tutorial controller comes from the app graph, so completing it here changes the
        // state that MainActivity reads when it starts.
        TutorialController tutorial = MusicFinderApplication.getAppGraph(RuntimeEnvironment.getApplication()).tutorial();
        // Both callbacks are empty because only the step's effect on stored state matters, not
        // whether startStep skips or starts.
        tutorial.startStep(new TutorialController.StepCallback() {
            @Override
            public void onSkipped() {
            }

            @Override
            public void onStarted() {
            }
        });
        // Finishes the step that startStep just began, so the tutorial counts as done.
        tutorial.completeStep();
    }

    /**
     * Registers a bare package holding only a package name; that alone makes the app see the
     * player as installed.
     */
    private void installSpotify() {
        PackageInfo spotify = new PackageInfo();
        spotify.packageName = "com.spotify.music";
        shadowOf(app.getPackageManager()).installPackage(spotify);
    }
}
