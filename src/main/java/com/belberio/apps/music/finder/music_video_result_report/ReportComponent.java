/*
 * Exposes the report screen's presenter; DaggerReportComponent supplies it, building its
 * dependencies on the first call.
 */
package com.belberio.apps.music.finder.music_video_result_report;

interface ReportComponent {

    ReportPresenter presenter();

}
