/*
 * Declares the GET search endpoint, which takes a query text and a gz flag and returns the raw
 * response body. It also holds the Gson model of one result entry, made of an id, a snippet with
 * titles and thumbnails, content details with a duration, and statistics with a view count.
 * toMusicVideo turns a complete entry into a MusicVideo and returns null for anything incomplete.
 */
package com.belberio.apps.music.finder.search;

import com.belberio.apps.music.finder.common.DurationFormatter;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.google.gson.annotations.SerializedName;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface SearchService {

    /*-----------------------------------------------------------------------*/
    /* Methods                                                               */
    /*-----------------------------------------------------------------------*/

    @GET("search")
    Call<ResponseBody> search(@Query("q") String query, @Query("gz") boolean compressed);

    /**
     * Gson fills these private fields by their serialized names. A key missing from the JSON
     * leaves the field null, or 0 for the view count.
     */
    class SearchResult {

        /*-----------------------------------------------------------------------*/
        /* Attributes                                                            */
        /*-----------------------------------------------------------------------*/

        @SerializedName("id")
        private String id;

        @SerializedName("snippet")
        private Snippet snippet;

        @SerializedName("contentDetails")
        private ContentDetails contentDetails;

        @SerializedName("statistics")
        private Statistics statistics;

        /*-----------------------------------------------------------------------*/
        /* Implementation                                                        */
        /*-----------------------------------------------------------------------*/

        String getTitle() {
            // Accessors return null when the nested object is absent, so toMusicVideo can treat
            // any missing part as incomplete.
            return snippet == null ? null : snippet.getTitle();
        }

        String getChannelTitle() {
            return snippet == null ? null : snippet.getChannelTitle();
        }

        String getId() {
            return id;
        }

        long getViewCount() {
            // Missing statistics count as zero views; they do not drop the entry.
            return statistics == null ? 0 : statistics.getViewCount();
        }

        /**
         * Only the medium thumbnail is used. If the snippet, the thumbnails object or the medium
         * entry is absent, the result is null and the entry is later dropped.
         */
        String getThumbnailUrl() {
            String thumbnail = null;

            if (snippet != null) {
                Thumbnails thumbnails = snippet.getThumbnails();
                if (thumbnails != null) {
                    Thumbnail mediumThumbnail = thumbnails.getMedium();
                    if (mediumThumbnail != null) {
                        thumbnail = mediumThumbnail.getUrl();
                    }
                }
            }

            return thumbnail;
        }

        String getDuration() {
            return contentDetails == null ? null : contentDetails.getDuration();
        }

        static MusicVideo toMusicVideo(SearchResult searchResult) {
            MusicVideo video = null;

            if (searchResult != null) {
                String title = searchResult.getTitle();
                String artist = searchResult.getChannelTitle();
                String id = searchResult.getId();
                String duration = searchResult.getDuration();
                String thumbnailUrl = searchResult.getThumbnailUrl();

                // All five values are required. Lacking any one of them, the result yields no
                // video.
                boolean toCreate = (title != null)
                        && (artist != null)
                        && (id != null)
                        && (duration != null)
                        && (thumbnailUrl != null);
                if (toCreate) {
                    // The raw duration is reformatted by DurationFormatter. A null result there
                    // also drops the entry.
                    duration = DurationFormatter.formatDuration(duration);

                    if (duration != null) {
                        // The view count is converted to display text by MusicVideo.formatCount
                        // before the video is built.
                        String viewCount = MusicVideo.formatCount(searchResult.getViewCount());

                        video = new MusicVideo(id, title, artist, duration, thumbnailUrl, viewCount);
                    }
                }
            }

            // null means the entry is skipped; parseResponse leaves it out of the result list.
            return video;
        }

        /*-----------------------------------------------------------------------*/
        /* Inner classes                                                         */
        /*-----------------------------------------------------------------------*/

        class Snippet {
            @SerializedName("title")
            private String title;

            @SerializedName("channelTitle")
            private String channelTitle;

            @SerializedName("thumbnails")
            Thumbnails thumbnails;

            String getTitle() {
                return title;
            }

            String getChannelTitle() {
                return channelTitle;
            }

            Thumbnails getThumbnails() {
                return thumbnails;
            }
        }

        class Thumbnails {
            @SerializedName("medium")
            private Thumbnail medium;

            Thumbnail getMedium() {
                return medium;
            }
        }

        class Thumbnail {
            @SerializedName("url")
            private String url;

            String getUrl() {
                return url;
            }
        }

        class ContentDetails {
            @SerializedName("duration")
            private String duration;

            String getDuration() {
                return duration;
            }
        }

        class Statistics {
            @SerializedName("viewCount")
            long viewCount;

            long getViewCount() {
                return viewCount;
            }
        }
    }
}
