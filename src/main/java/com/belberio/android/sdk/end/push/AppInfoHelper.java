/*
 * Reads the app's display label and its launcher icon resource id from the ApplicationInfo of the
 * given context. Both methods throw a NullPointerException through NullChecks when the context is
 * null.
 */
package com.belberio.android.sdk.end.push;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.belberio.android.sdk.end.networkstatus.NullChecks;

final class AppInfoHelper {

    public static String getAppName(Context context) {
        NullChecks.checkNotNull(context);
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static @DrawableRes int getAppIcon(Context context) {
        NullChecks.checkNotNull(context);
        return context.getApplicationInfo().icon;
    }

}
