package com.belberio.sdk.music.finder;

/**
 * Receives the collected tracks and hands the accepted ones to its listeners.
 */
interface TrackSink {

    /**
     * @return True if the track is accepted, false for a duplicate.
     */
    boolean addTrack(CollectedTrack track);

    /**
     * @return True if the listener is added, false if it was already there.
     */
    boolean addListener(FinderManager.CollectionCallback listener);
}
