package com.belberio.apps.music.finder.music_players;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.music.finder.R;

import java.util.List;

/**
 * {@link android.support.v7.widget.RecyclerView.Adapter} that handle
 * adapt a list of {@link MusicPlayerTarget} to be displayed in
 * {@link com.belberio.apps.music.finder.music_players.MusicPlayerTargetChooserActivity}'s view.
 */
class MusicPlayerTargetAdapter extends RecyclerView.Adapter<MusicPlayerTargetAdapter.TargetViewHolder> {

    // Music player target list
    private List<MusicPlayerTarget> targets;

    // Listener on item click
    private TargetClickListener listener;
    // Inner listener, used to deal with MusicPlayerTargetView's clicks.
    private MusicPlayerTargetView.TargetClickListener innerListener;

    // Title to display
    private final String title;
    // Icon loader used to load the target's icon.
    private final PlayerIconLoader iconLoader;

    /**
     * Callback used to deal with view holder's actions.
     */
    interface TargetClickListener {

        /**
         * Triggered when the user clicked on a target.
         *
         * @param target clicked target
         */
        void onTargetClicked(MusicPlayerTarget target);

        /**
         * Triggered when the user clicked on the adapter's footer.
         */
        void onFooterClicked();
    }

    /**
     * Constructor of {@link MusicPlayerTargetAdapter}.
     *
     * @param _targets    targets to display
     * @param _title      title to display
     * @param _iconLoader loaded used to load icons of the targets.
     */
    MusicPlayerTargetAdapter(List<MusicPlayerTarget> _targets,
                             String _title,
                             PlayerIconLoader _iconLoader) {
        // The list is kept by reference, so items the caller adds later show after a notify call.
        targets = _targets;
        title = _title;

        // listener is read at click time, so setListener may be called after construction. With no
        // listener set, the click is dropped.
        innerListener = new MusicPlayerTargetView.TargetClickListener() {
            @Override
            public void onTargetClicked(MusicPlayerTarget target) {
                if (listener != null) {
                    listener.onTargetClicked(target);
                }
            }
        };

        iconLoader = _iconLoader;
    }

    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Create the view holder matching the given view type.
     */
    public TargetViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.LayoutParams layoutParams = createItemLayoutParams();
        Context context = parent.getContext();
        TargetViewHolder holder;

        // Type 3 builds the footer, 1 the header and 2 a target item, matching getItemViewType.
        // Any other type throws.
        switch (viewType) {
            case 3:
                holder = createFooterViewHolder(layoutParams, context);
                break;
            case 1:
                holder = createHeaderViewHolder(layoutParams, context);
                break;
            case 2:
                holder = createTargetViewHolder(layoutParams, context);
                break;
            default:
                throw new IllegalStateException("Can't create view holder for the given view type : " + viewType);
        }
        return holder;
    }

    /**
     * Create {@link android.support.v7.widget.RecyclerView.LayoutParams} used to layout a new item view.
     */
    private RecyclerView.LayoutParams createItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Bind the given target in the given {@link TargetViewHolder}
     */
    public void bindTargetViewHolder(TargetViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 3:
                break;
            case 1:
                final MusicPlayerTargetActivityHeaderView header = (MusicPlayerTargetActivityHeaderView) holder.itemView;
                header.setModel(title);
                break;
            case 2:
                // Position 0 is the header, so adapter position 1 maps to targets index 0.
                final MusicPlayerTarget target = targets.get(position - 1);
                final MusicPlayerTargetView musicPlayerTargetView = (MusicPlayerTargetView) holder.itemView;
                musicPlayerTargetView.bind(target);
                musicPlayerTargetView.loadIcon();
                break;
            default:
                throw new IllegalStateException("Can't bind view holder for view type : " + holder.getItemViewType());
        }
    }

    @Override
    public void onBindViewHolder(TargetViewHolder holder, int position) {
        bindTargetViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The header and footer add 2 items, so an empty list still gives 2 and the footer sits at
        // targets.size() + 1.
        return targets.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 targets, position 0 is the header, 1 to 3 are targets and 4 is the
        // footer.
        int viewType;

        if (isHeaderPosition(position)) {
            viewType = 1;
        } else if (isFooterPosition(position)) {
            viewType = 3;
        } else {
            viewType = 2;
        }

        return viewType;
    }

    @Override
    public void onViewRecycled(TargetViewHolder holder) {
        super.onViewRecycled(holder);
        // Only target item views hold an icon load to cancel.
        if (holder.itemView instanceof MusicPlayerTargetView) {
            ((MusicPlayerTargetView) holder.itemView).cancelIcon();
        }
    }

    /**
     * Set the listener triggered on item click.
     *
     * @param listener new listener
     */
    void setListener(TargetClickListener listener) {
        this.listener = listener;
    }

    /**
     * Notify a change for the given target.
     *
     * @param target changed target.
     */
    void notifyTargetChanged(MusicPlayerTarget target) {
        // indexOf compares by equals, that is by resolveInfo. The +1 skips the header, and an
        // unknown target is ignored.
        int position = targets.indexOf(target);
        if (position != -1) {
            notifyItemChanged(position + 1);
        }
    }

    private TargetViewHolder createFooterViewHolder(RecyclerView.LayoutParams layoutParams, Context context) {
        MusicPlayerFooterView footerView = new MusicPlayerFooterView(context);
        setFooterClickListener(footerView);
        footerView.setLayoutParams(layoutParams);
        return new TargetViewHolder(footerView);
    }

    private void setFooterClickListener(MusicPlayerFooterView footerView) {
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at click time, so it may be set after the footer is built.
                if (listener != null) {
                    listener.onFooterClicked();
                }
            }
        });
    }

    private TargetViewHolder createTargetViewHolder(RecyclerView.LayoutParams layoutParams, Context context) {
        // All target views share the adapter's icon loader.
        MusicPlayerTargetView view = new MusicPlayerTargetView(context, iconLoader);

        view.setLayoutParams(layoutParams);
        view.setListener(innerListener);
        return new TargetViewHolder(view);
    }

    private TargetViewHolder createHeaderViewHolder(RecyclerView.LayoutParams layoutParams, Context context) {
        MusicPlayerTargetActivityHeaderView headerView = new MusicPlayerTargetActivityHeaderView(context);

        headerView.setLayoutParams(layoutParams);

        // Add extra padding to be aligned with the content
        Resources res = context.getResources();
        // Added on top of the header's own padding so its text lines up with the item content.
        int extraPadding = res.getDimensionPixelSize(R.dimen.mp_target_activity_header_extra_padding);
        headerView.setPadding(headerView.getPaddingLeft() + extraPadding,
                headerView.getPaddingTop(),
                headerView.getPaddingRight() + extraPadding,
                headerView.getPaddingBottom());

        return new TargetViewHolder(headerView);
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private boolean isFooterPosition(int position) {
        // Depends on getItemCount, so the footer position moves as targets are added.
        return position == getItemCount() - 1;
    }

    /**
     * {@link android.support.v7.widget.RecyclerView.ViewHolder} implementation that
     * handle {@link MusicPlayerTargetView} items, the header and the footer.
     */
    static class TargetViewHolder extends RecyclerView.ViewHolder {

        /**
         * One constructor per view kind built by the adapter. No other view can be wrapped.
         */
        TargetViewHolder(MusicPlayerTargetView itemView) {
            super(itemView);
        }

        TargetViewHolder(MusicPlayerTargetActivityHeaderView headerView) {
            super(headerView);
        }

        TargetViewHolder(MusicPlayerFooterView footerView) {
            super(footerView);
        }
    }
}
