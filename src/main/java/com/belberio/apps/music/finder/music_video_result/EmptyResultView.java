/*
 * A centered, padded text view with one fixed message, built in code without XML attributes.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;

/**
 * Shown in place of the top video row when no video is confident enough to be the official one.
 */
class EmptyResultView extends TextView {

    public EmptyResultView(Context context) {
        super(context);
        // The same default spacing is used on all four sides.
        int space = context.getResources().getDimensionPixelSize(R.dimen.default_space);
        setPadding(space, space, space, space);
        setGravity(Gravity.CENTER);
        setText(R.string.view_music_video_result_no_official_video);
    }
}
