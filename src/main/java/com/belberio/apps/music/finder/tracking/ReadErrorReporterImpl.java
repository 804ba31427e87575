/*
 * Reports changes in a player notification's format as non-fatal exceptions to Crashlytics. Each
 * of the four callbacks picks a fixed message, and reportError wraps it into an
 * IllegalStateException with the package name and a description of the player's installed version.
 * The exception is logged rather than thrown, so callers carry on.
 */
package com.belberio.apps.music.finder.tracking;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

import com.belberio.apps.music.finder.player.PlayerInfo;
import com.belberio.apps.music.finder.utils.Preconditions;

class ReadErrorReporterImpl implements ReadErrorReporter {

    private final PackageManager packageManager;

    ReadErrorReporterImpl(PackageManager packageManager) {
        Preconditions.checkNotNull(packageManager);
        this.packageManager = packageManager;
    }

    @Override
    public void onFormatChanged(String packageName, PlayerInfo playerInfo) {
        String message = "The format changed.";
        reportError(packageName, playerInfo, message);
    }

    @Override
    public void onTitleFormatChanged(String packageName, PlayerInfo playerInfo) {
        String message = "The title format changed.";
        reportError(packageName, playerInfo, message);
    }

    @Override
    public void onArtistFormatChanged(String packageName, PlayerInfo playerInfo) {
        String message = "The artist format changed.";
        reportError(packageName, playerInfo, message);
    }

    @Override
    public void onAlbumFormatChanged(String packageName, PlayerInfo playerInfo) {
        String message = "The album format changed.";
        reportError(packageName, playerInfo, message);
    }

    private void reportError(String packageName, PlayerInfo playerInfo, String message) {
        // For example, the package "com.example.player" with the title message gives
        // "[ReadNotification|com.example.player] The title format changed." followed by a newline
        // and "[Name] Version code: 12 and version name: 1.2".
        logException(new IllegalStateException(
                "[ReadNotification|" + packageName + "] " +
                        message + "\n" +
                        describeSource(playerInfo)
        ));
    }

    private void logException(Exception e) {
        // Crashlytics records the exception as non-fatal; nothing is thrown to the caller.
        com.crashlytics.android.Crashlytics.logException(e);
    }

    private String describeSource(PlayerInfo playerInfo) {
        // The version is looked up from the player's own package name, while the packageName
        // argument appears only in the message prefix.
        PackageInfo packageInfo = findPackageInfo(playerInfo.getPackageName());
        if (packageInfo == null) {
            // An uninstalled or unknown package still yields a description, so the report is
            // always sent.
            return "[" + playerInfo.getName() + "] " + "The packageInfo is null.";
        }
        return "[" + playerInfo.getName() + "] "
                + "Version code: " + packageInfo.versionCode + " "
                + "and version name: " + packageInfo.versionName;
    }

    @Nullable
    private PackageInfo findPackageInfo(String packageName) {
        try {
            // A missing package raises NameNotFoundException, which is mapped to null so
            // describeSource can fall back to its fixed text.
            return packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
