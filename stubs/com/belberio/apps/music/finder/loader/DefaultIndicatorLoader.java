/*
 * Stand-in for the loading-indicator library's default indicator (a repackaged
 * AVLoadingIndicatorView, not served here): three dots in a row, the middle one largest.
 */
package com.belberio.apps.music.finder.loader;

import android.graphics.Canvas;
import android.graphics.Rect;

public class DefaultIndicatorLoader extends IndicatorLoader {

    private static final float[] SCALES = {0.6f, 1f, 0.6f};

    public DefaultIndicatorLoader() {
        paint.setColor(0xFF808080);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float step = bounds.width() / 3f;
        float radius = Math.min(step, bounds.height()) / 2f * 0.8f;
        for (int i = 0; i < SCALES.length; i++) {
            // The dots are static; the library's default ball-pulse indicator animates their
            // scale.
            canvas.drawCircle(bounds.left + step * (i + 0.5f), bounds.exactCenterY(), radius * SCALES[i], paint);
        }
    }
}
