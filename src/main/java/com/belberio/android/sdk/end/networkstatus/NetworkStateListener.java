package com.belberio.android.sdk.end.networkstatus;

/**
 * A listener that listen to updates about any network information.
 * @see #shouldRemove()
 */
public interface NetworkStateListener {

    /**
     * This callback is used as a sign to stop listening to network update and automatically remove
     * the listener.
     *
     * @return true if this listener should be removed.
     */
    boolean shouldRemove();
}
