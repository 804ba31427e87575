package com.belberio.apps.music.finder.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.squareup.picasso.Picasso;

/**
 * View to display the backuped musicvideos.
 */
public class BubbleResultOtherMusicVideoView extends CardView {

    /**
     * Null until setMusicVideo is called; a click before that throws.
     */
    private MusicVideo musicVideo;
    /**
     * The view that will contain the musicvideo's title.
     */
    private TextView titleView;

    /**
     * The view that will contain the musicvideo's subtitle.
     */
    private TextView subtitleView;

    /**
     * The view that will contain the musicvideo's views amount.
     */
    private TextView viewsView;

    /**
     * The view that will contain the musicvideo's Duration.
     */
    private TextView durationView;

    /**
     * The view that will contain the musicvideo's icon.
     */
    private ImageView iconView;

    private OnMusicVideoClickListener listener;

    public BubbleResultOtherMusicVideoView(Context context) {
        super(context);

        initView(context);
    }

    public BubbleResultOtherMusicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public BubbleResultOtherMusicVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Set a musicvideo to display.
     *
     * @param musicVideo The musicvideo.
     */
    public void setMusicVideo(MusicVideo musicVideo) {
        this.musicVideo = musicVideo;

        titleView.setText(musicVideo.getTitle());
        subtitleView.setText(musicVideo.getChannelTitle());
        viewsView.setText(musicVideo.getViewCount());
        durationView.setText(musicVideo.getDuration());

        Picasso.with(getContext())
                .load(musicVideo.getThumbnail())
                .fit()
                .centerCrop()
                .into(iconView);
    }

    /**
     * Set a listener to detect click on the musicvideo.
     *
     * @param listener An onMusicVideoClickListener.
     */
    public void setOnMusicVideoClickListener(OnMusicVideoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Initialize all the views, their configuration etc.
     *
     * @param context The context to use to inflate the view.
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.view_bubble_result_other, this);

        bindViews(view);

        // Drawn as foreground so the press feedback covers the card's content instead of sitting
        // behind it.
        setForeground(createSelectableBackground(context));

        // The radius dimension is converted to whole pixels.
        setRadius(context.getResources().getDimensionPixelOffset(R.dimen.bubble_result_radius));
        // Turns off the extra padding CardView adds on older platforms for the rounded corners.
        setPreventCornerOverlap(false);

        /* --- item on click ---*/
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicVideo == null) {
                    throw new IllegalStateException("Set a musicVideo first.");
                }
                if (listener == null) {
                    throw new IllegalStateException("Set a OnMusicVideoClickListener first.");
                }
                listener.onMusicVideoClicked(v, musicVideo);
            }
        });
    }

    /**
     * Bind the different views to their corresponding fields.
     *
     * @param view The parent view in which the views must be looked for.
     */
    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.view_bubble_result_other_card_title);
        subtitleView = (TextView) view.findViewById(R.id.view_bubble_result_other_card_subtitle);
        viewsView = (TextView) view.findViewById(R.id.view_bubble_result_other_card_views);
        durationView = (TextView) view.findViewById(R.id.view_bubble_result_other_card_duration);
        iconView = (ImageView) view.findViewById(R.id.view_bubble_result_other_card_icon);
    }

    /**
     * Create the selectable background.
     *
     * @param context The context used to apply the theme.
     * @return The selectable item.
     */
    private static Drawable createSelectableBackground(Context context) {
        // A one-element attribute array, so index 0 is selectableItemBackground, resolved against
        // the context's theme. The TypedArray is recycled once the drawable is read.
        TypedArray styledAttributes =
                context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        Drawable selectableItemBackground = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        return selectableItemBackground;
    }

    interface OnMusicVideoClickListener {
        void onMusicVideoClicked(View view, MusicVideo musicVideo);
    }
}
