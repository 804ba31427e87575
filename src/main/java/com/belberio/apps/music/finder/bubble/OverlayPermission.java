/*
 * Reports whether the app may draw overlay windows. Below Android M the answer is always true;
 * from M on, the system setting decides.
 */
package com.belberio.apps.music.finder.bubble;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.belberio.apps.music.finder.utils.Preconditions;

final class OverlayPermission {

    static boolean canDrawOverlays(Context context) {
        Preconditions.checkNotNull(context);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }
}
