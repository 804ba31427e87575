/*
 * RecyclerView adapter for search results, built on the AdapterDelegates library. One delegate
 * turns each MusicVideo item into a MusicVideoRowView whose row actions go to the listener given
 * at construction. setResults copies the videos into a new List<Object> and redraws the whole
 * list.
 */
package com.belberio.apps.music.finder.search;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.MusicVideoRowView;

import java.util.ArrayList;
import java.util.List;

class SearchResultsAdapter extends com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter<List<Object>> {

    SearchResultsAdapter(@NonNull Context context,
                         @NonNull MusicVideoRowView.OnRowActionListener listener) {
        checkNotNull(context);
        checkNotNull(listener);

        // This is the only delegate, so MusicVideo is the only item type this adapter can show.
        delegatesManager.addDelegate(new MusicVideoDelegate(context, listener));
    }

    void setResults(@NonNull List<? extends MusicVideo> results) {
        // The delegation adapter holds a List<Object>, so the results are copied into a new list
        // of that type instead of being passed directly.
        final List<Object> items = new ArrayList<>();
        items.addAll(results);

        setItems(items);
        // Full refresh without diffing, so every visible row is bound again.
        notifyDataSetChanged();
    }

    private static final class MusicVideoViewHolder extends RecyclerView.ViewHolder {

        private final MusicVideoRowView rowView;

        private MusicVideoViewHolder(MusicVideoRowView rowView) {
            super(rowView);
            this.rowView = rowView;
        }

        private void bind(MusicVideo musicVideo) {
            rowView.setMusicVideo(musicVideo);
        }
    }

    private static class MusicVideoDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<Object>> {

        private final Context context;
        private final MusicVideoRowView.OnRowActionListener listener;

        private MusicVideoDelegate(Context context,
                                   MusicVideoRowView.OnRowActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected boolean isForViewType(@NonNull List<Object> items, int position) {
            // Claims a position only when its item is a MusicVideo.
            return items.get(position) instanceof MusicVideo;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            final MusicVideoRowView rowView = new MusicVideoRowView(context);
            rowView.setOnMusicVideoMainRowClickListener(listener);
            // Rows fill the list's width, and their height wraps the row's content.
            rowView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            return new MusicVideoViewHolder(rowView);
        }

        @Override
        protected void onBindViewHolder(@NonNull List<Object> items, int position,
                         @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
            // Both casts rely on isForViewType having matched this position and on
            // onCreateViewHolder having made a MusicVideoViewHolder.
            final MusicVideo musicVideo = (MusicVideo) items.get(position);
            ((MusicVideoViewHolder) holder).bind(musicVideo);
        }
    }
}
