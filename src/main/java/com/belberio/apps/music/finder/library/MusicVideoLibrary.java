/*
 * Shares a video as text. It records an analytics event for the kind of video, builds a send
 * intent with the title as subject and a short link from the video id, and starts a chooser. It
 * shows a toast when no app can take the chooser.
 */
package com.belberio.apps.music.finder.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.top_charts.TopChartVideo;
import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Shares a music video: a chooser of the apps that can send its link.
 */
public class MusicVideoLibrary {

    /**
     * Used to build the chooser title, start the chooser and show the toast. The chooser gets a
     * new-task flag, so a context without a task is accepted.
     */
    private final Context context;
    private final AnalyticsTracker tracker;

    public MusicVideoLibrary(Context context, AnalyticsTracker tracker) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(tracker);

        this.context = context;
        this.tracker = tracker;
    }

    /**
     * Sends the video's link through the app the user picks. A top chart video is tracked apart.
     */
    public void shareVideo(MusicVideo video) {
        // Throws before anything is tracked or started.
        Preconditions.checkNotNull(video);

        // The event is recorded before the chooser starts, so it is counted even when no app
        // handles the intent.
        if (video instanceof TopChartVideo) {
            tracker.trackShareTopVideo();
        } else {
            tracker.trackShareVideo();
        }

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, video.getTitle());
        // Only the video id goes into the link. Nothing else about the video is sent.
        intent.putExtra(Intent.EXTRA_TEXT, "https://youtu.be/" + video.getVideoId());

        final Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_video_chooser_title));
        // The context is the application, which has no task of its own.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without this catch, a device with no matching activity would crash here. The user sees a
        // short toast instead.
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_application_found_for_that_action, Toast.LENGTH_SHORT).show();
        }
    }
}
