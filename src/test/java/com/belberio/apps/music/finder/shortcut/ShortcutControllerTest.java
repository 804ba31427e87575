/*
 * Exercises the shortcut controller's toggle against the real engine from the app graph. The
 * controller keeps the last mode other than 1 in the ShortcutModulePref preferences. A controller
 * newly created through ShortcutModule reads that value back, which is how these tests model a
 * process restart.
 */
package com.belberio.apps.music.finder.shortcut;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.belberio.apps.music.finder.engine.MusicVideoEngine;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutControllerTest {

    @Test
    public void toggleSwitchesBetweenManualAndTheLastAutomaticModeSetAnywhere() {
        MainComponent graph = MusicFinderApplication.getAppGraph(RuntimeEnvironment.getApplication());
        MusicVideoEngine engine = graph.musicVideoEngine();

        // Chosen on the engine screen before any toggle: the controller started with the app.
        engine.setMode(2);
        // Mode 2 was set on the engine directly, not through the controller, yet the toggle still
        // returns to it. So the controller follows mode changes made anywhere.
        graph.shortcuts().toggle();
        assertEquals(1, engine.getMode());
        graph.shortcuts().toggle();
        assertEquals(2, engine.getMode());

        // The last automatic mode outlives the process.
        engine.setMode(1);
        // A new controller holds no in-memory state, so ending in mode 2 here shows the value came
        // from preferences.
        new ShortcutModule().provideController(graph.application(), engine).toggle();
        assertEquals(2, engine.getMode());
    }

    @Test
    public void aStoredModeThatIsNotAutomaticFallsBackToTheBubble() {
        MainComponent graph = MusicFinderApplication.getAppGraph(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the controller built below reads 5. That value is
        // neither 2 nor 3, so the toggle goes to mode 3 instead.
        graph.application().getSharedPreferences("ShortcutModulePref", Context.MODE_PRIVATE).edit()
                .putInt("Keys.KEY_LAST_NON_MANUAL_MODE", 5).commit();
        MusicVideoEngine engine = graph.musicVideoEngine();
        engine.setMode(1);

        new ShortcutModule().provideController(graph.application(), engine).toggle();
        assertEquals(3, engine.getMode());
    }
}
