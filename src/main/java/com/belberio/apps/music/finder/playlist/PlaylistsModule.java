/*
 * Supplies the injection graph with a new Playlists built on the application.
 */
package com.belberio.apps.music.finder.playlist;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

public class PlaylistsModule {

    @NonNull Playlists providePlaylists(@NonNull MusicFinderApplication application) {
        return new Playlists(application);
    }
}
