/*
 * Runs a full-screen translucent overlay window that shows a found track's header, its official
 * video, other videos or a status message, all driven by a BubbleResultPresenter through
 * BubbleResultContract. attach adds the view to the WindowManager once and detach removes it. In
 * between, the view stays in the window but GONE and untouchable until showResult binds the data,
 * lets the window take touches and keys, and fades the content in while the background dims. hide
 * reverses this; the window becomes untouchable and the view GONE only when the dim-out ends or is
 * cancelled. Back, menu, home, touches and clicks are forwarded to the presenter.
 */
package com.belberio.apps.music.finder.bubble;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.main.MainActivity;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video_result.MusicVideoResultActivity;
import com.belberio.apps.music.finder.sharing.VideoSharer;

import java.util.ArrayList;
import java.util.List;

/**
 * BubbleResultView displays bubble results to the user in an overlay window. It got two sections :
 * - The header.
 * - The result container, where the results are displayed.
 */
class BubbleResultView extends FrameLayout implements BubbleResultHeaderView.OpenAppListener, BubbleResultContract {

    /**
     * Other videos of the current result, held in this view's own list filled by showResult, so
     * bindContent can rebind them after re-inflation.
     */
    private final List<MusicVideo> musicVideos = new ArrayList<>();
    /**
     * Built in a field initializer, which runs after the super constructor, so getContext() is
     * already set; it is registered only while the view is attached to a window.
     */
    private final CloseSystemDialogsReceiver homeKeyWatcher = createHomeKeyWatcher();

    private WindowManager windowManager;
    private DisplayMetrics metrics;
    /**
     * Shared by attach, showResult, onHideAnimationEnd and onConfigurationChanged; only flags
     * change after init, and each change takes effect only through updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    private BubbleResultHeaderView headerView;
    private BubbleResultOfficialMusicVideoView officialVideoView;
    private BubbleResultOthersMusicVideoView othersVideoView;
    private View contentView;
    private TextView messageText;
    private ScrollView scrollView;
    private View congratulationView;

    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    private ValueAnimator dimInAnimator;
    private ValueAnimator dimOutAnimator;

    /**
     * Background colour at full dim, the end value of the dim-in and the start value of the
     * dim-out.
     */
    private int dimColor;
    /**
     * Orientation the current layout was inflated for.
     */
    private int orientation;
    /**
     * Resource id of the message shown instead of videos, or 0 when none; kept so bindContent can
     * reapply it after re-inflation.
     */
    private int messageResId;
    /**
     * Makes attach and detach work as a pair: the view is added to and removed from the window
     * manager at most once per pair.
     */
    private boolean attached;
    private CollectedMusic collectedMusic;
    private MusicVideo musicVideo;
    /**
     * Null before attach and after detach, so the back, menu and home handlers skip it then.
     */
    private BubbleResultPresenter presenter;

    /**
     * Creates a new instance of {@code BubbleResultView}.
     *
     * @param context The context.
     */
    public BubbleResultView(Context context) {
        super(context);

        init(context);
    }

    // region View Life Cycle
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Home, recent-apps and assist dismissals are watched only while the view is in a window;
        // onDetachedFromWindow unregisters before its super call.
        homeKeyWatcher.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        homeKeyWatcher.unregister();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When no child handles the key, KeyEvent.dispatch routes it to this view's own onKeyDown
        // and onKeyUp; the window gets keys only while showResult has dropped FLAG_NOT_FOCUSABLE.
        return super.dispatchKeyEvent(event) || event.dispatch(this, getKeyDispatcherState(), this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU) {
            // Tracking the down event and returning true claims the back or menu press, so its
            // matching up reaches onKeyUp; other keys return false.
            event.startTracking();
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU) {
            // Dismissal happens on release, not on press.
            if (presenter != null) {
                presenter.dismiss();
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only an orientation change rebuilds the layout; other configuration changes leave the
        // views as they are.
        if (orientation != newConfig.orientation) {
            // The old children are dropped before inflating so the layout is not added twice;
            // inflateViews then rebinds the stored result and message.
            removeAllViews();
            inflateViews(getContext());
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Flags follow the current visibility: a shown result keeps getting touches and keys,
            // and a hidden one stays untouchable.
            layoutParams.flags = getWindowFlags(isShowing());
            windowManager.updateViewLayout(this, layoutParams);
        }
    }
    // endregion

    // region BubbleResultContract
    @Override
    public void attach(BubbleResultPresenter presenter) {
        // A second attach is ignored, so the first presenter stays until detach.
        if (!attached) {
            attached = true;
            this.presenter = presenter;
            windowManager.addView(this, layoutParams);
        }
    }

    @Override
    public void detach() {
        if (attached) {
            // Cancelling the dim-out runs onHideAnimationEnd, which calls updateViewLayout, so
            // this must happen while the view is still in the window, before removeView.
            cancelAnimations();
            attached = false;
            windowManager.removeView(this);
            presenter = null;
        }
    }

    @Override
    public void showResult(CollectedMusic collectedMusic, MusicVideo musicVideo, List<? extends MusicVideo> musicVideos) {
        // A hide still fading out ends here, before the fields are set, so that its end handler
        // cannot hide this result.
        cancelAnimations();
        this.collectedMusic = collectedMusic;
        this.musicVideo = musicVideo;
        // The list is replaced, not appended to: clear, then copy the caller's items.
        this.musicVideos.clear();
        this.musicVideos.addAll(musicVideos);

        windowManager.getDefaultDisplay().getMetrics(metrics);
        bindContent();
        // Each new result starts scrolled to the top.
        scrollView.scrollTo(0, 0);

        // new flag to allow to dispatch KeyEvent to this
        layoutParams.flags = getWindowFlags(true);
        windowManager.updateViewLayout(this, layoutParams);

        // From here isShowing reports true.
        setVisibility(View.VISIBLE);

        showWithAnimation();
    }

    @Override
    public void hide() {
        hideWithAnimation();
    }

    @Override
    public boolean isShowing() {
        // True from showResult until onHideAnimationEnd, including during the fade-out.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void navigateToMusicVideoResult() {
        // collectedMusic is set by showResult and cleared when a hide finishes; calling this
        // outside that span throws.
        if (collectedMusic == null) {
            throw new IllegalStateException("navigateToMusicVideoResultActivity without collectedMusic.");
        }

        MusicVideoResultActivity.start(getContext(), collectedMusic.getUuid());
    }

    @Override
    public void openVideo(final String videoId) {
        VideoSharer.openVideo(getContext(), videoId, "from-bubble-result");
    }

    @Override
    public void showError() {
        // The error, loading and no-result messages all go through showMessage, which stores the
        // id so it survives re-inflation.
        showMessage(R.string.bubble_result_error);
    }

    @Override
    public void showLoading() {
        showMessage(R.string.bubble_result_loading);
    }

    @Override
    public void showNoResult() {
        showMessage(R.string.bubble_result_no_result);
    }

    @Override
    public void openMainScreen() {
        MainActivity.start(getContext());
    }

    @Override
    public void showWatchLaterAdded() {
        Toast.makeText(getContext(), R.string.bubble_result_watch_later_added, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCongratulation() {
        // The stub is inflated on first use in each layout and the view is then reused;
        // inflateViews resets it after an orientation change.
        if (congratulationView == null) {
            congratulationView = ((ViewStub) findViewById(R.id.view_bubble_result_congratulation)).inflate();
        }
        congratulationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCongratulation() {
        // Nothing to hide if the stub was never inflated for the current layout.
        if (congratulationView != null) {
            congratulationView.setVisibility(View.GONE);
        }
    }
    // endregion

    // region BubbleResultHeaderView.OpenAppListener
    @Override
    public void onOpenAppClicked() {
        presenter.onHeaderClicked();
    }
    // endregion

    // region Private Methods
    private void init(Context context) {
        inflateViews(context);
        // Starts GONE, so isShowing is false and the first window flags keep the window
        // untouchable.
        setVisibility(View.GONE);

        // createDimInAnimation sets dimColor, which createDimOutAnimation reads, so these two
        // calls must stay in this order.
        createShowAnimation();
        createHideAnimation();
        createDimInAnimation(context);
        createDimOutAnimation();

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        // Starts hidden: touches pass through and keys are not taken until showResult.
        layoutParams.flags = getWindowFlags(false);
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP;
    }

    private void inflateViews(Context context) {
        // With this view as root, inflate adds the layout's children here and returns this view,
        // so root is this FrameLayout.
        View root = inflate(context, R.layout.view_bubble_result, this);
        // Recorded so onConfigurationChanged can tell whether this layout matches a new
        // orientation.
        orientation = getResources().getConfiguration().orientation;

        // Reset to clear until bindContent or the dim animators colour it.
        setBackgroundColor(Color.TRANSPARENT);

        contentView = root.findViewById(R.id.view_bubble_result_content);
        // The old congratulation belongs to the discarded layout; the next show inflates this
        // layout's stub.
        congratulationView = null;
        scrollView = (ScrollView) root.findViewById(R.id.view_bubble_result_scroll_view);
        messageText = (TextView) root.findViewById(R.id.view_bubble_result_message_text);
        headerView = (BubbleResultHeaderView) root.findViewById(R.id.view_bubble_result_header);
        // Listeners are set again on every inflation because freshly inflated views carry none.
        headerView.setOnBubbleResultHeaderViewClickListener(this);
        officialVideoView = (BubbleResultOfficialMusicVideoView) root.findViewById(R.id.view_bubble_result_official_music_video_view);
        othersVideoView = (BubbleResultOthersMusicVideoView) root.findViewById(R.id.view_bubble_result_other_music_video_view);
        othersVideoView.setOnClickListeners(createOthersListener());
        officialVideoView.setOnMusicVideoOfficialClickListener(createOfficialListener());
        setOnTouchListener(createTouchListener());
        // Rebinds the stored result and message, so re-inflation keeps the current content.
        bindContent();
    }

    private void createShowAnimation() {
        // Content fades in over 200 ms after a 140 ms delay, ending at 340 ms, together with the
        // 340 ms dim-in.
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(200);
        showAnimation.setStartOffset(140);
        // fillAfter keeps the final alpha after the animation ends.
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Content becomes visible when the fade starts, undoing the GONE set by the
                // previous hide.
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void createHideAnimation() {
        // Content fades out in 200 ms while the dim-out runs for 340 ms; the window itself is
        // hidden only when the dim-out ends.
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(200);
        // Keeps the content at alpha 0 until the next animation replaces this one.
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Faded content is taken out of layout.
                contentView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void createDimInAnimation(Context context) {
        dimColor = ContextCompat.getColor(context, R.color.view_bubble_result_dim_amount_color);
        dimInAnimator = new ValueAnimator();
        // ArgbEvaluator blends each colour channel separately, so the background moves smoothly
        // from transparent to dimColor instead of jumping through unrelated packed ints.
        dimInAnimator.setIntValues(Color.TRANSPARENT, dimColor);
        dimInAnimator.setEvaluator(new ArgbEvaluator());
        dimInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        dimInAnimator.setDuration(340);
    }

    private void createDimOutAnimation() {
        // Background disappear
        dimOutAnimator = new ValueAnimator();
        // The reverse of the dim-in, from dimColor back to transparent.
        dimOutAnimator.setIntValues(dimColor, Color.TRANSPARENT);
        dimOutAnimator.setEvaluator(new ArgbEvaluator());
        dimOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        dimOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both run onHideAnimationEnd, so an interrupted hide still
                // finishes hiding the window.
                onHideAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onHideAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        dimOutAnimator.setDuration(340);
    }

    private void bindContent() {
        // Prepare header
        if (collectedMusic == null) {
            // With no collected track, no header is shown.
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            headerView.setCollectedMusic(collectedMusic);
            // The full dim is set right away, which holds after a re-inflation while shown; in
            // showResult, the dim-in started next takes over from transparent.
            setBackgroundColor(dimColor);
        }

        // Display result
        if (musicVideo == null && musicVideos.isEmpty()) {
            // The official section is hidden only when there is neither an official video nor any
            // other video. For example, no official video but three others still shows it, with a
            // null video passed in.
            officialVideoView.setVisibility(View.GONE);
        } else {
            // showMusicVideos resets the stored message id, so a result with videos replaces a
            // loading or error message.
            showMusicVideos();
            officialVideoView.setVisibility(View.VISIBLE);
            officialVideoView.setMusicVideo(musicVideo);
        }
        if (musicVideos.isEmpty()) {
            othersVideoView.setVisibility(View.GONE);
        } else {
            othersVideoView.setVisibility(View.VISIBLE);
            // The second argument is true only when an official video exists.
            othersVideoView.setMusicVideos(musicVideos, musicVideo != null);
        }

        // Apply message if any
        if (messageResId != 0) {
            // Reached with a non-zero id only when no videos were bound, because showMusicVideos
            // resets the id otherwise.
            showMessage(messageResId);
        }
    }

    private void showWithAnimation() {
        // The content fade and the background dim start together; the fade's 140 ms offset places
        // it inside the dim.
        cancelAnimations();
        contentView.startAnimation(showAnimation);
        dimInAnimator.start();
    }

    private void hideWithAnimation() {
        // A hide started while already hidden still runs; onHideAnimationEnd then finds the view
        // GONE and does nothing.
        cancelAnimations();
        contentView.startAnimation(hideAnimation);
        dimOutAnimator.start();
    }

    private void onHideAnimationEnd() {
        // Runs once per shown result: once the view is GONE, later ends or cancels do nothing.
        if (getVisibility() != View.GONE) {
            // The hidden-state flags are restored before the view goes GONE.
            layoutParams.flags = getWindowFlags(false);
            windowManager.updateViewLayout(this, layoutParams);
            collectedMusic = null;
            setVisibility(View.GONE);
        }
    }

    private void cancelAnimations() {
        // clearAnimation stops the content fade; cancelling a running dim-out also fires its
        // cancel listener, which ends a pending hide.
        contentView.clearAnimation();
        dimInAnimator.cancel();
        dimOutAnimator.cancel();
    }

    private void showMessage(int msgResId) {
        // Stored first so bindContent can restore it after re-inflation; the video sections stay
        // hidden while a message shows.
        messageResId = msgResId;
        messageText.setText(messageResId);
        messageText.setVisibility(View.VISIBLE);
        officialVideoView.setVisibility(View.GONE);
        othersVideoView.setVisibility(View.GONE);
    }

    private void showMusicVideos() {
        // Zero means no message, as tested in bindContent.
        messageResId = 0;
        messageText.setText("");
        messageText.setVisibility(View.GONE);
        officialVideoView.setVisibility(View.VISIBLE);
        othersVideoView.setVisibility(View.VISIBLE);
    }

    private static int getWindowFlags(boolean focused) {
        // Without FLAG_NOT_FOCUSABLE the window receives key events. While hidden,
        // FLAG_NOT_TOUCHABLE lets touches go through the window.
        return focused
                ? WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                : WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    // endregion

    private CloseSystemDialogsReceiver createHomeKeyWatcher() {
        return new CloseSystemDialogsReceiver(getContext()) {
            @Override
            protected void onSystemDialogsClosed(final String reason) {
                // Only the home, recent-apps and assist reasons reach the presenter; any other
                // reason is ignored.
                if ("homekey".equals(reason)
                        || "recentapps".equals(reason)
                        || "assist".equals(reason)) {
                    if (presenter != null) {
                        presenter.onHomeKeyPressed();
                    }
                }
            }
        };
    }

    private OnTouchListener createTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Release or cancel of a touch handled by this view itself dismisses the result.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        presenter.dismiss();
                        break;
                    }
                }

                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        };
    }

    private BubbleResultOfficialMusicVideoView.OfficialMusicVideoClickListener createOfficialListener() {
        return new BubbleResultOfficialMusicVideoView.OfficialMusicVideoClickListener() {
            @Override
            public void onWatchLater(MusicVideo video) {
                presenter.onOfficialVideoWatchLaterClicked(musicVideo);
            }

            @Override
            public void onWatchNow(MusicVideo video) {
                presenter.onOfficialVideoWatchNowClicked(musicVideo);
            }
        };
    }

    private BubbleResultOthersMusicVideoView.OthersClickListener createOthersListener() {
        return new BubbleResultOthersMusicVideoView.OthersClickListener() {
            @Override
            public void onMusicVideoClicked(MusicVideo musicVideo) {
                presenter.onOtherVideoSelected(musicVideo);
            }

            @Override
            public void onMoreClicked() {
                presenter.openMainScreen();
            }
        };
    }

}
