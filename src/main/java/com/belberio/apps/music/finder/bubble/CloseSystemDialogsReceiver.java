/*
 * Hands the reason extra of close-system-dialogs broadcasts to onSystemDialogsClosed in a
 * subclass. register and unregister use the context given to the constructor, not the one passed
 * to onReceive.
 */
package com.belberio.apps.music.finder.bubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Listen {@link Intent#ACTION_CLOSE_SYSTEM_DIALOGS} {@link BroadcastReceiver broadcasts}.
 */
abstract class CloseSystemDialogsReceiver extends BroadcastReceiver {

    /**
     * Static, so every instance registers with this one filter.
     */
    private static final IntentFilter closeDialogsFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    private final Context context;

    public CloseSystemDialogsReceiver(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checks the action here as well, so only this action reaches the subclass.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            // Null when the broadcast carries no reason extra, so subclasses must accept null.
            final String reason = intent.getStringExtra("reason");
            onSystemDialogsClosed(reason);
        }
    }

    protected abstract void onSystemDialogsClosed(String reason);

    /**
     * Register intent listener.
     */
    public void register() {
        context.registerReceiver(this, closeDialogsFilter);
    }

    /**
     * Unregister intent listener.
     */
    public void unregister() {
        // Android throws IllegalArgumentException if this receiver is not registered, so pair each
        // call with one register.
        context.unregisterReceiver(this);
    }
}
