package com.belberio.apps.music.finder.bubble;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.ViewHelper;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.preview.PreviewView;

/**
 * View to display informations about an Official Music Video.
 */
public class BubbleResultOfficialMusicVideoView extends LinearLayout {

    /**
     * The listener that will be called for click actions.
     */
    private OfficialMusicVideoClickListener listener;
    /**
     * The view that will display the music's title.
     */
    private TextView titleView;
    /**
     * The view that will display the music's subtitles
     */
    private TextView subtitleView;
    /**
     * The view that will contain the music's thumbnail.
     */
    private CardView cardView;

    /**
     * The view that will be inflated instead of the thumbnail if no official is found.
     */
    private View noOfficialFoundView;

    /**
     * A texview that will be hidden if no official is found.
     */
    private View textSection;

    /**
     * The watch later button.
     */
    private View watchLaterButton;
    /**
     * The watch now button.
     */
    private View watchNowButton;

    /**
     * The parent container for the buttons.
     */
    private View buttonsView;

    /**
     * The preview of the music video.
     */
    private PreviewView preview;

    /**
     * The music video displayed by this View.
     */
    private MusicVideo musicVideo;

    public BubbleResultOfficialMusicVideoView(Context context) {
        super(context);

        initView(context);
    }

    public BubbleResultOfficialMusicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public BubbleResultOfficialMusicVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Set a listener that will be called for click actions.
     *
     * @param listener the listener to call
     */
    void setOnMusicVideoOfficialClickListener(OfficialMusicVideoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Display a new musicvideo.
     *
     * @param musicVideo The musicvideo to display.
     */
    void setMusicVideo(MusicVideo musicVideo) {
        // Compared by reference: passing the same instance again skips all rebinding, including
        // the preview, while an equal but distinct object is rebound.
        if (musicVideo != this.musicVideo) {
            this.musicVideo = musicVideo;

            // Null shows the "no official found" text and hides text, card and buttons, the same
            // state initView sets up.
            if (musicVideo == null) {
                // reset view

                titleView.setText("");
                subtitleView.setText("");

                noOfficialFoundView.setVisibility(VISIBLE);
                textSection.setVisibility(GONE);
                cardView.setVisibility(GONE);
                buttonsView.setVisibility(GONE);

            } else {

                titleView.setText(musicVideo.getTitle());
                // Reads "channel title - view count".
                SpannableString subtitle =
                        ViewHelper.styleTwoParts(getContext(), musicVideo.getChannelTitle(), " - " + musicVideo.getViewCount(), false);
                subtitleView.setText(subtitle);
                preview.setMusicVideo(musicVideo);

                noOfficialFoundView.setVisibility(GONE);
                textSection.setVisibility(VISIBLE);
                cardView.setVisibility(VISIBLE);
                buttonsView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Inflate the view and bind the views with {@link #titleView}, {@link #subtitleView},
     * {@link #preview}, {@link #noOfficialFoundView}, {@link #textSection},
     * {@link #watchLaterButton}, {@link #watchNowButton}, {@link #cardView} and {@link #buttonsView}.
     * Then initialize the different click listeners.
     *
     * @param context the context to use to inflate the view.
     */
    private void initView(Context context) {
        // With this view as root, inflate returns this view, so view.findViewById and findViewById
        // below search the same tree.
        View view = inflate(context, R.layout.view_bubble_result_main_music_video, this);

        setOrientation(LinearLayout.VERTICAL);

        titleView = (TextView) view.findViewById(R.id.view_bubble_result_main_card_title);
        subtitleView = (TextView) view.findViewById(R.id.view_bubble_result_main_card_subtitle);
        preview = (PreviewView) view.findViewById(R.id.view_bubble_result_main_card_preview);

        noOfficialFoundView = view.findViewById(R.id.view_bubble_result_main_music_video_no_official_found_text);
        textSection = findViewById(R.id.view_bubble_result_text_section_1);

        watchLaterButton = view.findViewById(R.id.view_bubble_result_main_card_watch_later);
        watchNowButton = view.findViewById(R.id.view_bubble_result_main_card_watch_now);
        cardView = (CardView) findViewById(R.id.view_bubble_result_main_card);
        buttonsView = findViewById(R.id.view_bubble_result_main_card_buttons);

        // Turns off the extra padding CardView adds on older platforms to keep content clear of
        // rounded corners.
        cardView.setPreventCornerOverlap(false);

        // One listener for both buttons; onButtonClicked tells them apart by identity.
        final View.OnClickListener clickListener = createClickListener();
        watchLaterButton.setOnClickListener(clickListener);
        watchNowButton.setOnClickListener(clickListener);

        // reset to default state
        noOfficialFoundView.setVisibility(VISIBLE);
        textSection.setVisibility(GONE);
        cardView.setVisibility(GONE);
        buttonsView.setVisibility(GONE);
    }

    /**
     * A listener must be set before the buttons can be clicked; it is called without a null check
     * and receives the current video.
     */
    private void onButtonClicked(View view) {
        if (view == watchLaterButton) {
            listener.onWatchLater(musicVideo);
        } else if (view == watchNowButton) {
            listener.onWatchNow(musicVideo);
        }
    }

    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(v);
            }
        };
    }

    interface OfficialMusicVideoClickListener {
        void onWatchLater(MusicVideo musicVideo);

        void onWatchNow(MusicVideo musicVideo);
    }
}
