package com.belberio.apps.music.finder.music_players;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Loader used to load an icon in an {@link ImageView}
 */
interface PlayerIconLoader {

    /**
     * Load an icon in an {@link ImageView}.
     *
     * @param uri       URI of the icon to load.
     * @param imageView {@link ImageView} to load the icon inside.
     */
    void loadImage(Uri uri, ImageView imageView);

    /**
     * Load a placeholder icon inside {@link ImageView}.
     *
     * @param imageView {@link ImageView} to load the placeholder inside.
     */
    void loadPlaceholder(ImageView imageView);
}
