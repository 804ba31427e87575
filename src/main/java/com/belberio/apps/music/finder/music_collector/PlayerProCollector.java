/*
 * Reads a track's title from one expanded-layout view of a player notification and splits a second
 * view's combined line into album and artist. The constructor does all the reading, and the
 * getters then return the stored values to the base class's collect(). Both view ids are resolved
 * from fully qualified names in the posting app's resources and read by replaying the RemoteViews
 * onto a lone TextView with that id.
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

class PlayerProCollector extends MusicCollector {

    private final String packageName;

    private final ReadErrorReporter errorReporter;

    private String title;
    private String artist;
    private String album;

    PlayerProCollector(@NonNull Context context,
                       @NonNull StatusBarNotification notification,
                       @NonNull ReadErrorReporter errorReporter) {
        super("NotificationPlayerProCollector");

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(notification);
        Preconditions.checkNotNull(errorReporter);

        // These are assigned before extraction, which reads packageName and may report through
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
        RemoteViews contentView = notification.getNotification().bigContentView;

        title = null;
        artist = null;
        album = null;
        if (contentView != null) {
            try {
                Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_RESTRICTED);
                Resources resources = packageContext.getResources();
                int firstLineViewId = resources.getIdentifier("com.tbig.playerpro:id/trackname", null, null);
                int secondLineViewId = resources.getIdentifier("com.tbig.playerpro:id/artistalbum", null, null);

                title = readTextView(packageContext, contentView, firstLineViewId);
                // This one string holds the album first and then the artist, and parseArtistAlbum
                // splits it.
                String artistAndAlbum = readTextView(packageContext, contentView, secondLineViewId);
                parseArtistAlbum(artistAndAlbum);

            } catch (Throwable e) {
                Log.e("NotifPlayerProCollector", "extractData failed", e);
                errorReporter.onFormatChanged(collectorName, MusicPlayers.playerPro);
            }
        }
    }

    private String readTextView(Context context, RemoteViews views, @IdRes int viewId) {
        TextView textView = new TextView(context);
        textView.setId(viewId);
        views.reapply(context, textView);
        return textView.getText().toString();
    }

    /**
     * Splits on the literal " - " and accepts exactly two parts, so "Blue Sky - The Band" gives
     * album "Blue Sky" and artist "The Band". Text without the separator, or with it twice as in
     * "A - B - C", leaves both null, as does an empty string, which splits into one part.
     */
    private void parseArtistAlbum(String artistAlbum) {
        if (artistAlbum != null) {
            String[] parts = artistAlbum.split(" - ");
            if (parts.length == 2) {
                album = parts[0]; // album
                artist = parts[1]; // artist
            }
        }
    }
}
