package com.belberio.apps.music.finder.watchlater;

import java.util.List;

import com.belberio.apps.music.finder.music_video.MusicVideo;

/**
 * Manager interface to manage all videos that user wants to look at later.
 */
public interface WatchLaterManager {

    /**
     * Gets the list of videos inside "Watch Later" list.
     *
     * @return the list of videos inside "Watch Later" list.
     */
    List<MusicVideo> getVideos();

    /**
     * Removes a {@link MusicVideo} from "Watch Later" list.
     *
     * <p>
     * If the video doesn't exist in "Watch Later" list, nothing happens.
     * </p>
     *
     * @param video the video to remove.
     */
    void remove(MusicVideo video);

    /**
     * Adds a {@link MusicVideo} to "Watch Later" list.
     *
     * <p>
     * If the video is already in "Watch Later" list, it's moved at the top of the list.
     * </p>
     *
     * @param video   the video to add to "Watch Later" list.
     * @param sender describes which screen is adding the video.
     */
    void add(MusicVideo video, String sender);

    /**
     * Adds a {@link WatchLaterListener}.
     *
     * @param listener the {@link WatchLaterListener} to add.
     * @return {@code true} if the {@link WatchLaterListener} is added.
     */
    boolean addListener(WatchLaterListener listener);

    /**
     * Removes a {@link WatchLaterListener}.
     *
     * @param listener the {@link WatchLaterListener} to remove.
     * @return {@code true} if the {@link WatchLaterListener} is removed.
     */
    boolean removeListener(WatchLaterListener listener);

    /**
     * Listener to receive changes on {@link WatchLaterManager}.
     */
    interface WatchLaterListener {

        /**
         * Called when the "Watch Later" list has changed.
         */
        void onChanged();
    }
}
