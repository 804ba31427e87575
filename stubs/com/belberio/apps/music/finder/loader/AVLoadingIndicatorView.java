/*
 * Stand-in for AVLoadingIndicatorView (a repackaged loading-indicator library, not served here):
 * a View that draws the IndicatorLoader it is given, 48dp unless its layout sizes it.
 */
package com.belberio.apps.music.finder.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private IndicatorLoader indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Only the base View reads attrs here; the library's view also reads its indicator name,
     * colour and size attributes from them.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentDescription("Loading");
        setIndicator(new DefaultIndicatorLoader());
    }

    public void setIndicator(IndicatorLoader indicator) {
        if (this.indicator != null) {
            this.indicator.setCallback(null);
        }
        this.indicator = indicator;
        if (indicator != null) {
            indicator.setCallback(this);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
            // The indicator is drawn once per invalidate and never animated, unlike the library,
            // whose indicators animate while the view is shown.
            indicator.draw(canvas);
        }
    }
}
