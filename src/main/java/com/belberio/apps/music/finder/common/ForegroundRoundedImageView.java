/*
 * Rounded-corner image view that paints an extra drawable over its content. The foreground can
 * come from an XML attribute or from setter calls. Its drawable state follows the view's, and its
 * bounds match the view's measured size. The view invalidates itself whenever the foreground
 * changes or is resized.
 */
package com.belberio.apps.music.finder.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.belberio.apps.music.finder.Attributes.CustomStyleables;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An image view which has rounded corner and has a foreground.
 */
public class ForegroundRoundedImageView extends RoundedImageView {
    /**
     * The foreground drawable; the view registers itself as this drawable's callback while it is
     * installed.
     */
    private Drawable foreground;

    public ForegroundRoundedImageView(Context context) {
        this(context, null);
    }

    @SuppressLint("NewApi")
    public ForegroundRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is the first attribute of this styleable, read as the foreground drawable; the
        // array is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, CustomStyleables.ForegroundRoundedImageView);
        final Drawable d = a.getDrawable(0);
        if (d != null) {
            setForeground(d);
        }
        a.recycle();
    }

    public ForegroundRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public void setForegroundResource(int foregroundResId) {
        setForeground(ContextCompat.getDrawable(getContext(), foregroundResId));
    }

    /**
     * Supply a Drawable that is to be rendered on top of all of the content in the view.
     *
     * @param d The drawable to be used as the foreground.
     */
    @Override
    public void setForeground(Drawable d) {
        // Re-setting the same drawable is a no-op, which avoids needless layout passes.
        if (foreground != d) {
            if (foreground != null) {
                // Detaching the old drawable stops it from invalidating or scheduling frames on
                // this view after it is replaced.
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = d;

            if (d != null) {
                // Acting as callback lets animated or stateful foregrounds redraw this view; the
                // drawable also gets the current pressed or focused state immediately.
                d.setCallback(this);
                if (d.isStateful()) {
                    d.setState(getDrawableState());
                }
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        // Without matching the foreground here, the framework ignores invalidation and scheduling
        // requests from it, so its animations would not show.
        return super.verifyDrawable(drawable) || drawable == foreground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (foreground != null) {
            // Stretching the foreground to the full measured size makes it cover the whole view.
            foreground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foreground != null) {
            foreground.setBounds(0, 0, w, h);
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super places the foreground above the image.
        super.draw(canvas);
        if (foreground != null) {
            foreground.draw(canvas);
        }
    }
}
