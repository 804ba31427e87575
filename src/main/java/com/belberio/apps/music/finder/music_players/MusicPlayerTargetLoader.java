/*
 * Builds the list of music player activities for the chooser and launches the one picked.
 * loadTargets queries the package manager for activities that handle the music-player action, plus
 * the launcher activities of each package in MusicPlayers.packageNames. It drops duplicates,
 * attaches the last-launch time stored in shared preferences, sorts with
 * MusicPlayerTarget.COMPARATOR and hands the list to the callback, then fills in labels one by one
 * through background tasks. launchTarget starts the chosen app and records the current time under
 * the same preference key, so the next load reads it back. launchTarget relies on prefs, which
 * only loadTargets assigns, so loadTargets must run first.
 */
package com.belberio.apps.music.finder.music_players;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.belberio.apps.music.finder.player.MusicPlayers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class MusicPlayerTargetLoader
{
    /**
     * onTargetsLoaded fires once per load, synchronously, before any label is ready.
     * onTargetUpdated then fires once per target as its label arrives, from AsyncTask's
     * onPostExecute on the main thread.
     */
    public interface LoadCallback
    {
        void onTargetUpdated(MusicPlayerTarget target);

        void onTargetsLoaded(ArrayList<MusicPlayerTarget> targets);
    }

    /**
     * Reused across loads: it is cleared at the start of each loadTargets and passed by reference
     * to onTargetsLoaded, so a callback that keeps the list sees it emptied and refilled by the
     * next load.
     */
    private ArrayList<MusicPlayerTarget> targets = new ArrayList<MusicPlayerTarget>();
    /**
     * Assigned in loadTargets and read by launchTarget to record launch times.
     */
    private SharedPreferences prefs;

    void loadTargets(Context context, LoadCallback callback)
    {
        targets.clear();

        prefs = context.getSharedPreferences("shared_pref_target_activities",
                Context.MODE_PRIVATE);

        PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();
        Intent mainIntent;

        // An activity that matches both this query and a launcher query below is found twice; the
        // loop that reads them keeps it once.
        resolveInfos.addAll(
                packageManager.queryIntentActivities(
                        new Intent("android.intent.action.MUSIC_PLAYER"),
                        PackageManager.GET_RESOLVED_FILTER));

        // Each listed package is queried with an explicit package, so only launcher activities of
        // those packages are added; a package with no launcher activity adds nothing.
        int packagesCount = MusicPlayers.packageNames.size();
        for (int packageIndex = 0; packageIndex < packagesCount; packageIndex++)
        {
            String packageName = MusicPlayers.packageNames.get(packageIndex);

            mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.setPackage(packageName);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            resolveInfos.addAll(packageManager.queryIntentActivities(mainIntent, 0));
        }

        // read each packages
        Set<String> readKeys = new HashSet<String>();
        for (int resolveIndex = 0; resolveIndex < resolveInfos.size(); resolveIndex++)
        {
            ResolveInfo resolveInfo = resolveInfos.get(resolveIndex);

            String packageName = resolveInfo.activityInfo.packageName;
            String activityName = resolveInfo.activityInfo.name;

            String packageSharedPreference = buildPreferenceKey(packageName, activityName);
            // add returns false for a key seen before, so the first occurrence wins. An activity
            // also matched by the music-player query keeps that ResolveInfo, which was queried
            // with GET_RESOLVED_FILTER, rather than the launcher one.
            if (!readKeys.add(packageSharedPreference))
            {
                continue;
            }

            // A target never launched through launchTarget has no stored value and gets 0.
            long lastSelection = prefs.getLong(packageSharedPreference, 0);

            MusicPlayerTarget target = new MusicPlayerTarget(context, resolveInfo, lastSelection);

            targets.add(target);
        }
        // Sorting runs before any LabelLoadTask finishes, so the list is already in its final
        // order when onTargetsLoaded receives it; later label updates change entries in place
        // without reordering.
        Collections.sort(targets, MusicPlayerTarget.COMPARATOR);

        // load names
        int targetsSize = targets.size();
        for (int targetIndex = 0; targetIndex < targetsSize; targetIndex++)
        {
            MusicPlayerTarget target = targets.get(targetIndex);
            // Label reads run in the background; each finished task calls onTargetUpdated for its
            // own target only.
            LabelLoadTask labelLoadTask = new LabelLoadTask(context, target, callback);
            labelLoadTask.execute();
        }

        // Called right after the tasks are started, so the callback gets the sorted targets first
        // and their labels afterwards through onTargetUpdated.
        callback.onTargetsLoaded(targets);
    }

    /**
     * One preference entry per package and activity pair: two activities of the same package keep
     * separate launch times, and duplicate ResolveInfos for the same activity map to one key.
     */
    private String buildPreferenceKey(String packageName, String activityName)
    {
        return String.format("shared_pref_last_selection_$1%s_$2%s", packageName, activityName);
    }

    /**
     * prefs is only set by loadTargets, so that must have run on this loader first. The timestamp
     * is written after startActivity returns, so an exception from startActivity leaves no record;
     * apply stores it asynchronously.
     */
    void launchTarget(Context context, MusicPlayerTarget target)
    {
        Intent intent = buildLaunchIntent(target, context.getPackageManager());
        context.startActivity(intent);

        prefs.edit()
                .putLong(buildPreferenceKey(target.getPackageName(), target.getActivityName()),
                        System.currentTimeMillis())
                .apply();
    }

    private Intent buildLaunchIntent(MusicPlayerTarget target, PackageManager packageManager)
    {
        String packageName = target.getPackageName();

        // Returns null for a package with no launcher activity. When it is not null, it opens the
        // package's own launch activity, which may not be the target's activity.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null)
        {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets startActivity work from a non-Activity context; CLEAR_TOP brings an
            // existing instance of the activity forward instead of stacking a new one over it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else
        {
            String activityName = target.getActivityName();

            // No Intent available to launch the app, so we try to start it directly
            ComponentName componentName = new ComponentName(packageName, activityName);
            intent = new Intent();
            intent.setComponent(componentName);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return intent;
    }

    /**
     * Reads one target's label off the main thread and delivers it back on the main thread.
     */
    private static final class LabelLoadTask extends
            AsyncTask<Void, CharSequence, CharSequence>
    {
        private final PackageManager packageManager;
        private final MusicPlayerTarget target;
        private final MusicPlayerTargetLoader.LoadCallback callback;

        LabelLoadTask(Context context, MusicPlayerTarget target,
                      LoadCallback callback)
        {
            this.packageManager = context.getPackageManager();
            this.target = target;
            this.callback = callback;
        }

        @Override
        protected CharSequence doInBackground(Void... params)
        {
            // loadLabel can read the other package's resources, which is why it runs in
            // doInBackground.
            return target.getResolveInfo().loadLabel(packageManager);
        }

        @Override
        protected void onPostExecute(CharSequence label)
        {
            super.onPostExecute(label);

            // Sets the label on the shared target object itself, so the entry already in the list
            // given to onTargetsLoaded changes too.
            target.setLabel(label);
            callback.onTargetUpdated(target);
        }
    }
}
