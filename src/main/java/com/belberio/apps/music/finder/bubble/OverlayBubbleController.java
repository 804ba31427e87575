/*
 * Stands in as the app-wide BubbleController before the real bubble exists and forwards to it once
 * one is registered. A start with no delegate remembers the request and asks the ShowCallback to
 * bring the bubble up. setDelegate later starts that delegate, and a stop before then drops the
 * request. The controller listens to its delegate and relays every status to its own listeners, so
 * listeners registered here stay in place across delegate changes.
 */
package com.belberio.apps.music.finder.bubble;

import java.util.ArrayList;
import java.util.List;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

class OverlayBubbleController implements BubbleController, BubbleController.BubbleCountListener {

    // region Static
    private static OverlayBubbleController instance;

    /**
     * The first call's callback is kept; later calls return the same instance and ignore theirs,
     * though each callback must still be non-null.
     */
    static OverlayBubbleController getInstance(ShowCallback callback) {
        checkNotNull(callback);

        if (instance == null) {
            instance = new OverlayBubbleController(callback);
        }

        return instance;
    }
    // endregion

    // region Fields
    private final List<BubbleController.BubbleCountListener> listeners;
    private final ShowCallback callback;

    private boolean pendingStart;
    private BubbleController delegate;
    // endregion

    // region Constructor
    OverlayBubbleController(ShowCallback callback) {
        checkNotNull(callback);
        this.callback = callback;
        listeners = new ArrayList<>();
    }
    // endregion

    // region BubbleController Implementation
    @Override
    public void start() {
        if (delegate == null) {
            pendingStart = true;
            // Each start made without a delegate calls the callback again, while pendingStart
            // stays a single flag.
            callback.onStartRequested();

        } else {
            delegate.start();
        }
    }

    @Override
    public void stop() {
        // Without a delegate a pending start is dropped, so a later delegate is not started.
        if (delegate != null) {
            delegate.stop();
        } else {
            pendingStart = false;
        }
    }

    @Override
    public void addListener(BubbleCountListener listener) {
        // Null and repeated listeners are ignored, so each listener gets a status once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(BubbleCountListener listener) {
        listeners.remove(listener);
    }
    // endregion

    // region BubbleCountListener interface
    @Override
    public void onStatusChanged(int status) {
        final int N = listeners.size();
        for (int index = 0; index < N; index++) {
            BubbleCountListener listener = listeners.get(index);
            listener.onStatusChanged(status);
        }
    }
    // endregion

    // region Internal API
    void setDelegate(BubbleController delegate) {
        checkNotNull(delegate);

        if (this.delegate != null) {
            // The previous delegate stops reporting to this controller before the new one is wired
            // in.
            clearDelegate(this.delegate);
        }

        this.delegate = delegate;
        this.delegate.addListener(this);

        if (pendingStart) {
            pendingStart = false;
            this.delegate.start();
        }
    }

    void clearDelegate(BubbleController delegate) {
        // Only the current delegate can clear itself; a stale one passing its own reference leaves
        // a newer delegate in place.
        if (this.delegate == delegate) {
            this.delegate.removeListener(this);
            this.delegate = null;
        }
    }
    // endregion

    // region Internal Interface
    interface ShowCallback {
        void onStartRequested();
    }
    // endregion
}
