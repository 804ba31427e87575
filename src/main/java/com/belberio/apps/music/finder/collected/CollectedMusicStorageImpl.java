/*
 * Keeps the list of collected musics in memory, oldest first, and mirrors it as one JSON string in
 * SharedPreferences after each change. The list and an enabled flag are read from preferences in
 * the constructor. add, remove and clear change the list, call save, then tell the add or removal
 * listeners. Adding only works while enabled, and it replaces an older entry with the same key
 * from the same calendar day.
 */
package com.belberio.apps.music.finder.collected;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

class CollectedMusicStorageImpl implements CollectedMusicStorage {

    /**
     * TypeToken keeps the generic element type so Gson builds CollectedMusic objects when loading.
     */
    private static final Type LIST_TYPE = new TypeToken<List<CollectedMusic>>() {
    }.getType();
    /**
     * One shared Calendar in the default time zone; toDateParts locks it because setting the time
     * and reading fields both change its state.
     */
    private static final Calendar CALENDAR = Calendar.getInstance();

    private final List<CollectedMusic> musics;
    private final List<CollectedMusicStorage.AddListener> addListeners;
    private final List<RemoveListener> removalListeners;

    private final SharedPreferences preferences;
    private final Gson gson;

    /**
     * Starts false and the constructor replaces it with the stored flag; only clear turns it on,
     * so add rejects every music until clear has run once, unless true was already saved.
     */
    private boolean enabled = false;

    CollectedMusicStorageImpl(SharedPreferences preferences, Gson gson) {
        checkNotNull(preferences);
        checkNotNull(gson);

        this.preferences = preferences;
        this.gson = gson;

        this.musics = new ArrayList<>();
        this.addListeners = new ArrayList<>();
        this.removalListeners = new ArrayList<>();

        enabled = preferences.getBoolean("CollectedMusicManagerSharedPreferences.key.KEY_ENABLE", enabled);
        // Runs after the lists are created so load can fill musics directly.
        load();
    }

    /*
     * Override
     */

    @Override
    public void clear() {
        // The list is emptied and saved once, each removed music is notified, then collecting is
        // enabled.
        List<CollectedMusic> removed = getAll();
        musics.clear();
        save();
        for (CollectedMusic music : removed) {
            notifyRemoved(music);
        }
        setEnabled(true);
    }

    @Override
    public CollectedMusic findByUuid(String uuid) {
        for (CollectedMusic music : musics) {
            // Returns the first match in list order, or null when none matches.
            if (uuid.equals(music.getUuid())) {
                return music;
            }
        }
        return null;
    }

    @Override
    public CollectedMusic getLatest() {
        // The last element is the most recent add, since add appends to the end.
        return musics.isEmpty() ? null : musics.get(musics.size() - 1);
    }

    @Override
    public List<CollectedMusic> getAll() {
        // A copy, so callers such as the presenter can reverse it without touching the stored
        // list.
        return new ArrayList<>(musics);
    }

    @Override
    public boolean add(CollectedMusic music) {
        if (enabled) {
            // Each entry is checked in order: the exact instance, then the same uuid, then the
            // same key on the same day. Example: an entry with key K from 10:00 and a new music
            // with key K from 18:00 that day and a new uuid; the old entry is removed and
            // reported, then the new one is appended.
            for (Iterator<CollectedMusic> iterator = musics.iterator(); iterator.hasNext(); ) {
                CollectedMusic inList = iterator.next();

                if (inList == music) {
                    // already added; saving keeps a duplicate removed above out of the stored list
                    save();
                    return false;

                } else if (music.isSameMusic(inList)) {
                    // same music, do not handle; saving keeps a duplicate removed above out of the stored list
                    save();
                    return false;

                } else if (isDuplicate(music, inList)) {
                    // a duplicate one, remove existing
                    iterator.remove();
                    notifyRemoved(inList);
                }
            }

            if (!musics.add(music)) {
                return false;
            }

            save();
            // Saving comes before notifying, so listeners that read the storage find the new entry
            // already stored.
            notifyAdded(music);
            return true;

        } else {
            // disabled
            return false;
        }
    }

    @Override
    public boolean remove(CollectedMusic music) {
        boolean removed = false;
        ListIterator<CollectedMusic> iterator = musics.listIterator();

        while (iterator.hasNext()) {
            CollectedMusic next = iterator.next();

            // Identity or uuid match; only the first such entry is removed, and listeners receive
            // the argument rather than the stored entry.
            if (next == music || music.isSameMusic(next)) {
                // remove the music
                iterator.remove();
                save();
                notifyRemoved(music);

                // notify that we found it
                removed = true;
                break;
            }
        }

        return removed;
    }

    @Override
    public boolean addListener(AddListener listener) {
        synchronized (addListeners) {
            final boolean flag;
            // contains relies on the listener's equals; a second registration returns false and
            // keeps a single entry.
            if (addListeners.contains(listener)) {
                // already in list
                flag = false;
            } else {
                addListeners.add(listener);
                flag = true;
            }
            return flag;
        }
    }

    @Override
    public boolean removeListener(AddListener listener) {
        return addListeners.remove(listener);
    }

    @Override
    public boolean addRemovalListener(RemoveListener listener) {
        synchronized (removalListeners) {
            final boolean flag;
            if (removalListeners.contains(listener)) {
                // already in list
                flag = false;
            } else {
                removalListeners.add(listener);
                flag = true;
            }
            return flag;
        }
    }

    @Override
    public boolean removeRemovalListener(RemoveListener listener) {
        synchronized (removalListeners) {
            return removalListeners.remove(listener);
        }
    }

    /**
     * Private method
     */

    private void setEnabled(boolean enabled) {
        // The preference is written only when the value actually changes.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            preferences.edit().putBoolean("CollectedMusicManagerSharedPreferences.key.KEY_ENABLE", enabled).apply();
        }
    }

    private void load() {
        // Without a stored string the list stays as it is; otherwise it is replaced by the parsed
        // list.
        String json = preferences.getString("CollectedMusicManagerSharedPreferences.key.KEY_LIST_COLLECTED_MUSICS", null);

        if (json != null) {
            musics.clear();
            List<CollectedMusic> readedList = gson.fromJson(json, LIST_TYPE);
            musics.addAll(readedList);
        }

    }

    private void save() {
        SharedPreferences.Editor editor = preferences.edit();
        // The whole list is written each time; apply updates the in-memory preferences at once and
        // writes to disk in the background.
        editor.putString("CollectedMusicManagerSharedPreferences.key.KEY_LIST_COLLECTED_MUSICS", gson.toJson(musics));
        editor.apply();
    }

    private void notifyAdded(CollectedMusic music) {
        // Listeners run on the caller's thread in registration order.
        for (AddListener listener : addListeners) {
            listener.onAdded(music);
        }
    }

    private void notifyRemoved(CollectedMusic music) {
        for (RemoveListener listener : removalListeners) {
            listener.onRemoved(music);
        }
    }

    private static boolean isDuplicate(CollectedMusic music1, CollectedMusic music2) {
        // Key and calendar day must both match. Example: the same artist, album, title, app and
        // collector at 23:50 and at 00:10 the next day fall on different days, so both entries are
        // kept.
        return music1.getKey().equals(music2.getKey()) && isSameDay(music1, music2);
    }

    private static boolean isSameDay(CollectedMusic music1, CollectedMusic music2) {
        int[] time1 = toDateParts(music1);
        int[] time2 = toDateParts(music2);

        return isSameDate(time1, time2);
    }

    private static boolean isSameDate(int[] timePart1, int[] timePart2) {
        // compare year, month and day
        return timePart1[0] == timePart2[0] && timePart1[1] == timePart2[1] && timePart1[2] == timePart2[2];
    }

    /**
     * Convert a {@link CollectedMusic} to a time parts composed of an array of 3 integers.
     * 0 : year
     * 1 : month
     * 2 : day
     *
     * @param music the music to get time from
     * @return an array containing the time parts.
     */
    private static int[] toDateParts(CollectedMusic music) {
        synchronized (CALENDAR) {
            int[] timePart = new int[3];
            CALENDAR.setTimeInMillis(music.getTimestamp());

            timePart[0] = CALENDAR.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, which does not matter here since the parts are only
            // compared for equality.
            timePart[1] = CALENDAR.get(Calendar.MONTH);
            timePart[2] = CALENDAR.get(Calendar.DAY_OF_MONTH);
            return timePart;
        }
    }
}
