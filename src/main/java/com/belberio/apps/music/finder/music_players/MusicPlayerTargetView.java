/*
 * A fixed-height row that shows one music player target's icon and label and reports clicks. The
 * constructor inflates the layout and reads dimensions unless the view is in edit mode. bind
 * stores the target and sets its label; loadIcon and cancelIcon then start or stop the icon load
 * through the PlayerIconLoader, so bind must come before loadIcon. Clicks go to the listener
 * together with the bound target.
 */
package com.belberio.apps.music.finder.music_players;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.ViewHelper;

class MusicPlayerTargetView extends FrameLayout
{
    public interface TargetClickListener
    {
        void onTargetClicked(MusicPlayerTarget target);
    }

    /**
     * Height specified for this view, use for compute height in {@link
     * #onMeasure(int, int)}.
     */
    private int height;

    private MusicPlayerTarget target;
    private ImageView icon;
    private TextView label;

    private TargetClickListener listener;

    private PlayerIconLoader imageLoader;

    public MusicPlayerTargetView(Context context, PlayerIconLoader imageLoader)
    {
        super(context);

        if (!isInEditMode())
        {
            initViews(context);
        }

        this.imageLoader = imageLoader;
    }

    /**
     * Override the measured height. Set it to the defined height.
     *
     * @see View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Replaces whatever height the parent offers with an exact spec, so the row is height
        // pixels tall regardless of layout params. In edit mode initViews is skipped and height
        // stays 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only the label is bound here; the icon is loaded separately by loadIcon.
     */
    public void bind(MusicPlayerTarget target)
    {
        // bind model
        this.target = target;

        // bind label
        label.setText(target.getLabel());
    }

    public void setListener(TargetClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Requires a prior bind, since it reads the bound target's icon URI. Clearing the drawable
     * first keeps a reused row from showing the previous target's icon while the new one loads.
     */
    public void loadIcon()
    {
        // Hide previous drawable
        icon.setImageDrawable(null);

        // Load the icon.
        imageLoader.loadImage(target.getIconUri(), icon);
    }

    /**
     * Delegates to loadPlaceholder; with PicassoImageLoader this cancels the pending request for
     * the icon view.
     */
    public void cancelIcon()
    {
        imageLoader.loadPlaceholder(icon);
    }

    /**
     * Initialize all views from the
     * {@code res/layout/target_music_player_activity_view.xml} file.
     */
    private void initViews(Context context)
    {
        // Inflate view.
        LayoutInflater.from(context)
                .inflate(R.layout.target_music_player_activity_view, this);

        // Retrieve resources.
        Resources resources = context.getResources();
        height = resources
                .getDimensionPixelSize(R.dimen.mp_target_activity_view_height);
        int verticalPadding = resources
                .getDimensionPixelSize(R.dimen.mp_target_activity_padding_vertical);
        int horizontalPadding = resources
                .getDimensionPixelSize(R.dimen.mp_target_activity_padding_horizontal);

        // Initialize view.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding,
                verticalPadding);
        // The selectable-item background is drawn as foreground, so touch feedback shows over the
        // icon and label.
        setForeground(ViewHelper.getSelectableItemBackground(context));
        
        icon = (ImageView) findViewById(R.id.target_activity_view_icon);
        label = (TextView) findViewById(R.id.target_activity_view_label);

        // Initialize listeners.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks that arrive before setListener are ignored; the target passed is whatever
                // bind last stored.
                if (listener != null)
                {
                    listener.onTargetClicked(target);
                }
            }
        });
    }
}
