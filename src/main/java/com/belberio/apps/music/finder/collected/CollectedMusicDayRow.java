/*
 * Shows one line of day text as a header row, inflating its layout into itself during
 * construction; setDayText only writes that text and works once the constructor has run.
 */
package com.belberio.apps.music.finder.collected;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;

class CollectedMusicDayRow extends FrameLayout {

    private TextView dayTextView;

    public CollectedMusicDayRow(Context context) {
        super(context);

        init(context);
    }

    /**
     * Sets the day text to display.
     */
    void setDayText(String text) {
        dayTextView.setText(text);
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.view_collected_music_day_row, this);
        dayTextView = (TextView) root.findViewById(R.id.view_collected_music_day_row_text_view);
    }
}
