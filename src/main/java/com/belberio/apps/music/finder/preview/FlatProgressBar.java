package com.belberio.apps.music.finder.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belberio.apps.music.finder.R;

/**
 * Progress bar with no animation.
 * It is possible to set a progress between 0 and 1. Note that 1 means "full" progress (no empty part)
 */
public class FlatProgressBar extends View {

    private Rect bounds;

    private Paint progressPaint;

    private Paint emptyPaint;

    private float progress;

    public FlatProgressBar(Context context){
        super(context);
        initPaints(context);
    }


    public FlatProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public FlatProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context){
        progressPaint = new Paint();
        progressPaint.setColor(ContextCompat.getColor(context,R.color.colorAccent));
        progressPaint.setStyle(Paint.Style.FILL);

        emptyPaint = new Paint();
        emptyPaint.setColor(ContextCompat.getColor(context, R.color.preview_progress_bar_empty_color));
        emptyPaint.setStyle(Paint.Style.FILL);

        bounds = new Rect();

        if (isInEditMode()){
            // The layout editor gets a partly filled bar. At runtime progress starts at 0, so only
            // the empty part is drawn.
            progress = 0.73f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The bounds cover the whole measured area. They are refreshed only here, so drawing
        // always uses the last measured size.
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getMeasuredWidth();
        bounds.bottom = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar splits at x = right * progress. For example, width 200 and progress 0.25 fill
        // 0–50 and leave 50–200 empty.
        super.onDraw(canvas);

        // Draw the progress part
        canvas.drawRect(bounds.left,bounds.top,bounds.right * progress,bounds.bottom,progressPaint);
        // Draw the empty part
        canvas.drawRect(bounds.right * progress,bounds.top,bounds.right,bounds.bottom,emptyPaint);
    }

    /**
     * Set the progress to display. For this to work you need to pass a number between
     * 0 and 1, 0 being no progress and 1 being the complete video.
     */
    public void setProgress(float progress){
        // Values outside [0, 1] throw instead of being clamped.
        if (progress < 0 || progress > 1){
            throw new IllegalArgumentException("Progress should be in range [0;1]. Found " + progress);
        }

        this.progress = progress;
        // Only a redraw is needed, because the bounds do not depend on progress.
        invalidate();
    }
}
