/*
 * Base receiver that turns screen-on, screen-off and unlock broadcasts into three overridable
 * callbacks. Subclasses override only the events they need. Every register call must be balanced
 * by unregister on the same context.
 */
package com.belberio.apps.music.finder.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ScreenStateReceiver extends BroadcastReceiver {

    /**
     * A single filter, shared by all instances, lists the three actions.
     */
    private static final IntentFilter screenFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);

    static {
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    protected Context context;

    public ScreenStateReceiver(Context context) {this.context = context;}

    @Override
    public final void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // For both screen actions, the actual display state is read from ScreenUtils, so the
        // callback reflects the current state rather than the broadcast's action.
        if (Intent.ACTION_SCREEN_OFF.equals(intentAction) || Intent.ACTION_SCREEN_ON.equals(intentAction)) {
            if (ScreenUtils.isScreenOn(context)) {
                onScreenOn();
            } else {
                onScreenOff();
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(intentAction)) {
            onUserPresent();
        }
    }

    /**
     * Uses the context given at construction, not the one passed to onReceive.
     */
    public void register() {
        context.registerReceiver(this, screenFilter);
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    protected void onUserPresent() {}

    protected void onScreenOff() {}

    protected void onScreenOn() {}
}
