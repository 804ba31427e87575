/*
 * Result-screen view that swaps its single child between a video list, a loading indicator, an
 * empty message and an idle view with a reload button, as the presenter calls its
 * MusicVideoResultContract methods. setCollectedMusic must come first because it builds the
 * presenter for the song, and release detaches that presenter. Row, reload and rating callbacks
 * from the children are forwarded to the presenter. The state field records which child is shown,
 * so a repeated call to the same show method keeps the existing child.
 */
package com.belberio.apps.music.finder.music_video_result;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.music_video.MusicVideoRowView;
import com.belberio.apps.music.finder.music_video.ScoredMusicVideo;
import com.belberio.apps.music.finder.music_video_result_report.MusicVideoResultReportActivity;
import com.belberio.apps.music.finder.playlist.DiscoverStreamLauncher;
import com.belberio.apps.music.finder.rating.RatingView;
import com.belberio.apps.music.finder.sharing.VideoSharer;

import java.util.List;

public class MusicVideoResultView extends FrameLayout implements MusicVideoRowView
        .OnRowActionListener, MusicVideoMainRowView.RowActionListener, IdleView.ReloadListener,
        MusicVideoResultContract {
    /**
     * The four states are distinct from the initial value 0, so the first show call of any kind
     * always replaces the children.
     */
    private static final int STATE_LOADED = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_IDLE = 4;
    private MusicVideoResultPresenter presenter;
    private PresenterProvider presenterProvider;
    private MusicVideoResultAdapter adapter;
    private CollectedMusic collectedMusic;
    private RecyclerView recyclerView;
    private int state = 0;

    public MusicVideoResultView(Context context) {
        super(context);
    }

    public MusicVideoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicVideoResultView(Context context,
                                AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any presenter callback. Each call detaches the previous presenter and builds
     * a new component and presenter, and the module receives this view along with the music.
     */
    public void setCollectedMusic(CollectedMusic collectedMusic) {
        // Releasing first detaches the previous presenter before it is replaced. Without this step
        // the old presenter would stay attached to this view.
        release();
        this.collectedMusic = collectedMusic;

        presenterProvider = MusicVideoResultComponent
                .builder()
                .applicationComponent(MusicFinderApplication.getAppGraph(getContext()))
                .module(new MusicVideoResultModule(this, collectedMusic))
                .build();
        // The component caches its presenter, so it is fetched once here and reused by every
        // callback until the next setCollectedMusic or release.
        presenter = presenterProvider.getPresenter();
    }

    @Override
    public void showSections(ScoredMusicVideo mainVideo,
                             List<? extends MusicVideo> recommendedVideos,
                             boolean showRating) {
        // getRecyclerView creates the adapter on first use, and it must run before
        // adapter.setSection. When the list is already shown, only the adapter's data is updated.
        if (state != STATE_LOADED) {
            removeAllViews();
            addView(getRecyclerView());
        }
        adapter.setSection(mainVideo, recommendedVideos, showRating);
        state = STATE_LOADED;
    }

    @Override
    public void showLoading() {
        // A new loading view is built only when switching from another state. Repeated loading
        // calls keep the current one.
        if (state != STATE_LOADING) {
            removeAllViews();
            addView(createLoadingView());
        }
        state = STATE_LOADING;
    }

    @Override
    public void showEmpty() {
        if (state != STATE_EMPTY) {
            removeAllViews();
            addView(createEmptyView());
        }
        state = STATE_EMPTY;
    }

    @Override
    public void showIdle() {
        // The idle view's listener is this view, so its reload button leads to onReload.
        if (state != STATE_IDLE) {
            removeAllViews();
            IdleView view = createIdleView();
            view.showReloadButton();
            addView(view);
        }
        state = STATE_IDLE;
    }

    @Override
    public void watchVideo(String videoId) {
        VideoSharer.openVideo(getContext(), videoId, "from-official-video-result");
    }

    @Override
    public void showReport(final CollectedMusic collectedMusic,
                               final MusicVideo musicVideo) {
        MusicVideoResultReportActivity.start(getContext(), collectedMusic);
    }

    @Override
    public void watchOnStream(MusicVideo musicVideo) {
        DiscoverStreamLauncher.start(getContext(),
                musicVideo,
                "from-music-video-result-screen");
    }

    @Override
    public void removeRating() {
        // The adapter exists only after showSections has run at least once.
        adapter.removeRating();
    }

    /**
     * A second call does nothing more, because presenter is already null. After release, callbacks
     * that check for a presenter become no-ops.
     */
    public void release() {
        presenterProvider = null;
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void showAddedToWatchLater() {
        Toast.makeText(getContext(), R.string.view_music_video_result_watch_later_added, Toast
                .LENGTH_SHORT).show();
    }

    @Override
    public void onReload() {
        // Refetches for the song given to setCollectedMusic. After release, presenter is null and
        // nothing happens.
        if (presenter != null) {
            presenter.fetch(collectedMusic);
        }
    }

    @Override
    public void onInfo(MusicVideoMainRowView mainRowView, MusicVideo musicVideo) {
        // The main-row actions require both a presenter and a song. The list-row share and click
        // below check only the presenter.
        if (presenter != null && collectedMusic != null) {
            presenter.showReport(musicVideo, collectedMusic);
        }
    }

    @Override
    public void onWatchLater(MusicVideoMainRowView mainRowView, MusicVideo musicVideo) {
        if (presenter != null && collectedMusic != null) {
            presenter.addToWatchLaterFromMainRow(musicVideo);
        }
    }

    @Override
    public void onWatchNow(MusicVideoMainRowView mainRowView, MusicVideo musicVideo) {
        if (presenter != null && collectedMusic != null) {
            presenter.watchNow(musicVideo);
        }
    }

    @Override
    public void onShare(MusicVideoMainRowView mainRowView, MusicVideo musicVideo) {
        if (presenter != null && collectedMusic != null) {
            presenter.onShareClicked(musicVideo);
        }
    }

    /**
     * This overload is told apart by row type. List rows go to addToWatchLaterFromMoreMenu, while
     * the main row goes to addToWatchLaterFromMainRow.
     */
    @Override
    public void onWatchLater(MusicVideoRowView rowView, MusicVideo musicVideo) {
        if (presenter != null && collectedMusic != null) {
            presenter.addToWatchLaterFromMoreMenu(musicVideo);
        }
    }

    @Override
    public void onShare(MusicVideoRowView rowView, MusicVideo musicVideo) {
        if (presenter != null) {
            presenter.shareMusicVideo(musicVideo);
        }
    }

    @Override
    public void onMainRowClick(MusicVideoRowView rowView, MusicVideo musicVideo) {
        if (presenter != null) {
            presenter.watchMusicVideo(musicVideo);
        }
    }

    private RecyclerView getRecyclerView() {
        // The list and adapter are created once and kept across state switches, so returning to
        // the loaded state reuses them. The padding is applied only on the start and end sides.
        if (recyclerView == null) {
            Context context = getContext();
            recyclerView = new RecyclerView(context);
            int horizontalPadding = getResources()
                    .getDimensionPixelSize(R.dimen
                            .view_music_result_video_list_horizontal_padding);
            recyclerView.setPaddingRelative(horizontalPadding,
                    0,
                    horizontalPadding,
                    0);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new MusicVideoResultAdapter(context,
                    this,
                    this,
                    createRatingListener());
            recyclerView.setAdapter(adapter);
            // this trick allows the list view to overscroll while still let some padding on the
            // sides
            recyclerView.setClipToPadding(false);
        }
        return recyclerView;
    }

    private View createLoadingView() {
        return new LoadingView(getContext());
    }

    private View createEmptyView() {
        // The empty message fills the parent, keeps side margins of the default space, and is
        // centered.
        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams
                .MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.default_space);
        layoutParams.setMargins(margin, 0, margin, 0);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.view_music_video_result_not_found);
        return textView;
    }

    private IdleView createIdleView() {
        IdleView view = new IdleView(getContext());
        view.setListener(this);
        return view;
    }

    /**
     * The presenter field is read when the user answers, so ratings go to whichever presenter
     * setCollectedMusic built last.
     */
    private RatingView.Listener createRatingListener() {
        return new RatingView.Listener() {
            @Override
            public void onPositive() {
                presenter.onRatingPositive();
            }

            @Override
            public void onNegative() {
                presenter.onRatingNegative();
            }
        };
    }
}
