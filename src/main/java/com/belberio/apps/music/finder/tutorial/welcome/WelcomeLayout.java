package com.belberio.apps.music.finder.tutorial.welcome;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Layout displaying welcome screen for tutorial.
 */
class WelcomeLayout extends FrameLayout implements View.OnClickListener, WelcomeView {
    /**
     * component and presenter are built in the constructor and set to null by releaseTutorial. No
     * presenter call may follow a release.
     */
    private WelcomeComponent component;

    private WelcomePresenter presenter;

    /**
     * Set only in start(). openPlayer, openInfo and openMainScreen need start() to have run first.
     */
    private NavigationListener listener;

    private ImageView logoView;

    private View textContainer;

    private View playContainer;

    private View incompatibleButton;

    public WelcomeLayout(Context context) {
        super(context);

        inflateLayout(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_welcome_btn_play:
                presenter.start();
                break;
            case R.id.view_welcome_btn_incompatible_player:
                presenter.showIncompatible();
                break;
            default:
                // Only the play and incompatible buttons are registered in bindClicks, so any
                // other id means the clicks are wired wrongly.
                throw new IllegalArgumentException("View clicked unsupported. Found: " + view);
        }
    }

    @Override
    public void openPlayer() {
        listener.openPlayerStore();
    }

    @Override
    public void showIncompatibleButton() {
        incompatibleButton.setVisibility(VISIBLE);
    }

    @Override
    public void openInfo() {
        listener.openInfo();
    }

    @Override
    public void openMainScreen() {
        listener.openMainScreen();
    }

    /**
     * Called when views are resumed to let presenter updates status with new tracks.
     */
    void resumeTutorial() {
        presenter.updateViews();
    }

    /**
     * Called when views are released to let presenter prevent tutorial aborted if activity is
     * recreated.
     */
    void releaseTutorial(boolean isChangingConfiguration) {
        // Inverted so that a recreation is not reported as enabled, and the presenter keeps the
        // tutorial step.
        presenter.onDismiss(!isChangingConfiguration);

        component = null;
        presenter = null;
    }

    /**
     * Starts the view by initializing animated logo.
     *
     * @param restored was already displayed.
     * @param listener navigation listener (not {@code null})
     */
    void start(boolean restored, NavigationListener listener) {
        this.listener = listener;

        if (restored) {
            showContent();
        } else {
            // First display: the logo starts at 1.6 scale, the spring is driven at 300 ms, and the
            // text and play button appear at 1300 ms.
            final Spring spring = SpringSystem.create().createSpring();
            spring.setSpringConfig(new SpringConfig(80.0, 6.7));
            spring.addListener(new SimpleSpringListener() {

                @Override
                public void onSpringUpdate(Spring updatedSpring) {
                    // Maps getCurrentValue() to scale: 0 gives 1.6, 0.5 gives 1.3 and 1 gives 1.0.
                    final float scale = 1.6f - (float) updatedSpring.getCurrentValue() * 0.6f;
                    logoView.setScaleX(scale);
                    logoView.setScaleY(scale);
                }
            });

            // Sets the start scale before any spring update, otherwise the logo stays at its
            // default scale until the first update.
            logoView.setScaleX(1.6f);
            logoView.setScaleY(1.6f);

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    spring.setEndValue(1.0);
                }
            }, 300);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showContent();
                }
            }, 1300);
        }
    }

    /**
     * Inflates layout.
     *
     * @param context context to inflate layout
     */
    private void inflateLayout(Context context) {
        final View root = inflate(context, R.layout.view_welcome, this);

        // bindViews must run first because bindClicks uses incompatibleButton.
        bindViews(root);
        bindClicks(root);
        // The presenter is created last. Its constructor reads the current track count as the
        // baseline.
        initPresenter();
    }

    /**
     * Binds view to their displayed value.
     *
     * @param root root view to bind depending.
     */
    private void bindViews(View root) {
        logoView = (ImageView) root.findViewById(R.id.view_welcome_logo);
        textContainer = root.findViewById(R.id.view_welcome_text_container);
        playContainer = root.findViewById(R.id.view_welcome_btn_play_container);
        incompatibleButton = root.findViewById(R.id.view_welcome_btn_incompatible_player);
    }

    /**
     * Binds view clicks to listen to user interactions.
     *
     * @param root root view to bind depending to their id.
     */
    private void bindClicks(View root) {
        root.findViewById(R.id.view_welcome_btn_play).setOnClickListener(this);
        incompatibleButton.setOnClickListener(this);
    }

    /**
     * Initializes {@link WelcomePresenter} using Dagger builder.
     */
    private void initPresenter() {
        // The null checks mean a second call reuses the existing component and presenter.
        if (component == null) {
            this.component = DaggerWelcomeComponent.builder().
                    mainComponent(MusicFinderApplication.getAppGraph(getContext())).
                    welcomeModule(new WelcomeModule(this)).
                    build();
        }
        if( presenter == null){
            this.presenter = component.getPresenter();
        }
    }

    /**
     * Displays content after animation.
     */
    private void showContent() {
        textContainer.setVisibility(VISIBLE);
        playContainer.setVisibility(VISIBLE);
    }

    /**
     * Implemented by WelcomeActivity. It receives the navigation requests the presenter makes
     * through WelcomeView.
     */
    interface NavigationListener {
        /**
         * Opens player store to install supported player.
         */
        void openPlayerStore();

        /**
         * Opens main screen if music was detected or if tutorial was skipped.
         */
        void openMainScreen();

        /**
         * Opens the incompatible player info dialog.
         */
        void openInfo();

    }
}
