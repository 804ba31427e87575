/*
 * Holds an immutable description of one known music player: an identifier, the package name used
 * for install checks and icon lookups, and resource ids for its display title and color. The
 * constructor rejects null strings but accepts any int ids. Only classes in this package can
 * create instances.
 */
package com.belberio.apps.music.finder.player;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.belberio.apps.music.finder.utils.Preconditions;

public class PlayerInfo {

    private final String name;
    private final String packageName;
    private final int titleRes;
    private final int colorRes;

    PlayerInfo(@NonNull String name, @NonNull String packageName, @StringRes int titleRes,
               @ColorRes int colorRes) {
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(packageName);

        this.name = name;
        this.packageName = packageName;
        this.titleRes = titleRes;
        this.colorRes = colorRes;
    }

    @NonNull
    public String getName() { return name; }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    @ColorRes
    public int getColorRes() {
        return colorRes;
    }
}
