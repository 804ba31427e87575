package com.belberio.apps.music.finder.music_players;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.s;

/**
 * Icons go through Picasso, bound to each target view's context.
 */
class PicassoImageLoader implements PlayerIconLoader
{
    @Override
    public void loadImage(Uri uri, ImageView target)
    {
        s.a(target.getContext())
                .a(uri)
                .a()
                .d()
                .a(target);
    }

    @Override
    public void loadPlaceholder(ImageView target)
    {
        // Only the view is passed here, with no URI.
        s.a(target.getContext())
                .a(target);
    }
}
