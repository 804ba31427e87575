/*
 * Reads a track's title, artist and album from three text views of a player notification's
 * expanded layout, on devices below API 21 where the service picks this class. All reading happens
 * in the constructor through extractMetadata, and the getters then return the stored values to the
 * base class's collect(). The three lines use generic view names looked up in the posting app's
 * own resources, and each is read by replaying the RemoteViews onto a lone TextView given that id.
 */
package com.belberio.apps.music.finder.music_collector;

import android.content.Context;
import android.content.res.Resources;
import android.service.notification.StatusBarNotification;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.player.MusicPlayers;
import com.belberio.apps.music.finder.utils.Preconditions;

class MusixmatchCollector extends MusicCollector {

    private final String packageName;
    private final ReadErrorReporter errorReporter;

    private String title;
    private String artist;
    private String album;

    /**
     * Constructor
     */
    MusixmatchCollector(@NonNull Context context, @NonNull StatusBarNotification notification,
                        @NonNull ReadErrorReporter errorReporter) {
        super("NotificationMusixmatchCollector");

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(notification);
        Preconditions.checkNotNull(errorReporter);

        // These are assigned before extraction, which reads packageName and reports through
        // errorReporter.
        this.errorReporter = errorReporter;
        packageName = notification.getPackageName();
        extractMetadata(context, notification);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getArtist() {
        return artist;
    }

    @Override
    public String getAlbum() {
        return album;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    private void extractMetadata(Context context, @NonNull StatusBarNotification notification) {
        RemoteViews expandedContent = notification.getNotification().bigContentView;

        // The fields are reset first so that a missing expanded view or an early failure leaves
        // them null, which collect() treats as no track.
        title = null;
        artist = null;
        album = null;
        if (expandedContent != null) {
            try {
                // Only the other app's resources are needed here, and an unknown package throws
                // and lands in the catch below.
                Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_RESTRICTED);

                Resources resources = packageContext.getResources();
                int firstLineViewId = resources.getIdentifier("title", "id", packageName);
                int secondLineViewId = resources.getIdentifier("text", "id", packageName);
                int thirdLineViewId = resources.getIdentifier("text2", "id", packageName);

                title = readTextView(packageContext, expandedContent, firstLineViewId);
                artist = readTextView(packageContext, expandedContent, secondLineViewId);
                album = readTextView(packageContext, expandedContent, thirdLineViewId);

            } catch (Throwable e) {
                Log.e("NotifMusixmatchColl", "extractData failed", e);
                errorReporter.onFormatChanged(collectorName, MusicPlayers.musixmatch);
            }
        }
    }

    /**
     * This works because reapply applies each action to the view whose id matches, and the
     * TextView is the only view, so the result is the text set for viewId or an empty string.
     */
    private String readTextView(Context context, RemoteViews views, @IdRes int viewId) {
        TextView textView = new TextView(context);
        textView.setId(viewId);
        views.reapply(context, textView);
        return textView.getText().toString();
    }
}
