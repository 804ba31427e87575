package com.belberio.apps.music.finder.music_players;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * {@link android.support.v7.widget.RecyclerView} that checks if a {@link android.view.MotionEvent}
 * is above the top-most child.
 * <p>
 * If so, or if there is no child, the event is not handled.
 */
public class BottomRecyclerView extends RecyclerView {

    public BottomRecyclerView(Context context) {
        super(context);
    }

    public BottomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The parent handles scrolling first. A touch above the first child (the padded gap) or on an
     * empty list is then reported as unhandled, so it passes to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean handled = super.onTouchEvent(e);
        View firstVisibleChild = getChildAt(0);
        if (firstVisibleChild == null || e.getY() < firstVisibleChild.getY()) {
            handled = false;
        }
        return handled;
    }
}
