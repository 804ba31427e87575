/*
 * Heading row that inflates the section layout and shows the text that the adapter's heading
 * delegate passes to setText.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;

class SectionRowView extends FrameLayout {

    private TextView titleView;

    public SectionRowView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The given text goes straight to the inner TextView.
     */
    void setText(String text) {
        titleView.setText(text);
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.view_music_video_section_row, this);
        titleView = (TextView) root.findViewById(R.id.view_music_video_section_row_text_view);
    }
}
