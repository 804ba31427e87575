/*
 * Stand-in for FloatingViewManager of the FloatingView library
 * (jp.co.recruit_lifestyle.android.floatingview, served by no registry here), in the form of the
 * fork the bubble uses (listener set apart, position read-out and edge moves), written from its
 * caller bubble/BubbleView. It puts one view in an overlay window, moves it with the finger, shows
 * a trash at the bottom of the screen while it is dragged, snaps it to the nearest side edge when
 * let go, and reports drag start, drag end and a drop on the trash to its listener.
 */
package jp.co.recruit_lifestyle.android.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatingViewManager implements View.OnTouchListener {

    /**
     * Where the floating view goes.
     */
    public static class Options {
        /**
         * Gap kept between the view and the side edge it snaps to.
         */
        public int overMargin;
        /**
         * Start position: from the right edge of the screen to the right side of the view.
         */
        public int floatingViewX;
        /**
         * Start position: from the top of the screen.
         */
        public int floatingViewY;
    }

    private final WindowManager windowManager;
    private final DisplayMetrics metrics = new DisplayMetrics();
    private final int touchSlop;
    private final ImageView trashView;
    private FloatingViewListener listener;
    private int fixedTrashIconId;
    private int actionTrashIconId;

    private View floatingView;
    private Options options;
    private WindowManager.LayoutParams params;

    private boolean dragging;
    private float downX;
    private float downY;
    private int startX;
    private int startY;

    public FloatingViewManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trashView = new ImageView(context);
    }

    public void setFixedTrashIconImage(int resId) {
        fixedTrashIconId = resId;
    }

    public void setActionTrashIconImage(int resId) {
        actionTrashIconId = resId;
    }

    public void setFloatingViewListener(FloatingViewListener listener) {
        this.listener = listener;
    }

    public void addViewToWindow(View view, Options options) {
        floatingView = view;
        this.options = options;
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        params = createLayoutParams(Gravity.TOP | Gravity.LEFT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setInitialPosition();
        view.setOnTouchListener(this);
        windowManager.addView(view, params);
    }

    public void removeAllViewToWindow() {
        hideTrash();
        if (floatingView != null) {
            floatingView.setOnTouchListener(null);
            windowManager.removeViewImmediate(floatingView);
            floatingView = null;
        }
    }

    /**
     * Gives the top-left corner of the floating view on the screen.
     */
    public void getPosition(Point out) {
        out.set(params.x, params.y);
    }

    /**
     * Puts the floating view back where the options first placed it.
     */
    public void moveToInitialPosition() {
        setInitialPosition();
        updateLayout();
    }

    public void moveToRightEdge(int y) {
        params.x = readScreen().widthPixels - floatingView.getMeasuredWidth() - options.overMargin;
        params.y = y;
        updateLayout();
    }

    public void moveToLeftEdge(int y) {
        params.x = options.overMargin;
        params.y = y;
        updateLayout();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                // The view keeps its own press and click handling until the finger moves away.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                    return false;
                }
                if (!dragging) {
                    dragging = true;
                    // A drag is no click: the view's own press is cancelled.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    v.onTouchEvent(cancel);
                    cancel.recycle();
                    showTrash();
                    listener.onDragStart();
                }
                params.x = startX + (int) dx;
                params.y = startY + (int) dy;
                updateLayout();
                trashView.setImageResource(isOverTrash() ? actionTrashIconId : fixedTrashIconId);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                boolean dropped = isOverTrash();
                hideTrash();
                if (dropped) {
                    listener.onFinishFloatingView();
                } else if (params.x + v.getMeasuredWidth() / 2 < readScreen().widthPixels / 2) {
                    // The view jumps straight to the edge here; the library's floating view
                    // animates this move.
                    moveToLeftEdge(params.y);
                } else {
                    moveToRightEdge(params.y);
                }
                listener.onDragEnd();
                return true;
            default:
                return false;
        }
    }

    private void setInitialPosition() {
        params.x = readScreen().widthPixels - options.floatingViewX - floatingView.getMeasuredWidth();
        params.y = options.floatingViewY;
    }

    private void updateLayout() {
        if (floatingView != null) {
            // Keeps the whole view on the screen.
            params.y = Math.max(0, Math.min(params.y, readScreen().heightPixels - floatingView.getMeasuredHeight()));
            windowManager.updateViewLayout(floatingView, params);
        }
    }

    /**
     * True when the centre of the floating view is within one trash size of the trash's centre.
     */
    private boolean isOverTrash() {
        DisplayMetrics screen = readScreen();
        Drawable trash = trashView.getDrawable();
        int trashWidth = trash == null ? 0 : trash.getIntrinsicWidth();
        int trashHeight = trash == null ? 0 : trash.getIntrinsicHeight();
        int trashCentreY = screen.heightPixels - trashHeight - trashHeight / 2;
        int centreX = params.x + floatingView.getMeasuredWidth() / 2;
        int centreY = params.y + floatingView.getMeasuredHeight() / 2;
        return Math.abs(centreX - screen.widthPixels / 2) <= trashWidth
                && Math.abs(centreY - trashCentreY) <= trashHeight;
    }

    private void showTrash() {
        trashView.setImageResource(fixedTrashIconId);
        // Above the bottom edge by its own height.
        WindowManager.LayoutParams trashParams = createLayoutParams(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        trashParams.y = trashView.getDrawable().getIntrinsicHeight();
        windowManager.addView(trashView, trashParams);
    }

    private void hideTrash() {
        if (trashView.getParent() != null) {
            windowManager.removeViewImmediate(trashView);
        }
    }

    private WindowManager.LayoutParams createLayoutParams(int gravity, int flags) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PRIORITY_PHONE, flags, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = gravity;
        return layoutParams;
    }

    private DisplayMetrics readScreen() {
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
