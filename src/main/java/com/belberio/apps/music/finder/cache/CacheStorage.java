package com.belberio.apps.music.finder.cache;

import java.util.List;

/**
 * Storage for video results.
 */
interface CacheStorage {

    /**
     * replace local cache with newer entries
     */
    void saveEntries(List<CachedResult> newEntries);

    /**
     * @return current items
     */
    List<CachedResult> getEntries();

    /**
     * @return <code>true</code> if all items have been loaded
     */
    boolean isLoaded();

    /**
     * Adds a listener notified when items are loaded.
     */
    boolean addListener(StorageListener listener);

    /**
     * Each call carries the complete entry list, not a delta, so receivers should merge rather
     * than append.
     */
    interface StorageListener {

        /**
         * Notify the whole Store has changed
         */
        void onStorageChanged(List<CachedResult> entries);
    }
}
