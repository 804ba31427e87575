/*
 * Base row that inflates the standard music-video layout and fills in its thumbnail, title,
 * channel, view count and duration from a MusicVideo, or clears them all for null. Clicks on the
 * more button reach onMoreClicked, which subclasses must implement; the row itself is also
 * registered as a click target. The bound video is kept in a protected field so subclasses can
 * read it.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.ViewHelper;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.squareup.picasso.Picasso;

public abstract class MusicVideoRowBase extends FrameLayout implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

    private ImageView iconView;

    private TextView titleView;

    private TextView durationView;

    private TextView subtitleView;

    private TextView viewCountView;

    /**
     * Null until setMusicVideo runs, and set back to null when it is called with null.
     */
    protected MusicVideo musicVideo;

    /**
     * All three constructors run initView, so the layout exists whether the row is created in code
     * or from XML.
     */
    public MusicVideoRowBase(Context context) {
        super(context);
        initView(context);
    }

    public MusicVideoRowBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicVideoRowBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the more button's id is handled; a click on the row itself, or on any other id,
        // does nothing here.
        switch (id) {
            case R.id.view_music_video_row_more:
                onMoreClicked(view);
                break;
        }
    }

    protected abstract void onMoreClicked(View parent);

    public void setMusicVideo(MusicVideo musicVideo) {
        this.musicVideo = musicVideo;
        if (musicVideo == null) {
            // Clearing every field means no text or image from a previously bound video stays
            // visible.
            titleView.setText(null);
            subtitleView.setText(null);
            viewCountView.setText(null);
            durationView.setText(null);
            iconView.setImageDrawable(null);
        } else {
            Context context = getContext();
            titleView.setText(musicVideo.getTitle());
            subtitleView.setText(musicVideo.getChannelTitle());
            // The count is formatted through the nb_views string resource rather than shown as a
            // bare number.
            viewCountView.setText(context.getString(R.string.nb_views, musicVideo.getViewCount()));
            durationView.setText(musicVideo.getDuration());
            // fit and centerCrop scale the image to the ImageView's measured size and crop what
            // does not fit.
            Picasso.with(context).load(musicVideo.getThumbnail())
                    .fit().centerCrop().into(iconView);
        }
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.view_music_video_row, this);

        iconView = (ImageView) root.findViewById(R.id.view_music_video_row_icon);
        durationView = (TextView) root.findViewById(R.id.view_music_video_row_duration);
        titleView = (TextView) root.findViewById(R.id.view_music_video_result);
        subtitleView = (TextView) root.findViewById(R.id.view_music_video_row_subtitle);
        viewCountView = (TextView) root.findViewById(R.id.view_music_video_main_row_number_of_view);

        root.findViewById(R.id.view_music_video_row_more).setOnClickListener(this);
        setOnClickListener(this);
        setBackground(ViewHelper.getSelectableItemBackground(context));

        int defaultSpace = context.getResources().getDimensionPixelSize(R.dimen.default_space);
        // Only top and bottom padding change; left and right keep whatever the layout set.
        setPadding(getPaddingLeft(), defaultSpace, getPaddingRight(), defaultSpace);
    }
}
