package com.belberio.sdk.music.finder;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Singleton that manage the main object graph.
 */
@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public final class MusicFinder {

    // ObjectGraph keeps the context it was built with. init takes an Application, so this static
    // field holds no Activity.
    @SuppressLint("StaticFieldLeak")
    private static ObjectGraph graph;
    private static FinderManager manager;

    /**
     * Create the object graph and the manager once, then try to schedule an upload,
     * schedule the periodic job and resolve the advertiser id.
     *
     * @param context The initial object context (the application context).
     */
    public static void init(Application context) {
        Preconditions.requireNonNull(context);

        // All static state is read and written under the class lock, so concurrent init and getter
        // calls see a single graph and a single manager.
        synchronized (MusicFinder.class) {
            if (graph == null) {
                graph = new ObjectGraph(context);
            }

            if (manager == null) {
                manager = new FinderManagerImpl(graph.getTrackStore(), graph.getPersistingTrackListener());
            }

            // These steps run on every init call, not only the first. The schedule controller and
            // the periodic trigger each skip work already under way.
            graph.getScheduleController().trySend();
            graph.getPeriodicTrigger().schedulePeriodicJob();

            resolveAdvertiserId(context, graph.getAppInfo());
        }
    }

    /**
     * Set the custom user id of the app info.
     */
    public static void setUserId(String userId) {
        synchronized (MusicFinder.class) {
            if (graph == null) {
                // Calling before init throws rather than keeping the value for later.
                throw new IllegalArgumentException("Music Finder MUST be initialized before setting "
                        + "the user id.");
            }
            graph.getAppInfo().setCustomUserId(userId);
        }
    }

    /**
     * Enable the debug mode of the uploader.
     * <p>
     * See {@link GatedUploader}.
     *
     * @param enable True if the debug mode is active. Disable otherwise.
     */
    public static void setDebugMode(boolean enable) {
        synchronized (MusicFinder.class) {
            if (graph == null) {
                throw new IllegalArgumentException("Music Finder MUST be initialized before setting debug mode.");
            }
            graph.getUploader().setEnabled(enable);
        }
    }

    /**
     * @return The main manager singleton.
     */
    public static FinderManager getManager() {
        synchronized (MusicFinder.class) {
            if (manager == null) {
                throw new IllegalStateException("Music Finder MUST be initialized before getting the manager.");
            }
            return manager;
        }
    }

    static ObjectGraph getGraph() {
        synchronized (MusicFinder.class) {
            if (graph == null) {
                throw new IllegalStateException("Music Finder MUST be initialized before getting the graph.");
            }
            return graph;
        }
    }

    // No instances; everything is static.
    private MusicFinder() {
    }

    private static void resolveAdvertiserId(Application context, AppInfo appInfo) {
        new AdvertiserIdResolver(appInfo, context).resolve();
    }
}
