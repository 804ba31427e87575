/*
 * Shows which music video was matched to a collected song and lets the user report the match as
 * right or wrong. start() passes only the song's uuid in the intent; onCreate reads it back, binds
 * the views and builds a ReportComponent whose presenter at once pushes data or an error to this
 * activity through ReportView. A sent report and any error each show a toast and finish the
 * activity.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;

public class MusicVideoResultReportActivity extends Activity implements View.OnClickListener, ReportView {

    private ReportComponent component;
    private ReportPresenter presenter;

    private TextView resultView;

    /**
     * Only the uuid travels in the extras; the song itself is looked up again from storage when
     * the screen's component is built.
     */
    public static void start(final Context context, final CollectedMusic collectedMusic) {
        final Intent intent = new Intent(context, MusicVideoResultReportActivity.class);

        final Bundle args = new Bundle();
        args.putString(MusicVideoResultReportActivity.Args.ARG_COLLECTED_MUSIC_ID, collectedMusic.getUuid());
        intent.putExtras(args);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_video_result_report);

        Bundle args = getIntent().getExtras();
        // Without the uuid no listeners are bound and no component is built; showError closes the
        // screen.
        if (!args.containsKey(MusicVideoResultReportActivity.Args.ARG_COLLECTED_MUSIC_ID)) {
            showError();
        } else {
            // resultView must be assigned before the component is built, because the presenter's
            // constructor may call showData, which writes to it.
            resultView = (TextView) findViewById(R.id.activity_music_video_result_report_data);

            View wrongView = findViewById(R.id.activity_music_video_result_btn_report_wrong);
            wrongView.setOnClickListener(this);

            View rightView = findViewById(R.id.activity_music_video_result_btn_report_right);
            rightView.setOnClickListener(this);

            component = DaggerReportComponent.builder()
                    .mainComponent(MusicFinderApplication.getAppGraph(this))
                    .module(new ReportModule(this, args.getString(MusicVideoResultReportActivity.Args.ARG_COLLECTED_MUSIC_ID)))
                    .build();
            // Building the presenter runs its constructor, which already calls showData or
            // showError on this activity.
            presenter = component.presenter();
        }
    }

    @Override
    protected void onDestroy() {
        // nullify graph
        component = null;

        // nullify presenter
        presenter = null;

        super.onDestroy();
    }

    @Override
    public void showData(@NonNull CollectedMusic collectedMusic, @NonNull MusicVideo result) {
        resultView.setText(getString(R.string.activity_music_video_result_report_data, collectedMusic.getTitle(), result.getTitle()));
    }

    @Override
    public void showError() {
        Toast.makeText(this, R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showSuccess() {
        Toast.makeText(this, R.string.activity_music_video_result_report_sent, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(final View v) {
        final int vid = v.getId();
        // The null check covers the missing-uuid path and clicks arriving after onDestroy.
        if (vid == R.id.activity_music_video_result_btn_report_wrong && presenter != null) {
            presenter.reportWrong();
        } else if (vid == R.id.activity_music_video_result_btn_report_right && presenter != null) {
            presenter.reportRight();
        }
    }

    private static final class Args {
        public static final String ARG_COLLECTED_MUSIC_ID = "MusicVideoResultReportActivity.Args.ARG_COLLECTED_MUSIC_ID";
    }
}
