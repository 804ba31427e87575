/*
 * Button for one genre that shows its name, is disabled when it is the current selection, and
 * reports clicks with the Genre last bound to it.
 */
package com.belberio.apps.music.finder.top_charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Button used in the {@link GenreListView} view.
 */
public class GenreButton extends Button {

    private Genre genre;
    private GenreListView.OnGenreClickListener listener;

    public GenreButton(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * Disabling the selected genre's button keeps it from being picked again; bind can run many
     * times as the view is recycled.
     */
    void bind(Genre genre, boolean isSelectedGenre) {
        this.genre = genre;
        setText(genre.getNameResId());
        setEnabled(!isSelectedGenre);
    }

    void setOnTopGenreClickListener(GenreListView.OnGenreClickListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        final int xPadding = context.getResources()
                .getDimensionPixelSize(R.dimen.default_space_2);
        final int yPadding = context.getResources()
                .getDimensionPixelSize(R.dimen.default_space_1_5);
        setPaddingRelative(xPadding, yPadding, xPadding, yPadding);
        setBackground(ContextCompat.getDrawable(context, R.drawable.top_genre_bg));

        // Requires bind to have run first, which checkNotNull enforces; the listener set through
        // setOnTopGenreClickListener receives the event.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Preconditions.checkNotNull(genre);
                listener.onGenreClicked(genre);
            }
        });
    }
}
