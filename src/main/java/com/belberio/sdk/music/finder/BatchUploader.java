/*
 * Sends the queue in batches through the uploader. The store's peek does not remove items, so a
 * failed send loses nothing.
 */
package com.belberio.sdk.music.finder;

import java.util.List;

/**
 * Sends the queue in batches of batchSize, oldest first, removing each batch once sent. It stops
 * at the first failure and leaves the rest queued.
 */
class BatchUploader {

    private final int batchSize;
    private final DataStore dataStore;
    private final Uploader uploader;

    BatchUploader(int batchSize, DataStore dataStore, Uploader uploader) {
        Preconditions.requireNonNull(dataStore);
        Preconditions.requireNonNull(uploader);
        this.batchSize = batchSize;
        this.dataStore = dataStore;
        this.uploader = uploader;
    }

    /**
     * @return True if the whole queue was sent.
     */
    boolean uploadBatch() {
        // Example: batchSize 10 with 25 items queued sends batches of 10, 10 and 5, then peek
        // returns empty and the method returns true. If the second send fails, 15 items stay
        // queued and it returns false. A batchSize of 0 makes peek return empty, so nothing is
        // sent and the result is true.
        List<DataWrapper> batch = dataStore.peek(batchSize);
        while (!batch.isEmpty()) {
            if (!uploader.upload(batch)) {
                return false;
            }
            // Items are removed only after a send succeeds, which keeps the next peek from
            // returning them again.
            dataStore.remove(batch);
            batch = dataStore.peek(batchSize);
        }
        return true;
    }
}
