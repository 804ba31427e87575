/*
 * Builds the collected music storage over a private SharedPreferences file of the application,
 * with a fresh Gson for the JSON list.
 */
package com.belberio.apps.music.finder.collected;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.google.gson.Gson;

public class CollectedMusicStorageModule {

    CollectedMusicStorage provideStorage(MusicFinderApplication application) {
        SharedPreferences sharedPreferences = application.getSharedPreferences("CollectedMusicStorageSharedPrefManager", Context.MODE_PRIVATE);
        Gson gson = new Gson();

        return new CollectedMusicStorageImpl(sharedPreferences, gson);
    }
}
