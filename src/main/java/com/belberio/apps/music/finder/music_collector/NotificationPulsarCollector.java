/*
 * Reads the title, artist and album from a player's expanded notification during construction.
 * Each value is replayed from the big content view onto a throwaway TextView whose id is resolved
 * by resource name in the player's own package context. A failure is logged and reported as a
 * format change, and the values that were read before the failure are kept.
 */
package com.belberio.apps.music.finder.music_collector;

import android.content.Context;
import android.content.res.Resources;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.player.MusicPlayers;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

class NotificationPulsarCollector extends MusicCollector {

    private final String packageName;
    private final ReadErrorReporter reporter;

    private String title;
    private String artist;
    private String album;

    NotificationPulsarCollector(Context context, StatusBarNotification notification, ReadErrorReporter reporter) {
        super("NotificationPulsarCollector");
        checkNotNull(context);
        checkNotNull(notification);
        checkNotNull(reporter);

        this.reporter = reporter;

        // This field is assigned first because extractData needs the package name to build the
        // package context.
        this.packageName = notification.getPackageName();
        extractData(context, notification);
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

    //
    //  ==========  PRIVATE
    //

    private void extractData(Context context, StatusBarNotification notification) {
        RemoteViews remoteViews = notification.getNotification().bigContentView;

        // The fields are reset to null, so a notification without a big view yields null for all
        // three.
        title = null;
        artist = null;
        album = null;

        if (remoteViews != null) {
            try {
                // The resource names only resolve against the player's resources, which is why the
                // ids are looked up through this context.
                Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_RESTRICTED);
                Resources resources = packageContext.getResources();

                int titleId = resources.getIdentifier("com.rhmsoft.pulsar:id/title", null, null);
                int artistId = resources.getIdentifier("com.rhmsoft.pulsar:id/content", null, null);
                int albumId = resources.getIdentifier("com.rhmsoft.pulsar:id/album", null, null);

                // The three reads run in order, so an exception on the artist or album read leaves
                // the earlier values in place.
                title = readText(packageContext, remoteViews, titleId);
                artist = readText(packageContext, remoteViews, artistId);
                album = readText(packageContext, remoteViews, albumId);
            } catch (Throwable e) {
                Log.e("NotifPulsarCollector", "extractData failed", e);
                reporter.onFormatChanged(collectorName, MusicPlayers.pulsar);
            }
        }

    }

    /**
     * Actions that target viewId apply to this TextView because its id is set to match. A view
     * whose text is never set returns an empty string.
     */
    private String readText(Context context, RemoteViews views, int viewId) {
        TextView tv = new TextView(context);
        tv.setId(viewId);
        views.reapply(context, tv);
        return tv.getText().toString();
    }
}
