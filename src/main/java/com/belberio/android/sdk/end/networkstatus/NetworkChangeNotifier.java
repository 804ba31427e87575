package com.belberio.android.sdk.end.networkstatus;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Entry point for information on Android network status.
 *
 * You must call initialize() before adding listeners. Once initialized, the singleton can be used
 * to register a NetworkStateListener that will get notified each time the network state
 * changes.
 */
public class NetworkChangeNotifier {

    private static NetworkChangeNotifier instance;

    /**
     * Creates the singleton lazily on the first call. No lock is taken here.
     */
    public static NetworkChangeNotifier getInstance() {
        if (instance == null) {
            instance = new NetworkChangeNotifier();
        }
        return instance;
    }

    private final List<NetworkStateListener> listeners = new ArrayList<>();

    private Context context;

    private NetworkChangeNotifier() {}

    /**
     * Initializes the singleton once.
     */
    public void initialize(Context applicationContext) {
        // Only the first call stores the context and registers the receiver. Later calls do
        // nothing, even with a different context.
        if (this.context == null) {
            this.context = applicationContext.getApplicationContext();
            // Since we are managed by the Application context, our context is always the
            // application one.
            this.context.registerReceiver(new ConnectivityChangeReceiver(),
                                          new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * @param listener The listener to add to listen to network events.
     * @throws IllegalStateException If the instance is not initialized.
     */
    public void addListener(NetworkStateListener listener) {
        // Listeners added before initialize would never be notified, because the receiver is
        // registered there.
        if (context == null) {
            throw new IllegalStateException("Call initialize first");
        }

        synchronized (listeners) {
            // Null listeners and listeners already present (by equals) are ignored.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * shouldRemove() is the only callback a listener gets, so any reaction to a network change has
     * to happen inside it. A listener that returns true is dropped after this pass.
     */
    void notifyListeners() {
        synchronized (listeners) {
            // The ListIterator lets entries be removed during the loop without a
            // ConcurrentModificationException.
            ListIterator<NetworkStateListener> iterator = listeners.listIterator();
            while (iterator.hasNext()) {
                NetworkStateListener listener = iterator.next();
                if (listener.shouldRemove()) {
                    iterator.remove();
                }
            }
        }
    }
}
