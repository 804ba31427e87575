/*
 * Filters the fixed catalogue in MusicPlayers.all down to the players installed on the device. It
 * asks the package manager about each package name and treats a lookup failure as "not installed".
 * getInstalledPlayers skips every lookup and returns an empty list while the state notifier
 * reports a connection; otherwise it runs the same scan as queryInstalledPlayers. The module
 * builds instances with the application's package manager.
 */
package com.belberio.apps.music.finder.player;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.music_collector.StateNotifier;
import com.belberio.apps.music.finder.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class InstalledPlayerFinder {

    private final PackageManager packageManager;
    private final StateNotifier collector;

    // CONSTRUCTOR

    InstalledPlayerFinder(@NonNull PackageManager packageManager,
                          @NonNull StateNotifier collector) {
        Preconditions.checkNotNull(packageManager);
        Preconditions.checkNotNull(collector);

        this.packageManager = packageManager;
        this.collector = collector;
    }

    // PUBLIC METHODS

    @NonNull
    public List<PlayerInfo> getInstalledPlayers() {
        List<PlayerInfo> installedPlayers;
        // When connected, the result is a new, empty, mutable list, not a cached scan.
        if (collector.isConnected()) {
            installedPlayers = new ArrayList<>();
        } else {
            installedPlayers = queryInstalledPlayers();
        }
        return installedPlayers;
    }

    @NonNull
    public List<PlayerInfo> queryInstalledPlayers() {
        List<PlayerInfo> installedPlayers = new ArrayList<>();
        // The result keeps catalogue order: with only spotify and pandora installed, it is
        // [pandora, spotify].
        for (PlayerInfo playerInfo : MusicPlayers.all) {
            String packageName = playerInfo.getPackageName();
            if (isPackageInstalled(packageName)) {
                installedPlayers.add(playerInfo);
            }
        }
        return installedPlayers;
    }

    // PRIVATE METHODS

    private boolean isPackageInstalled(@NonNull String packageName) {
        Preconditions.checkNotNull(packageName);

        boolean installed;
        try {
            // The returned PackageInfo is discarded; only whether NameNotFoundException is thrown
            // decides the answer.
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
