/*
 * Row for the top result that binds a MusicVideo's preview, title and a subtitle made of channel
 * title and view count. Taps on its info, watch-later and watch-now buttons go to a
 * RowActionListener, together with the row itself and the bound video. The more button opens a
 * popup menu whose share item goes to the same listener. All forwarding needs both bind and
 * setListener to have been called; until then taps and menu clicks are dropped. The row sets its
 * own match-parent width and equal margins on all four sides.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.ViewHelper;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.preview.PreviewView;
import com.belberio.apps.music.finder.utils.Preconditions;

class MusicVideoMainRowView extends LinearLayout implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

    private RowActionListener listener;

    private TextView titleView;

    private TextView subtitleView;

    private View moreButton;

    private View infoButton;

    private View watchLaterButton;

    private View watchNowButton;

    private PreviewView preview;

    private MusicVideo musicVideo;

    public MusicVideoMainRowView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onClick(View view) {
        // The tap is dropped when nothing is bound or no listener is set, and this includes the
        // more button, so no menu opens before bind.
        if (listener == null || musicVideo == null) {
            return;
        }
        // Buttons are matched by identity against the fields found in initView, not by id.
        if (view == infoButton) {
            listener.onInfo(this, musicVideo);
        } else if (view == watchLaterButton) {
            listener.onWatchLater(this, musicVideo);
        } else if (view == watchNowButton) {
            listener.onWatchNow(this, musicVideo);
        } else if (view == moreButton) {
            showMoreMenu(view);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false when the click cannot be forwarded, which leaves the menu item unhandled;
        // otherwise it returns true.
        boolean consumed = false;
        if (musicVideo != null && listener != null) {
            consumed = true;
            int itemId = menuItem.getItemId();
            switch (itemId) {
                case R.id.view_music_video_main_row_more_menu_item_share:
                    listener.onShare(this, musicVideo);
                    break;
                // Any menu item other than share throws, so a new entry in the menu resource also
                // needs a case here.
                default:
                    throw new IllegalArgumentException("Unsupported item clicked. Found: "
                            + itemId);
            }
        }
        return consumed;
    }

    public void bind(MusicVideo musicVideo) {
        // Null is rejected here, so once bind has run the click paths always have a video to pass
        // on.
        Preconditions.checkNotNull(musicVideo);
        this.musicVideo = musicVideo;
        preview.setMusicVideo(musicVideo);
        titleView.setText(musicVideo.getTitle());
        // Example: channel title "Band" and view count 1200 give the parts "Band" and " - 1200",
        // which are handed to the helper as its two parts.
        SpannableString channelTitle = ViewHelper.styleTwoParts(getContext(),
                musicVideo.getChannelTitle(), " - " + musicVideo.getViewCount(), false);
        subtitleView.setText(channelTitle, TextView.BufferType.SPANNABLE);
    }

    void setListener(RowActionListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.view_music_video_main_row, this);

        titleView = (TextView) root.findViewById(R.id.view_music_video_main_row_title);
        subtitleView = (TextView) root.findViewById(R.id.view_music_video_main_row_subtitle);

        watchLaterButton = root.findViewById(R.id.view_music_video_main_row_watch_later);
        watchNowButton = root.findViewById(R.id.view_music_video_main_row_watch_now);
        moreButton = root.findViewById(R.id.view_music_video_main_row_more);

        preview = (PreviewView) root.findViewById(R.id.view_music_video_main_row_preview);
        infoButton = root.findViewById(R.id.view_music_video_main_row_info);
        infoButton.setOnClickListener(this);
        watchLaterButton.setOnClickListener(this);
        watchNowButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // The cast truncates the dimension to whole pixels, and the result is used on all four
        // sides.
        int margin = (int) context.getResources()
                .getDimension(R.dimen.view_music_video_main_row_edge_margin);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
    }

    private void showMoreMenu(View view) {
        // Gravity.END anchors the popup to the end edge of the more button.
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.view_music_video_main_row_more_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    interface RowActionListener {

        void onInfo(MusicVideoMainRowView source, MusicVideo musicVideo);

        void onWatchLater(MusicVideoMainRowView source, MusicVideo musicVideo);

        void onWatchNow(MusicVideoMainRowView source, MusicVideo musicVideo);

        void onShare(MusicVideoMainRowView source, MusicVideo musicVideo);

    }

}
