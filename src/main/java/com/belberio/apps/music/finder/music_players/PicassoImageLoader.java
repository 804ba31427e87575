/*
 * Loads player icons into image views with Picasso, scaling each one to fit its view, and cancels
 * a view's pending load on request.
 */
package com.belberio.apps.music.finder.music_players;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

class PicassoImageLoader implements PlayerIconLoader
{
    @Override
    public void loadImage(Uri uri, ImageView target)
    {
        // fit waits for the view's measured size and resizes to it; centerInside keeps the aspect
        // ratio within those bounds.
        Picasso.with(target.getContext())
                .load(uri)
                .fit()
                .centerInside()
                .into(target);
    }

    @Override
    public void loadPlaceholder(ImageView target)
    {
        Picasso.with(target.getContext())
                .cancelRequest(target);
    }
}
