/*
 * Holds whether the collector service is enabled and tells registered listeners when that flag
 * flips. The constructor asks the connector for the current state and, when not connected, asks it
 * to connect; the running service later reports its real state through setEnabled.
 */
package com.belberio.apps.music.finder.music_collector;

import com.belberio.apps.music.finder.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class StateNotifier {

    private final List<StateListener> listeners;
    private boolean enabled;

    StateNotifier(Connector connector) {
        Preconditions.checkNotNull(connector);

        listeners = new ArrayList<>();
        // The flag starts from the connector's answer; if that is false, connect runs once here
        // and the flag stays false until setEnabled changes it.
        enabled = connector.isConnected();
        if (!enabled) {
            connector.connect();
        }
    }

    public boolean isConnected() {
        return enabled;
    }

    /**
     * Null listeners and ones already registered (by equals) are rejected, returning false.
     */
    public boolean addListener(StateListener listener) {
        synchronized (listeners) {
            boolean added = false;
            if (listener != null && !listeners.contains(listener)) {
                added = listeners.add(listener);
            }
            return added;
        }
    }

    public boolean removeListener(StateListener listener) {
        synchronized (listeners) {
            return listeners.remove(listener);
        }
    }

    void setEnabled(boolean enabled) {
        // Setting the current value again does nothing, so listeners hear only real changes: from
        // false, setEnabled(true) twice notifies once.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyListeners(this.enabled);
        }
    }

    private void notifyListeners(boolean enable) {
        // Callbacks run while the list lock is held, over a copy, so a listener may remove itself.
        synchronized (listeners) {
            final List<StateListener> current = new ArrayList<>(listeners);
            final int size = current.size();
            for (int i = 0; i < size; i++) {
                StateListener listener = current.get(i);
                listener.onEnabledChanged(enable);
            }
        }
    }

    public interface StateListener {
        void onEnabledChanged(boolean enabled);
    }

    interface Connector {
        boolean isConnected();
        void connect();
    }
}
