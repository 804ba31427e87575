package com.belberio.apps.music.finder.music_players;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Factory used to create a {@link RecyclerView.LayoutManager} for {@link RecyclerView}
 * that handle {@link MusicPlayerTargetChooserActivity}'s list layout.
 */
final class TargetLayoutManagers {

    /**
     * Return a {@link RecyclerView.LayoutManager} that handle
     * a compatible layout for {@link MusicPlayerTargetChooserActivity}.
     *
     * @param context context use to create the {@link RecyclerView.LayoutManager}
     * @return a new {@link RecyclerView.LayoutManager} for {@link RecyclerView}.
     */
    static RecyclerView.LayoutManager createLayoutManager(final Context context) {
        RecyclerView.LayoutManager lm;
        // If this is a new device, use a grid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int numCols = 4;
            GridLayoutManager layoutManager = new GridLayoutManager(context, numCols);
            // Without this lookup the header would take a single cell of the first row.
            layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup());
            lm = layoutManager;
        } else {
            lm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        }
        return lm;
    }

    /**
     * {@link GridLayoutManager.SpanSizeLookup} that handle {@link MusicPlayerTargetChooserActivity}'s
     * grid layout.
     */
    private static final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int i) {
            int spanSize;
            // Header should take the full width
            if (i == 0) {
                // Must stay equal to numCols in createLayoutManager so the header fills exactly
                // one row. The footer and targets each take one cell.
                final int numCols = 4;
                spanSize = numCols;
            } else {
                spanSize = 1;
            }
            return spanSize;
        }
    }
}
