/*
 * Hosts the watch-later list, an empty-state message and a loading indicator, and implements
 * WatchLaterView so a presenter can toggle each one independently. initViews() inflates the layout
 * and builds an adapter whose row listener forwards share, remove and open actions to the
 * presenter. It then obtains that presenter from WatchLaterComponentImpl, passing this view in.
 * The presenter is started on each attach and stopped on each detach, and release() stops it and
 * clears it for good. Opening a video goes through VideoSharer with a fixed origin tag.
 */
package com.belberio.apps.music.finder.watchlater;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.ViewHelper;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.sharing.VideoSharer;

import java.util.List;

/**
 * View for watch later videos
 */
public class WatchLaterFrameView extends FrameLayout implements WatchLaterView {

    private RecyclerView mRecyclerView;

    private View mMessageView;

    private View mProgressView;

    private WatchLaterAdapter mAdapter;

    private WatchLaterPresenter mPresenter;

    public WatchLaterFrameView(Context context) {
        super(context);

        initViews(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needs a presenter, so the view must not be attached again after release().
        mPresenter.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Lets a detach that follows release() pass without calling into a cleared presenter.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void showLoading() {
        // The list and the message keep their current visibility.
        if (mProgressView.getVisibility() != VISIBLE) {
            // Each show and hide method only touches visibility when it differs from the target
            // state.
            mProgressView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressView.getVisibility() != GONE) {
            mProgressView.setVisibility(GONE);
        }
    }

    @Override
    public void showEmptyState() {
        if (mMessageView.getVisibility() != VISIBLE) {
            mMessageView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideEmptyState() {
        if (mMessageView.getVisibility() != GONE) {
            mMessageView.setVisibility(GONE);
        }
    }

    @Override
    public void showVideos(List<MusicVideo> videos) {
        if (mRecyclerView.getVisibility() != VISIBLE) {
            mRecyclerView.setVisibility(VISIBLE);
        }
        // The adapter copies the list, so the presenter may reuse its own list afterwards.
        mAdapter.updateItems(videos);
    }

    @Override
    public void hideVideoList() {
        if (mRecyclerView.getVisibility() != GONE) {
            mRecyclerView.setVisibility(GONE);
        }
    }

    /**
     * Release the view, it should not be used anymore after a call to this.
     */
    public void release() {
        // Stops the presenter before dropping it, so the presenter's stop() runs exactly once
        // here.
        mPresenter.stop();
        mPresenter = null;
    }

    @Override
    public void openVideo(String videoId) {
        // The fixed tag is recorded by analytics as the origin of the watch.
        VideoSharer.openVideo(getContext(), videoId, "from-watch-later");
    }

    /**
     * Scroll the list to the top position.
     */
    public void scrollToTop() {
        ViewHelper.fadeOutAndScroll(mRecyclerView, 50);
    }

    private void initViews(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_watch_later, this);

        mMessageView = view.findViewById(R.id.view_watch_later_message);
        mProgressView = view.findViewById(R.id.view_watch_later_progress_bar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.view_watch_later_recycler_view);

        // The callbacks read mPresenter when they fire, so they use the presenter assigned at the
        // end of this method.
        mAdapter = new WatchLaterAdapter(new WatchLaterRow.WatchLaterRowListener() {
            @Override
            public void onShare(WatchLaterRow row, MusicVideo musicVideo) {
                mPresenter.shareVideo(musicVideo);
            }

            @Override
            public void onRemove(WatchLaterRow row, MusicVideo musicVideo) {
                mPresenter.removeVideo(musicVideo);
            }

            @Override
            public void onOpen(WatchLaterRow row, MusicVideo musicVideo) {
                mPresenter.play(musicVideo);
            }
        });

        // A vertical, non-reversed list, so index 0 is at the top, where scrollToTop() moves.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Built last, after the adapter and list exist, with this view passed into the module as
        // the WatchLaterView.
        mPresenter = WatchLaterComponentImpl.builder()
                .setWatchLaterModule(new WatchLaterPresenterModule(this))
                .setAppComponent(MusicFinderApplication.getAppGraph(context))
                .build()
                .getPresenter();
    }

}
