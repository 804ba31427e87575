/*
 * Debounces video fetches: each fetchVideo call cancels any pending request, announces the new
 * track to local listeners as requested, and posts one shared runnable that hands only the latest
 * track to the wrapped source after 1000 ms. Until that runnable runs, getVideoResult reports the
 * pending track as requested instead of asking the wrapped source. Listeners are kept here for
 * these interim notifications and are also registered on the wrapped source, which delivers the
 * real results. For example, fetchVideo(A) followed by fetchVideo(B) half a second later cancels
 * A, so only B reaches the wrapped source, one second after the second call.
 */
package com.belberio.apps.music.finder.cache;

import android.os.Handler;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Executes all its requests on the looper of the given handler.
 * <p>
 * All queries to {@link #fetchVideo(CollectedMusic)} will be posted and executed after a
 * one-second delay. While waiting, any call to {@link #fetchVideo(CollectedMusic)} during this
 * delay will override the last request.
 */
class HandlerVideoSource implements MusicVideoSource
{
    private final MusicVideoSource source;
    private final List<VideoResultListener> listeners;
    private final Handler handler;
    /**
     * One runnable is reused for every post, so removeCallbacks(releaser) cancels whatever request
     * is still waiting.
     */
    private final DelayedRelease releaser;

    /**
     * Track whose delayed fetch is pending. When it is null, queries pass straight to the wrapped
     * source.
     */
    private CollectedMusic currentTrack;

    /**
     * Creates an handler-based source.
     * @param source the source to delegate to, can't be null.
     * @param handler the handler to use, can't be null.
     */
    HandlerVideoSource(MusicVideoSource source, Handler handler)
    {
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull(handler);

        this.source = source;
        this.releaser = new DelayedRelease(source, this);
        this.listeners = new ArrayList<>();
        this.handler = handler;
    }

    @Override
    public CachedResult getVideoResult(CollectedMusic music)
    {
        if (currentTrack != null && currentTrack.isSameMusic(music))
        {
            return CachedResult.createRequested(music);
        }

        return source.getVideoResult(music);
    }

    @Override
    public void fetchVideo(CollectedMusic music)
    {
        handler.removeCallbacks(releaser);
        // Replaces the previous pending track: listeners first get its current result from the
        // wrapped source, and then the new track marked as requested.
        clearCurrent();
        setCurrentTrack(music);

        releaser.setTrack(music);
        handler.postDelayed(releaser, 1000L);
    }

    @Override
    public boolean addResultListener(VideoResultListener listener)
    {
        synchronized (listeners)
        {
            if (listener != null && !listeners.contains(listener))
            {
                listeners.add(listener);
            }
        }

        // The listener is also registered on the wrapped source, and the return value comes only
        // from that registration, not from the local list.
        return source.addResultListener(listener);
    }

    @Override
    public boolean removeResultListener(VideoResultListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
        return source.removeResultListener(listener);
    }

    private void clearCurrent()
    {
        if (currentTrack != null)
        {
            CachedResult result = source.getVideoResult(currentTrack);
            currentTrack = null;
            notifyListeners(result);
        }
    }

    private void setCurrentTrack(CollectedMusic track)
    {
        currentTrack = track;
        notifyListeners(CachedResult.createRequested(track));
    }

    private void notifyListeners(CachedResult result)
    {
        synchronized (listeners)
        {
            final int size = listeners.size();

            for (int i = 0; i < size; i++)
            {
                listeners.get(i).onResult(result);
            }
        }
    }

    private static class DelayedRelease implements Runnable
    {
        private final MusicVideoSource source;
        private final HandlerVideoSource parent;
        private CollectedMusic track;

        private DelayedRelease(MusicVideoSource source, HandlerVideoSource parent)
        {
            this.source = source;
            this.parent = parent;
        }

        @Override
        public void run()
        {
            if (track != null)
            {
                // Reset current track.
                parent.clearCurrent();
                // Runs on the handler's looper after the 1000 ms delay. The clearing step above
                // has already reported the wrapped source's state and stopped getVideoResult from
                // reporting this track as requested; the wrapped source now loads it and notifies
                // its own listeners.
                source.fetchVideo(track);
            }
        }

        void setTrack(CollectedMusic track)
        {
            this.track = track;
        }
    }
}
