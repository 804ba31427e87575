/*
 * Reads a track's title, artist and album from the standard text extras of a media-style
 * notification instead of from its layout views. Everything is read once in the constructor into
 * final fields, which the getters return to the base class's collect(). Each field has its own
 * reader, which reports a format change when its extra is absent and returns null for absent or
 * non-text values.
 */
package com.belberio.apps.music.finder.music_collector;

import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.player.MusicPlayers;
import com.belberio.apps.music.finder.utils.Preconditions;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class MusixmatchLollipopCollector extends MusicCollector {

    private final String title;
    private final String artist;
    private final String album;
    private final String packageName;
    private final ReadErrorReporter errorReporter;

    /**
     * Constructor
     */
    MusixmatchLollipopCollector(@NonNull StatusBarNotification notification,
                                @NonNull ReadErrorReporter errorReporter) {
        super("NotificationMusixmatchLollipopCollector");

        Preconditions.checkNotNull(notification);
        Preconditions.checkNotNull(errorReporter);

        Notification nativeNotification = notification.getNotification();
        // This must be set before the read calls below, which report through this field; if it
        // were moved later it would still be null there.
        this.errorReporter = errorReporter;
        packageName = notification.getPackageName();

        // The template extra holds the class name of the style the notification was built with, so
        // the check below passes only for MediaStyle notifications.
        String templateTag = nativeNotification.extras.getString(Notification.EXTRA_TEMPLATE);

        // use Media Style extras
        if (Notification.MediaStyle.class.getName().equals(templateTag)) {
            title = readTitle(nativeNotification.extras);
            artist = readArtist(nativeNotification.extras);
            album = readAlbum(nativeNotification.extras);
        } else {
            // Any other template yields no track and no error report.
            title = null;
            artist = null;
            album = null;
        }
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

    /**
     * The title comes from EXTRA_TITLE, and a CharSequence is flattened with toString, which drops
     * any styling spans.
     */
    private String readTitle(Bundle extras) {
        String value = null;
        if (extras != null) {
            Object object = extras.get(Notification.EXTRA_TITLE);

            // A missing key counts as a format change, while a value of another type is dropped
            // silently.
            if (object == null) {
                errorReporter.onTitleFormatChanged(collectorName, MusicPlayers.musixmatch);
            } else if (object instanceof CharSequence) {
                value = object.toString();
            }
        }
        return value;
    }

    private String readArtist(Bundle extras) {
        String value = null;
        if (extras != null) {
            Object object = extras.get(Notification.EXTRA_TEXT);

            if (object == null) {
                errorReporter.onArtistFormatChanged(collectorName, MusicPlayers.musixmatch);
            } else if (object instanceof CharSequence) {
                value = object.toString();
            }
        }
        return value;
    }

    /**
     * The album is taken from the sub text extra, with the same null and type rules as the title.
     */
    private String readAlbum(Bundle extras) {
        String value = null;
        if (extras != null) {
            Object object = extras.get(Notification.EXTRA_SUB_TEXT);

            if (object == null) {
                errorReporter.onAlbumFormatChanged(collectorName, MusicPlayers.musixmatch);
            } else if (object instanceof CharSequence) {
                value = object.toString();
            }
        }
        return value;
    }
}
