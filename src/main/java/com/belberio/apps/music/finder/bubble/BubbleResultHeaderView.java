package com.belberio.apps.music.finder.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.common.ViewHelper;

/**
 * View that is displayed in the result header of the bubble.
 */
public class BubbleResultHeaderView extends FrameLayout implements View.OnClickListener {

    /**
     * The view that displays the title
     */
    private TextView titleView;

    /**
     * The view that displays additional informations, such as the interpret
     * or the album of the music being recognized.
     */
    private TextView subtitleView;

    /**
     * May be null; the open-app click is then ignored.
     */
    private OpenAppListener listener;

    public BubbleResultHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public BubbleResultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BubbleResultHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only the open-app button registers this view as its click listener; any other id throws, so
     * a new clickable child needs its own case here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_bubble_result_header_open_app: {
                if (listener != null) {
                    listener.onOpenAppClicked();
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported View clicked. Found: " + v);
            }
        }
    }

    /**
     * Set a listener that will be triggered on interactions.
     *
     * @param listener a click listener.
     */
    void setOnBubbleResultHeaderViewClickListener(@Nullable OpenAppListener listener) {
        this.listener = listener;
    }

    /**
     * Set up the view with the given {@link CollectedMusic}.
     *
     * @param music The music recognized.
     */
    void setCollectedMusic(CollectedMusic music) {
        titleView.setText(music.getTitle());
        String artist = music.getArtist();
        String album = music.getAlbum();

        boolean noArtist = TextUtils.isEmpty(artist);
        boolean noAlbum = TextUtils.isEmpty(album);

        if (noArtist && noAlbum) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setVisibility(VISIBLE);

            Context context = getContext();

            if (noArtist) {
                subtitleView.setText(ViewHelper.styleLargeBold(context, album), TextView.BufferType.SPANNABLE);
            } else if (noAlbum) {
                subtitleView.setText(ViewHelper.styleLargeBold(context, artist), TextView.BufferType.SPANNABLE);
            } else {
                subtitleView.setText(ViewHelper.styleTwoParts(context, artist, " - " + album, true), TextView.BufferType.SPANNABLE);
            }
        }

        // The header starts GONE in initView and only appears once a music is set.
        setVisibility(VISIBLE);
    }

    /**
     * Initialize the views and put all the listeners.
     *
     * @param context The context that should be used to initialize the views.
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.view_bubble_result_header, this);

        titleView = (TextView) view.findViewById(R.id.view_bubble_result_header_title);
        subtitleView = (TextView) view.findViewById(R.id.view_bubble_result_header_subtitle);

        setupOpenAppButton(view);

        setupBackground();

        // Kept visible in the layout editor so the preview shows it; at runtime it stays hidden
        // until setCollectedMusic.
        if (!isInEditMode()) {
            setVisibility(GONE);
        }
    }

    /**
     * Set up the 'Open app' button.
     *
     * @param view The result view where the button is.
     */
    private void setupOpenAppButton(View view) {
        ImageView openButton = (ImageView) view.findViewById(R.id.view_bubble_result_header_open_app);
        openButton.setOnClickListener(this);
        // SRC_ATOP paints white only where the icon has pixels, keeping its shape and
        // transparency.
        openButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Set up the background of the header.
     */
    private void setupBackground() {
        setBackgroundResource(R.drawable.bg_bubble_result_header);
        // setElevation exists only from API 21; older versions get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(7);
        }
    }

    interface OpenAppListener {
        void onOpenAppClicked();
    }
}
