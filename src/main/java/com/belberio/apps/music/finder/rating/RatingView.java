/*
 * Shows a card with positive and negative buttons that asks the user to rate the app. Its
 * presenter is built from the application graph each time the view is attached, using the source
 * set before attachment, and dropped on detach. Because the presenter's constructor records a
 * display, each attachment counts as one showing. Clicks go to the presenter first and then to the
 * optional listener.
 */
package com.belberio.apps.music.finder.rating;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

public class RatingView extends CardView {

    private Listener listener;
    /**
     * Used when setFrom is never called; a value only takes effect if set before attachment.
     */
    private String source = "from-unknown";

    private RatingComponent component;
    private RatingPresenter presenter;

    // CONSTRUCTOR

    public RatingView(Context context) {
        super(context);
        initView(context);
    }

    // VIEW

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The source is read here, so a later setFrom call only affects the next attachment.
        component = DaggerRatingComponent.builder()
                .mainComponent(MusicFinderApplication.getAppGraph(getContext()))
                .ratingModule(new RatingModule(source))
                .build();
        presenter = component.getPresenter();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing the graph means a reattached view builds a fresh presenter, which records
        // another display.
        component = null;
        presenter = null;
        super.onDetachedFromWindow();
    }

    // PUBLIC METHODS

    public void setRatingClickListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void setFrom(String source) {
        this.source = source;
    }

    /**
     * Sets side margins of one default space, a top margin of two, and none at the bottom; with
     * default_space = 8px the margins are 8, 16, 8, 0.
     */
    public RecyclerView.LayoutParams createLayoutParams() {
        int spaceDefault = getResources().getDimensionPixelSize(R.dimen.default_space);
        int spaceDouble = getResources().getDimensionPixelSize(R.dimen.default_space) * 2;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(spaceDefault, spaceDouble, spaceDefault, 0);
        return layoutParams;
    }

    // PRIVATE METHODS

    private void initView(@NonNull Context context) {
        // Passing this as the root attaches the layout's children to the card, so the returned
        // view is the card itself.
        View contentView = inflate(context, R.layout.view_rating, this);
        OnClickListener onClickListener = createClickListener();
        // The card color and padding are set in code because the view is built without XML
        // attributes.
        setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.view_rating_popup_background));

        // Set click to each button
        contentView.findViewById(R.id.view_rating_simple_negative_btn).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.view_rating_simple_positive_btn).setOnClickListener(onClickListener);

        int defaultSpaceQuart = getResources().getDimensionPixelSize(R.dimen.default_space_quart);
        setContentPadding(defaultSpaceQuart, defaultSpaceQuart, defaultSpaceQuart, defaultSpaceQuart);
    }

    @NonNull
    private OnClickListener createClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks require an attached view; the listener is optional. The presenter runs
                // before the listener.
                switch (v.getId()) {
                    case R.id.view_rating_simple_negative_btn:
                        presenter.onNegativeRating();
                        if (listener != null) {
                            listener.onNegative();
                        }
                        break;
                    case R.id.view_rating_simple_positive_btn:
                        presenter.onPositiveRating();
                        if (listener != null) {
                            listener.onPositive();
                        }
                        break;
                }
            }
        };
    }

    // LISTENER

    public interface Listener {
        void onPositive();

        void onNegative();
    }
}
