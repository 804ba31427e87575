/*
 * Reports whether the stream app is installed, using the same package name as
 * DiscoverStreamLauncher.
 */
package com.belberio.apps.music.finder.playlist;

import android.content.Context;

import com.belberio.apps.music.finder.player.MusicPlayers;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Tells whether videos can be played in the companion stream app.
 */
public class Playlists {

    private final Context context;

    public Playlists(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    /**
     * True when the stream app is installed.
     */
    public boolean isAvailable() {
        // The package manager is asked on every call, so the answer reflects installs and removals
        // made since construction.
        return MusicPlayers.isInstalled(context.getPackageManager(), DiscoverStreamLauncher.STREAM_PACKAGE);
    }
}
