/*
 * A 16:9 FrameLayout that implements PreviewView for the presenter. It shows a thumbnail, a
 * duration label and an overlay with play/pause icon, loader and progress bar, and it embeds a
 * YoutubePlayerView as the player. Child views are inflated in the constructors. The component and
 * presenter are built on each attach and dropped on detach. Overlay fades run through three
 * runnables posted on the foreground view, and cancelCallbacks() clears any pending ones before a
 * new fade is queued. Screen-off, hiding the view and detaching all pause playback.
 */
package com.belberio.apps.music.finder.preview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.ScreenStateReceiver;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.squareup.picasso.Picasso;

/**
 * View for previewing Youtube video
 */
public class YoutubePreviewPlayerView extends FrameLayout implements PreviewView {

    private ImageView thumbnail;

    private TextView durationText;

    private TextView foregroundIcon;

    private FlatProgressBar progressBar;

    private ProgressBar loader;

    private PreviewPlayer player;

    private View foreground;

    /**
     * Registered on attach and unregistered on detach; on screen-off it releases the presenter,
     * which pauses the player.
     */
    private ScreenStateReceiver visibilityObserver;

    /**
     * Null until the first attach and again after each detach.
     */
    private PreviewPresenter presenter;

    /**
     * Kept so that a presenter created later by initComponent() still receives the last video set.
     */
    private MusicVideo musicVideo;

    private Drawable pauseIcon;

    private Drawable playIcon;

    private PreviewComponent previewComponent;

    /**
     * Created once in field initializers, which run before the constructor bodies, so
     * removeCallbacks() always matches the same instances that were posted.
     */
    private Runnable fadeOutRunnable = createFadeOutRunnable();
    private Runnable fadeInRunnable = createFadeInRunnable();
    private Runnable fadeInThenHideRunnable = createFadeInThenHideRunnable();

    public YoutubePreviewPlayerView(Context context) {
        super(context);
        initViews(context);
    }

    public YoutubePreviewPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public YoutubePreviewPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In edit mode initViews() creates no player or receiver, so nothing is wired here.
        if (!isInEditMode()) {
            initComponent();
            visibilityObserver.register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Playback is paused and pending fades are cancelled before the presenter is dropped.
        // initComponent() rebuilds both on the next attach. The layout editor makes no player or
        // screen receiver.
        if (!isInEditMode()) {
            // Playback is paused while the presenter still exists, and pending fades are removed
            // so none runs on a detached view.
            player.pause();
            cancelCallbacks();
            visibilityObserver.unregister();
        }
        // Drop references to avoid memory leaks
        previewComponent = null;
        presenter = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate correct height for a 16/9 ratio
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Height is width * 720 / 1280 in integer math. For example, a width of 1080 gives 777600
        // / 1280 = 607 px. Both dimensions are forced EXACTLY.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width * 720 / 1280, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isInEditMode()) {
            // Both INVISIBLE and GONE pause playback; becoming visible again does not resume it.
            if (visibility != View.VISIBLE) {
                // Pause the player when the view is hidden
                player.pause();
            }
        }
    }

    @Override
    public void setMusicVideo(MusicVideo musicVideo) {
        Preconditions.checkNotNull(musicVideo);
        this.musicVideo = musicVideo;

        // duration text
        durationText.setText(musicVideo.getDuration());

        // Picasso loads the thumbnail asynchronously, and fit().centerCrop() scales it to the
        // ImageView's measured bounds.
        Picasso.with(getContext())
                .load(musicVideo.getSdThumbnailUrl())
                .fit().centerCrop().into(thumbnail);

        // Before attach there is no presenter; initComponent() forwards the stored video once one
        // exists.
        if (presenter != null) {
            presenter.setMusicVideo(musicVideo);
        }
    }

    @Override
    public void showPauseIcon() {
        // The icon goes on the start side. showPlayIcon() does not undo the visibility changes
        // below, so once the pause icon has shown, the progress bar stays and the duration stays
        // hidden.
        foregroundIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(pauseIcon, null, null, null);
        progressBar.setVisibility(VISIBLE);
        durationText.setVisibility(GONE);
    }

    @Override
    public void showPlayIcon() {
        foregroundIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(playIcon, null, null, null);
    }

    @Override
    public void animateForeground(boolean show) {
        // Clears any queued fade-out first, so an earlier hide timer cannot hide the overlay this
        // call shows.
        cancelCallbacks();
        foreground.post(show ? fadeInThenHideRunnable : fadeInRunnable);
    }

    @Override
    public boolean isForegroundVisible() {
        // Stays true during the 400 ms fade-out, because GONE is only set in its end action.
        return foreground.getVisibility() == VISIBLE;
    }

    @Override
    public void showLoader() {
        // The loader takes the icon's place while loading; hideLoader() swaps them back.
        loader.setVisibility(View.VISIBLE);
        foregroundIcon.setVisibility(View.GONE);
    }

    @Override
    public void hideLoader() {
        loader.setVisibility(View.GONE);
        foregroundIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProgress(float progress) {
        // FlatProgressBar throws IllegalArgumentException for values outside [0, 1].
        progressBar.setProgress(progress);
    }

    private void initViews(Context context) {
        // In the layout editor nothing is inflated and every child field stays null.
        if (!isInEditMode()) {
            final View view = inflate(context, R.layout.view_youtube_preview_player, this);

            thumbnail = (ImageView) view.findViewById(R.id.view_youtube_preview_player_thumbnail);
            foregroundIcon = (TextView) view.findViewById(R.id.view_youtube_preview_player_foreground_icon_preview);
            progressBar = (FlatProgressBar) view.findViewById(R.id.view_youtube_preview_player_progress);
            loader = (ProgressBar) view.findViewById(R.id.view_youtube_preview_player_loader);
            durationText = (TextView) view.findViewById(R.id.view_youtube_preview_player_duration);
            foreground = view.findViewById(R.id.view_youtube_preview_player_foreground);

                // Added at child index 1, so it draws above the first inflated child and below the
                // others.
                player = createPlayerView(context);

            pauseIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_pause_white_24dp);
            playIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_play_arrow_white_24dp);

            setOnClickListener(createClickListener());

            // Stays hidden until showPauseIcon() first runs.
            progressBar.setVisibility(GONE);

            visibilityObserver = createVisibilityObserver();
        }
    }

    /**
     * Creates the component for this view
     */
    private void initComponent() {
        // A new component is built only after a detach has cleared these fields; attaching again
        // without a detach keeps the current presenter.
        if (previewComponent == null || presenter == null) {
            previewComponent = DaggerPreviewComponent.builder()
                    .setAppComponent(MusicFinderApplication.getAppGraph(getContext()))
                    .setPreviewModule(new PreviewModule(this, player))
                    .build();

            // Getting the presenter constructs it, and the constructor sets its listener on the
            // player.
            presenter = previewComponent.getPresenter();

            // Replays a video set before attach so the presenter can prepare the player.
            if (musicVideo != null) {
                presenter.setMusicVideo(musicVideo);
            }
        }
    }

    private void onPlayerClicked(View v) {
        // The click listener is only set on this view, and the presenter is toggled just for it.
        if (v == this) {
                presenter.togglePlayback();
        }
    }

    private OnClickListener createClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayerClicked(view);
            }
        };
    }

    private YoutubePlayerView createPlayerView(Context context) {
        final YoutubePlayerView playerView = new YoutubePlayerView(context);
        playerView.setVisibility(GONE);
        addView(playerView, 1, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return playerView;
    }

    private ScreenStateReceiver createVisibilityObserver() {
        return new ScreenStateReceiver(getContext()) {
            @Override
            protected void onScreenOff() {
                // The presenter is null between a detach and the next attach.
                if (presenter != null) {
                    presenter.release();
                }
            }
        };
    }

    private void cancelCallbacks() {
        // All three fades are removed so no earlier show or hide remains queued.
        foreground.removeCallbacks(fadeInRunnable);
        foreground.removeCallbacks(fadeInThenHideRunnable);
        foreground.removeCallbacks(fadeOutRunnable);
    }

    private void scheduleHide() {
        foreground.postDelayed(fadeOutRunnable, PreviewView.hideDelay);
    }

    private Runnable createFadeOutRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Fades out over 400 ms, then sets GONE, after which isForegroundVisible() returns
                // false.
                foreground.animate()
                        .alpha(0.0f)
                        .setDuration(400)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                foreground.setVisibility(GONE);
                            }
                        })
                        .start();
            }
        };
    }

    private Runnable createFadeInRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Made visible before animating alpha, so a GONE overlay can fade in from its
                // current alpha.
                foreground.setVisibility(VISIBLE);
                foreground.animate().alpha(1.0f).setDuration(300).start();
            }
        };
    }

    private Runnable createFadeInThenHideRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                foreground.setVisibility(VISIBLE);

                ViewPropertyAnimator animator = foreground.animate()
                        .alpha(1.0f)
                        .setDuration(300);

                // The hide timer starts only when the 300 ms fade-in ends, so the overlay is fully
                // shown for about 2 s before the fade-out begins.
                animator.withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        scheduleHide();
                    }
                });

                animator.start();
            }
        };
    }

}
