/*
 * Image view whose height is always derived from its width in a 1280:720 (16:9) ratio, suiting
 * thumbnails, while inheriting the parent view's drawing.
 */
package com.belberio.apps.music.finder.common;

import android.content.Context;
import android.util.AttributeSet;

public class ThumbnailImageView extends ForegroundImageView {
    public ThumbnailImageView(Context context) {super(context);}

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // force height based on width
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer arithmetic truncates the result: a 640-pixel width gives 360, and 100 gives 56.
        int height = width * 720 / 1280;
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
