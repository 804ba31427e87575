package com.belberio.apps.music.finder.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.utils.Preconditions;

public final class ViewHelper {

    /**
     * Shortcut to get the selectableItemBackground which fit API version disparities.
     *
     * @return the drawable, or null before API 11.
     */
    public static Drawable getSelectableItemBackground(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Not supported before API 11
            return null;
        }

        int[] attrs = {android.R.attr.selectableItemBackground};
        TypedArray selectableBackgroundArray = context.obtainStyledAttributes(attrs);
        Drawable selectableBackground = selectableBackgroundArray.getDrawable(0);
        // Recycled right after reading; the drawable stays valid.
        selectableBackgroundArray.recycle();

        return selectableBackground;
    }

    /**
     * UX helper that moves the recyclerView back to its first position.
     * <p/>
     * When the recyclerView is scrolled down to or past the updated position, its content fades out,
     * then fades in again a second later, moving once more to the updated position and then to the
     * first one if it is still scrolled down past it.
     *
     * @param recyclerView the recyclerView playing the fadeOut effect.
     * @param updatedPosition the updated position of the recyclerView
     */
    public static void fadeOutAndScroll(final RecyclerView recyclerView, final int updatedPosition) {
        // This is -1 when the layout manager is not a LinearLayoutManager. The fade then runs only
        // for an updated position of -1 or less.
        final int firstVisiblePosition = ViewHelper.findFirstVisiblePosition(recyclerView);
        // Fades when the first visible item is at or below the updated one. For example, first
        // visible 5 and updated 3 fades; first visible 2 does not.
        final boolean shouldFadeAndScroll = firstVisiblePosition >= updatedPosition;


        recyclerView.smoothScrollToPosition(0);

        if (shouldFadeAndScroll) {
            // Fade out effect, animation goes to complete transparency
            final Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
            // The fade-out lasts 1010 ms but the fade-in replaces it at 1000 ms, just short of
            // full transparency. Fill-after holds the last alpha until then.
            fadeOut.setDuration(1010);
            fadeOut.setFillAfter(true);
            recyclerView.startAnimation(fadeOut);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setInterpolator(new AccelerateInterpolator());
                    fadeIn.setDuration(300);
                    fadeIn.setStartOffset(5);
                    fadeIn.setFillAfter(true);
                    recyclerView.startAnimation(fadeIn);

                    // The position is read again after the delay, since the user may have scrolled
                    // meanwhile. This check is strict, unlike the first.
                    boolean stillScrolledDown = ViewHelper.findFirstVisiblePosition(recyclerView) > updatedPosition;
                    if (stillScrolledDown) {
                        recyclerView.scrollToPosition(updatedPosition);
                        recyclerView.smoothScrollToPosition(0);
                    }

                }
            }, 1000);
        }
    }

    /**
     * Returns a styled large bold span from a text.
     *
     * @param text the text to make large bold.
     * @return the {@link android.text.SpannableString} containing the text.
     */
    public static SpannableString styleLargeBold(Context context, String text) {
        Preconditions.checkNotNull(text);

        SpannableString str = new SpannableString(text);
        // The span covers the whole text; an empty string gives a zero-length span.
        str.setSpan(new TextAppearanceSpan(context, R.style.TextAppearanceLargeBold), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Returns a text with one of its two parts styled large and bold.
     *
     * @param prefixText    the prefix text.
     * @param suffixText    the suffix text.
     * @param prefixIsLarge true if prefixText should be large and bold, false to have suffixText large and bold instead.
     * @return the {@link android.text.SpannableString} containing the text.
     */
    public static SpannableString styleTwoParts(Context context, String prefixText, String suffixText, boolean prefixIsLarge) {
        SpannableString str = new SpannableString(prefixText + suffixText);
        // The flag swaps which part gets the large bold style and which gets the app theme
        // appearance.
        str.setSpan(new TextAppearanceSpan(context, prefixIsLarge ? R.style.TextAppearanceLargeBold : R.style.AppTheme), 0, prefixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new TextAppearanceSpan(context, prefixIsLarge ? R.style.AppTheme : R.style.TextAppearanceLargeBold), prefixText.length(), (prefixText + suffixText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Get the position of the top-first item visible on screen.
     *
     * @param recyclerView the recyclerView to check.
     * @return the first visible position, -1 if its layout manager is not a {@link LinearLayoutManager}.
     */
    private static int findFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Subclasses such as GridLayoutManager also pass this check.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return -1;
    }
}
