/*
 * A music video row that adds an action listener to the row base class. Clicks on the row itself,
 * and on the watch-later and share items of its overflow menu, are each forwarded along with the
 * row and its current video. The video comes from the inherited musicVideo field, and every
 * callback is skipped while that field or the listener is null.
 */
package com.belberio.apps.music.finder.music_video;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.music_video_result.MusicVideoRowBase;

public class MusicVideoRowView extends MusicVideoRowBase
{
    /**
     * One listener receives all three actions; it is set through
     * setOnMusicVideoMainRowClickListener.
     */
    public interface OnRowActionListener
    {
        void onWatchLater(MusicVideoRowView rowView, MusicVideo musicVideo);

        void onShare(MusicVideoRowView rowView, MusicVideo musicVideo);

        void onMainRowClick(MusicVideoRowView rowView, MusicVideo musicVideo);
    }

    private OnRowActionListener rowListener;

    public MusicVideoRowView(Context context)
    {
        super(context);
    }

    public MusicVideoRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MusicVideoRowView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v)
    {
        // Base handling runs first for every click; only a click whose source is the row itself
        // reaches onMainRowClick.
        super.onClick(v);

        if (v == this && musicVideo != null && rowListener != null)
        {
            rowListener.onMainRowClick(this, musicVideo);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // Without a video or a listener, the item is reported as unhandled and nothing is called.
        boolean handled = false;
        if (musicVideo != null && rowListener != null)
        {
            int itemId = item.getItemId();
            switch (itemId)
            {
                case R.id.view_music_video_row_more_menu_item_watch_later:
                    rowListener.onWatchLater(this, musicVideo);
                    break;

                case R.id.view_music_video_row_more_menu_item_share:
                    rowListener.onShare(this, musicVideo);
                    break;

                default:
                    // Any item other than the two in view_music_video_row_more_menu throws, so
                    // adding a menu item needs a case here.
                    throw new IllegalArgumentException(
                            "Unsupported item clicked. Found: " + itemId);
            }

            handled = true;
        }
        return handled;
    }

    @Override
    protected void onMoreClicked(View anchor)
    {
        // A new popup is created on each click, anchored to the given view at its end edge, and
        // this row handles its item clicks through onMenuItemClick.
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.view_music_video_row_more_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    /**
     * Sets the listener for all three actions, not only the main row click; passing null turns
     * them all off.
     */
    public void setOnMusicVideoMainRowClickListener(OnRowActionListener rowListener)
    {
        this.rowListener = rowListener;
    }
}
