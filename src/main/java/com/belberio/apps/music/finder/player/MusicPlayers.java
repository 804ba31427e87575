/*
 * Declares the known music players as static PlayerInfo constants, built once in the static block,
 * and collects them into an unmodifiable list. It also offers Picasso-based icon loading.
 * getIconUri turns a player's installed application icon into an android.resource URI, and the
 * load helpers hand that URI to Picasso. When the package is missing, they fall back to a note
 * drawable straight away. packageNames is a separate list of three package names, and only the
 * pandora entry also appears among the PlayerInfo constants.
 */
package com.belberio.apps.music.finder.player;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.utils.Preconditions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MusicPlayers {

    public static final PlayerInfo gaana;
    public static final PlayerInfo mpLeopard;
    public static final PlayerInfo musixmatch;
    public static final PlayerInfo pandora;
    public static final PlayerInfo playerPro;
    public static final PlayerInfo playerProTrial;
    public static final PlayerInfo pulsar;
    public static final PlayerInfo spotify;
    public static final PlayerInfo wynk;

    /**
     * Order is fixed by the static block below, and the list is unmodifiable, so callers cannot
     * add or remove players.
     */
    public static final List<PlayerInfo> all;
    public static final List<String> packageNames;

    static {
        // Built independently of the PlayerInfo constants; nothing in this class reads it.
        List<String> names = new ArrayList<>();
        names.add("com.maxmpz.audioplayer");
        names.add("com.maxmpz.audioplayer.unlock");
        names.add("com.pandora.android");
        packageNames = Collections.unmodifiableList(names);

        // Arguments are an identifier string, the package name used for install checks and icon
        // lookups, then the title string and primary color resources.
        gaana = new PlayerInfo("gaana", "com.gaana", R.string.gaana, R.color.color_primary_gaana);
        mpLeopard = new PlayerInfo("mp-leaopard-v7", "media.audioplayer.musicplayer", R.string.mp_leopard, R.color.color_primary_mp_leopard);
        musixmatch = new PlayerInfo("musixmatch", "com.musixmatch.android.lyrify", R.string.musixmatch, R.color.color_primary_musixmatch);
        pandora = new PlayerInfo("pandora", "com.pandora.android", R.string.pandora, R.color.color_primary_pandora);
        playerPro = new PlayerInfo("PlayerPro", "com.tbig.playerpro", R.string.player_pro, R.color.color_primary_player_pro);
        playerProTrial = new PlayerInfo("PlayerPro Trial", "com.tbig.playerprotrial", R.string.player_pro_trial, R.color.color_primary_player_pro_trial);
        pulsar = new PlayerInfo("Pulsar", "com.rhmsoft.pulsar", R.string.pulsar, R.color.color_primary_pulsar);
        spotify = new PlayerInfo("spotify", "com.spotify.music", R.string.spotify, R.color.color_primary_spotify);
        wynk = new PlayerInfo("wynk", "com.bsbportal.music", R.string.wynk, R.color.color_primary_wynk);

        // This insertion order is the order every scan over all returns players in.
        List<PlayerInfo> players = new ArrayList<>();
        players.add(gaana);
        players.add(mpLeopard);
        players.add(musixmatch);
        players.add(pandora);
        players.add(playerPro);
        players.add(playerProTrial);
        players.add(pulsar);
        players.add(spotify);
        players.add(wynk);
        all = Collections.unmodifiableList(players);
    }

    /**
     * Same presence test as InstalledPlayerFinder's, but static and taking the package manager
     * from the caller.
     */
    public static boolean isInstalled(@NonNull PackageManager packageManager,
                                      @NonNull String packageName) {
        Preconditions.checkNotNull(packageManager);
        Preconditions.checkNotNull(packageName);

        boolean installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void loadIcon(@NonNull PlayerInfo playerInfo, @NonNull ImageView imageView) {
        try {
            Context context = imageView.getContext();

            // Because of fit(), Picasso waits until the ImageView has a measured size before
            // decoding. centerInside keeps the whole icon visible without cropping.
            Picasso.with(context)
                    .load(getIconUri(playerInfo, context))
                    .fit()
                    .centerInside()
                    .error(R.drawable.ic_note_white_26dp)
                    .into(imageView);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the player is not installed, so no URI exists and Picasso is never
            // called.
            imageView.setImageResource(R.drawable.ic_note_white_26dp);
        }
    }

    public static void loadTarget(@NonNull PlayerInfo playerInfo, @NonNull Context context,
                                  @NonNull Target target) {
        try {
            Picasso.with(context)
                    .load(getIconUri(playerInfo, context))
                    .error(R.drawable.ic_note_white_26dp)
                    .into(target);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is reported to the target synchronously, on the calling thread, before
            // this method returns.
            target.onBitmapFailed(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_note_white_26dp));
        }
    }

    /**
     * Cancels any pending Picasso request bound to this ImageView, so a recycled view does not
     * receive an older icon.
     */
    public static void cancelIconLoad(@NonNull ImageView imageView) {
        Context context = imageView.getContext();
        Picasso.with(context).cancelRequest(imageView);
    }

    public static void cancelTargetLoad(@NonNull Context context, @NonNull Target target) {
        Picasso.with(context).cancelRequest(target);
    }

    // PRIVATES

    private static @NonNull Uri getIconUri(@NonNull PlayerInfo playerInfo, @NonNull Context context)
            throws PackageManager.NameNotFoundException {
        String packageName = playerInfo.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo
                = packageManager.getApplicationInfo(packageName, 0);
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + packageName + File.separator + applicationInfo.icon);
    }
}
