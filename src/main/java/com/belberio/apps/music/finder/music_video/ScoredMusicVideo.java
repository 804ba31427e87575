/*
 * Adds a confidence score in [0, 1] to a music video, plus a comparator that orders scored videos
 * from highest to lowest confidence.
 */
package com.belberio.apps.music.finder.music_video;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * A video representing a song on youtube with a confidence about the result. immutable, thread
 * safe.
 */
public class ScoredMusicVideo extends MusicVideo
{
    /**
     * Descending order: a video scored 0.9 sorts before one scored 0.4, and equal scores compare
     * as 0.
     */
    public static final Comparator<ScoredMusicVideo> confidenceComparator = new Comparator<ScoredMusicVideo>()
    {
        @Override
        public int compare(ScoredMusicVideo o1, ScoredMusicVideo o2)
        {
            float c1 = o1.getConfidence();
            float c2 = o2.getConfidence();

            return c2 > c1 ? +1 : c2 < c1 ? -1 : 0;
        }
    };

    @SerializedName(value = "cf")
    private final float confidence;

    public ScoredMusicVideo(String videoId, String title, String channelTitle,
                            String duration, String thumbnail, String viewCount, float confidence)
    {
        super(videoId, title, channelTitle, duration, thumbnail, viewCount);

        // Checked after the base constructor's own checks; the bounds 0 and 1 themselves are
        // accepted.
        if (confidence < 0f || confidence > 1f)
        {
            throw new IllegalArgumentException("Confidence must be in range [0;1]");
        }

        this.confidence = confidence;
    }

    public float getConfidence()
    {
        return confidence;
    }
}
