/*
 * Opens MusicPlayerTargetChooserActivity the way the app does, through MusicPlayerChooserStarter
 * from a host activity, then checks which players are listed, their order, and what picking one
 * starts. It also checks what the screen does when there is no player or when the caller extra is
 * missing. installPlayer fakes a package with one activity that answers the music-player action,
 * and openChooser lays the window out so the list has bound its rows before pick clicks one by
 * adapter position.
 */
package com.belberio.apps.music.finder.music_players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.tutorial.notification_permission.NotificationCollectorPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTargetChooserActivityTest {

    /** Installs a package whose activity answers the MUSIC_PLAYER action. */
    static ComponentName installPlayer(String packageName) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        pm.installPackage(info);
        // The activity class name is the package name plus ".PlayerActivity"; the chooser's
        // preference keys are built from these package and class names.
        ComponentName component = new ComponentName(packageName, packageName + ".PlayerActivity");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter("android.intent.action.MUSIC_PLAYER");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
        return component;
    }

    private static MusicPlayerTargetChooserActivity openChooser() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The starter only starts an intent from the host; that intent, with its caller extra, is
        // then used to build the real chooser.
        MusicPlayerChooserStarter.start(host, "from-test");
        Intent intent = shadowOf(host).getNextStartedActivity();
        MusicPlayerTargetChooserActivity chooser =
                Robolectric.buildActivity(MusicPlayerTargetChooserActivity.class, intent).setup().get();
        View root = chooser.getWindow().getDecorView();
        // Runs the measure, layout and pre-draw cycle twice at a fixed 1080 by 1920 size so the
        // list lays out its rows; pick relies on this, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.getViewTreeObserver().dispatchOnPreDraw();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return chooser;
    }

    private static void pick(MusicPlayerTargetChooserActivity chooser, int position) {
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.activity_target_chooser_recycler_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listsPlayersNewestChoiceFirstAndLaunchesThePickedOne() throws Exception {
        installPlayer("org.example.older");
        ComponentName newer = installPlayer("org.example.newer");
        // Last-selection times are stored as longs under keys that join package and class; the
        // newer player has the larger time, 5000 against 1000.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref_target_activities", Context.MODE_PRIVATE)
                .edit()
                .putLong("shared_pref_last_selection_$1org.example.older_$2org.example.older.PlayerActivity", 1000L)
                .putLong("shared_pref_last_selection_$1org.example.newer_$2org.example.newer.PlayerActivity", 5000L)
                .commit();

        MusicPlayerTargetChooserActivity chooser = openChooser();
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.activity_target_chooser_recycler_list);
        // Four items for two players, so the list holds rows besides the players; position 1 is
        // the most recently chosen player, as the launch below shows.
        assertEquals(4, list.getAdapter().getItemCount());
        pick(chooser, 1);

        Intent launched = shadowOf(chooser).getNextStartedActivity();
        assertEquals(newer, launched.getComponent());
        // The launch carries FLAG_ACTIVITY_NEW_TASK, and the chooser finishes after starting it.
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(chooser.isFinishing());
        // Picking stores the current time for the chosen entry, so the value ends up larger than
        // the 5000 set above.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref_target_activities", Context.MODE_PRIVATE)
                .getLong("shared_pref_last_selection_$1org.example.newer_$2org.example.newer.PlayerActivity", 0) > 5000L);
    }

    @Test
    public void aSupportedPlayerWithoutNotificationAccessOpensThePermissionScreen() throws Exception {
        // A player whose notifications the app can read; picking it while notification access is
        // not granted opens the permission screen instead of the player.
        installPlayer("com.spotify.music");

        MusicPlayerTargetChooserActivity chooser = openChooser();
        pick(chooser, 1);

        Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals(NotificationCollectorPermissionActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void noPlayerFoundToastsAndCloses() {
        MusicPlayerTargetChooserActivity chooser = openChooser();

        // With no player installed, the chooser shows this toast and finishes.
        assertEquals("No music player found", ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesToStartWithoutTheCallerExtra() {
        // create() alone is enough to throw, because the intent carries no caller extra.
        Robolectric.buildActivity(MusicPlayerTargetChooserActivity.class).create();
    }
}
