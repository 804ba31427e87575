/*
 * Row that inflates a layout into itself and shows a title string; it serves as the header item in
 * the top charts list.
 */
package com.belberio.apps.music.finder.top_charts;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;

class SectionTitleRow extends FrameLayout {

    private TextView titleView;

    public SectionTitleRow(Context context) {
        super(context);
        initViews(context);
    }

    void setTitleText(String title) {
        titleView.setText(title);
    }

    private void initViews(Context context) {
        // With this as root, the layout is attached here and view is this row itself.
        View view = inflate(context, R.layout.view_top_section_title_row, this);
        titleView = (TextView) view.findViewById(R.id.view_top_section_title_row_text_view);
    }
}
