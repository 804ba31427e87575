/*
 * Reads a track's title and artist from two named views in a player notification's expanded
 * layout, the variant the service picks from API 21 on; the album is never read. Both values are
 * extracted once in the constructor and returned by the getters when the base class's collect()
 * runs. A title of exactly "Advertisement" clears both values so no track is added.
 */
package com.belberio.apps.music.finder.music_collector;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.player.MusicPlayers;
import com.belberio.apps.music.finder.utils.Preconditions;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class PandoraLollipopCollector extends MusicCollector {

    private final String packageName;

    private final ReadErrorReporter errorReporter;

    private String title;
    private String artist;

    PandoraLollipopCollector(@NonNull Context context,
                             @NonNull StatusBarNotification notification,
                             @NonNull ReadErrorReporter errorReporter) {
        super("NotificationPandoraLollipopCollector");

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(notification);
        Preconditions.checkNotNull(errorReporter);

        this.errorReporter = errorReporter;
        packageName = notification.getPackageName();
        // This depends on packageName and errorReporter being assigned first.
        extractMetadata(context, notification);

        // Ignore advertisements content
        if ("Advertisement".equals(title)) {
            title = null;
            artist = null;
        }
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
        // The expanded view may be absent, and then both values stay null and collect() adds
        // nothing.
        RemoteViews contentView = notification.getNotification().bigContentView;

        title = null;
        artist = null;
        if (contentView != null) {
            try {
                Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_RESTRICTED);
                Resources resources = packageContext.getResources();
                // Short names are looked up with type id in the posting app's own package, and an
                // unknown name gives 0.
                int firstLineViewId = resources.getIdentifier("title", "id", packageName);
                int secondLineViewId = resources.getIdentifier("artist", "id", packageName);

                title = readTextView(packageContext, contentView, firstLineViewId);
                artist = readTextView(packageContext, contentView, secondLineViewId);
            } catch (Throwable e) {
                // A failure is only reported; nothing is logged.
                errorReporter.onFormatChanged(collectorName, MusicPlayers.pandora);
            }
        }
    }

    /**
     * Replays the RemoteViews onto a one-view tree, so the text returned is whatever the actions
     * set on viewId, or empty.
     */
    private String readTextView(Context context, RemoteViews views, @IdRes int viewId) {
        TextView textView = new TextView(context);
        textView.setId(viewId);
        views.reapply(context, textView);
        return textView.getText().toString();
    }
}
