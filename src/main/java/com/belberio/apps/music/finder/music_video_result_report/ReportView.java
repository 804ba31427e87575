/*
 * Display contract the presenter drives: showData or showError once on construction, then
 * showSuccess or showError after each report.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.music_video.MusicVideo;

interface ReportView {

    void showData(@NonNull CollectedMusic collectedMusic, @NonNull MusicVideo result);

    void showError();

    void showSuccess();

}
