/*
 * Turns addTrack calls into CollectedTrack records and hands them to a TrackSink; each record gets
 * a fresh random UUID and the current wall-clock time. The PersistingTrackListener given at
 * construction is registered on the sink first, and later callbacks are added through
 * registerListener.
 */
package com.belberio.sdk.music.finder;

import java.util.UUID;

class FinderManagerImpl implements FinderManager {

    private TrackSink collector;

    FinderManagerImpl(TrackSink collector, PersistingTrackListener listener) {
        Preconditions.requireNonNull(collector);
        Preconditions.requireNonNull(listener);

        this.collector = collector;
        this.collector.addListener(listener);
    }

    @Override
    public boolean addTrack(
            String title,
            String artist,
            String album,
            String collectorName,
            String playerPackage) {
        Preconditions.requireNonNull(title);

        return collector.addTrack(new CollectedTrack(
                UUID.randomUUID().toString(),
                title,
                artist,
                album,
                collectorName == null ? "AppCollectorName" : collectorName,
                playerPackage,
                System.currentTimeMillis()
        ));
    }

    @Override
    public boolean registerListener(CollectionCallback callback) {
        // A null callback returns false without touching the sink; otherwise the sink's own answer
        // is returned.
        return callback != null
                && collector.addListener(callback);
    }


}
