/*
 * Keeps the watch-later list in memory, newest first, and mirrors it to shared preferences as one
 * JSON string. The constructor loads the stored JSON once; add and remove change the in-memory
 * list, rewrite the whole string through save(), then call every registered listener. Videos are
 * matched by video id only, and getVideos hands out copies, so only this class's methods change
 * the list.
 */
package com.belberio.apps.music.finder.watchlater;

import android.content.SharedPreferences;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.music_video.MusicVideo;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * {@link WatchLaterManager} implementation backed by {@link SharedPreferences}.
 *
 */
class SharedPreferencesWatchLaterManager implements WatchLaterManager {

    private final SharedPreferences preferences;
    private final Gson gson;

    private final List<MusicVideo> videos;
    private final List<WatchLaterListener> listeners;

    /**
     * Carries the generic List<MusicVideo> type, which Gson needs to rebuild the elements as
     * MusicVideo on load.
     */
    private static final Type listType = new TypeToken<List<MusicVideo>>() {
    }.getType();

    private final AnalyticsTracker tracker;
    private final RatingStrategy ratingStrategy;

    /**
     * Creates a new {@link SharedPreferencesWatchLaterManager} instance.
     *
     * @param preferences to save videos into.
     * @param gson        used to saved videos as strings.
     * @param tracker     the analytics tracker to use.
     * @param ratingStrategy the rating strategy to use.
     */
    SharedPreferencesWatchLaterManager(
            SharedPreferences preferences,
            Gson gson,
            AnalyticsTracker tracker,
            RatingStrategy ratingStrategy) {
        Preconditions.checkNotNull(preferences);
        Preconditions.checkNotNull(gson);
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(ratingStrategy);

        this.gson = gson;
        this.preferences = preferences;

        this.videos = new ArrayList<>();
        this.listeners = new ArrayList<>();

        this.tracker = tracker;
        this.ratingStrategy = ratingStrategy;

        load(); // get all videos
    }

    @Override
    public List<MusicVideo> getVideos() {
        // A copy, so callers can change the result without altering the stored list or bypassing
        // save and the listeners.
        return new ArrayList<>(videos);
    }

    @Override
    public void add(MusicVideo video, String sender) {
        tracker.trackAddToWatchLater(sender);
        // Passes a fixed 3 on every add, also when the video was already in the list.
        ratingStrategy.addInterest(3);
        // Removing any entry with the same id first keeps ids unique and moves a re-added video to
        // the front: with [a, b], adding b gives [b, a].
        removeVideo(video);
        videos.add(0, video);
        save();
        notifyListeners();
    }

    @Override
    public void remove(MusicVideo video) {
        boolean removed = removeVideo(video);
        // When no entry matched, nothing is written and no listener is called.
        if (removed) {
            save();
            notifyListeners();
        }
    }

    @Override
    public boolean addListener(WatchLaterListener listener) {
        // ArrayList accepts duplicates, so a listener added twice is called twice per change and
        // needs two removals.
        return listeners.add(listener);
    }

    @Override
    public boolean removeListener(WatchLaterListener listener) {
        return listeners.remove(listener);
    }

    private boolean removeVideo(MusicVideo video) {
        ListIterator<MusicVideo> iterator = videos.listIterator();
        while (iterator.hasNext()) {
            MusicVideo currentVideo = iterator.next();
            if (currentVideo.getVideoId().equals(video.getVideoId())) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    private void notifyListeners() {
        // Iterates the live list, so a listener must not add or remove listeners from inside
        // onChanged.
        for (WatchLaterListener listener : listeners) {
            listener.onChanged();
        }
    }

    private void save() {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Keys.KEY_WATCH_LATER_VIDEOS, gson.toJson(videos));

        // apply() writes to disk asynchronously; the in-memory list is already current, so reads
        // in this process see the change at once.
        editor.apply();
    }

    private void load() {
        String serializedVideos = preferences.getString(Keys.KEY_WATCH_LATER_VIDEOS, null);
        if (serializedVideos != null) {
            videos.clear();
            List<MusicVideo> savedVideos = gson.fromJson(serializedVideos, listType);
            videos.addAll(savedVideos);
        }
    }

    private interface Keys {
        String KEY_WATCH_LATER_VIDEOS = "WatchLaterManagerSharedPreferences.Keys.KEY_WATCH_LATER_VIDEOS";
    }
}
