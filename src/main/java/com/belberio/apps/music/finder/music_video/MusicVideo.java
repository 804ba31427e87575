/*
 * Holds one video result's fields as strings. Short serialized names let Gson map compact JSON
 * keys onto the fields, and a thumbnail address is built from the video id. formatCount is a
 * separate helper that shortens a number to thousands or millions.
 */
package com.belberio.apps.music.finder.music_video;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import com.google.gson.annotations.SerializedName;

/**
 * A video representing a song on youtube immutable, thread safe.
 */
public class MusicVideo
{
    @SerializedName(value = "ytid")
    private final String videoId;
    @SerializedName(value = "ti")
    private final String title;
    @SerializedName(value = "chti")
    private final String channelTitle;
    @SerializedName(value = "d")
    private final String duration;
    @SerializedName(value = "th")
    private final String thumbnail;
    @SerializedName(value = "nbv")
    private final String viewCount;

    /**
     * Each argument goes through checkNotNull before it is stored. Gson does not call this
     * constructor when it creates objects of a class without a no-argument constructor, so
     * deserialized instances skip these checks.
     */
    public MusicVideo(String videoId, String title, String channelTitle,
                      String duration, String thumbnail, String viewCount)
    {
        checkNotNull(videoId);
        checkNotNull(title);
        checkNotNull(channelTitle);
        checkNotNull(duration);
        checkNotNull(thumbnail);
        checkNotNull(viewCount);

        this.videoId = videoId;
        this.title = title;
        this.channelTitle = channelTitle;
        this.duration = duration;
        this.thumbnail = thumbnail;
        this.viewCount = viewCount;
    }

    public String getVideoId()
    {
        return videoId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getChannelTitle()
    {
        return channelTitle;
    }

    public String getDuration()
    {
        return duration;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    /**
     * Built from videoId alone on YouTube's image host, independent of the thumbnail field.
     */
    public String getSdThumbnailUrl()
    {
        return "https://i.ytimg.com/vi/" + videoId + "/sddefault.jpg";
    }

    public String getViewCount()
    {
        return viewCount;
    }

    /**
     * Truncates rather than rounds: 999 gives "999", 1500 gives "1K", 999999 gives "999K" and
     * 2500000 gives "2M". Negative values take the first branch and are printed unchanged.
     */
    public static String formatCount(long count)
    {
        if (count < 1000)
        {
            return Long.toString(count);
        }
        if (count < 1000000)
        {
            return (count / 1000) + "K";
        }
        else
        {
            return (count / 1000000) + "M";
        }
    }
}
