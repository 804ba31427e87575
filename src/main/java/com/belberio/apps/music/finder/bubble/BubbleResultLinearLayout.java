package com.belberio.apps.music.finder.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belberio.apps.music.finder.Attributes;

/**
 * <p> Child of {@link LinearLayout} that enables to set a max width.
 *
 * @see Attributes.CustomStyleables#BubbleResultLinearLayout .xml attrs
 */
public class BubbleResultLinearLayout extends LinearLayout {

    /**
     * A max width.
     */
    private int maxWidth;

    public BubbleResultLinearLayout(Context context) {
        super(context);
        maxWidth = -1;
    }

    public BubbleResultLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 below is the first attribute of this styleable.
        TypedArray attributes =
                context.obtainStyledAttributes(attrs, Attributes.CustomStyleables.BubbleResultLinearLayout);
        // default value -1 : no restriction has to be applied
        maxWidth = attributes.getDimensionPixelSize(0, -1);
        // Values must be read before recycling; the TypedArray cannot be used afterwards.
        attributes.recycle();
    }

    /**
     * Set a maxWidth that will restrict the maximum width of this View.
     *
     * @param maxWidth A width, or -1 if the max width is considered non-existent.
     */
    void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Only shrinks: a parent size already within maxWidth is passed unchanged. Example:
        // maxWidth 400, AT_MOST 600 becomes AT_MOST 400; EXACTLY 600 becomes EXACTLY 400.
        if (maxWidth != -1 && widthSize > maxWidth) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // UNSPECIFIED ignores the size, so it is turned into AT_MOST to make the cap apply.
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                widthMode = MeasureSpec.AT_MOST;
            }

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
