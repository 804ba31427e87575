/*
 * Feeds a RecyclerView from one flat list of mixed objects, where the delegate whose isForViewType
 * matches an object creates and binds its row. setSection rebuilds the list as an optional rating
 * item, then either the top-video item or an empty placeholder, then a heading string and the
 * remaining videos. removeRating later deletes only the rating entry and sends an item-removed
 * notice. The type of each entry picks its row: SectionItem gives the main row, String the
 * heading, MusicVideo a plain row and EmptyItem the placeholder. Listeners passed to the
 * constructor go to the delegates, which attach them to every row they create.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.MusicVideoRowView;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.belberio.apps.music.finder.rating.RatingAdapterDelegate;
import com.belberio.apps.music.finder.rating.RatingView;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

class MusicVideoResultAdapter extends ListDelegationAdapter<List<Object>> {

    /**
     * Heading text placed before the other videos; it is read once from resources in the
     * constructor.
     */
    private final String otherTitle;

    @Nullable
    private RatingAdapterDelegate.RatingItem ratingItem;

    MusicVideoResultAdapter(Context context, MusicVideoRowView.OnRowActionListener rowListener,
                            MusicVideoMainRowView.RowActionListener mainListener, RatingView.Listener ratingListener) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(rowListener);
        Preconditions.checkNotNull(mainListener);
        Preconditions.checkNotNull(ratingListener);

        otherTitle = context.getString(R.string.view_music_video_section_other_music_video_title);

        // The first four delegates claim separate types: MusicVideo, SectionItem, String, and
        // EmptyItem at position 0.
        delegatesManager.addDelegate(new MusicVideoRowDelegate(context, rowListener));
        delegatesManager.addDelegate(new MusicVideoMainRowDelegate(context, mainListener));
        delegatesManager.addDelegate(new SectionDelegate(context));
        delegatesManager.addDelegate(new EmptyItemDelegate());
        // The rating delegate is tagged with the result-screen origin, the same tag the presenter
        // passes to watchLaterManager.
        delegatesManager.addDelegate(new RatingAdapterDelegate(ratingListener, "from-music-video-result-screen"));
    }

    void setSection(@Nullable ScoredMusicVideo section, List<? extends MusicVideo> musicVideos, boolean showRating) {

        // Example: a top video with the rating shown and three other videos give [RatingItem,
        // SectionItem, heading, v1, v2, v3]. No top video and no other videos give just
        // [EmptyItem].
        ArrayList<Object> items = new ArrayList<>();

        // A null section puts the placeholder first, which is the only position where
        // EmptyItemDelegate matches it.
        if (section == null) {
            items.add(new EmptyItem());
        } else {
            if (showRating) {
                // The rating item is kept so removeRating can find it later. It is added only
                // next to a top video.
                ratingItem = new RatingAdapterDelegate.RatingItem();
                items.add(ratingItem);
            }
            items.add(new SectionItem(section));
        }

        // The heading appears only when there is at least one other video, so an empty list adds
        // nothing after the first entries.
        if(!musicVideos.isEmpty()) {
            items.add(otherTitle);
        }
        items.addAll(musicVideos);

        // setItems replaces the whole list and notifyDataSetChanged redraws every row;
        // removeRating later removes from this same ArrayList.
        setItems(items);
        notifyDataSetChanged();
    }

    boolean removeRating() {
        if (ratingItem != null) {
            // Walks the current list and counts positions, so the removal notice names the index
            // that was removed; the match uses RatingItem's equals.
            ListIterator<Object> iterator = items.listIterator();
            int position = 0;
            while (iterator.hasNext()) {
                Object object = iterator.next();
                if (ratingItem.equals(object)) {
                    iterator.remove();
                    // Example: with the rating entry at index 0, this removes index 0 and every
                    // later row moves up by one.
                    notifyItemRemoved(position);
                    ratingItem = null;
                    return true;
                } else {
                    position++;
                }
            }
        }
        // Returns false when no rating entry is held or when that entry is no longer in the list.
        return false;
    }

    /**
     * Builds plain rows for each MusicVideo entry in the list. The top video is wrapped in a
     * SectionItem, so it does not match here.
     */
    private static class MusicVideoRowDelegate extends AdapterDelegate<List<Object>> {

        private final Context context;

        private final MusicVideoRowView.OnRowActionListener listener;

        private MusicVideoRowDelegate(Context context, MusicVideoRowView.OnRowActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected boolean isForViewType(List<Object> items, int position) {
            return items.get(position) instanceof MusicVideo;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            MusicVideoRowView rowView = new MusicVideoRowView(context);
            rowView.setOnMusicVideoMainRowClickListener(listener);
            // Rows get full width and content height as RecyclerView layout params.
            rowView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MusicVideoRowHolder(rowView);
        }

        @Override
        protected void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
            MusicVideo musicVideo = (MusicVideo) items.get(position);
            MusicVideoRowHolder holder = (MusicVideoRowHolder) viewHolder;
            holder.bind(musicVideo);
        }

    }

    private static class MusicVideoMainRowDelegate extends AdapterDelegate<List<Object>> {

        private final Context context;

        private final MusicVideoMainRowView.RowActionListener listener;

        private MusicVideoMainRowDelegate(Context context, MusicVideoMainRowView.RowActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected boolean isForViewType(List<Object> items, int position) {
            return items.get(position) instanceof SectionItem;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // The main row sets its own layout params with margins in its constructor, so none are
            // set here.
            MusicVideoMainRowView rowView = new MusicVideoMainRowView(context);
            rowView.setListener(listener);
            return new MusicVideoMainRowHolder(rowView);
        }

        @Override
        protected void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
            SectionItem sectionItem = (SectionItem) items.get(position);
            MusicVideoMainRowHolder holder = (MusicVideoMainRowHolder) viewHolder;
            holder.bind(sectionItem.getSection());
        }

    }

    private static class SectionDelegate extends AdapterDelegate<List<Object>> {

        private final Context context;

        private SectionDelegate(Context context) {
            this.context = context;
        }

        @Override
        protected boolean isForViewType(List<Object> items, int position) {
            // Any String entry is treated as a heading; setSection adds only the other-videos
            // title.
            return items.get(position) instanceof String;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            SectionRowView rowView = new SectionRowView(context);
            return new SectionHolder(rowView);
        }

        @Override
        protected void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
            SectionHolder holder = (SectionHolder) viewHolder;
            holder.sectionView.setText((String) items.get(position));
        }
    }

    private static final class EmptyItemDelegate extends AdapterDelegate<List<Object>> {

        @Override
        protected boolean isForViewType(List<Object> items, int position) {
            // Matches only at position 0, which is where setSection places the placeholder.
            return position == 0 && items.get(position) instanceof EmptyItem;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            EmptyResultView placeholder = new EmptyResultView(parent.getContext());
            placeholder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PlaceholderHolder(placeholder);
        }

        /**
         * The placeholder carries no data, so binding does nothing.
         */
        @Override
        protected void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {

        }
    }

    private static final class SectionHolder extends RecyclerView.ViewHolder {

        private final SectionRowView sectionView;

        private SectionHolder(SectionRowView sectionView) {
            super(sectionView);
            this.sectionView = sectionView;
        }
    }

    private static final class MusicVideoRowHolder extends RecyclerView.ViewHolder {

        private final MusicVideoRowView rowView;

        private MusicVideoRowHolder(MusicVideoRowView rowView) {
            super(rowView);
            this.rowView = rowView;
        }

        private void bind(MusicVideo musicVideo) {
            rowView.setMusicVideo(musicVideo);
        }
    }

    private static final class MusicVideoMainRowHolder extends RecyclerView.ViewHolder {

        private final MusicVideoMainRowView mainRowView;

        private MusicVideoMainRowHolder(MusicVideoMainRowView mainRowView) {
            super(mainRowView);
            this.mainRowView = mainRowView;
        }

        /**
         * The main row rejects null, but setSection builds a SectionItem only for a non-null
         * section.
         */
        private void bind(MusicVideo section) {
            mainRowView.bind(section);
        }
    }

    private static final class PlaceholderHolder extends RecyclerView.ViewHolder {

        private PlaceholderHolder(EmptyResultView view) {
            super(view);
        }

    }

    /**
     * Wrapper that lets the top video be told apart by type from the other MusicVideo entries.
     */
    private final static class SectionItem {
        private final ScoredMusicVideo musicVideoSection;

        private SectionItem(ScoredMusicVideo musicVideoSection) {
            this.musicVideoSection = musicVideoSection;
        }

        public ScoredMusicVideo getSection() {
            return musicVideoSection;
        }
    }

    /**
     * Marker type whose only job is to select the placeholder delegate.
     */
    private final static class EmptyItem {

    }

}
