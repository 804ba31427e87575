/*
 * Shows one collected music as a card with its title, an artist and album subtitle, and a
 * thumbnail area that reflects the cached music video lookup for that music. bind reads the
 * current CachedResult from the shared MusicVideoSource and renders it. While the card is attached
 * to a window it also listens to that source, and onResult re-renders when a result matching the
 * bound music arrives. Taps on the card and items of the overflow menu go to a Listener, but only
 * once a music has been bound.
 */
package com.belberio.apps.music.finder.collected;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.common.ViewHelper;
import com.belberio.apps.music.finder.loader.AVLoadingIndicatorView;
import com.belberio.apps.music.finder.loader.DefaultIndicatorLoader;
import com.belberio.apps.music.finder.loader.IndicatorLoader;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.squareup.picasso.Picasso;

import java.util.List;

class CollectedMusicCardView extends CardView implements PopupMenu.OnMenuItemClickListener, View.OnClickListener, MusicVideoSource.VideoResultListener {

    /**
     * Main thumbnail, filled from the first video of the result; it is also handed to the listener
     * on card clicks.
     */
    private ImageView iconView;

    private AVLoadingIndicatorView loadingIndicator;
    private View moreButton;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Row of three extra thumbnails for the second to fourth videos; hidden unless at least two
     * videos exist.
     */
    private View iconsContainer;
    private ImageView icon1View;
    private ImageView icon2View;
    private ImageView icon3View;

    private IndicatorLoader indicatorLoader;

    private Listener listener;

    /**
     * Set only by renderMusic; while it is null, clicks, menu items and incoming results are all
     * ignored.
     */
    private CollectedMusic music;

    /**
     * Taken from the application graph in init, so it is set before the card can ever be attached.
     */
    private MusicVideoSource musicVideoSource;

    public CollectedMusicCardView(Context context) {
        super(context);

        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Results reach the card only while it is attached; the removal in onDetachedFromWindow
        // must mirror this call.
        musicVideoSource.addResultListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        musicVideoSource.removeResultListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (listener != null && music != null) {
            // The card registers itself as click listener in init, so v == this means a tap on the
            // card outside the more button.
            if (v == this) {
                listener.onThumbnailClick(this, music, iconView);
            } else if (v == moreButton) {
                showOverflowMenu(v);
            }
        }
    }

    @Override
    public void onResult(CachedResult item) {
        // One source serves every result, so matchesQuery filters out results for other musics and
        // the card only shows videos for its own music.
        if (music != null && item.matchesQuery(music)) {
            renderMusic(music, item);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean found;

        // Returning false leaves the click unhandled when no listener or music is set or the id is
        // unknown.
        if (listener == null || music == null) {
            found = false;
        } else {
            switch (item.getItemId()) {
                case R.id.music_collected_view_row_overflow_details: {
                    listener.onDetails(music);
                    found = true;
                    break;
                }
                case R.id.music_collected_view_row_overflow_delete: {
                    listener.onDelete(this, music);
                    found = true;
                    break;
                }
                default:
                    found = false;
            }
        }

        return found;
    }

    void bind(CollectedMusic music) {
        // Renders at once with whatever result the source holds now; later changes reach the card
        // through onResult.
        renderMusic(music, musicVideoSource.getVideoResult(music));
    }

    private void renderMusic(CollectedMusic music, CachedResult item) {
        this.music = music;
        titleView.setText(music.getTitle());

        String artist = music.getArtist();
        String album = music.getAlbum();

        boolean artistEmpty = TextUtils.isEmpty(artist);
        boolean albumEmpty = TextUtils.isEmpty(album);

        if (artistEmpty && albumEmpty) {
            // both missing
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            Context context = getContext();

            // With one part missing the other is shown alone in large bold; with both, for example
            // artist "A" and album "B", the text reads "A - B" styled in two parts.
            if (artistEmpty) {
                subtitleView.setText(ViewHelper.styleLargeBold(context, album), TextView.BufferType.SPANNABLE);
            } else if (albumEmpty) {
                subtitleView.setText(ViewHelper.styleLargeBold(context, artist), TextView.BufferType.SPANNABLE);
            } else {
                subtitleView.setText(ViewHelper.styleTwoParts(context, artist, " - " + album, true), TextView.BufferType.SPANNABLE);
            }

        }

        List<ScoredMusicVideo> videos = item.getAllVideos();
        // Only the first video feeds the main thumbnail; the rest go to renderIcons.
        MusicVideo thumbVideo = videos.isEmpty() ? null : videos.get(0);

        // STATUS_REQUESTED shows the loader. STATUS_LOADED with at least one video shows thumbnails.
        // Anything else shows the placeholder, including STATUS_LOADED with no videos.
        boolean loading = item.getStatus() == CachedResult.STATUS_REQUESTED;
        boolean loaded = thumbVideo != null && item.getStatus() == CachedResult.STATUS_LOADED;

        if (loading) {
            loadingIndicator.setVisibility(VISIBLE);
            // The indicator is set on every loading render, reusing the card's single lazily
            // created loader.
            loadingIndicator.setIndicator(getIndicatorLoader());
            // Clearing the image keeps an earlier thumbnail from showing behind the loader.
            iconView.setImageDrawable(null);
            iconsContainer.setVisibility(INVISIBLE);

        } else if (loaded) {
            loadingIndicator.setVisibility(GONE);
            loadThumbnail(thumbVideo, iconView);
            renderIcons(videos);

        } else {
            loadingIndicator.setVisibility(GONE);
            iconView.setImageResource(R.drawable.ic_thumbnail_placeholder_36dp);
            iconsContainer.setVisibility(INVISIBLE);
        }
    }

    private void renderIcons(List<ScoredMusicVideo> videos) {
        int size = videos.size();

        // Index 0 is already on the main thumbnail, so the extra row needs a second video. With
        // three videos icon1 shows video 1, icon2 video 2 and icon3 is hidden; with five, only
        // videos 1 to 3 are shown.
        if (size < 2) {
            iconsContainer.setVisibility(INVISIBLE);
        } else {
            iconsContainer.setVisibility(VISIBLE);

            loadThumbnail(videos.get(1), icon1View);
            icon1View.setVisibility(VISIBLE);

            if (size > 2) {
                loadThumbnail(videos.get(2), icon2View);
                icon2View.setVisibility(VISIBLE);
            } else {
                // With exactly two videos both remaining icons are hidden here; the size > 3 check
                // below then hides icon3 again.
                icon2View.setVisibility(INVISIBLE);
                icon3View.setVisibility(INVISIBLE);
            }

            if (size > 3) {
                loadThumbnail(videos.get(3), icon3View);
                icon3View.setVisibility(VISIBLE);
            } else {
                icon3View.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Sets the listener.
     */
    void setListener(Listener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        musicVideoSource = MusicFinderApplication.getAppGraph(context).musicVideoSource();

        // Inflating with this as root adds the layout to the card so bindViews can search it;
        // views must be bound before moreButton gets its listener.
        View root = inflate(context, R.layout.view_collected_music_card, this);
        bindViews(root);

        moreButton.setOnClickListener(this);

        // set style parameters
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.view_collected_music_card_bg));
        setForeground(ViewHelper.getSelectableItemBackground(context));
        // The card handles its own clicks; onClick tells them apart from the more button by
        // comparing the view.
        setOnClickListener(this);
        setUseCompatPadding(true);
        setRadius(context.getResources().getDimensionPixelOffset(R.dimen.view_collected_music_card_radius));
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.view_collected_music_row_title);
        subtitleView = (TextView) view.findViewById(R.id.view_collected_music_row_subtitle);
        moreButton = view.findViewById(R.id.view_collected_music_row_more);

        iconView = (ImageView) view.findViewById(R.id.view_collected_music_row_icon);
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.view_collected_music_row_loader);

        iconsContainer = view.findViewById(R.id.view_collected_music_row_icons_container);
        icon1View = (ImageView) view.findViewById(R.id.view_collected_music_row_icon_1);
        icon2View = (ImageView) view.findViewById(R.id.view_collected_music_row_icon_2);
        icon3View = (ImageView) view.findViewById(R.id.view_collected_music_row_icon_3);
    }

    private void loadThumbnail(MusicVideo video, ImageView imageView) {
        // fit() waits until the view is measured and scales the image to its size, and centerCrop
        // fills it by cropping; a new load into the same view replaces a pending one.
        Picasso.with(getContext()).load(video.getThumbnail()).fit().centerCrop().into(imageView);
    }

    private IndicatorLoader getIndicatorLoader() {
        // One loader per card, created on the first loading render and reused after that.
        if (indicatorLoader == null) {
            indicatorLoader = new DefaultIndicatorLoader();
        }
        return indicatorLoader;
    }

    private void showOverflowMenu(View anchor) {
        // A fresh menu is built per tap, aligned to the end of the anchor; its item clicks come
        // back to onMenuItemClick.
        PopupMenu menu = new PopupMenu(
                getContext(),
                anchor,
                Gravity.END);

        menu.getMenuInflater().inflate(R.menu.music_collected_view_row_overflow, menu.getMenu());
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    /**
     * Listener to receive user interaction with {@link CollectedMusicCardView}.
     */
    interface Listener {

        /**
         * Called when the user clicked the collected music card.
         *
         * @param row           the cell view displaying the music
         * @param music         the music
         * @param thumbnailView the thumbnail view of the card
         */
        void onThumbnailClick(CollectedMusicCardView row, CollectedMusic music, ImageView thumbnailView);

        /**
         * Called when the user clicked the more action of the view row of delete.
         *
         * @param row   the row where the action have been triggered
         * @param music the music of the view row that trigger the delete
         */
        void onDelete(CollectedMusicCardView row, CollectedMusic music);

        /**
         * Called when the user clicked the more action for details
         *
         * @param music the music to show details
         */
        void onDetails(CollectedMusic music);
    }
}
