/*
 * Shows an optional title row followed by ranked chart videos in one mixed List<Object>, with two
 * delegates choosing the view by item type: a String becomes a SectionTitleRow and a TopChartVideo
 * becomes a TopChartVideoRow. The header is kept in a field so setVideos can rebuild the list with
 * it in front, and setHeader edits the current list in place. Every row the video delegate creates
 * shares the same row listener.
 */
package com.belberio.apps.music.finder.top_charts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter to show top charts music videos in a list.
 */
class TopChartsAdapter extends com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter<List<Object>> {

    /**
     * Null until setHeader runs; once set, it is the item at index 0 of items.
     */
    private String header;

    TopChartsAdapter(TopChartVideoRow.OnTopChartVideoRowListener listener) {
        delegatesManager.addDelegate(new MusicVideoDelegate(listener));
        delegatesManager.addDelegate(new SectionTitleDelegate());
    }

    /**
     * Builds a fresh list each time with the header first, so video positions shift by one when a
     * header exists: with a header, the third video sits at position 3.
     */
    void setVideos(List<TopChartVideo> videos) {
        List<Object> itemList = new ArrayList<>();

        if (header != null) {
            itemList.add(header);
        }

        itemList.addAll(videos);

        setItems(itemList);
        notifyDataSetChanged();
    }

    /**
     * Edits items in place without calling notify, so the change shows at the next rebind. The
     * first call inserts at index 0 and later calls replace index 0, so items must already be set.
     */
    void setHeader(String header) {
        if (this.header == null) {
            items.add(0, header);
        } else {
            items.set(0, header);
        }
        this.header = header;
    }

    private static final class MusicVideoDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<Object>> {

        private final TopChartVideoRow.OnTopChartVideoRowListener listener;

        private MusicVideoDelegate(TopChartVideoRow.OnTopChartVideoRowListener listener) {
            this.listener = listener;
        }

        /**
         * The type checks keep the two delegates apart, since a TopChartVideo is never a String.
         */
        @Override
        protected boolean isForViewType(List<Object> items, int position) {
            return items.get(position) instanceof TopChartVideo;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            final Context context = parent.getContext();
            final TopChartVideoRow videoRow = new TopChartVideoRow(context);
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            videoRow.setLayoutParams(layoutParams);
            videoRow.setOnTopMusicVideoRowViewClickListener(listener);

            return new MusicVideoViewHolder(videoRow);
        }

        @Override
        protected void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder holder,
                                     List<Object> payloads) {
            final TopChartVideo video = (TopChartVideo) items.get(position);
            final MusicVideoViewHolder musicVideoViewHolder = (MusicVideoViewHolder) holder;
            // The raw adapter position is passed as the rank, so it counts the header slot.
            musicVideoViewHolder.bind(video, position);
        }

        private static class MusicVideoViewHolder extends RecyclerView.ViewHolder {

            private final TopChartVideoRow videoRow;

            private MusicVideoViewHolder(TopChartVideoRow videoRow) {
                super(videoRow);
                this.videoRow = videoRow;
            }

            private void bind(TopChartVideo video, int rank) {
                videoRow.bind(video, rank);
            }
        }
    }

    private static final class SectionTitleViewHolder extends RecyclerView.ViewHolder {

        private final SectionTitleRow sectionTitleRow;

        private SectionTitleViewHolder(SectionTitleRow itemView) {
            super(itemView);
            this.sectionTitleRow = itemView;
        }
    }

    private static class SectionTitleDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<Object>> {

        @Override
        protected boolean isForViewType(List<Object> items, int position) {
            // Any String item is treated as a section title; the header is the only item added as
            // a String.
            return items.get(position) instanceof String;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            SectionTitleRow titleRow = new SectionTitleRow(parent.getContext());
            return new SectionTitleViewHolder(titleRow);
        }

        @Override
        protected void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder holder,
                                     List<Object> payloads) {
            final SectionTitleViewHolder sectionTitleRowHolder = (SectionTitleViewHolder) holder;
            final SectionTitleRow view = sectionTitleRowHolder.sectionTitleRow;
            view.setTitleText((String) items.get(position));
        }
    }
}
