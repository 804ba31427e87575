/*
 * Starts the End SDK for the process. init first sets up the network watch and registers the
 * caller's listeners, then loads or creates a persisted random id and publishes it. The id lives
 * only in endUserId, which only setEndUserId writes; that method tells every registered listener
 * and drops each one that answers true. DeviceInfo reads the id through getEndUserId.
 */
package com.belberio.android.sdk.end;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.android.sdk.end.networkstatus.NetworkChangeNotifier;
import com.belberio.android.sdk.end.networkstatus.NetworkStateListener;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The End SDK: {@link #init} starts it, gives the device its end user id (created once, then
 * kept) and starts the network status watch.
 */
public final class EndManager {

    /**
     * Created lazily in getInstance, under the class lock.
     */
    private static EndManager instance;

    private final CopyOnWriteArrayList<EndUserIdListener> endUserIdListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a thread other than the one that ran init sees the id once it is set.
     */
    private volatile String endUserId;

    public static synchronized EndManager getInstance() {
        if (instance == null) {
            instance = new EndManager();
        }
        return instance;
    }

    private EndManager() {
    }

    /**
     * The sender id and the app keys name the app to GCM and to the End service, which are not
     * reached from here. The listeners, if not null, are added before the id is read.
     */
    public void init(Application application, boolean debug, String senderId, String appName,
                     String appKey1, String appKey2, String appKey3, String appKey4,
                     EndUserIdListener endUserIdListener, NetworkStateListener networkStateListener) {
        NetworkChangeNotifier.getInstance().initialize(application);
        if (networkStateListener != null) {
            NetworkChangeNotifier.getInstance().addListener(networkStateListener);
        }
        // The listener is added before setEndUserId runs, so it hears the first id. A listener
        // added after that call is told only of a later change.
        addEndUserIdListener(endUserIdListener);

        // apply() writes to disk in the background, but the value is in the in-memory preferences
        // at once. A later read in this process finds it, and the same id survives across
        // launches.
        SharedPreferences prefs = application.getSharedPreferences("EndManagerPref", Context.MODE_PRIVATE);
        String storedId = prefs.getString("end_user_id", null);
        if (storedId == null) {
            storedId = UUID.randomUUID().toString();
            prefs.edit().putString("end_user_id", storedId).apply();
        }
        setEndUserId(storedId);
    }

    /**
     * @return The end user id, null before {@link #init}.
     */
    public String getEndUserId() {
        return endUserId;
    }

    public void addEndUserIdListener(EndUserIdListener listener) {
        if (listener != null) {
            endUserIdListeners.addIfAbsent(listener);
        }
    }

    private void setEndUserId(String id) {
        // id is never null on the path shown, so equals cannot throw. A second init reads the same
        // stored id, returns here and tells no listener.
        if (id.equals(endUserId)) {
            return;
        }
        endUserId = id;
        // The copy-on-write list iterates over a snapshot, so removing a listener inside the loop
        // does not disturb the loop.
        for (EndUserIdListener listener : endUserIdListeners) {
            if (listener.onEndUserIdChanged(id)) {
                endUserIdListeners.remove(listener);
            }
        }
    }

    /**
     * Hears each new end user id.
     */
    public interface EndUserIdListener {
        /**
         * @return true to stop listening.
         */
        boolean onEndUserIdChanged(String endUserId);
    }
}
