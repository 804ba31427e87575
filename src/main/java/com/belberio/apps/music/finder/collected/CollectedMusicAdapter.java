/*
 * Turns a list of collected tracks into a flat list that puts day header strings between the
 * tracks, and shows it in a RecyclerView through two adapter delegates. setTracks builds the new
 * list and swaps it in. When there were no earlier items it refreshes everything; otherwise it
 * sends a DiffUtil result so rows animate. formatHeader labels each day as the "today" string, a
 * capitalised weekday within a week, or a dd-MM-yyyy date. The two static Calendar instances used
 * by the date helpers are shared by all adapter instances, so a Calendar they return is only valid
 * until the next helper call.
 */
package com.belberio.apps.music.finder.collected;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.ViewGroup;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.utils.Preconditions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * An adapter of {@link CollectedMusic}; used to display a list of musics.
 */
class CollectedMusicAdapter extends com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter<List<Object>> {
    /**
     * Source of localised strings, so the "today" header comes from resources without the adapter
     * holding a Context.
     */
    private final StringProvider stringProvider;
    /**
     * Locale used to upper-case the first letter of weekday headers.
     */
    private final Locale locale;

    /* cache */
    private static final Calendar dateCalendar = Calendar.getInstance();
    /**
     * Both calendars are static and shared by every adapter. today() rewrites todayCalendar, while
     * formatDay() and calendarFor() both rewrite dateCalendar, so a returned Calendar must be used
     * before the next such call.
     */
    private static final Calendar todayCalendar = Calendar.getInstance();

    /**
     * Rejects null arguments and registers the card delegate, then the header delegate. For each
     * position the delegates manager asks isForViewType which delegate applies: a CollectedMusic
     * goes to a card and a String to a header.
     */
    CollectedMusicAdapter(@NonNull Locale locale,
                          @NonNull StringProvider stringProvider,
                          @NonNull CollectedMusicCardView.Listener listener) {
        Preconditions.checkNotNull(locale);
        Preconditions.checkNotNull(stringProvider);
        Preconditions.checkNotNull(listener);

        this.locale = locale;
        this.stringProvider = stringProvider;

        delegatesManager.addDelegate(new CardDelegate(listener));
        delegatesManager.addDelegate(new HeaderDelegate());
    }

    /**
     * Replaces the shown rows. Tracks must already be in display order, since grouping only
     * compares each track with the one before it.
     */
    void setTracks(@NonNull final List<CollectedMusic> tracks) {
        Preconditions.checkNotNull(tracks);

        // The earlier list is read before setItems(data), so the diff below has both the old and the new
        // side. When there was none, or it was empty, the diff is skipped.
        final List<Object> old = getItems();
        final List<Object> data = buildItemsWithHeaders(tracks);

        setItems(data);

        if (old == null || old.isEmpty()) {
            // fast refresh
            notifyDataSetChanged();
        } else {
            // refresh with animation
            calculateDiff(old, data).dispatchUpdatesTo(this);
        }
    }

    /**
     * DiffUtil result between two lists of headers and tracks. With detectMoves set to true, a
     * track that changed position is reported as a move instead of a removal plus an insert.
     */
    @NonNull
    private android.support.v7.util.DiffUtil.DiffResult calculateDiff(final List<Object> old, final List<Object> data) {
        return android.support.v7.util.DiffUtil.calculateDiff(new android.support.v7.util.DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return data.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = old.get(oldItemPosition);
                Object newItem = data.get(newItemPosition);
                // Headers count as the same row when their text matches, so a day that keeps its
                // label keeps its header row.
                if (oldItem instanceof String && newItem instanceof String) {
                    return oldItem.equals(newItem);
                } else if (oldItem instanceof CollectedMusic && newItem instanceof CollectedMusic) {
                    // Tracks match by UUID, so a track keeps its row identity even when other
                    // fields change. A header and a track never match.
                    return ((CollectedMusic) oldItem).getUuid().equals(((CollectedMusic) newItem).getUuid());
                }
                return false;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = old.get(oldItemPosition);
                Object newItem = data.get(newItemPosition);
                // Tracks matched by UUID count as unchanged only when their keys are equal. A
                // differing key makes DiffUtil rebind that row.
                if (oldItem instanceof CollectedMusic && newItem instanceof CollectedMusic) {
                    return ((CollectedMusic) oldItem).getKey().equals(((CollectedMusic) newItem).getKey());
                }
                // Headers reach here only after areItemsTheSame found equal text, so their content
                // is equal too.
                return true;
            }
        }, true);
    }

    /**
     * Build the items list from the given tracks, with a header as string before each day.
     *
     * @return the tracks grouped by day, each group preceded by its header.
     */
    private List<Object> buildItemsWithHeaders(@NonNull List<CollectedMusic> tracks) {
        final List<Object> grouped = new ArrayList<>();

        final int size = tracks.size();

        // Each track's day is formatted as dd-MM-yyyy and compared with the previous track's day.
        // A header goes before the first track and at every change of day. Example: tracks on days
        // A, A, B give [header A, t1, t2, header B, t3], while days A, B, A give three headers.
        String previousDay = "";
        for (int i = 0; i < size; i++) {
            final CollectedMusic track = tracks.get(i);

            final long timestamp = track.getTimestamp();
            final String day = formatDay(timestamp);

            if (!previousDay.equals(day)) {
                // first time in this group, add the header;
                grouped.add(formatHeader(today(), calendarFor(timestamp)));
            }

            // add the music
            grouped.add(track);

            previousDay = day;
        }
        return grouped;
    }

    /**
     * Picks the header text by distance from the current time. Example: a track from 3 hours ago
     * on the same day of the month gives the "today" string, one from 3 days ago gives its weekday
     * name with a capital first letter, and one from 10 days ago gives dd-MM-yyyy. Math.abs makes
     * timestamps after now follow the same rules.
     */
    private String formatHeader(@NonNull Calendar today, @NonNull Calendar calendar) {
        final long todayTime = today.getTimeInMillis();
        final long calTime = calendar.getTimeInMillis();

        String header;
        if (Math.abs(todayTime - calTime) < TimeUnit.DAYS.toMillis(1) && today.get(Calendar.DATE) == calendar.get(Calendar.DATE)) {
            // today
            header = stringProvider.getString(R.string.music_collected_view_today);
        } else if (Math.abs(todayTime - calTime) < TimeUnit.DAYS.toMillis(7)) {
            // in less 7 days; display the day
            header = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            // Guards the substring calls against an empty display name. The first character is
            // upper-cased with the adapter's locale and the rest is kept as it is.
            if (header.length() >= 1) {
                final String firstLetter = header.substring(0, 1).toUpperCase(locale);
                final String anotherPart = header.substring(1);
                header = firstLetter + anotherPart;
            }
        } else {
            // another day; display as date "dd-MM-yyyy"
            header = DateFormat.format("dd-MM-yyyy", calendar).toString();
        }
        return header;
    }

    @NonNull
    private static String formatDay(long timestamp) {
        dateCalendar.setTimeInMillis(timestamp);
        return DateFormat.format("dd-MM-yyyy", dateCalendar).toString();
    }

    // helpers
    @NonNull
    private static Calendar today() {
        // Returns the shared todayCalendar, set to the current time.
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        return todayCalendar;
    }

    @NonNull
    private static Calendar calendarFor(long timestamp) {
        // Returns the shared dateCalendar, which formatDay also overwrites.
        dateCalendar.setTimeInMillis(timestamp);
        return dateCalendar;
    }

    /**
     * Holds a day row so HeaderDelegate can set its text at bind time.
     */
    private static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final CollectedMusicDayRow view;

        private HeaderViewHolder(@NonNull CollectedMusicDayRow view) {
            super(view);
            this.view = view;
        }
    }

    private static class HeaderDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<Object>> {
        @Override
        protected boolean isForViewType(@NonNull List<Object> items, int i) {
            // Claims every position holding a String, which is how buildItemsWithHeaders marks
            // headers.
            return items.get(i) instanceof String;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            final Context context = parent.getContext();
            return new HeaderViewHolder(new CollectedMusicDayRow(context));
        }

        @Override
        protected void onBindViewHolder(@NonNull List<Object> items,
                         int i,
                         @NonNull RecyclerView.ViewHolder viewHolder,
                         @NonNull List<Object> payloads) {
            // The cast relies on the delegates manager binding String positions only with holders
            // this delegate created.
            final HeaderViewHolder holder = ((HeaderViewHolder) viewHolder);
            final String header = (String) items.get(i);
            holder.view.setDayText(header);
        }
    }

    private static final class CardViewHolder extends RecyclerView.ViewHolder {
        private final CollectedMusicCardView view;

        private CardViewHolder(@NonNull CollectedMusicCardView view) {
            super(view);
            this.view = view;
        }
    }

    private static class CardDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<Object>> {
        /**
         * One listener shared by all cards. It is set on each card view when the view is created,
         * not at bind time.
         */
        private final CollectedMusicCardView.Listener listener;

        private CardDelegate(@NonNull CollectedMusicCardView.Listener listener) {
            this.listener = listener;
        }

        @Override
        protected boolean isForViewType(@NonNull List<Object> items, int i) {
            return items.get(i) instanceof CollectedMusic;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            final Context context = parent.getContext();
            final CollectedMusicCardView view = createView(context);
            return new CardViewHolder(view);
        }

        @Override
        protected void onBindViewHolder(@NonNull List<Object> items,
                         int i,
                         @NonNull RecyclerView.ViewHolder viewHolder,
                         @NonNull List<Object> payloads) {
            final CardViewHolder holder = ((CardViewHolder) viewHolder);
            final CollectedMusic music = (CollectedMusic) items.get(i);
            // Fills an existing card, so a recycled view shows the new track and keeps its
            // listener.
            holder.view.bind(music);
        }

        @NonNull
        private CollectedMusicCardView createView(@NonNull Context context) {
            final CollectedMusicCardView view = new CollectedMusicCardView(context);
            view.setLayoutParams(createLayoutParams(context));
            view.setListener(listener);
            return view;
        }

        @NonNull
        private RecyclerView.LayoutParams createLayoutParams(@NonNull Context context) {
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The same margin from resources is applied on all four sides of each card.
            final int margin = context.getResources().getDimensionPixelSize(R.dimen.view_collected_music_card_margin);
            layoutParams.setMargins(margin, margin, margin, margin);
            return layoutParams;
        }
    }

    /**
     * Resource string lookup supplied by the caller, so the adapter holds no Context.
     */
    interface StringProvider {
        String getString(@StringRes int resId);
    }
}
