package com.belberio.apps.music.finder.music_video_notifier;

import android.support.annotation.Nullable;

import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.collected.CollectedMusic;

/**
 * Provide entry point to notify the user about a music video result.
 */
public interface MusicVideoNotifier {
    /**
     * Notify the user about a music video result.
     *
     * @param cachedResult    the request result.
     * @param collectedMusic  collected music associated to the {@code cachedResult}.
     * @param applicationFlag application flag.
     * @return {@code true} if the user has been notified and {@code false} otherwise.
     */
    boolean update(CachedResult cachedResult,
                   @Nullable CollectedMusic collectedMusic,
                   boolean applicationFlag);

    /**
     * Cancel any previous notification.
     */
    void cancel();
}
