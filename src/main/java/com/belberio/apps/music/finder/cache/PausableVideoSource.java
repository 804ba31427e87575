package com.belberio.apps.music.finder.cache;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Simple pausable decorating music video source.
 */
class PausableVideoSource implements MusicVideoSource
{
    private final MusicVideoSource source;

    private boolean enabled;
    /**
     * Request held back while disabled; each new one overwrites the previous.
     */
    private CollectedMusic track;

    /**
     * Creates a new pausable source.
     * @param source the video source to decorate.
     * @param enabled the initial enabled state.
     */
    PausableVideoSource(MusicVideoSource source, boolean enabled)
    {
        Preconditions.checkNotNull(source);

        this.enabled = enabled;
        this.source = source;
    }

    @Override
    public CachedResult getVideoResult(CollectedMusic music)
    {
        return source.getVideoResult(music);
    }

    @Override
    public void fetchVideo(CollectedMusic music)
    {
        if (enabled)
        {
            source.fetchVideo(music);
        }
        else
        {
            // A held track is only set here, while disabled, and is replayed once on re-enable.
            track = music;
        }
    }

    @Override
    public boolean addResultListener(VideoResultListener listener)
    {
        return source.addResultListener(listener);
    }

    @Override
    public boolean removeResultListener(VideoResultListener listener)
    {
        return source.removeResultListener(listener);
    }

    /**
     * Sets the enabled state.
     * <p>
     * If the enabled state changed from false to true, as side effect, this class will perform the
     * last command request to {@link #fetchVideo(CollectedMusic)} if there is any.
     * <p>
     * While disabled, requests to {@link #fetchVideo(CollectedMusic)} are held back and only the
     * last one is kept.
     * @param enabled the new enabled state.
     */
    void setEnabled(boolean enabled)
    {
        if (this.enabled != enabled)
        {
            this.enabled = enabled;

            if (this.enabled && track != null)
            {
                source.fetchVideo(track);
                // Cleared after the replay so a later re-enable does not fetch it again.
                track = null;
            }
        }
    }
}
