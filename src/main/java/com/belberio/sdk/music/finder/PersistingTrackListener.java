/*
 * Bridges track collection to upload: each accepted track is wrapped under its uuid with the type
 * "track" and written to the persistent queue, and then the scheduler is asked to try a send.
 */
package com.belberio.sdk.music.finder;

/**
 * Queues each collected track for upload, then lets the scheduler decide whether a batch leaves
 * now. The app info goes with each batch (see {@link HttpUploader}).
 */
class PersistingTrackListener implements FinderManager.CollectionCallback {

    private final DataStore dataStore;
    private final UploadScheduler scheduler;

    PersistingTrackListener(DataStore dataStore, UploadScheduler scheduler, AppInfo appInfo) {
        Preconditions.requireNonNull(dataStore);
        Preconditions.requireNonNull(scheduler);
        this.dataStore = dataStore;
        this.scheduler = scheduler;
    }

    @Override
    public void onTrackCollected(CollectedTrack track) {
        // The store comes before trySend so the scheduler already counts this track. The uuid
        // becomes the data id that remove later deletes by.
        dataStore.add(new DataWrapper<>(track.getUuid(), "track", track));
        scheduler.trySend();
    }
}
