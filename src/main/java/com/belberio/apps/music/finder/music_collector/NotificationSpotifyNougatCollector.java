/*
 * Takes the title and artist from the standard notification extras instead of from views, so it
 * needs no package context. A missing title or text entry is reported separately through the
 * reporter. A value equal to "spotify" in any case becomes null. If the artist matches a progress
 * text, both values are dropped. getTitle returns null whenever the artist is null, and there is
 * no album.
 */
package com.belberio.apps.music.finder.music_collector;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.player.MusicPlayers;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

class NotificationSpotifyNougatCollector extends MusicCollector {

    private final String packageName;
    private final ReadErrorReporter reporter;

    private String title;
    private String artist;

    NotificationSpotifyNougatCollector(StatusBarNotification notification, ReadErrorReporter reporter) {
        super("NotificationSpotifyNougatCollector");
        checkNotNull(notification);
        checkNotNull(reporter);

        // The extras are read straight from the posted notification, and no layout is inflated.
        Notification androidNotif = notification.getNotification();

        this.reporter = reporter;
        packageName = notification.getPackageName();
        title = extractTitle(androidNotif.extras);
        artist = extractText(androidNotif.extras);

        // discard everything when the artist line holds a progress text
        if (ProgressPatternMatcher.isProgressText(artist)) {
            title = null;
            artist = null;
        }
    }

    @Override
    public String getTitle() {
        if (artist == null) {
            // Only a null artist hides the title here. An empty artist string still lets the title
            // through.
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
        return null;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    // //////////////
    // PRIVATES

    private String extractTitle(Bundle extras) {
        if (extras != null) {
            Object value = extras.get(Notification.EXTRA_TITLE);
            if (value == null) {
                // A missing entry is reported as a title-format change. A value that is present
                // but not a CharSequence gives null without any report.
                reporter.onTitleFormatChanged(collectorName, MusicPlayers.spotify);
            } else {
                // For example, "Spotify" becomes null here, while "Song A" is returned as it is.
                String title = value instanceof CharSequence ? value.toString() : null;
                // a value reading "spotify" is not track data
                if ("spotify".equalsIgnoreCase(title)) {
                    return null;
                }
                return title;
            }
        }
        return null;
    }

    private String extractText(Bundle extras) {
        if (extras != null) {
            Object value = extras.get(Notification.EXTRA_TEXT);
            if (value == null) {
                // This reports an artist-format change, because EXTRA_TEXT is the value that
                // becomes the artist.
                reporter.onArtistFormatChanged(collectorName, MusicPlayers.spotify);
            } else {
                String artist = value instanceof CharSequence ? value.toString() : null;
                // a value reading "spotify" is not track data
                if ("spotify".equalsIgnoreCase(artist)) {
                    return null;
                }
                return artist;
            }
        }
        return null;
    }

}
