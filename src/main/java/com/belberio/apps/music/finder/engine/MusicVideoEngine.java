/*
 * Routes newly collected tracks and their video results to one of two notifiers, chosen by a mode
 * persisted in SharedPreferences. Once register has been called, each added track becomes the
 * current track. In mode 2 or 3, its cached result is shown at once and a fetch is requested.
 * Later results from the video source reach the active notifier only if they match the current
 * track. setMode saves the new mode, cancels the notifier of the mode being left, replays the last
 * track if it is recent, and then tells the mode listeners.
 */
package com.belberio.apps.music.finder.engine;

import android.content.SharedPreferences;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.cache.CachedResult;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the persisted mode and forwards the latest collected track and its video results to the
 * notifier for that mode. Mode 2 uses the notification notifier and mode 3 the bubble one. Any other
 * mode uses neither.
 */
public class MusicVideoEngine
{
    /**
     * Tracks collected at most this long ago (300000 ms) are replayed when mode 2 or 3 is entered.
     */
    private static final long RECENT_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(5);

    /**
     * Last track added or replayed; video results for any other track are ignored. It stays null
     * until the first track arrives and is not cleared when the mode changes.
     */
    private CollectedMusic currentTrack;
    private int mode;

    private final CollectedMusicStorage trackRepository;
    private final MusicVideoSource videoSource;
    private final MusicVideoNotifier notificationNotifier;
    private final MusicVideoNotifier bubbleNotifier;

    private final SharedPreferences preferences;
    private final AnalyticsTracker analyticsTracker;
    private final List<ModeListener> modeListeners;
    private final CollectedMusicStorage.AddListener trackListener;
    private final MusicVideoSource.VideoResultListener sourceListener;

    MusicVideoEngine(
            CollectedMusicStorage trackRepository,
            MusicVideoSource videoSource,
            MusicVideoNotifier notificationNotifier,
            MusicVideoNotifier bubbleNotifier,
            SharedPreferences preferences,
            AnalyticsTracker analyticsTracker)
    {
        Preconditions.checkNotNull(trackRepository);
        Preconditions.checkNotNull(videoSource);
        Preconditions.checkNotNull(notificationNotifier);
        Preconditions.checkNotNull(bubbleNotifier);
        Preconditions.checkNotNull(preferences);

        this.trackRepository = trackRepository;
        this.videoSource = videoSource;
        this.notificationNotifier = notificationNotifier;
        this.bubbleNotifier = bubbleNotifier;
        this.preferences = preferences;
        this.analyticsTracker = analyticsTracker;

        this.modeListeners = new ArrayList<>();
        this.trackListener = createTrackListener();
        this.sourceListener = createSourceListener();

        // The constructor reads the stored mode, 3 if none was saved, but registers no listeners.
        // register must be called before track additions or video results have any effect.
        this.mode = loadSavedMode();
    }

    public void register()
    {
        trackRepository.addListener(trackListener);
        videoSource.addResultListener(sourceListener);
    }

    public boolean addModeListener(ModeListener listener)
    {
        synchronized (modeListeners)
        {
            // Returns false for null or for a listener already present, so each listener is
            // notified at most once per change.
            return listener != null &&
                   !modeListeners.contains(listener) &&
                   modeListeners.add(listener);
        }
    }

    public boolean removeModeListener(ModeListener listener)
    {
        synchronized (modeListeners)
        {
            return modeListeners.remove(listener);
        }
    }

    public void setMode(int mode)
    {
        if (this.mode != mode)
        {
            int old = this.mode;

            this.mode = mode;
            // commit writes synchronously and its result is ignored, so a failed write only means
            // the old mode comes back on the next load.
            saveMode();

            // Mode 2 drives the notification notifier, mode 3 the bubble one.
            switch (this.mode)
            {
                case 2:
                {
                    analyticsTracker.trackAutoNotificationModeActivated();

                    // Leaving mode 3 dismisses what the bubble notifier shows before the
                    // notification one takes over.
                    if (old == 3)
                    {
                        stopBubbleMode();
                    }

                    loadLastTrack(false);
                    break;
                }

                case 3:
                {
                    analyticsTracker.trackAutoBubbleModeActivated();

                    if (old == 2)
                    {
                        stopNotificationMode();
                    }

                    // Bubble mode replays with keepInForeground true, and only on this mode
                    // switch. Tracks added later always use false.
                    loadLastTrack(true);
                    break;
                }

                // Mode 1 cancels whichever notifier was active and replays nothing. Values other
                // than 1, 2 and 3 are saved and reported to listeners but touch no notifier.
                case 1:
                    analyticsTracker.trackManualModeActivated();

                    if (old == 2)
                    {
                        stopNotificationMode();
                    }
                    else if (old == 3)
                    {
                        stopBubbleMode();
                    }
                    break;
            }

            notifyModeChanged(old, this.mode);
        }
    }

    public int getMode()
    {
        return mode;
    }

    private void notifyModeChanged(int oldMode, int newMode)
    {
        synchronized (modeListeners)
        {
            final int size = modeListeners.size();

            // Iterates by index under the same lock that add and remove take, so other threads
            // cannot change the list during a notification.
            for (int i = 0; i < size; i++)
            {
                modeListeners.get(i).onModeChanged(oldMode, newMode);
            }
        }
    }

    private CollectedMusicStorage.AddListener createTrackListener()
    {
        return new CollectedMusicStorage.AddListener()
        {
            @Override
            public void onAdded(CollectedMusic track)
            {
                // Updated in every mode, so the result filter follows the newest track even while
                // neither notifier is active.
                currentTrack = track;

                if (mode == 2)
                {
                    playTrack(currentTrack, false);
                }
                else if (mode == 3)
                {
                    playTrack(currentTrack, false);
                }
            }
        };
    }

    private MusicVideoSource.VideoResultListener createSourceListener()
    {
        return new MusicVideoSource.VideoResultListener()
        {
            @Override
            public void onResult(CachedResult result)
            {
                // Drops results for earlier tracks, such as a late result for a track that a newer
                // addition has replaced. In mode 1 or an unknown mode, nothing is forwarded.
                if (result.matchesQuery(currentTrack))
                {
                    if (mode == 2)
                    {
                        notificationNotifier.update(result, currentTrack, false);
                    }
                    else if (mode == 3)
                    {
                        bubbleNotifier.update(result, currentTrack, false);
                    }
                }
            }
        };
    }

    private int loadSavedMode()
    {
        return preferences.getInt("MusicVideoEngine.Keys.KEY_CURRENT_MODE", 3);
    }

    private boolean saveMode()
    {
        return preferences.edit().putInt("MusicVideoEngine.Keys.KEY_CURRENT_MODE", mode).commit();
    }

    private void loadLastTrack(boolean keepInForeground)
    {
        // Takes the last element of the repository list; an empty list replays nothing. For
        // example, a track stamped 4 minutes ago gives an elapsed time of 240000 ms, which is
        // below 300000, so it is replayed; a track from 6 minutes ago is skipped.
        List<CollectedMusic> all = trackRepository.getAll();

        if (!all.isEmpty())
        {
            CollectedMusic track = all.get(all.size() - 1);
            long elapsed = System.currentTimeMillis() - track.getTimestamp();

            if (elapsed < RECENT_WINDOW_MILLIS)
            {
                currentTrack = track;
                playTrack(currentTrack, keepInForeground);
            }
        }
    }

    private void stopNotificationMode()
    {
        notificationNotifier.cancel();
    }

    private void stopBubbleMode()
    {
        bubbleNotifier.cancel();
    }

    private void playTrack(CollectedMusic track, boolean keepInForeground)
    {
        // The cached result is pushed to the notifier before fetchVideo is called. The user sees
        // the stored state at once, and any newer result arrives later through sourceListener.
        CachedResult result = videoSource.getVideoResult(track);

        if (mode == 2)
        {
            notificationNotifier.update(result, track, keepInForeground);
        }
        else if (mode == 3)
        {
            bubbleNotifier.update(result, track, keepInForeground);
        }

        videoSource.fetchVideo(track);
    }

    public interface ModeListener
    {
        void onModeChanged(int oldMode, int newMode);
    }
}
