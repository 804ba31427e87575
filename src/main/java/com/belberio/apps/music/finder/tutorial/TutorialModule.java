/*
 * Builds a PreferenceTutorialController over the application's private preferences file
 * "SessionModule.Preference". Every controller built here reads and writes its completed count in
 * that same file.
 */
package com.belberio.apps.music.finder.tutorial;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * A Dagger module to provide the {@link TutorialController} to the graph.
 */
public class TutorialModule {

    TutorialController provideTutorial(MusicFinderApplication application, InstalledPlayerFinder playerFinder) {
        final SharedPreferences preferences = application.getSharedPreferences("SessionModule.Preference", Context.MODE_PRIVATE);

        return new PreferenceTutorialController(preferences, playerFinder);
    }
}
