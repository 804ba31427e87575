/*
 * Shows a list of SettingsEntry items in a RecyclerView through a single delegate that serves
 * every position. The delegate creates one SettingsEntryView per row. Its view holder binds an
 * entry to that view and forwards row clicks to the SettingsListener given to the adapter, passing
 * along the entry the view currently holds.
 */
package com.belberio.apps.music.finder.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.music.finder.utils.Preconditions;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;

import java.util.List;

/**
 * List adapter for {@link SettingsEntry}.
 */
public class SettingsAdapter extends ListDelegationAdapter<List<SettingsEntry>> {

    /**
     * Callback for row clicks. The entry it receives is never null, because the holder skips rows
     * whose view has no entry.
     */
    interface SettingsListener {

        void onItemSelected(SettingsEntry item);
    }

    private SettingsListener listener;

    /**
     * The delegate gets the same listener, so every view holder it creates reports clicks to it.
     */
    SettingsAdapter(SettingsListener listener) {
        Preconditions.checkNotNull(listener);
        this.listener = listener;
        delegatesManager.addDelegate(new SettingsDelegate(listener));
    }

    private static final class SettingsDelegate extends AdapterDelegate<List<SettingsEntry>> {

        private SettingsListener listener;

        SettingsDelegate(SettingsListener listener) {
            Preconditions.checkNotNull(listener);
            this.listener = listener;
        }

        @Override
        protected boolean isForViewType(List<SettingsEntry> items, int position) {
            // Claims every position, so this one delegate serves the whole list with a single view
            // type.
            return true;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            SettingsEntryView itemView = new SettingsEntryView(parent.getContext());
            // Rows span the list's width, and their height follows the entry view's content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SettingsViewHolder(itemView, listener);
        }

        @Override
        protected void onBindViewHolder(List<SettingsEntry> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
            SettingsEntry item = items.get(position);
            // The cast holds because onCreateViewHolder here only ever returns a
            // SettingsViewHolder.
            SettingsViewHolder itemHolder = (SettingsViewHolder) holder;
            itemHolder.bind(item);
        }
    }

    private static final class SettingsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final SettingsEntryView view;
        private final SettingsListener listener;

        SettingsViewHolder(SettingsEntryView view, SettingsListener listener) {
            super(view);
            Preconditions.checkNotNull(listener);
            this.view = view;
            this.view.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The holder registers itself only on its own row view, so a click from any other view
            // is a wiring error and fails loudly.
            if (v != view) {
                throw new IllegalArgumentException("Unsupported view clicked. Found: " + v);
            }

            SettingsEntry entry = view.getEntry();
            // A row clicked before any entry is bound has nothing to report and is ignored.
            if (entry != null) {
                listener.onItemSelected(entry);
            }
        }

        void bind(SettingsEntry item) {
            view.setEntry(item);
        }
    }

}
