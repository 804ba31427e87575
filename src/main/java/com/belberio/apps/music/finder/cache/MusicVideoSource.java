package com.belberio.apps.music.finder.cache;

import com.belberio.apps.music.finder.collected.CollectedMusic;

/**
 * An asynchronous source of music videos related to a music track.
 */
public interface MusicVideoSource
{
    /**
     * Returns the music video for the given track.
     * @param music the track
     * @return the video, along with its status
     */
    CachedResult getVideoResult(CollectedMusic music);

    /**
     * Tells this source to fetch a music video for the given track.
     * @param music the track
     */
    void fetchVideo(CollectedMusic music);

    /**
     * Adds the given listener to the list of listeners. The listener will be called whenever
     * the music video changes following a request via {@link #fetchVideo(CollectedMusic)}.
     * @param listener the listener
     * @return true when added
     */
    boolean addResultListener(VideoResultListener listener);

    /**
     * Removes the given listener from the list of listeners.
     * @param listener the listener
     * @return true when found and removed
     */
    boolean removeResultListener(VideoResultListener listener);

    /**
     * Classes implementing this class want to be notified when the music video changes following a
     * request via {@link #fetchVideo(CollectedMusic)}.
     */
    interface VideoResultListener
    {
        /**
         * Called whenever a video result changes following a request via
         * {@link #fetchVideo(CollectedMusic)}.
         * @param result the video result along with its status.
         */
        void onResult(CachedResult result);
    }
}
