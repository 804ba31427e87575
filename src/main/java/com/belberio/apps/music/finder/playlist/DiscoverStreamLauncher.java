/*
 * Picks one of three targets for the companion stream app. If the app is installed and a video is
 * given, the video opens through VideoSharer. If the app is installed with no video, its launch
 * intent is used. Otherwise, or when the launch intent is null, the store page opens.
 */
package com.belberio.apps.music.finder.playlist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.player.MusicPlayers;
import com.belberio.apps.music.finder.sharing.VideoSharer;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Opens the companion stream app, on the given video if any, or its store page when it is not
 * installed.
 */
public final class DiscoverStreamLauncher {

    /**
     * Visible in the package, so Playlists checks the same package name.
     */
    static final String STREAM_PACKAGE = "com.belberio.apps.stream";

    /**
     * The video may be null: the stream app then opens on its start screen.
     */
    public static void start(Context context, MusicVideo video, String from) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(from);

        final PackageManager packageManager = context.getPackageManager();
        final boolean installed = MusicPlayers.isInstalled(packageManager, STREAM_PACKAGE);
        // Only this case hands off to VideoSharer and returns. In every other case an intent is
        // started below.
        if (installed && video != null) {
            VideoSharer.openVideo(context, video.getVideoId(), from);
            return;
        }
        // getLaunchIntentForPackage returns null when the package has no launcher activity. That
        // case falls through to the store, as a missing app does.
        Intent intent = installed ? packageManager.getLaunchIntentForPackage(STREAM_PACKAGE) : null;
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + STREAM_PACKAGE));
        }
        // An Activity can start into its own task. Any other context needs the new-task flag, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // When no app can open the store link either, the user sees a short toast instead of a
        // crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_application_found_for_that_action, Toast.LENGTH_SHORT).show();
        }
    }
}
