/*
 * Adds no behaviour. It only exposes ImageView's constructors, so the type can be used in code and
 * in layouts.
 */
package com.belberio.apps.music.finder.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view with a foreground: the plain twin of {@link ForegroundRoundedImageView}. From API
 * 23 the View itself draws the layout's android:foreground.
 */
public class ForegroundImageView extends ImageView {

    public ForegroundImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor. attrs goes to ImageView, so the foreground
     * attribute is read there.
     */
    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
