/*
 * Shows the installed music players as a list anchored at the bottom of a tappable root, and opens
 * the one the user picks. onCreate wires the views and builds the adapter over a list it shares
 * with this activity. It then asks MusicPlayerTargetLoader for targets, whose callbacks fill that
 * list and refresh single rows. A one-shot pre-draw listener sizes the top padding from the item
 * count and slides the list and background in. A scroll listener tracks scrollOffset to show the
 * sticky header and move the background. Back and taps on the root animate everything out before
 * finishing.
 */
package com.belberio.apps.music.finder.music_players;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.dialogs.IncompatiblePlayerDialog;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.tutorial.notification_permission.NotificationCollectorPermissionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity use to select a music player and launch the finder with it as target.
 */
public class MusicPlayerTargetChooserActivity extends AppCompatActivity
        implements View.OnClickListener, MusicPlayerTargetAdapter.TargetClickListener,
        MusicPlayerTargetLoader.LoadCallback {

    /**
     * Start this activity from the given {@link Context}.
     */
    public static void start(Context context, String from) {
        // from is required. onCreate throws if the extra is missing.
        Preconditions.checkNotNull(from);
        Intent intent = new Intent(context, MusicPlayerTargetChooserActivity.class);
        intent.putExtra(Extra.EXTRA_FROM, from);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so other contexts launch with the
        // default transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(-1, -1);
        }
    }

    // View in background of the target list.
    private View backgroundView;

    // Root layout of this activity.
    private View rootView;

    // Current title
    private String title;
    /**
     * Copy of the title shown over the list once scrollOffset reaches stickyThreshold; starts
     * INVISIBLE.
     */
    private MusicPlayerTargetActivityHeaderView stickyHeader;
    private View stickyShadow;

    // Current targets. Shared reference with the adapter
    private List<MusicPlayerTarget> targets;
    private RecyclerView targetList;
    // RecyclerView adapter
    private MusicPlayerTargetAdapter adapter;
    /**
     * Created in onCreate and handed to the adapter, which gives it to each target view.
     */
    private PlayerIconLoader iconLoader;

    // Height of a target item in pixel
    private int itemHeight;
    // recycler view scroll offset in pixel
    private int scrollOffset;
    // true if savedInstanceState is not null.
    private boolean hasSavedState;

    /**
     * Shared by enter and exit animations, taken from the platform's medium animation time.
     */
    private long animDuration;
    private Interpolator showInterpolator;
    private Interpolator hideInterpolator;

    private MusicPlayerTargetLoader targetLoader;
    /**
     * Top padding of the list in pixels, set in the pre-draw pass; when scrollOffset reaches it,
     * the content's top has scrolled to the list's top.
     */
    private int stickyThreshold;
    /**
     * Lets the scroll listener toggle visibility only on transitions rather than on every scroll
     * event.
     */
    private boolean stickyVisible;

    /**
     * Caller's tag from the launch intent, forwarded to analytics when a player is opened.
     */
    private String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Throws before any view setup if the extra is absent, so from is set for the rest of the
        // activity.
        checkExtras(extras);
        from = extras.getString(Extra.EXTRA_FROM);

        setContentView(R.layout.activity_music_player_target_chooser);
        rootView = findViewById(R.id.activity_target_chooser_root_view);
        targetList = (RecyclerView) findViewById(R.id.activity_target_chooser_recycler_list);
        stickyHeader = (MusicPlayerTargetActivityHeaderView) findViewById(R.id.activity_chooser_sticky_title);
        stickyShadow = findViewById(R.id.activity_chooser_sticky_title_shadow);
        backgroundView = findViewById(R.id.activity_target_chooser_background);

        // title and iconLoader must be set before setupRecycler passes them to the adapter.
        // title must also be set before initStickyHeader.
        title = getString(R.string.music_players_open_player_label);
        iconLoader = new PicassoImageLoader();
        targets = new ArrayList<>();

        animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        rootView.setOnClickListener(this);
        // Starts transparent; the pre-draw pass either fades it in or sets it opaque directly.
        rootView.setAlpha(0f);

        // Kept in a field because the pre-draw pass runs after onCreate returns and must know
        // whether to skip the enter animation.
        hasSavedState = savedInstanceState != null;

        setupRecycler(savedInstanceState);

        initStickyHeader();

        targetLoader = new MusicPlayerTargetLoader();
        targetLoader.loadTargets(this, this);

        showInterpolator = new DecelerateInterpolator();
        hideInterpolator = new AccelerateInterpolator();
    }

    @Override
    public void onBackPressed() {
        // Back animates out instead of finishing at once; finish runs when the fade ends.
        dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the scroll offset is saved; onCreate loads the targets again.
        outState.putInt(Extra.EXTRA_CURRENT_SCROLL, scrollOffset);
    }

    @Override
    public void onClick(View v) {
        // Only the root is registered with this listener, so a tap on it that no child consumes
        // dismisses the chooser.
        dismiss();
    }

    @Override
    public void onTargetsLoaded(ArrayList<MusicPlayerTarget> targets) {
        // Appends in place so the adapter, which holds this same list, sees the rows.
        this.targets.addAll(targets);
        adapter.notifyDataSetChanged();

        // An empty result shows a toast and finishes at once, without the exit animation.
        if (targets.isEmpty()) {
            Toast.makeText(this, R.string.music_players_no_player_found, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onTargetClicked(MusicPlayerTarget target) {
        // A supported player, while notification access is not yet connected, leads to the
        // permission screen. Otherwise it is tracked with from and launched. Then the chooser closes.
        if (NotificationCollectorPermissionActivity.needsNotificationPermission(this, target.getPackageName())) {
            NotificationCollectorPermissionActivity.startWithoutTutorial(this);
        } else {
            MusicFinderApplication.getAppGraph(this).analyticsTracker()
                    .trackPlayerOpened(target.getPackageName(), from);
            targetLoader.launchTarget(this, target);
        }
        // Runs on both branches, so the chooser closes whether the permission screen or the player
        // was opened.
        finish();
    }

    @Override
    public void onFooterClicked() {
        // The dialog opens over the chooser, which stays open.
        IncompatiblePlayerDialog.showIncompatiblePlayerDialog(this);
    }

    @Override
    public void onTargetUpdated(MusicPlayerTarget target) {
        // The adapter shifts the target's index by one to skip the header row and ignores targets
        // it does not hold.
        adapter.notifyTargetChanged(target);
    }

    private void checkExtras(Bundle extras) {
        if (extras == null || !extras.containsKey(Extra.EXTRA_FROM)) {
            throw new IllegalArgumentException("Missing extra. Please user start() method.");
        }
    }

    private void setupRecycler(Bundle savedInstanceState) {
        // On Android M and later this is a 4-column grid where only position 0 spans the full
        // width; otherwise it is a vertical list.
        targetList.setLayoutManager(TargetLayoutManagers.createLayoutManager(this));
        targets = new ArrayList<>();
        // The adapter keeps this exact list, and onTargetsLoaded adds into it in place, so
        // reassigning targets later would leave the adapter on the old list.
        adapter = new MusicPlayerTargetAdapter(targets, title, iconLoader);
        adapter.setListener(this);

        // Same dimension the footer row uses as its height, so the padding estimate treats every
        // item as one row of this size.
        itemHeight = getResources().getDimensionPixelSize(R.dimen.mp_target_activity_view_height);

        if (savedInstanceState != null) {
            // The restored offset sets where the background starts in the pre-draw pass.
            scrollOffset = savedInstanceState.getInt(Extra.EXTRA_CURRENT_SCROLL, 0);
        } else {
            scrollOffset = 0;
        }

        targetList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the pass run once; it waits for pre-draw
                // because getHeight() is 0 before the list is laid out.
                targetList.getViewTreeObserver().removeOnPreDrawListener(this);
                int contentSize = adapter.getItemCount() * itemHeight;
                // Content height is capped to the list height divided by 2.5.
                contentSize = Math.min(contentSize, (int) (targetList.getHeight() / 2.5f));
                // Example: 5 targets give 7 items; with itemHeight 200 and list height 1000,
                // contentSize = min(1400, 400) = 400, so stickyThreshold = 600.
                stickyThreshold = targetList.getHeight() - contentSize;
                // Top padding pushes the rows toward the bottom; bottom padding is cleared.
                targetList.setPadding(targetList.getPaddingLeft(), stickyThreshold, targetList.getPaddingRight(), 0);
                // Parks the list one full height below its place so it can slide up.
                targetList.setTranslationY(targetList.getHeight());

                // Background sits at the content's top edge, namely the threshold minus what has
                // been scrolled, clamped at 0.
                int bgTranslation = Math.max(0, stickyThreshold - scrollOffset);
                backgroundView.setTranslationY(targetList.getHeight() + bgTranslation);

                // The adapter is attached only now, so the first layout of the rows already uses
                // the final padding.
                targetList.setAdapter(adapter);

                // Skip the enter animation when the state is restored
                if (hasSavedState) {
                    rootView.setAlpha(1f);
                    targetList.setTranslationY(0f);
                    backgroundView.setTranslationY(bgTranslation);
                } else {
                    rootView.animate()
                            .alpha(1f)
                            .setDuration(animDuration)
                            .setInterpolator(showInterpolator)
                            .setListener(null);
                    targetList.animate()
                            .translationY(0f)
                            .setDuration(animDuration)
                            .setInterpolator(showInterpolator)
                            .setListener(null);
                    backgroundView.animate()
                            .translationY(bgTranslation)
                            .setDuration(animDuration)
                            .setInterpolator(showInterpolator)
                            .setListener(null);
                }

                // Returning false cancels this frame's draw, so nothing appears until the new
                // padding and translations are laid out.
                return false;
            }
        });

        targetList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollOffset sums dy deltas from its restored or zero start rather than reading
                // the list's position.
                scrollOffset += dy;

                // Shows the sticky copy once the in-list header has scrolled to the top.
                if (!stickyVisible && scrollOffset >= stickyThreshold) {
                    stickyVisible = true;
                    stickyHeader.setVisibility(View.VISIBLE);
                    stickyShadow.setVisibility(View.VISIBLE);
                } else if (scrollOffset < stickyThreshold) {
                    if (stickyVisible) {
                        stickyVisible = false;
                        stickyHeader.setVisibility(View.INVISIBLE);
                        stickyShadow.setVisibility(View.INVISIBLE);
                    }
                    // Below the threshold the background follows the content, e.g. threshold 600
                    // and offset 150 puts it at 450. At or past the threshold it keeps its last
                    // position.
                    backgroundView.setTranslationY(stickyThreshold - scrollOffset);
                }
            }
        });
    }

    private void initStickyHeader() {
        // INVISIBLE rather than GONE keeps the header's layout space.
        stickyHeader.setVisibility(View.INVISIBLE);
        stickyShadow.setVisibility(View.INVISIBLE);
        stickyHeader.setModel(title);
        stickyVisible = false;
    }

    private void dismiss() {
        // Only this fade has a listener, so finish and the transition override run once when it
        // ends.
        rootView.animate()
                .alpha(0f)
                .setDuration(animDuration)
                .setInterpolator(hideInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        finish();
                        overridePendingTransition(-1, -1);
                    }
                });
        // The other views clear any listener an earlier animation left, so only the root's end
        // callback fires.
        targetList.animate()
                .translationY(rootView.getHeight())
                .setDuration(animDuration)
                .setInterpolator(hideInterpolator)
                .setListener(null);
        // Moves relative to its current translation, which reflects scrolling, while the other
        // views slide to the root's height.
        backgroundView.animate()
                .translationY(backgroundView.getTranslationY() + rootView.getHeight())
                .setDuration(animDuration)
                .setInterpolator(hideInterpolator)
                .setListener(null);
        stickyShadow.animate()
                .translationY(rootView.getHeight())
                .setDuration(animDuration)
                .setInterpolator(hideInterpolator)
                .setListener(null);
        stickyHeader.animate()
                .translationY(rootView.getHeight())
                .setDuration(animDuration)
                .setInterpolator(hideInterpolator)
                .setListener(null);
    }

    /**
     * Keys for the launch intent extra and the saved-state bundle.
     */
    private static final class Extra {

        private static final String EXTRA_FROM = "MusicPlayerTargetChooserActivity.Extra.EXTRA_FROM";
        private static final String EXTRA_CURRENT_SCROLL = "tca_saved_instance_key_current_scroll";
    }
}
