/*
 * Sends right and wrong verdicts to the reporting service without waiting: each method builds the
 * request body, enqueues the call and returns at once. The presenter shows success as soon as
 * these methods return, so the outcome of the request never reaches the user; failures are only
 * logged. The wrong report also carries the user id read from DeviceInfo at send time.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import android.support.annotation.NonNull;
import android.util.Log;

import com.belberio.android.sdk.end.DeviceInfo;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.utils.Preconditions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RetrofitReporter implements Reporter {

    private final ReportService service;
    private final DeviceInfo deviceInfo;

    RetrofitReporter(
            @NonNull final ReportService service,
            @NonNull final DeviceInfo deviceInfo
    ) {
        Preconditions.checkNotNull(service);
        Preconditions.checkNotNull(deviceInfo);

        this.service = service;

        this.deviceInfo = deviceInfo;
    }

    @Override
    public void reportRight(final CollectedMusic collectedMusic, final MusicVideo musicVideo) {
        final ReportService.RightReportBody body = ReportService.RightReportBody.from(collectedMusic, musicVideo);

        // enqueue runs the request in the background and calls back later; nothing here waits for
        // it.
        service.reportRight(body)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(final Call<Void> call, final Response<Void> response) {
                        // nothing to do with response
                    }

                    @Override
                    public void onFailure(final Call<Void> call, final Throwable t) {
                        Log.e("M3cV3oResultReporter", "reportRightOfficialMusicVideo#onFailure: ", t);
                    }
                });
    }

    @Override
    public void reportWrong(final CollectedMusic collectedMusic, final MusicVideo musicVideo) {
        final ReportService.WrongReportBody body = ReportService.WrongReportBody.from(collectedMusic, musicVideo, deviceInfo.getUserId());

        service.reportWrong(body)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(final Call<Void> call, final Response<Void> response) {
                        // nothing to do with response
                    }

                    @Override
                    public void onFailure(final Call<Void> call, final Throwable t) {
                        Log.e("M3cV3oResultReporter", "reportWrongOfficialMusicVideo#onFailure: ", t);
                    }
                });
    }

}
