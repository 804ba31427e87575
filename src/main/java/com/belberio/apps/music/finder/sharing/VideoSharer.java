/*
 * Opens a video by id in an external app. If the companion package is installed, it records a
 * stream watch and sends a view intent for a sharing URL, restricted to that package. Otherwise it
 * records a YouTube watch and sends an unrestricted view intent for a short YouTube link. Tracking
 * happens before the intent is sent, so it is counted even when no app can open the link.
 */
package com.belberio.apps.music.finder.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.player.MusicPlayers;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Opens a video in the companion player app when it is installed, otherwise on YouTube.
 */
public final class VideoSharer {

    /**
     * `from` is passed unchanged to the analytics call as the origin of the request.
     */
    public static void openVideo(Context context, String videoId, String from) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(videoId);
        Preconditions.checkNotNull(from);

        final AnalyticsTracker analyticsTracker = MusicFinderApplication.getAppGraph(context).analyticsTracker();
        final boolean isStreamPlayerInstalled = MusicPlayers.isInstalled(context.getPackageManager(), "com.belberio.apps.stream");
        if (isStreamPlayerInstalled) {
            final String videoUrl = "https://www.video-hub.example/sharing?v=" + videoId;
            analyticsTracker.trackWatchOnStream(from);

            openUrl(context, videoUrl, "com.belberio.apps.stream");
        } else {
            final String videoUrl = "https://youtu.be/" + videoId;
            analyticsTracker.trackWatchOnYoutube(from);

            openUrl(context, videoUrl, null);
        }
    }

    private static void openUrl(Context context, String url, String targetPackage) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (targetPackage != null) {
            // Restricts resolution to that one app. If it cannot handle the URL, startActivity
            // throws ActivityNotFoundException, which is caught below.
            intent.setPackage(targetPackage);
        }

        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, a short toast is shown instead of throwing.
            Toast.makeText(context, R.string.no_application_found_for_that_action, Toast.LENGTH_SHORT).show();
        }
    }

}
