package com.belberio.apps.music.finder.tutorial.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.main.MainActivity;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_players.MusicPlayerTargetChooserActivity;
import com.belberio.apps.music.finder.tutorial.TutorialController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private TutorialController tutorial;
    private CollectedMusicStorage storage;

    @Before
    public void setUp() {
        PackageInfo spotify = new PackageInfo();
        spotify.packageName = "com.spotify.music";
        spotify.applicationInfo = new ApplicationInfo();
        spotify.applicationInfo.packageName = spotify.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(spotify);

        MainComponent graph = MusicFinderApplication.getAppGraph(RuntimeEnvironment.getApplication());
        storage = graph.collectedMusicStorage();
        tutorial = graph.tutorial();
        tutorial.startStep(new TutorialController.StepCallback() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSkipped() {
            }
        });
        tutorial.dismissStep(new TutorialController.DismissCallback() {
            @Override
            public void onDismissed() {
            }
        });
    }

    private static CollectedMusic track(String uuid) {
        return new CollectedMusic(uuid, "Song", "Artist", "Album", "spotify", "com.spotify.music", System.currentTimeMillis());
    }

    @Test
    public void playEnablesCollectionAndOpensTheChooserThenATrackCompletesTheTutorial() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        assertFalse(storage.add(track("u-before")));

        welcome.findViewById(R.id.view_welcome_btn_play).performClick();

        Intent chooser = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MusicPlayerTargetChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("from-tutorial-welcome-screen", chooser.getStringExtra("MusicPlayerTargetChooserActivity.Extra.EXTRA_FROM"));

        assertTrue(storage.add(track("u-1")));
        controller.pause().resume();

        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertEquals(TutorialController.STEP_IDDLE, tutorial.getCurrentStep());
        assertFalse(tutorial.isFirstRun());
    }

    @Test
    public void playClearsTheTracksCollectedBeforeAndTheNextTrackCompletesTheTutorial() {
        storage.clear();
        storage.add(new CollectedMusic("u-old", "Old song", "Artist", "Album", "spotify", "com.spotify.music", System.currentTimeMillis()));
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();

        controller.get().findViewById(R.id.view_welcome_btn_play).performClick();
        assertTrue(storage.getAll().isEmpty());

        assertTrue(storage.add(track("u-1")));
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertFalse(tutorial.isFirstRun());
    }

    @Test
    public void withoutATrackItShowsTheIncompatiblePlayerButtonAndLeavingAbandonsTheStep() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        View logo = welcome.findViewById(R.id.view_welcome_logo);
        assertEquals(1.6f, logo.getScaleX(), 0.001f);
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.view_welcome_btn_play_container).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1.0f, logo.getScaleX(), 0.05f);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.view_welcome_btn_play_container).getVisibility());

        welcome.findViewById(R.id.view_welcome_btn_play).performClick();
        controller.pause().resume();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.view_welcome_btn_incompatible_player).getVisibility());
        assertFalse(welcome.isFinishing());

        controller.pause().stop().destroy();
        assertEquals(TutorialController.STEP_IDDLE, tutorial.getCurrentStep());
        assertTrue(tutorial.isFirstRun());
    }
}
