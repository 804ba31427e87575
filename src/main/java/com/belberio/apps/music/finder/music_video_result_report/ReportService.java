/*
 * Declares the two POST endpoints used to report a matched music video as right or wrong, and the
 * request bodies they send. Retrofit turns the interface into calls relative to its base URL; each
 * body is built only through its static from() method, which reads the song's and video's fields.
 * The right report carries title, artist and video id; the wrong report adds the user id,
 * collector name and app package.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface ReportService {

    /**
     * Call<Void> means the response body is never read; callers only learn whether the call went
     * through.
     */
    @POST("reporting/right_official_music_video")
    Call<Void> reportRight(@Body RightReportBody body);

    @POST("reporting/wrong_official_music_video")
    Call<Void> reportWrong(@Body WrongReportBody body);

    class RightReportBody {

        /**
         * The SerializedName keys set the JSON field names Gson writes for this body.
         */
        @SerializedName("ti")
        private final String title;

        @SerializedName("ar")
        private final String artist;

        @SerializedName("ytid")
        private final String youtubeId;

        /**
         * Private, so from() is the only way to build a body and it always applies its null checks
         * first.
         */
        private RightReportBody(
                final String title,
                final String artist,
                final String youtubeId
        ) {
            this.title = title;
            this.artist = artist;
            this.youtubeId = youtubeId;
        }

        @NonNull
        static RightReportBody from(
                @NonNull final CollectedMusic collectedMusic,
                @NonNull final MusicVideo musicVideo) {
            Preconditions.checkNotNull(collectedMusic);
            Preconditions.checkNotNull(musicVideo);

            return new RightReportBody(
                    collectedMusic.getTitle(),
                    collectedMusic.getArtist(),
                    musicVideo.getVideoId());
        }
    }

    class WrongReportBody {

        @SerializedName("ti")
        private final String title;

        @SerializedName("ar")
        private final String artist;

        @SerializedName("ytid")
        private final String youtubeId;

        /**
         * The user id comes from the caller; RetrofitReporter passes DeviceInfo.getUserId().
         */
        @SerializedName("uid")
        private final String userId;

        @SerializedName("cn")
        private final String collectorName;

        @SerializedName("app")
        private final String app;

        private WrongReportBody(
                final String title,
                final String artist,
                final String youtubeId,
                final String userId,
                final String collectorName,
                final String app
        ) {
            this.title = title;
            this.artist = artist;
            this.youtubeId = youtubeId;
            this.userId = userId;
            this.collectorName = collectorName;
            this.app = app;
        }

        @NonNull
        static WrongReportBody from(
                @NonNull final CollectedMusic collectedMusic,
                @NonNull final MusicVideo musicVideo,
                @NonNull final String userId) {
            // The collector name and app package are read from the collected music, not passed in.
            Preconditions.checkNotNull(collectedMusic);
            Preconditions.checkNotNull(musicVideo);

            return new WrongReportBody(
                    collectedMusic.getTitle(),
                    collectedMusic.getArtist(),
                    musicVideo.getVideoId(),
                    userId,
                    collectedMusic.getCollectorName(),
                    collectedMusic.getAppPackage());
        }
    }
}
