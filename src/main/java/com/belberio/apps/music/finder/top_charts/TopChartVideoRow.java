/*
 * Chart row that wraps a MusicVideoRowView and adds a rank label with a movement icon. bind stores
 * the video, passes it to the inner row and sets the label. The inner row's watch-later, share and
 * main-click actions are forwarded to an optional listener. The icon sizes are read once in
 * initViews and reused on every bind.
 */
package com.belberio.apps.music.finder.top_charts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.MusicVideoRowView;

public class TopChartVideoRow extends FrameLayout {

    /**
     * Row clicks hand back both this view and the video bound to it, while share and watch later
     * receive whatever video the inner row reports.
     */
    public interface OnTopChartVideoRowListener {
        void onShareClicked(MusicVideo video);
        void onRowClicked(TopChartVideoRow videoRow, TopChartVideo video);
        void onAddToWatchLater(MusicVideo video);
    }

    private MusicVideoRowView videoRowView;
    private TextView variationLabel;
    private int upDownIconSize;
    private int newEntryIconSize;
    private TopChartVideo video;
    private OnTopChartVideoRowListener listener;

    public TopChartVideoRow(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * currentPosition is shown as the rank exactly as given: when the adapter's header is at
     * position 0 the first video shows 1, and without a header it shows 0.
     */
    void bind(TopChartVideo video, int currentPosition) {
        this.video = video;
        videoRowView.setMusicVideo(video);

        if (video == null) {
            variationLabel.setText(null);
        } else {
            final int variation = video.getVariation();
            variationLabel.setText(String.valueOf(currentPosition));

            final Drawable iconDrawable;
            // The new-entry check comes first because its marker value is positive and would
            // otherwise get the up arrow. For example, variation 3 shows up, -2 shows down, and 0
            // shows no icon.
            if (video.isNewEntry()) {
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_top_new_entry);
                // setCompoundDrawables needs explicit bounds, so each drawable is sized here from
                // the dimensions read in initViews.
                iconDrawable.setBounds(0, 0, newEntryIconSize, newEntryIconSize);
            } else if (variation > 0) {
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_top_charts_up_10dp);
                iconDrawable.setBounds(0, 0, upDownIconSize, upDownIconSize);
            } else if (variation < 0) {
                iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_top_charts_down_10dp);
                iconDrawable.setBounds(0, 0, upDownIconSize, upDownIconSize);
            } else {
                iconDrawable = null;
            }

            // The icon goes below the rank number; passing null removes any icon left from an
            // earlier bind of this recycled row.
            variationLabel.setCompoundDrawables(null, null, null, iconDrawable);
        }
    }

    void setOnTopMusicVideoRowViewClickListener(OnTopChartVideoRowListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        final View content = LayoutInflater.from(context).inflate(R.layout.view_top_music_video_row, this);
        this.videoRowView = (MusicVideoRowView) content.findViewById(
                R.id.view_top_music_video_row_music_video);
        variationLabel = (TextView) content.findViewById(R.id.view_top_music_video_row_variation);

        videoRowView.setOnMusicVideoMainRowClickListener(new MusicVideoRowView.OnRowActionListener() {
            @Override
            public void onWatchLater(MusicVideoRowView view, MusicVideo video) {
                if (listener != null) {
                    listener.onAddToWatchLater(video);
                }
            }

            @Override
            public void onShare(MusicVideoRowView view, MusicVideo video) {
                if (listener != null) {
                    listener.onShareClicked(video);
                }
            }

            @Override
            public void onMainRowClick(MusicVideoRowView view, MusicVideo video) {
                // Requires a bound video, so clicks before bind or after binding null are ignored;
                // the video passed on is this row's own field.
                if (listener != null && TopChartVideoRow.this.video != null) {
                    listener.onRowClicked(TopChartVideoRow.this, TopChartVideoRow.this.video);
                }
            }
        });

        upDownIconSize = context.getResources()
                .getDimensionPixelSize(R.dimen.view_top_music_video_row_variation_drawable_top_chart_up_down_size);
        newEntryIconSize = context.getResources()
                .getDimensionPixelSize(R.dimen.view_top_music_video_row_variation_drawable_top_chart_new_size);
    }
}
