package com.belberio.apps.music.finder.updatemessage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Class providing a {@link UpdateMessageStrategy} implementation to apply.
 */
public class UpdateMessageStrategyProvider {

    /**
     * Creates a new {@link UpdateMessageStrategy} implementation.
     *
     * <p>
     * This class doesn't implement any logic behind any {@link UpdateMessageStrategy}, it just returns
     * a {@link UpdateMessageStrategy} in action.
     * </p>
     *
     * @param context the application context to use.
     * @return an {@link UpdateMessageStrategy} implementation to apply.
     */
    UpdateMessageStrategy createStrategy(MusicFinderApplication context) {
        // Flags 0, since only versionCode is read from the app's own package.
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            //should not happen
            throw new RuntimeException(e);
        }

        // The preferences file name must stay stable. If it changes, the stored version is lost,
        // the next start counts as a first open, and the pending dialog is skipped.
        return new SharedPrefsUpdateMessageStrategy(
                context.getSharedPreferences("UpdateMessageStrategy.Preferences", Context.MODE_PRIVATE),
                pInfo.versionCode);
    }
}
