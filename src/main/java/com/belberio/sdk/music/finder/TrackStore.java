/*
 * Deduplicates collected tracks within a four-minute window and fans the accepted ones out to
 * listeners. addTrack loads the kept list from Storage and drops entries whose timestamps lie at
 * least FOUR_MINUTES_MILLIS from the new track. It rejects the new track if a remaining entry has
 * the same title, artist and album; otherwise it saves the trimmed list plus the new track. The
 * load, check and save run under the instance lock. Listeners are told outside that lock, directly
 * when already on the main thread and through Storage.post otherwise.
 */
package com.belberio.sdk.music.finder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the tracks of the last {@link FinderManager#FOUR_MINUTES_MILLIS} and refuses a track
 * already among them (same title, artist and album), so that a player that posts its notification
 * again does not count the same play twice. Listeners hear each accepted track on the main thread.
 */
class TrackStore implements TrackSink {

    private final Storage storage;
    /**
     * Copy-on-write lets the notifier iterate while addListener runs on another thread, without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<FinderManager.CollectionCallback> listeners = new CopyOnWriteArrayList<>();

    TrackStore(Storage storage) {
        Preconditions.requireNonNull(storage);
        this.storage = storage;
    }

    @Override
    public boolean addTrack(final CollectedTrack track) {
        Preconditions.requireNonNull(track);

        synchronized (this) {
            List<CollectedTrack> recent = new ArrayList<>();
            for (CollectedTrack kept : storage.load()) {
                // The window is symmetric, so a late track with an older timestamp also matches.
                // Example: kept at 0 and new at 3 minutes are compared; new at 5 minutes drops the
                // kept one from the saved list. A rejection returns before save, leaving storage
                // as it was.
                if (Math.abs(track.getTimestamp() - kept.getTimestamp()) < FinderManager.FOUR_MINUTES_MILLIS) {
                    if (isSameTrack(kept, track)) {
                        return false;
                    }
                    recent.add(kept);
                }
            }
            recent.add(track);
            storage.save(recent);
        }

        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                for (FinderManager.CollectionCallback listener : listeners) {
                    listener.onTrackCollected(track);
                }
            }
        };
        if (storage.isMainThread()) {
            notifier.run();
        } else {
            storage.post(notifier);
        }
        return true;
    }

    @Override
    public boolean addListener(FinderManager.CollectionCallback listener) {
        // A null listener is refused with false and never stored.
        return listener != null && listeners.addIfAbsent(listener);
    }

    private static boolean isSameTrack(CollectedTrack a, CollectedTrack b) {
        // TextUtils.equals treats two nulls as equal, so two tracks that both lack an album can
        // still match.
        return TextUtils.equals(a.getTitle(), b.getTitle())
                && TextUtils.equals(a.getArtist(), b.getArtist())
                && TextUtils.equals(a.getAlbum(), b.getAlbum());
    }

    interface Storage {
        void save(List<CollectedTrack> tracks);

        List<CollectedTrack> load();

        boolean isMainThread();

        void post(Runnable task);
    }
}
