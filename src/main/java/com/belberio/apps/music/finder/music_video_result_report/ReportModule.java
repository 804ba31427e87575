/*
 * Holds the two per-screen inputs, the ReportView and the collected music's uuid, and builds each
 * dependency of the report screen from them and from objects passed in by the factories. Each
 * provide method is called by its own factory class, and the component caches the results.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import android.support.annotation.NonNull;

import com.belberio.android.sdk.end.DeviceInfo;
import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.utils.Preconditions;

import retrofit2.Retrofit;

class ReportModule {

    private ReportView view;
    private String id;

    ReportModule(
            @NonNull final ReportView view,
            @NonNull final String id
    ) {
        // Both must be non-null: the view is later handed out as it is and the id is the storage
        // lookup key.
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(id);

        this.view = view;
        this.id = id;
    }

    /**
     * Retrofit builds the ReportService implementation from the interface's annotations.
     */
    ReportService provideService(final Retrofit retrofit) {
        return retrofit.create(ReportService.class);
    }

    Reporter provideReporter(final ReportService service) {
        return new RetrofitReporter(
                service,
                DeviceInfo.getInstance());
    }

    ReportView provideView() {
        return view;
    }

    CollectedMusic provideCollectedMusic(final CollectedMusicStorage collectedMusicStorage) {
        return collectedMusicStorage.findByUuid(id);
    }

    /**
     * Returns the CachedResult the source gives for this music.
     */
    CachedResult provideCachedResult(
            final CollectedMusic collectedMusic,
            final MusicVideoSource musicVideoSource
    ) {
        // Short-circuits on null so the source is never asked about a missing song.
        return collectedMusic == null ? null : musicVideoSource.getVideoResult(collectedMusic);
    }

    ReportPresenter providePresenter(
            final ReportView view,
            final CollectedMusic collectedMusic,
            final CachedResult cachedResult,
            final Reporter reporter) {
        return new ReportPresenter(
                view,
                collectedMusic,
                cachedResult,
                reporter);
    }

}
