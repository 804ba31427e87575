/*
 * Reads a track's title, artist and album from the text views of a player notification's expanded
 * layout. The constructor does all the reading through extractMetadata, so the getters only return
 * stored values when the base class's collect() later asks for them. Each line is found by
 * resolving a fully qualified view id name in the posting app's resources and replaying the
 * notification's RemoteViews onto a lone TextView carrying that id.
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

class GaanaCollector extends MusicCollector {

    private final String packageName;

    private final ReadErrorReporter errorReporter;

    private String title;
    private String artist;
    private String album;

    GaanaCollector(@NonNull Context context,
                   @NonNull StatusBarNotification notification,
                   @NonNull ReadErrorReporter errorReporter) {
        super("NotificationGaanaCollector");

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(notification);
        Preconditions.checkNotNull(errorReporter);

        // Both are set before extractMetadata runs, since it reads packageName and may report
        // through errorReporter.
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
                // With a null type and package, getIdentifier parses both from the full name, and
                // an unknown name yields 0.
                int firstLineViewId = resources.getIdentifier("com.gaana:id/notification_expanded_base_line_one", null, null);
                int secondLineViewId = resources.getIdentifier("com.gaana:id/notification_expanded_base_line_two", null, null);
                int thirdLineViewId = resources.getIdentifier("com.gaana:id/notification_expanded_base_line_three", null, null);

                title = readTextView(packageContext, contentView, firstLineViewId);
                artist = readTextView(packageContext, contentView, secondLineViewId);
                album = readTextView(packageContext, contentView, thirdLineViewId);

            } catch (Throwable e) {
                Log.e("NotifGaanaCollector", "extractData failed", e);
                errorReporter.onFormatChanged(collectorName, MusicPlayers.gaana);
            }
        }
    }

    /**
     * reapply runs each recorded action on the view matching its target id, and the lone TextView
     * is the whole tree, so only text set for viewId reaches it; with no such action the result is
     * an empty string, never null.
     */
    private String readTextView(Context context, RemoteViews views, @IdRes int viewId) {
        TextView textView = new TextView(context);
        textView.setId(viewId);
        views.reapply(context, textView);
        return textView.getText().toString();
    }

}
