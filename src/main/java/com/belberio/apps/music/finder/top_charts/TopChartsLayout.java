package com.belberio.apps.music.finder.top_charts;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.ViewHelper;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.sharing.VideoSharer;

import java.util.List;

/**
 * View that allows users to view top charts.
 */
@SuppressWarnings("ViewConstructor")
public class TopChartsLayout extends FrameLayout implements TopChartsView {

    /**
     * View that is shown when the top charts list has been successfully loaded.
     */
    private RecyclerView recyclerView;

    /**
     * View that is shown when a loading error has occurred.
     */
    private View retryContainer;

    /**
     * View that is shown when the top charts list isn't loaded yet.
     */
    private View progressBar;

    /**
     * Adapter of the {@link TopChartsLayout#recyclerView}.
     */
    private TopChartsAdapter adapter;

    /**
     * Presenter dedicated to help this view in top charts management.
     */
    private TopChartPresenter presenter;

    /**
     * Listener used to notify when videos view has been shown to the user.
     */
    private TopChartViewListener viewListener;

    /**
     * Constructor of TopChartsLayout.
     * Should be used in Java code to create a new TopChartsLayout.
     *
     * @param context Context that contains this TopChartsLayout. Shouldn't be null.
     */
    public TopChartsLayout(Context context) {
        // Views, adapter and presenter are all built here, so the presenter exists before the
        // first attach.
        super(context);
        initViews(context);
    }

    /**
     * Starts the presenter.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Started on every attach and paired with stop() in onDetachedFromWindow.
        presenter.start();
    }

    /**
     * Stops the presenter, if any.
     */
    @Override
    protected void onDetachedFromWindow() {
        // presenter is null after destroyPresenter, so stop is skipped then.
        if (presenter != null) {
            presenter.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void showProgress() {
        // Visibility is only changed when it differs from the current value.
        if (progressBar.getVisibility() != VISIBLE) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar.getVisibility() != GONE) {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public void showRetry() {
        if (retryContainer.getVisibility() != VISIBLE) {
            retryContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideRetry() {
        if (retryContainer.getVisibility() != GONE) {
            retryContainer.setVisibility(GONE);
        }
    }

    @Override
    public void showVideos(List<TopChartVideo> videos) {
        if (recyclerView.getVisibility() != VISIBLE) {
            recyclerView.setVisibility(VISIBLE);
        }

        // The list is refreshed even when the view was already visible.
        adapter.setVideos(videos);
    }

    @Override
    public void hideVideos() {
        if (recyclerView.getVisibility() != GONE) {
            recyclerView.setVisibility(GONE);
        }
    }

    /**
     * Stops and releases the presenter.
     * This method should be call when this layout is no longer used.
     */
    public void destroyPresenter() {
        // Stop comes before release. After this, detaching from the window no longer stops
        // anything.
        presenter.stop();
        presenter = null;
    }

    @Override
    public void openVideo(String youtubeId) {
        VideoSharer.openVideo(getContext(), youtubeId, "from-top-charts");
    }

    @Override
    public void setVideosAnimated(boolean animated) {
        // viewListener is notified whichever branch runs.
        if (animated) {
            ViewHelper.fadeOutAndScroll(recyclerView, 50);
        } else {
            recyclerView.scrollToPosition(0);
        }

        if (viewListener != null) {
            viewListener.onVideosShown();
        }
    }

    @Override
    public void showWatchLaterAdded() {
        Toast.makeText(getContext(), R.string.view_top_charts_watch_later_added,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGenres(List<Genre> genres, Genre selectedGenre) {
        final Context context = getContext();

        final GenreListView genreListView = new GenreListView(context);
        genreListView.setGenres(genres, selectedGenre);

        // The dialog is built before the click listener is set so that the listener can dismiss
        // it.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.view_top_dialog_title)
                .setView(genreListView)
                .setCancelable(true)
                .create();
        genreListView.setOnTopGenreClickListener(new GenreListView.OnGenreClickListener() {
            @Override
            public void onGenreClicked(Genre genre) {
                // The selection is forwarded to the presenter before the dialog closes.
                presenter.selectGenre(genre);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setTitle(int titleResId) {
        // The header text comes from a string resource. The adapter keeps a single header item.
        adapter.setHeader(getResources().getString(titleResId));
    }

    /**
     * Asks the presenter to show the genre picker.
     */
    public void showGenrePicker() {
        presenter.showGenrePicker();
    }

    /**
     * Used to listen to information from the layout view.
     * @param listener should be created in the parent view.
     */
    public void setTopChartViewListener(TopChartViewListener listener) {
        this.viewListener = listener;
    }

    private void initViews(Context context) {
        // Inflated with this layout as root, so the views below are looked up inside it.
        final View container = LayoutInflater.from(context).inflate(R.layout.view_top_charts, this);

        retryContainer = container.findViewById(R.id.view_top_charts_container_retry);
        progressBar = container.findViewById(R.id.view_top_charts_progress_bar);
        recyclerView = (RecyclerView) container.findViewById(R.id.view_top_charts_recycler_view);
        // The callbacks read the presenter field only when clicked, so assigning it at the end of
        // initViews is enough.
        adapter = new TopChartsAdapter(new TopChartVideoRow.OnTopChartVideoRowListener() {
            @Override
            public void onShareClicked(MusicVideo video) {
                // Forward event to presenter.
                presenter.shareVideo(video);
            }

            @Override
            public void onRowClicked(TopChartVideoRow row, TopChartVideo video) {
                presenter.onItemClicked(video);
            }

            @Override
            public void onAddToWatchLater(MusicVideo video) {
                presenter.addToWatchLater(video);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        container.findViewById(R.id.view_top_charts_btn_retry)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.refresh();
                    }
                });

        // The presenter comes from a component built around this view, so this has to be the last
        // step.
        final TopChartComponent component = TopChartComponentImpl
                .builder()
                .setTopChartModule(new TopChartModule(this))
                .setAppComponent(MusicFinderApplication.getAppGraph(context))
                .build();
        presenter = component.getPresenter();
    }

    /**
     * Listener interface to handle information from the layout.
     */
    public interface TopChartViewListener {
        void onVideosShown();
    }
}
