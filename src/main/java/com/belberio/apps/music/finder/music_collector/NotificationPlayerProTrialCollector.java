/*
 * Reads the title, artist and album from a player's expanded notification when the collector is
 * built, and the getters only return the stored values. The big content view is replayed onto
 * throwaway TextViews in the player's package context, one for each id looked up by resource name.
 * The combined artist-album line is then split in two. Any failure is logged and reported as a
 * format change instead of being thrown.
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

class NotificationPlayerProTrialCollector extends MusicCollector {

    private final String packageName;
    private final ReadErrorReporter reporter;

    private String title;
    private String artist;
    private String album;

    NotificationPlayerProTrialCollector(Context context, StatusBarNotification notification, ReadErrorReporter reporter) {
        super("NotificationPlayerProTrialCollector");
        checkNotNull(context);
        checkNotNull(notification);
        checkNotNull(reporter);

        this.reporter = reporter;

        // packageName must be set before extractData runs, because extractData uses it to open the
        // player's package context.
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

        // Each field starts as null, so a missing big view or an early failure leaves null rather
        // than stale text.
        title = null;
        artist = null;
        album = null;

        if (remoteViews != null) {
            try {
                Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_RESTRICTED);
                Resources resources = packageContext.getResources();

                int titleId = resources.getIdentifier("com.tbig.playerprotrial:id/trackname", null, null);
                int artistAlbumId = resources.getIdentifier("com.tbig.playerprotrial:id/artistalbum", null, null);

                title = readText(packageContext, remoteViews, titleId);

                String artistAlbum = readText(packageContext, remoteViews, artistAlbumId);
                parseArtistAlbum(artistAlbum);
            } catch (Throwable e) {
                Log.e("NotifPlayerProTrCollect", "extractData failed", e);
                reporter.onFormatChanged(collectorName, MusicPlayers.playerProTrial);
            }
        }

    }

    /**
     * The RemoteViews actions aimed at viewId land on this lone TextView because its own id is set
     * to match. If no action sets text, the result is the TextView's default empty string, not
     * null.
     */
    private String readText(Context context, RemoteViews views, int viewId) {
        TextView tv = new TextView(context);
        tv.setId(viewId);
        views.reapply(context, tv);
        return tv.getText().toString();
    }

    private void parseArtistAlbum(String artistAlbum) {
        if (artistAlbum != null) {
            // Only an exact two-part split is used, with the album first. "Blue - Joni" gives
            // album "Blue" and artist "Joni". "A - B - C", or a line without " - ", leaves both
            // null.
            String[] parts = artistAlbum.split(" - ");
            if (parts.length == 2) {
                album = parts[0];
                artist = parts[1];
            }
        }
    }
}
