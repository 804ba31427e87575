/*
 * A screen view that shows collected tracks in a grid with full-width day headers, or an
 * explanation panel with a button that opens a music player. It sets itself up in the constructor:
 * it inflates the layout, attaches the adapter, and builds a DaggerCollectedMusicComponent with
 * itself as the view, from which it takes the presenter. Card actions and the button click are
 * forwarded to the presenter. The presenter calls back through the CollectedMusicView methods to
 * change visibility, show a details dialog or start other screens. detach hands teardown to the
 * presenter.
 */
package com.belberio.apps.music.finder.collected;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.ViewHelper;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_players.MusicPlayerChooserStarter;
import com.belberio.apps.music.finder.music_video_result.MusicVideoResultActivity;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class CollectedMusicLayout extends FrameLayout implements View.OnClickListener,
        CollectedMusicCardView.Listener, CollectedMusicView {
    private RecyclerView recyclerView;
    private View explanationView;
    private CollectedMusicAdapter adapter;
    private CollectedMusicPresenter presenter;

    /**
     * Keeps the component alive as long as this view; cleared in detach.
     */
    private PresenterProvider component;

    public CollectedMusicLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void showTracks(List<CollectedMusic> music) {
        // Visibility only changes when it differs from the wanted state. Each show or hide method
        // touches only its own view, so showing tracks does not hide the explanation.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.setTracks(music);
    }

    @Override
    public void hideTracks() {
        if (recyclerView.getVisibility() != View.GONE) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showExplanation() {
        if (explanationView.getVisibility() != View.VISIBLE) {
            explanationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideExplanation() {
        if (explanationView.getVisibility() != View.GONE) {
            explanationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDetails(CollectedMusic collectedMusic) {
        final Context context = getContext();
        // The timestamp is in milliseconds, as Date expects. Title, artist, album and the
        // date-time text in the default locale's format fill the details string's placeholders in
        // that order.
        final Date date = new Date(collectedMusic.getTimestamp());
        final String content = context.getString(R.string.music_collected_view_details_content,
                collectedMusic.getTitle(),
                collectedMusic.getArtist(),
                collectedMusic.getAlbum(),
                DateFormat.getDateTimeInstance().format(date));

        // With a null click listener, the positive button just dismisses the dialog.
        new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle(R.string.music_collected_view_details_title)
                .setMessage(content)
                .setPositiveButton(R.string.music_collected_view_details_positive_button, null)
                .show();
    }

    @Override
    public void openPlayer() {
        MusicPlayerChooserStarter.start(getContext(), "from-collected-music-screen");
    }

    @Override
    public void openVideo(CollectedMusic music, ImageView responsibleView) {
        // The cast requires this layout to be created with an Activity context. The thumbnail view
        // is passed on for the transition.
        MusicVideoResultActivity.startWithTransition(
                (Activity) getContext(),
                music.getUuid(),
                responsibleView);
    }

    public void scrollToTop() {
        ViewHelper.fadeOutAndScroll(recyclerView, 50);
    }

    public void detach() {
        // The presenter is detached first, then the component reference is dropped.
        presenter.detach();
        component = null;
    }

    /* LISTENER */

    @Override
    public void onThumbnailClick(CollectedMusicCardView view, CollectedMusic model, ImageView img) {
        // Card callbacks only forward to the presenter, which then calls back a view method such
        // as openVideo with the clicked image.
        presenter.openVideo(model, img);
    }

    @Override
    public void onDelete(CollectedMusicCardView view, @NonNull CollectedMusic model) {
        presenter.removeMusic(model);
    }

    @Override
    public void onDetails(@NonNull CollectedMusic model) {
        presenter.showMusic(model);
    }

    @Override
    public void onClick(View v) {
        // Only the open-a-player button registers this listener, so any other view id throws.
        switch (v.getId()) {
            case R.id.view_collected_music_btn_open_a_player:
                presenter.openPlayer();
                break;
            default:
                throw new IllegalArgumentException("Unsupported view clicked. Found:" + v);
        }
    }

    /* View initializers */
    private void initViews(@NonNull final Context context) {
        // Inflating with this FrameLayout as root attaches the layout to it and returns this
        // layout itself.
        final View view = inflate(context, R.layout.view_collected_music, this);

        recyclerView = (RecyclerView) view.findViewById(R.id.view_collected_music_recycler_view);
        recyclerView.setLayoutManager(createLayoutManager(context));

        explanationView = view.findViewById(R.id.view_collected_music_explanation);
        view.findViewById(R.id.view_collected_music_btn_open_a_player)
                .setOnClickListener(this);

        // The adapter must exist before setAdapter and before the span lookup first runs, because
        // the lookup reads the adapter's items.
        adapter = createAdapter(context);

        recyclerView.setAdapter(adapter);

        // The component is built last, with this layout as the module's view. getPresenter then
        // makes the presenter from that view and the storage taken from the application component.
        component = DaggerCollectedMusicComponent.builder()
                .setAppComponent(MusicFinderApplication.getAppGraph(context))
                .setModule(new CollectedMusicModule(this))
                .build();

        presenter = component.getPresenter();
    }

    @NonNull
    private CollectedMusicAdapter createAdapter(@NonNull final Context context) {
        // Header capitalisation uses the configuration's locale, and strings are resolved through
        // this context.
        return new CollectedMusicAdapter(
                context.getResources().getConfiguration().locale,
                new CollectedMusicAdapter.StringProvider() {
                    @Override
                    public String getString(@StringRes int resId) {
                        return context.getString(resId);
                    }
                }, this);
    }

    @NonNull
    private RecyclerView.LayoutManager createLayoutManager(Context context) {
        // The column count comes from an integer resource, so it can differ by configuration.
        final int spanCount = context.getResources().getInteger(R.integer.collected_column);

        final GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);

        layoutManager.setSpanSizeLookup(createSpanSizeLookup(spanCount));
        return layoutManager;
    }

    @NonNull
    private GridLayoutManager.SpanSizeLookup createSpanSizeLookup(final int spanCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                List<Object> data = adapter.getItems();
                if (pos > data.size()) {
                    return spanCount;
                }

                // Header strings take the whole row so each day starts on its own line, while
                // tracks take one column. Example: with 2 columns, [header, t1, t2, t3] lays out
                // as the header alone, then t1 and t2, then t3.
                Object objAtPos = data.get(pos);
                // a header: return max size, else return default size
                return (objAtPos instanceof String) ? spanCount : 1;
            }
        };
    }
}
