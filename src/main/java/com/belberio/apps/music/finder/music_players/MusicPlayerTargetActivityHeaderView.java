/*
 * A single-line TextView used both as the list's title row and as a sticky copy above the list.
 * Its colors, text size, fixed height and vertical padding come from resources in the constructor.
 * onMeasure then forces that height. The layout editor skips styling, and text arrives only
 * through setModel.
 */
package com.belberio.apps.music.finder.music_players;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;

/**
 * View providing a header to use with {@link MusicPlayerTargetChooserActivity}'s views.
 * <p>
 * Display a text initialized from a {@link MusicPlayerTargetAdapter}.
 */
public class MusicPlayerTargetActivityHeaderView extends TextView {

    /**
     * Stays 0 when isInEditMode is true, so onMeasure then asks for an exact height of 0.
     */
    private int headerHeight;

    public MusicPlayerTargetActivityHeaderView(Context context) {
        // Every constructor chains to the three-argument one, so each path applies the style.
        this(context, null);
    }

    public MusicPlayerTargetActivityHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayerTargetActivityHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyStyle(context);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY ignores the parent's height spec; width is passed through as given.
        int height = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }

    /**
     * Set the text to display.
     *
     * @param title text to display.
     */
    public void setModel(String title) {
        setText(title);
    }

    private void applyStyle(Context context) {
        // Set background color
        int bgColor = ContextCompat.getColor(context, R.color.mp_target_activity_header_view_background);
        setBackgroundColor(bgColor);

        // Measuring
        Resources res = context.getResources();
        headerHeight = res.getDimensionPixelSize(R.dimen.mp_target_activity_header_view_height);

        // Text style
        int textSize = res.getDimensionPixelSize(R.dimen.mp_target_activity_header_view_font_size);
        // The dimension is already in pixels, and COMPLEX_UNIT_PX keeps setTextSize from scaling
        // it again as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int textColor = ContextCompat.getColor(context, R.color.mp_target_activity_header_view_text_color);
        setTextColor(textColor);
        setSingleLine(true);
        // One line with an end ellipsis keeps long titles inside the fixed height.
        setEllipsize(TextUtils.TruncateAt.END);

        // Apply padding
        int verticalPadding = res.getDimensionPixelSize(R.dimen.default_space_1_5);
        // Only top and bottom change; left and right keep their padding, which the adapter later
        // widens for the in-list header.
        setPadding(getPaddingLeft(), verticalPadding, getPaddingRight(), verticalPadding);
    }
}
