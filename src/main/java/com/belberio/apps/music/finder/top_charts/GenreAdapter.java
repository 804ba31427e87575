/*
 * Feeds a list of genres into a RecyclerView through a single adapter delegate that creates one
 * GenreButton per genre and marks the selected one. setGenres stores the selection in the delegate
 * before replacing the items and refreshing, so every bind that follows sees the new selection.
 * Clicks go straight from each button to the listener given at construction.
 */
package com.belberio.apps.music.finder.top_charts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belberio.apps.music.finder.R;

import java.util.List;

/**
 * Adapter of the genres shown in the {@link GenreListView}.
 */
class GenreAdapter extends com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter<List<Genre>> {

    /**
     * Kept as a field so setGenres can update its selection; it is also the only registered
     * delegate.
     */
    private final GenreDelegate delegate;

    GenreAdapter(GenreListView.OnGenreClickListener listener) {
        this.delegate = new GenreDelegate(listener);
        delegatesManager.addDelegate(delegate);
    }

    /**
     * The selection must be set before notifyDataSetChanged because rebinding reads it; the whole
     * list is redrawn rather than diffed.
     */
    void setGenres(List<Genre> genres, Genre selectedGenre) {
        delegate.setSelectedGenre(selectedGenre);
        setItems(genres);
        notifyDataSetChanged();
    }

    private static final class GenreDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<Genre>> {

        private final GenreListView.OnGenreClickListener listener;

        /**
         * Shared by all holders and changed only through setGenres.
         */
        private Genre selectedGenre;

        GenreDelegate(GenreListView.OnGenreClickListener listener) {
            this.listener = listener;
        }

        /**
         * Always true: every item is a Genre, so this delegate handles every position.
         */
        @Override
        protected boolean isForViewType(List<Genre> items, int position) {
            return true;
        }

        /**
         * Each button fills the row width with default_space margins on all sides, and it gets the
         * shared click listener once here rather than on every bind.
         */
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            final Context context = parent.getContext();
            final GenreButton genreButton = new GenreButton(context);
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            final int margin = context.getResources()
                    .getDimensionPixelSize(R.dimen.default_space);
            layoutParams.setMargins(margin, margin, margin, margin);
            genreButton.setLayoutParams(layoutParams);
            genreButton.setOnTopGenreClickListener(listener);

            return new GenreViewHolder(genreButton);
        }

        @Override
        protected void onBindViewHolder(List<Genre> items, int position, RecyclerView.ViewHolder holder,
                                     List<Object> payloads) {
            final Genre genre = items.get(position);
            final GenreViewHolder viewHolder = (GenreViewHolder) holder;
            // Uses Genre's equals. Genre does not override equals, so only the very same instance
            // counts as selected, and a null selectedGenre selects nothing.
            final boolean selected = genre.equals(selectedGenre);
            viewHolder.bind(genre, selected);
        }

        private void setSelectedGenre(Genre selectedGenre) {
            this.selectedGenre = selectedGenre;
        }

        private static class GenreViewHolder extends RecyclerView.ViewHolder {

            private final GenreButton genreButton;

            private GenreViewHolder(GenreButton genreButton) {
                super(genreButton);
                this.genreButton = genreButton;
            }

            /**
             * The selection flag is passed on so the button can disable itself.
             */
            private void bind(Genre genre, boolean isSelectedGenre) {
                genreButton.bind(genre, isSelectedGenre);
            }
        }
    }
}
