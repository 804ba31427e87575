/*
 * RecyclerView that lays genres out in a two-column grid and forwards a click to a listener set
 * after construction. The adapter gets a wrapper that reads the listener field at click time, so
 * setOnTopGenreClickListener can be called after the adapter already exists.
 */
package com.belberio.apps.music.finder.top_charts;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belberio.apps.music.finder.R;

import java.util.List;

public class GenreListView extends RecyclerView {

    interface OnGenreClickListener {
        void onGenreClicked(Genre genre);
    }

    private GenreAdapter adapter;
    private OnGenreClickListener listener;

    public GenreListView(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        Resources resources = getResources();
        int xPadding = resources
                .getDimensionPixelSize(R.dimen.view_music_result_video_list_horizontal_padding);
        int yPadding = resources
                .getDimensionPixelSize(R.dimen.view_music_result_video_list_vertical_padding);
        setPaddingRelative(xPadding, yPadding, xPadding, yPadding);
        // Lets items scroll into the padding area instead of being clipped at its edge.
        setClipToPadding(false);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // Position 0 spans both columns, so with GENRES the ALL entry sits alone on the first row
        // and the rest pair up: the remaining 6 genres give 3 rows of two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0) ? 2 : 1;
            }
        });

        setLayoutManager(layoutManager);

        adapter = new GenreAdapter(new OnGenreClickListener() {
            @Override
            public void onGenreClicked(Genre genre) {
                listener.onGenreClicked(genre);
            }
        });
        setAdapter(adapter);
    }

    void setGenres(List<Genre> genres, Genre selectedGenre) {
        adapter.setGenres(genres, selectedGenre);
    }

    void setOnTopGenreClickListener(OnGenreClickListener listener) {
        this.listener = listener;
    }
}
