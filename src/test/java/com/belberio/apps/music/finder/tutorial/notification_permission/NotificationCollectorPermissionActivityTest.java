/*
 * Drives the notification-permission screen in both its plain and tutorial forms. open starts the
 * screen from a host activity through the class's own static starters, then rebuilds it from the
 * captured intent, so whatever those starters put in the intent reaches the activity. Installed
 * player packages decide how many names the texts carry. The tutorial tests use the app graph's
 * TutorialController: a step is started first, and the step is read after the screen acts.
 */
package com.belberio.apps.music.finder.tutorial.notification_permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.player.MusicPlayers;
import com.belberio.apps.music.finder.player.PlayerInfo;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.tutorial.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationCollectorPermissionActivityTest {

    /**
     * Unlike a bare PackageInfo, this one also carries an ApplicationInfo with the same package
     * name.
     */
    static void install(PlayerInfo player) {
        PackageInfo info = new PackageInfo();
        info.packageName = player.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = player.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The tutorial flag picks which static starter builds the intent. The host's next started
     * activity is that intent, which is then replayed into a fully set-up screen.
     */
    private static ActivityController<NotificationCollectorPermissionActivity> open(boolean tutorial) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        if (tutorial) {
            NotificationCollectorPermissionActivity.startWithTutorial(host);
        } else {
            NotificationCollectorPermissionActivity.startWithoutTutorial(host);
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(NotificationCollectorPermissionActivity.class, intent).setup();
    }

    private static String text(NotificationCollectorPermissionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void textsNameOneOrTwoPlayersAndStayGenericForMore() {
        install(MusicPlayers.spotify);
        // Each open builds a new screen, so its texts reflect every player installed so far.
        NotificationCollectorPermissionActivity one = open(false).get();
        String spotify = one.getString(MusicPlayers.spotify.getTitleRes());
        assertEquals(one.getString(R.string.view_tutorial_notification_permission_subtitle, spotify),
                text(one, R.id.view_tutorial_notification_permission_subtitle));
        assertEquals(one.getString(R.string.view_tutorial_notification_permission_button_enable, spotify),
                text(one, R.id.activity_notification_permission_button));
        assertEquals(one.getString(R.string.view_tutorial_notification_permission_disclaimer, spotify),
                text(one, R.id.view_tutorial_notification_permission_disclaimer));

        // With two players installed, the _two formats take both names, passed in the reverse of
        // install order.
        install(MusicPlayers.pandora);
        NotificationCollectorPermissionActivity two = open(false).get();
        String pandora = two.getString(MusicPlayers.pandora.getTitleRes());
        assertEquals(two.getString(R.string.view_tutorial_notification_permission_subtitle_two, pandora, spotify),
                text(two, R.id.view_tutorial_notification_permission_subtitle));
        assertEquals(two.getString(R.string.view_tutorial_notification_permission_ignore_enable_two, pandora, spotify),
                text(two, R.id.activity_notification_permission_ignore));

        // With three players installed, the subtitle drops the names and uses the default text.
        install(MusicPlayers.gaana);
        NotificationCollectorPermissionActivity more = open(false).get();
        assertEquals(more.getString(R.string.view_tutorial_notification_permission_subtitle_default),
                text(more, R.id.view_tutorial_notification_permission_subtitle));
    }

    @Test
    public void enableOpensTheListenerSettingsAndIgnoreCloses() {
        install(MusicPlayers.spotify);
        NotificationCollectorPermissionActivity activity = open(false).get();

        activity.findViewById(R.id.activity_notification_permission_button).performClick();
        // Enable starts the system notification listener settings for a result, using request code
        // 2.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", request.intent.getAction());
        assertEquals(2, request.requestCode);

        // Outside the tutorial, ignore only finishes the screen.
        activity.findViewById(R.id.activity_notification_permission_ignore).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inTheTutorialIgnoreStepsToTheWelcomeScreen() {
        install(MusicPlayers.spotify);
        // A step is started first so the controller has a current step for the screen to end.
        TutorialController tutorial = startTutorialStep();
        NotificationCollectorPermissionActivity activity = open(true).get();

        // In the tutorial, ignoring sets the step to STEP_DISMISS, starts the welcome screen and
        // finishes this one.
        activity.findViewById(R.id.activity_notification_permission_ignore).performClick();

        assertEquals(TutorialController.STEP_DISMISS, tutorial.getCurrentStep());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheTutorialScreenUnansweredCancelsTheStep() {
        install(MusicPlayers.spotify);
        TutorialController tutorial = startTutorialStep();

        // Tearing the screen down with no click returns the controller to STEP_IDDLE and leaves
        // the first-run flag set.
        open(true).pause().stop().destroy();

        assertEquals(TutorialController.STEP_IDDLE, tutorial.getCurrentStep());
        assertTrue(tutorial.isFirstRun());
    }

    /** Starts a tutorial step through the app's own controller, as the first run does. */
    private static TutorialController startTutorialStep() {
        TutorialController tutorial = MusicFinderApplication.getAppGraph(RuntimeEnvironment.getApplication()).tutorial();
        // Empty callbacks are enough, since the tests only read the controller's step afterwards.
        tutorial.startStep(new TutorialController.StepCallback() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSkipped() {
            }
        });
        return tutorial;
    }
}
