/*
 * Rounded image view with a foreground that forces its height to 720/1280 of its available width,
 * so it always keeps a 16:9 thumbnail shape.
 */
package com.belberio.apps.music.finder.common;

import android.content.Context;
import android.util.AttributeSet;

public class ThumbnailRoundedImageView extends ForegroundRoundedImageView {
    public ThumbnailRoundedImageView(Context context) {
        super(context);
    }

    public ThumbnailRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // force height based on width
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 1000 gives 1000 × 720 / 1280 = 562 after integer truncation; both
        // dimensions are then passed to super as exact sizes.
        int height = width * 720 / 1280;
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
