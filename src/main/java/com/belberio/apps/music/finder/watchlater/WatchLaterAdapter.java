/*
 * Feeds saved videos into a RecyclerView through a single delegate that accepts every position.
 * updateItems() copies the given list, replaces the adapter's items and refreshes every row. Each
 * row is a WatchLaterRow built in code, and the shared listener is attached once when its holder
 * is created, so binding only swaps the video shown.
 */
package com.belberio.apps.music.finder.watchlater;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for saved videos recycler view
 */
class WatchLaterAdapter extends com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter<List<MusicVideo>> {

    /**
     * Create a watch later adapter
     * @param watchLaterRowListener the listener for all action on rows
     */
    WatchLaterAdapter(WatchLaterRow.WatchLaterRowListener watchLaterRowListener) {
        // A null listener is rejected before any delegate is registered.
        Preconditions.checkNotNull(watchLaterRowListener);
        delegatesManager.addDelegate(new WatchLaterDelegate(watchLaterRowListener));
    }

    /**
     * Update the items displayed
     * @param videos list of videos
     */
    void updateItems(List<MusicVideo> videos) {
        // Copied so that later changes to the caller's list do not alter the shown items without a
        // notification; a null list throws from the ArrayList constructor.
        setItems(new ArrayList<>(videos));
        // Refreshes every row rather than reporting individual changes.
        notifyDataSetChanged();
    }

    private static final class WatchLaterDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<MusicVideo>> {
        private final WatchLaterRow.WatchLaterRowListener listener;

        private WatchLaterDelegate(WatchLaterRow.WatchLaterRowListener listener) {
            this.listener = listener;
        }

        @Override
        protected boolean isForViewType(List<MusicVideo> items, int position) {
            // The only delegate, so it claims every position.
            return true;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            WatchLaterRow row = new WatchLaterRow(parent.getContext());
            // Rows fill the list's width and size their height to their content.
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new WatchLaterViewHolder(row, listener);
        }

        @Override
        protected void onBindViewHolder(List<MusicVideo> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
            MusicVideo item = items.get(position);
            ((WatchLaterViewHolder) viewHolder).bind(item);
        }

        private static class WatchLaterViewHolder extends RecyclerView.ViewHolder {

            private final WatchLaterRow row;

            private WatchLaterViewHolder(WatchLaterRow row,
                                         WatchLaterRow.WatchLaterRowListener listener) {
                super(row);
                this.row = row;
                row.setListener(listener);
            }

            /**
             * Only the video changes on rebind; the listener set in the constructor stays.
             */
            private void bind(MusicVideo musicVideo) {
                row.setMusicVideo(musicVideo);
            }
        }

    }
}
