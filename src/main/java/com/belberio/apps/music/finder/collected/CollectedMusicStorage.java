package com.belberio.apps.music.finder.collected;

import java.util.List;

/**
 * Ordered store of collected musics, with listeners for additions and removals.
 */
public interface CollectedMusicStorage {

    void clear();

    /**
     * Returns null when no music has this uuid. The uuid must not be null.
     */
    CollectedMusic findByUuid(String uuid);

    /**
     * Returns the most recently appended music, or null when empty.
     */
    CollectedMusic getLatest();

    /**
     * Returns a copy, so changing it leaves the storage unchanged.
     */
    List<CollectedMusic> getAll();

    /**
     * Add a {@link CollectedMusic} music.
     *
     * @param music the music to add
     * @return true if successful, or false if it failed.
     */
    boolean add(CollectedMusic music);

    /**
     * Remove the given music contained in the container.
     * If the music is not contained, nothing happened.
     * Only the first music considered the same (see {@link CollectedMusic#isSameMusic(CollectedMusic)}) is removed.
     *
     * @param music the music to remove
     * @return true if the music have been removed, false otherwise
     */
    boolean remove(CollectedMusic music);

    /**
     * Add a listener to the storage.
     *
     * @param listener the listener to add
     * @return true if the listener have been added.
     */
    boolean addListener(AddListener listener);

    /**
     * Remove a listener from the storage.
     *
     * @param listener the listener to remove
     * @return true if the listener has been removed from the collection
     */
    boolean removeListener(AddListener listener);

    /**
     * Add a removal listener to the storage.
     *
     * @param listener the listener to add
     * @return true if the listener have been added.
     */
    boolean addRemovalListener(RemoveListener listener);

    /**
     * Remove a removal listener from the storage.
     *
     * @param listener the listener to remove
     * @return true if the listener has been removed from the collection
     */
    boolean removeRemovalListener(RemoveListener listener);

    /**
     * Callback to receive changes of the wrapped music container.
     */
    interface AddListener {

        /**
         * Called when a music has been added.
         */
        void onAdded(CollectedMusic music);
    }

    /**
     * Also called when add replaces a same-day duplicate.
     */
    interface RemoveListener {

        void onRemoved(CollectedMusic music);
    }
}
