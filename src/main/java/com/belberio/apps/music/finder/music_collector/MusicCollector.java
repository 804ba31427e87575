package com.belberio.apps.music.finder.music_collector;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.sdk.music.finder.MusicFinder;

/**
 * Base class to collect music.
 */
abstract class MusicCollector {

    /**
     * Set before anything is read, so a collect() that finds no title still uses up the collector.
     */
    private boolean collected;

    protected final String collectorName;

    protected MusicCollector(@NonNull String collectorName) {
        Preconditions.checkNotNull(collectorName);

        collected = false;
        this.collectorName = collectorName;
    }

    /**
     * Should collect available metadata from the underlying source and finally hand it to the
     * music finder if a title is available.
     *
     * @return true if the metadata have been collected.
     */
    final boolean collect() {
        if (collected) {
            throw new IllegalStateException("A collector can only be collected once.");
        }

        collected = true;

        // A blank title (null, empty or whitespace) ends with false, and artist, album and package
        // are then never read.
        String title = getTitle();
        if (StringUtils.isBlank(title)) {
            return false;
        }

        String artist = getArtist();
        String album = getAlbum();
        String packageName = getPackageName();

        // Returns whatever addTrack reports.
        return MusicFinder.getManager().addTrack(title, artist, album, collectorName, packageName);
    }

    abstract String getTitle();

    abstract String getArtist();

    abstract String getAlbum();

    abstract String getPackageName();
}
