/*
 * Plugs the rating card into a delegate-based RecyclerView adapter. Any list item that is a
 * RatingItem gets a freshly created RatingView, tagged with the source string and wired to the
 * click listener. Binding does nothing because the card holds no per-item data. The view builds
 * its own presenter when attached, so the holder only passes the listener through.
 */
package com.belberio.apps.music.finder.rating;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belberio.apps.music.finder.utils.Preconditions;

import java.util.List;

public class RatingAdapterDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<Object>> {

    private final RatingView.Listener listener;
    private final String source;

    // CONSTRUCTOR

    public RatingAdapterDelegate(@NonNull RatingView.Listener listener,
                                 @NonNull String source) {
        // Only the listener is checked; source is passed through to each view and from there to
        // RatingModule.
        Preconditions.checkNotNull(listener);
        this.listener = listener;
        this.source = source;
    }

    // DELEGATE

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // RatingItem carries no data, so its position in the list alone decides where the card
        // appears; each RatingItem gets its own card.
        return items.get(position) instanceof RatingItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        RatingView view = new RatingView(parent.getContext());
        // Layout params are set here because the view is created in code rather than inflated into
        // the parent.
        RecyclerView.LayoutParams layoutParams = view.createLayoutParams();
        view.setLayoutParams(layoutParams);
        view.setFrom(source);
        return new RatingViewHolder(view, listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items,
                     int position,
                     @NonNull RecyclerView.ViewHolder holder,
                     @NonNull List<Object> payloads) {
        /* do nothing */
    }

    // ITEM

    public static final class RatingItem {
    }

    // VIEW HOLDER

    private static final class RatingViewHolder extends RecyclerView.ViewHolder {

        private RatingViewHolder(@NonNull RatingView itemView,
                                 @NonNull RatingView.Listener listener) {
            super(itemView);
            itemView.setRatingClickListener(listener);
        }
    }
}
