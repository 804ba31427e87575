/*
 * Reads a music player's expanded notification by inflating its whole layout in the player's
 * package context and replaying the RemoteViews onto it. The collector then gathers every TextView
 * in the tree and assigns the title, album and artist by each view's resource entry name. If the
 * artist line matches a progress text, all three values are discarded. Any exception is reported
 * as a format change without being logged. getTitle also hides titles that do not look like a
 * track.
 */
package com.belberio.apps.music.finder.music_collector;

import android.content.Context;
import android.content.res.Resources;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.player.MusicPlayers;

import java.util.ArrayList;
import java.util.List;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

class NotificationSpotifyCollector extends MusicCollector {

    private final String packageName;
    private final ReadErrorReporter reporter;
    private String album;
    private String artist;
    private String title;

    NotificationSpotifyCollector(Context context, StatusBarNotification notification, ReadErrorReporter reporter) {
        super("NotificationSpotifyCollector");
        checkNotNull(context);
        checkNotNull(notification);
        checkNotNull(reporter);

        this.reporter = reporter;
        packageName = notification.getPackageName();
        extractData(context, notification);
    }

    @Override
    public String getTitle() {
        // a title reading "spotify" or a missing artist is not a track
        if ("spotify".equalsIgnoreCase(title)
            || artist == null
            || artist.isEmpty()) {
            // For example, a title "Spotify" with any artist, or a real title with an empty
            // artist, both give null. The artist and album getters do not apply this check.
            return null;
        }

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

    // //////////////
    // PRIVATES

    private void extractData(Context context, StatusBarNotification notification) {
        RemoteViews remoteViews = notification.getNotification().bigContentView;

        title = null;
        artist = null;
        album = null;

        if (remoteViews != null) {
            try {
                // The layout id and the resource ids belong to the player's package, so both the
                // inflation and the name lookups go through this context.
                Context spotifyContext = context.createPackageContext(packageName, Context.CONTEXT_RESTRICTED);
                Resources spotifyResources = spotifyContext.getResources();

                ViewGroup viewGroup = inflateViewGroup(remoteViews, spotifyContext);

                ArrayList<TextView> textViews = new ArrayList<>();
                // The TextViews are collected depth-first in child order, which sets the order in
                // which the assignments below may overwrite each other.
                collectTextViews(viewGroup, textViews);

                assignFieldsByResourceName(spotifyResources, textViews);

                // discard everything when the artist line holds a progress text
                if (ProgressPatternMatcher.isProgressText(artist)) {
                    title = null;
                    artist = null;
                    album = null;
                }
            } catch (Throwable e) {
                reporter.onFormatChanged(collectorName, MusicPlayers.spotify);
            }
        }

    }

    private void assignFieldsByResourceName(Resources spotifyResources, ArrayList<TextView> textViews) {
        for (int i = 0, size = textViews.size(); i < size; i++) {
            TextView textView = textViews.get(i);
            int nameId = textView.getId();
            try {
                // Views without an id or with an unknown id throw NotFoundException here. That
                // exception is ignored, so those views are skipped and the scan goes on.
                String resName = spotifyResources.getResourceEntryName(nameId);
                // If two views share a name, the later one in the list wins. Names other than
                // these three are ignored.
                if ("secondLine".equals(resName)) {
                    CharSequence charSequence = textView.getText();
                    album = (charSequence == null) ? null : charSequence.toString();
                } else if ("thirdLine".equals(resName)) {
                    CharSequence charSequence = textView.getText();
                    artist = (charSequence == null) ? null : charSequence.toString();
                } else if ("firstLine".equals(resName)) {
                    CharSequence charSequence = textView.getText();
                    title = (charSequence == null) ? null : charSequence.toString();
                }
            } catch (Resources.NotFoundException e) {
            }
        }
    }

    /**
     * Only TextViews are collected. A ViewGroup is searched recursively, and any other view is
     * dropped.
     */
    private void collectTextViews(ViewGroup viewGroup, List<TextView> output) {
        for (int i = 0, size = viewGroup.getChildCount(); i < size; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof TextView) {
                output.add((TextView) view);
            } else if (view instanceof ViewGroup) {
                collectTextViews((ViewGroup) view, output);
            }
        }
    }

    private ViewGroup inflateViewGroup(RemoteViews remoteViews, Context context) {
        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflating with no parent gives a detached tree. reapply then runs the notification's
        // actions on it, so the views carry the real text.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(remoteViews.getLayoutId(), null);
        remoteViews.reapply(context, viewGroup);
        return viewGroup;
    }

}
