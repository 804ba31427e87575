/*
 * Reads a track's title and artist from the text views of a player notification's collapsed
 * layout; no album is read, so getAlbum always returns null. The constructor extracts both values
 * at once, and the base class's collect() reads them later through the getters. View ids are
 * resolved by short name, the id type and the posting package in that app's resources, and each is
 * read by replaying the RemoteViews onto a TextView with that id.
 */
package com.belberio.apps.music.finder.music_collector;

import android.content.Context;
import android.content.res.Resources;
import android.service.notification.StatusBarNotification;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.player.MusicPlayers;
import com.belberio.apps.music.finder.utils.Preconditions;

class MpLeopardCollector extends MusicCollector {

    private final String packageName;

    private final ReadErrorReporter errorReporter;

    private String title;
    private String artist;

    MpLeopardCollector(@NonNull Context context,
                   @NonNull StatusBarNotification notification,
                   @NonNull ReadErrorReporter errorReporter) {
        super("NotificationMPLeopardCollector");

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(notification);
        Preconditions.checkNotNull(errorReporter);

        // This must precede extractMetadata, which needs both packageName and errorReporter.
        this.errorReporter = errorReporter;
        packageName = notification.getPackageName();
        extractMetadata(context, notification);
    }

    @Override
    String getTitle() {
        return title;
    }

    @Override
    String getArtist() {
        return artist;
    }

    @Override
    String getAlbum() {
        return null;
    }

    @Override
    String getPackageName() {
        return packageName;
    }

    private void extractMetadata(Context context, @NonNull StatusBarNotification notification) {
        RemoteViews contentView = notification.getNotification().contentView;


        title = null;
        artist = null;
        if (contentView != null) {
            try {
                Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_RESTRICTED);
                Resources resources = packageContext.getResources();
                // The names resolve in the posting app's own resources, and a name it lacks yields
                // id 0, which leaves that line's text empty.
                int firstLineViewId = resources.getIdentifier("notify_text", "id", packageName);
                int secondLineViewId = resources.getIdentifier("notify_msg", "id", packageName);

                title = readTextView(packageContext, contentView, firstLineViewId);
                artist = readTextView(packageContext, contentView, secondLineViewId);
            } catch (Throwable e) {
                errorReporter.onFormatChanged(collectorName, MusicPlayers.mpLeopard);
            }
        }
    }

    /**
     * The TextView alone forms the tree that reapply walks, so only actions aimed at viewId change
     * its text.
     */
    private String readTextView(Context context, RemoteViews views, @IdRes int viewId) {
        TextView textView = new TextView(context);
        textView.setId(viewId);
        views.reapply(context, textView);
        return textView.getText().toString();
    }
}
