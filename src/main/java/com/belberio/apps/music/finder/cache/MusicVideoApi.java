/*
 * Declares the Retrofit call that queries the official music video endpoint by artist, title and
 * album, and the Gson model of one returned video item. The call yields the raw response body, so
 * parsing happens wherever the call is executed. VideoItem mirrors nested JSON: an id, a snippet
 * with title, channel and thumbnails, contentDetails with a duration, statistics with a view
 * count, and a confidence score. Its getters return null or zero when an intermediate object is
 * missing. toMusicVideo turns an item into a ScoredMusicVideo or rejects it.
 */
package com.belberio.apps.music.finder.cache;

import okhttp3.ResponseBody;

import com.belberio.apps.music.finder.common.DurationFormatter;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Describes how to search for music videos.
 */
interface MusicVideoApi
{
    /**
     * Sends a request to the official music videos engine.
     * @param artist the artist name.
     * @param title the track title.
     * @param album the album name.
     * @param collectorName value of the "cn" query parameter.
     * @param appPackage value of the "app" query parameter.
     * @param compressed value of the "gz" query parameter.
     * @return the search request to execute.
     */
    @GET("official_music_video")
    Call<ResponseBody> searchVideos(
            @Query("ar") String artist,
            @Query("ti") String title,
            @Query("al") String album,
            @Query("cn") String collectorName,
            @Query("app") String appPackage,
            @Query("gz") boolean compressed);

    /**
     * Gson fills each field from the JSON key named in its annotation. A key absent from the
     * response leaves the field null, or 0 for the numeric confidence.
     */
    class VideoItem
    {
        @SerializedName("id")
        private String videoId;

        @SerializedName("snippet")
        private Snippet snippet;

        @SerializedName("contentDetails")
        private ContentDetails contentDetails;

        @SerializedName("statistics")
        private Statistics statistics;

        @SerializedName("confidence")
        private float confidence;

        String getTitle()
        {
            return snippet == null ? null : snippet.getTitle();
        }

        String getChannelTitle()
        {
            return snippet == null ? null : snippet.getChannelTitle();
        }

        String getVideoId()
        {
            return videoId;
        }

        /**
         * Reports 0 views when the statistics object is absent instead of failing.
         */
        long getViewCount()
        {
            return statistics == null ? 0 : statistics.getViewCount();
        }

        float getConfidence()
        {
            return confidence;
        }

        /**
         * Walks the snippet, the thumbnails and then the medium-size thumbnail. Only the medium
         * URL is ever read, and a missing object at any level gives null.
         */
        String getThumbnailUrl()
        {
            if (snippet != null)
            {
                Thumbnails thumbs = snippet.getThumbnails();
                if (thumbs != null)
                {
                    Thumbnail medium = thumbs.getMedium();
                    if (medium != null)
                    {
                        return medium.getUrl();
                    }
                }
            }

            return null;
        }

        String getDuration()
        {
            return contentDetails == null ? null : contentDetails.getDuration();
        }

        /**
         * Returns null for a null item, for a missing title, channel, id, duration or thumbnail,
         * or when the duration cannot be formatted. View count and confidence never cause a
         * rejection, because they default to 0.
         */
        static ScoredMusicVideo toMusicVideo(VideoItem item)
        {
            if (item != null)
            {
                String title = item.getTitle();
                String author = item.getChannelTitle();
                String id = item.getVideoId();
                String durationDump = item.getDuration();
                String thumb = item.getThumbnailUrl();
                float confidence = item.getConfidence();

                if (title != null && author != null && id != null && durationDump != null &&
                    thumb != null)
                {
                    // The raw duration string is turned into display form here. A null from the
                    // formatter drops the whole item rather than showing an empty duration.
                    String duration = DurationFormatter.formatDuration(durationDump);
                    if (duration != null)
                    {
                        String viewCount = MusicVideo.formatCount(item.getViewCount());
                        return new ScoredMusicVideo(
                                id,
                                title,
                                author,
                                duration,
                                thumb,
                                viewCount,
                                confidence);
                    }
                }
            }

            return null;
        }

        class Snippet
        {
            @SerializedName("title")
            private String title;

            @SerializedName("channelTitle")
            private String channelTitle;

            @SerializedName("thumbnails")
            Thumbnails thumbnails;

            String getTitle()
            {
                return title;
            }

            String getChannelTitle()
            {
                return channelTitle;
            }

            Thumbnails getThumbnails()
            {
                return thumbnails;
            }
        }

        class Thumbnails
        {
            @SerializedName("medium")
            private Thumbnail medium;

            Thumbnail getMedium()
            {
                return medium;
            }
        }

        class Thumbnail
        {
            @SerializedName("url")
            private String url;

            String getUrl()
            {
                return url;
            }
        }

        class ContentDetails
        {
            @SerializedName("duration")
            private String duration;

            String getDuration()
            {
                return duration;
            }
        }

        class Statistics
        {
            @SerializedName("viewCount")
            long viewCount;

            long getViewCount()
            {
                return viewCount;
            }
        }
    }
}
