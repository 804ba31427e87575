/*
 * Reports whether the screen is on, using the display API where available and the power manager on
 * older platform versions.
 */
package com.belberio.apps.music.finder.common;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

public final class ScreenUtils {

    public static boolean isScreenOn(Context context) {
        // Newer versions check each display's state, which covers multi-display devices; older
        // versions fall back to the deprecated PowerManager call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return isAnyDisplayOn(context);
        } else {
            return isPowerScreenOn(context);
        }
    }

    // API 20
    private static boolean isAnyDisplayOn(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // Returns true as soon as any display reports STATE_ON; with no displays on, the result is
        // false.
        for (Display display : dm.getDisplays()) {
            if (display.getState() == Display.STATE_ON) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private static boolean isPowerScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }
}
