/*
 * Reads a player's track title and artist from the notification's standard extras, taking the
 * title from EXTRA_TITLE and the artist from EXTRA_SUB_TEXT. Each missing entry is reported
 * through the reporter as its own format change, and there is no album.
 */
package com.belberio.apps.music.finder.music_collector;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.player.MusicPlayers;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

class NotificationWynkLollipopCollector extends MusicCollector {

    private final String packageName;
    private final ReadErrorReporter reporter;

    private String title;
    private String artist;

    NotificationWynkLollipopCollector(Context context, StatusBarNotification notification, ReadErrorReporter reporter) {
        super("NotificationWynkLollipopCollector");
        checkNotNull(context);
        checkNotNull(notification);
        checkNotNull(reporter);

        this.reporter = reporter;

        packageName = notification.getPackageName();
        // Both values come only from the extras bundle, so no layout or package context is used.
        readExtras(notification.getNotification());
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
        return null;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    /******************************************************/
    /** PRIVATES *******************************************/
    /******************************************************/

    private void readExtras(Notification androidNotif) {
        title = extractTitle(androidNotif.extras);
        // The artist is taken from the sub text, not from EXTRA_TEXT.
        artist = extractSubText(androidNotif.extras);
    }

    private String extractTitle(Bundle extras) {
        String title = null;
        if (extras != null) {
            Object value = extras.get(Notification.EXTRA_TITLE);
            // A missing key is reported. A value that is present but not a CharSequence gives null
            // without any report.
            if (value == null) {
                reporter.onTitleFormatChanged(collectorName, MusicPlayers.wynk);
            } else {
                title = value instanceof CharSequence ? value.toString() : null;
            }
        }
        return title;
    }

    private String extractSubText(Bundle extras) {
        String subText = null;
        if (extras != null) {
            Object value = extras.get(Notification.EXTRA_SUB_TEXT);
            // A missing sub text is reported as an artist-format change, because this value
            // becomes the artist.
            if (value == null) {
                reporter.onArtistFormatChanged(collectorName, MusicPlayers.wynk);
            } else {
                subText = value instanceof CharSequence ? value.toString() : null;
            }
        }
        return subText;
    }
}
