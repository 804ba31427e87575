package com.belberio.apps.music.finder.watchlater;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video_result.MusicVideoRowBase;

/**
 * Row managing all actions that can be done on a video present inside the watch later list.
 *
 */
class WatchLaterRow extends MusicVideoRowBase {

    private WatchLaterRowListener listener;

    public WatchLaterRow(Context context) {
        super(context);
    }

    /**
     * Super handles its own clicks first. Only a click on the row itself opens the video.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == this) {
            if (musicVideo != null && listener != null) {
                listener.onOpen(this, musicVideo);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Without a video or a listener, menu clicks are left unhandled by returning false.
        if (musicVideo != null && listener != null) {
            int itemId = item.getItemId();
            switch (itemId) {
                case R.id.view_music_video_watch_later_row_more_menu_item_share:
                    listener.onShare(this, musicVideo);
                    return true;
                case R.id.view_music_video_watch_later_row_more_menu_item_remove:
                    listener.onRemove(this, musicVideo);
                    return true;
                default:
                    // Only the share and remove items of this row's menu are expected.
                    throw new IllegalArgumentException("Unsupported item clicked. Found: " + itemId);
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onMoreClicked(View view) {
        // Anchored to the clicked view and aligned to its end.
        PopupMenu popup = new PopupMenu(view.getContext(), view, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.view_music_video_watch_later_row_more_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    public void setListener(WatchLaterRowListener listener) {
        this.listener = listener;
    }

    /**
     * Interface definition for a callback to be invoked when an element is clicked.
     */
    public interface WatchLaterRowListener {

        /**
         * Called when user clicks on the "More... > Share".
         *
         * @param view    the row that user clicked.
         * @param video  the video that user clicked.
         */
        void onShare(WatchLaterRow view, MusicVideo video);

        /**
         * Called when user clicks on the "More... > Remove".
         *
         * @param view    the row that user clicked.
         * @param video  the video that user clicked.
         */
        void onRemove(WatchLaterRow view, MusicVideo video);

        /**
         * Called when user clicks on the row.
         *
         * @param view    the row that user clicked.
         * @param video  the video that user clicked.
         */
        void onOpen(WatchLaterRow view, MusicVideo video);
    }
}
