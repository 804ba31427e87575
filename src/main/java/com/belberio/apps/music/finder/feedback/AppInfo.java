/*
 * Builds a plain-text, newline-separated report for support messages. It covers the app's label,
 * version code, version name and package, the default locale's country and language, and the
 * device's OS and build fields. The two private helpers read this package's own PackageInfo and
 * fall back to a fixed value when the lookup throws.
 */
package com.belberio.apps.music.finder.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

final class AppInfo {

    static String describe(Context context) {
        // The language is lowercased with the default locale and cut to at most two characters, so
        // a three-letter code such as "fil" becomes "fi"; an empty language stays empty.
        String languageCode = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
        if (languageCode.length() > 2) {
            languageCode = languageCode.substring(0, 2);
        }

        // The country gets the same treatment, so a three-character region such as "419" becomes
        // "41".
        String countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
        if (countryCode.length() > 2) {
            countryCode = countryCode.substring(0, 2);
        }


        String deviceInfos = "";
        // The app block ends with a blank line so it stands apart from the OS block appended next.
        deviceInfos += "app name: " + context.getString(context.getApplicationInfo().labelRes) + "\n"
            + "app version code: " + getVersionCode(context) + "\n"
            + "app version name: " + getVersionName(context) + "\n"
            + "package name: " + context.getPackageName() + "\n"
            + "country: " + countryCode + "\n"
            + "language: " + languageCode + "\n\n";

        deviceInfos += "os: " + "Android" + "\n"
            + "osVersion: " + Build.VERSION.RELEASE + "\n"
            + "sdk: " + Build.VERSION.SDK_INT + "\n"
            + "os name: " + Build.DISPLAY + "\n"
            + "device name: " + Build.DEVICE + "\n"
            + "device version: " + Build.VERSION.INCREMENTAL + "\n"
            + "device model: " + Build.MODEL + "\n"
            + "device brand: " + Build.BRAND + "\n";
        return deviceInfos;
    }

    private static String getVersionName(Context context) {
        // Returned unchanged if the package lookup throws NameNotFoundException.
        String versionName = "unknown version name";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }

    private static int getVersionCode(Context context) {
        // -1 marks a failed lookup, since a real version code is set from the package info.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }
}
