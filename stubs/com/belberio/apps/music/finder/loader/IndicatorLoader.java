/*
 * Stand-in for the loading-indicator library's Indicator (a repackaged AVLoadingIndicatorView,
 * not served here): the drawable that an AVLoadingIndicatorView draws.
 */
package com.belberio.apps.music.finder.loader;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Unlike the library's Indicator, it has no animators and no start, stop or isRunning.
 */
public abstract class IndicatorLoader extends Drawable {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
