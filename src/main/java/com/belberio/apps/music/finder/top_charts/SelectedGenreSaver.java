package com.belberio.apps.music.finder.top_charts;

import android.content.SharedPreferences;

import com.belberio.apps.music.finder.utils.Preconditions;

class SelectedGenreSaver {

    /**
     * Key used for a shared preference.
     * This key is used to save the selected genre's key.
     */
    private static final String KEY_SELECTED_GENRE =
            "TopChartSelectedGenreSaver.key.SHARED_PREFERENCE_KEY";

    private final SharedPreferences preferences;

    SelectedGenreSaver(SharedPreferences preferences) {
        Preconditions.checkNotNull(preferences);
        this.preferences = preferences;
    }

    String getSavedGenreKey() {
        // Returns null when no genre has been saved yet.
        return preferences.getString(KEY_SELECTED_GENRE, null);
    }

    void saveGenreKey(String genreKey) {
        // apply() writes to disk asynchronously, but getSavedGenreKey on the same preferences sees
        // the value at once.
        preferences.edit()
                .putString(KEY_SELECTED_GENRE, genreKey)
                .apply();
    }
}
