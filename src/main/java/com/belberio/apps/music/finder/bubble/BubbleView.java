/*
 * Draws the floating music bubble in a window managed by FloatingViewManager and turns its events
 * into BubbleLifecycleCallbacks. attach adds it to the window with the options built in
 * initFloatingView; detach removes it and drops the listener. The four show methods swap the
 * thumbnail background and the foreground icon for the error, no-result, loading and loaded
 * states. rememberPosition saves the bubble position as fractions of the screen before moving it
 * away. snapToSide uses those fractions to park the bubble on the nearer edge at the same relative
 * height.
 */
package com.belberio.apps.music.finder.bubble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belberio.apps.music.finder.R;
import com.makeramen.roundedimageview.RoundedImageView;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

class BubbleView extends FrameLayout implements View.OnClickListener, BubbleViewContract {

    /**
     * Set by attach and cleared by detach; onClick and onDragEnd check it for null before calling.
     */
    private BubbleLifecycleCallbacks listener;

    private WindowManager windowManager;
    /**
     * Reused buffer, refilled from the default display before each position calculation so the
     * current screen size is used.
     */
    private DisplayMetrics metrics;
    /**
     * Bubble position as fractions of screen width and height, written by rememberPosition and
     * read by snapToSide. For example, (0.5, 0.25) is the middle of the width, a quarter of the
     * way down.
     */
    private final PointF relativePosition = new PointF();

    private FloatingViewManager floatingViewManager;
    private FloatingViewManager.Options floatingViewOptions;
    /**
     * Tint for the loaded icon, read once in init.
     */
    private int primaryColor;

    private RoundedImageView thumbnail;
    private ImageView icon;
    private RotateAnimation rotateAnimation;

    public BubbleView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void attach(BubbleLifecycleCallbacks listener) {
        this.listener = listener;
        floatingViewManager.addViewToWindow(this, floatingViewOptions);
    }

    @Override
    public void detach() {
        floatingViewManager.removeAllViewToWindow();
        listener = null;
    }

    @SuppressLint("NewApi")
    @Override
    public void showError() {
        thumbnail.setImageResource(R.drawable.bg_bubble_error);
        icon.setImageResource(R.drawable.ic_report_white_24dp);
        // Clears any rotation left from the loading state and any tint left from the loaded state.
        icon.clearAnimation();
        icon.setColorFilter(null);
        // Only the error state sets the icon visible; the other states leave its visibility as it
        // is.
        icon.setVisibility(VISIBLE);
    }

    @SuppressLint("NewApi")
    @Override
    public void showNoResult() {
        thumbnail.setImageResource(R.drawable.bg_bubble_no_result);
        icon.setImageResource(R.drawable.ic_sync_problem_white_24dp);
        icon.clearAnimation();
        icon.setColorFilter(null);
    }

    @SuppressLint("NewApi")
    @Override
    public void showLoading() {
        thumbnail.setImageResource(R.drawable.bg_bubble_loading);
        icon.setImageResource(R.drawable.ic_cached_white_24dp);
        // Starts the endless rotation built in initRotateAnimation; every other state stops it
        // with clearAnimation.
        icon.startAnimation(rotateAnimation);
        icon.setColorFilter(null);
    }

    @Override
    public void showLoaded() {
        thumbnail.setImageResource(R.drawable.bg_bubble_loaded);
        icon.setImageResource(R.drawable.ic_note_white_26dp);
        icon.clearAnimation();
        // SRC_ATOP paints primaryColor over the icon's opaque pixels only.
        icon.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void rememberPosition() {
        // Refreshes metrics so the fractions match the current display size.
        windowManager.getDefaultDisplay().getMetrics(metrics);

        Point position = new Point();
        floatingViewManager.getPosition(position);
        // Example: position (540, 480) on a 1080 by 1920 screen stores (0.5, 0.25).
        relativePosition.set(
                (float) position.x / metrics.widthPixels,
                (float) position.y / metrics.heightPixels
        );

        // The bubble moves only after its old spot is saved; snapToSide brings it back.
        floatingViewManager.moveToInitialPosition();
    }

    @Override
    public void snapToSide() {
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // Chooses the right edge when the saved x, scaled to the current width, is past half of
        // the width left over after the bubble's own width (integer division). Example: width 1080
        // and bubble width 120 give a threshold of 480; an x fraction of 0.5 gives 540, so the
        // right edge is used.
        boolean right = relativePosition.x * metrics.widthPixels > (metrics.widthPixels - getWidth()) / 2;
        // Example: a y fraction of 0.25 on a screen 1920 pixels high gives 480.
        int y = (int) (relativePosition.y * metrics.heightPixels);
        if (right) {
            floatingViewManager.moveToRightEdge(y);
        } else {
            floatingViewManager.moveToLeftEdge(y);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onBubbleClicked();
        }
    }

    private void init(Context context) {
        primaryColor = android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorPrimary);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();

        // inflate with this as root adds the layout's children to this FrameLayout, so the lookups
        // below search inside the bubble itself.
        View rootView = inflate(context, R.layout.view_bubble, this);
        thumbnail = (RoundedImageView) rootView.findViewById(R.id.view_bubble_thumbnail);
        icon = (ImageView) rootView.findViewById(R.id.view_bubble_foreground_icon);
        // Clicks anywhere on the bubble reach onClick, which forwards them to the listener.
        setOnClickListener(this);

        initRotateAnimation();
        initFloatingView(context);
    }

    private void initRotateAnimation() {
        // Turns from 180 to 0 degrees about the icon's center: a half turn every 800 ms,
        // restarting at 180, at constant speed, until clearAnimation.
        rotateAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setDuration(800);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    private void initFloatingView(Context context) {
        final Resources resources = getResources();

        floatingViewManager = new FloatingViewManager(context);
        floatingViewManager.setFixedTrashIconImage(R.drawable.ic_trash_fixed);
        floatingViewManager.setActionTrashIconImage(R.drawable.ic_trash_action);
        floatingViewManager.setFloatingViewListener(createFloatingViewListener());

        floatingViewOptions = new FloatingViewManager.Options();
        // getDimensionPixelOffset truncates to whole pixels; getDimensionPixelSize rounds and
        // returns at least one pixel for a nonzero size.
        floatingViewOptions.floatingViewX = resources.getDimensionPixelOffset(R.dimen.bubble_x_from_right);
        floatingViewOptions.floatingViewY = resources.getDimensionPixelSize(R.dimen.bubble_y);
        floatingViewOptions.overMargin = context.getResources().getDimensionPixelSize(R.dimen.bubble_edge_inner_margin);
    }

    private FloatingViewListener createFloatingViewListener() {
        return new FloatingViewListener() {
            @Override
            public void onFinishFloatingView() {
                // The presenter answers this by stopping, and its stop detaches this view.
                BubbleView.this.listener.onBubbleFinished();
            }

            @Override
            public void onDragStart() {
                // Starts the presenter's drag pause, during which clicks are ignored.
                BubbleView.this.listener.onBubbleDragStarted();
            }

            @Override
            public void onDragEnd() {
                // The null check covers a drag that ends after detach has cleared the listener.
                if (BubbleView.this.listener != null) {
                    BubbleView.this.listener.onBubbleDragEnded();
                }
            }
        };
    }

}
