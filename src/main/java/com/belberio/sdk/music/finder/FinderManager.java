package com.belberio.sdk.music.finder;

import java.util.concurrent.TimeUnit;

/**
 * Public entry point for reporting tracks. Obtain it from MusicFinder.getManager() after init.
 */
public interface FinderManager {

    /**
     * Four minutes expressed in milliseconds: 240,000.
     */
    long FOUR_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(4);

    /**
     * Register a callback that will be notified when a track is collected.
     *
     * @return True if the callback is correctly added.
     */
    boolean registerListener(CollectionCallback callback);

    /**
     * Add a collected {@link CollectedTrack}.
     *
     * @param title         The title of the track (NonNull).
     * @param artist        The artist of the track.
     * @param album         The album of the track.
     * @param collectorName The collector name, {@code "AppCollectorName"} when null.
     * @param playerPackage The music player package.
     * @return True if the track is added, false otherwise.
     */
    boolean addTrack(String title, String artist, String album,
                     String collectorName, String playerPackage);

    interface CollectionCallback {
        void onTrackCollected(CollectedTrack track);
    }
}
