package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.common.DurationFormatter;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.google.gson.annotations.SerializedName;

/**
 * Model of a top chart video item. This class is needed to be parsed from json.
 */
class VideoItem {

    /**
     * Requires snippet, its thumbnails.medium, statistics and contentDetails to be present in the
     * JSON, since each one is dereferenced.
     */
    static TopChartVideo toDomain(VideoItem videoItem) {
        final Snippet snippet = videoItem.getSnippet();
        final String duration = DurationFormatter.formatDuration(
                videoItem.getContentDetails().getDuration());
        final String viewCount = MusicVideo.formatCount(videoItem.getStatistics().getViewCount());

        // Arguments follow TopChartVideo's constructor order, with the thumbnail before the
        // duration; that constructor reorders them for MusicVideo.
        return new TopChartVideo(
                videoItem.getId(),
                snippet.getTitle(),
                snippet.getChannelTitle(),
                snippet.getThumbnails().getMedium().getUrl(),
                duration,
                viewCount,
                videoItem.getVariation()
        );
    }

    /**
     * If the JSON has no variation it stays 0, which TopChartVideoRow shows without an icon.
     */
    @SerializedName("variation")
    private int variation;

    @SerializedName("snippet")
    private Snippet snippet;

    @SerializedName("id")
    private String id;

    @SerializedName("statistics")
    private Statistics statistics;

    @SerializedName("contentDetails")
    private ContentDetails contentDetails;

    private int getVariation() {
        return variation;
    }

    private Snippet getSnippet() {
        return snippet;
    }

    private String getId() {
        return id;
    }

    private Statistics getStatistics() {
        return statistics;
    }

    private ContentDetails getContentDetails() {
        return contentDetails;
    }

    private static class ContentDetails {

        @SerializedName("duration")
        private String duration;

        private String getDuration() {
            return duration;
        }
    }

    private static class Statistics {

        @SerializedName("viewCount")
        private long viewCount;

        private long getViewCount() {
            return viewCount;
        }
    }

    private static class Snippet {

        @SerializedName("title")
        private String title;

        @SerializedName("thumbnails")
        private Thumbnails thumbnails;

        @SerializedName("channelTitle")
        private String channelTitle;

        private String getTitle() {
            return title;
        }

        private Thumbnails getThumbnails() {
            return thumbnails;
        }

        private String getChannelTitle() {
            return channelTitle;
        }
    }

    private static class Thumbnails {

        /**
         * Only the medium size is mapped; Gson ignores any other sizes in the JSON.
         */
        @SerializedName("medium")
        private ThumbnailImage medium;

        private ThumbnailImage getMedium() {
            return medium;
        }
    }

    private static class ThumbnailImage {

        @SerializedName("url")
        private String url;

        private String getUrl() {
            return url;
        }
    }
}
