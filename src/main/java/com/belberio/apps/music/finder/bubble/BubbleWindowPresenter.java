/*
 * Shows a BubbleExplanationView as a small overlay window near the screen's top-end corner and
 * removes it again. show creates the view on first use and adds it to the WindowManager with newly
 * built layout params. hide removes it only while it is in a window, so the same view is reused on
 * later shows. The window neither takes focus nor touches, so input goes to whatever lies beneath
 * it.
 */
package com.belberio.apps.music.finder.bubble;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.belberio.apps.music.finder.R;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

class BubbleWindowPresenter {

    // region Fields
    private final Context context;
    /**
     * Created by show on first use and kept after hide for reuse.
     */
    private BubbleExplanationView bubbleView;
    // endregion

    // region Constructor
    BubbleWindowPresenter(Context context) {
        checkNotNull(context);

        this.context = context;
    }
    // endregion

    // region Public API
    void show() {
        if (bubbleView == null) {
            bubbleView = createBubbleView();
        }

        addBubble();
    }

    void hide() {
        if (bubbleView != null) {
            removeBubble();
        }

    }
    // endregion

    // region Bubble window
    private void removeBubble() {
        // getParent is null when the view is not in a window, so a second hide in a row does
        // nothing.
        if (bubbleView.getParent() != null) {
            // removeViewImmediate detaches the view synchronously, so it can be added again
            // straight after.
            getWindowManager().removeViewImmediate(bubbleView);
        }
    }

    private void addBubble() {
        WindowManager windowManager = getWindowManager();
        WindowManager.LayoutParams layoutParams = createLayoutParams();

        windowManager.addView(bubbleView, layoutParams);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Resources resources = context.getResources();

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // With END gravity, x is measured inward from the end edge and y down from the top, both
        // read from dimension resources.
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        layoutParams.x = resources.getDimensionPixelSize(R.dimen.bubble_explanation_end_offset);
        layoutParams.y = resources.getDimensionPixelSize(R.dimen.bubble_explanation_top_offset);
        return layoutParams;
    }

    private WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
    // endregion

    // region Methods
    private BubbleExplanationView createBubbleView() {
        return new BubbleExplanationView(context);
    }
    // endregion


}
