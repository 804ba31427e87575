/*
 * Drives the settings screen under Robolectric by building the activity, laying out its list,
 * reading each row's SettingsEntry and clicking rows to capture the intent each one starts.
 * Packages installed through the shadow package manager before the activity is built decide
 * whether a notification-permission entry is put first and how it names players. The helpers
 * re-measure the list on every call, so rows read after a rebuild reflect the current adapter. The
 * second test also lists the listener service as running, then pauses and resumes the activity to
 * show that entry's subtitle change.
 */
package com.belberio.apps.music.finder.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.music_collector.NotificationCollectorService;
import com.belberio.apps.music.finder.tutorial.notification_permission.NotificationCollectorPermissionActivity;
import com.belberio.apps.music.finder.tutorial.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Registers a PackageInfo that carries only a package name. Call it before the activity is
     * built: the last test has to build a fresh activity before a later install shows up.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Forces a measure and layout at a fixed 1080 by 4000 pixel size so RecyclerView binds view
     * holders. findViewHolderForAdapterPosition returns null for a row that was not laid out, and
     * the tall height is there so every row used here fits.
     */
    private static RecyclerView list(SettingsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.activity_settings_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static SettingsEntryView row(SettingsActivity activity, int position) {
        // A position past the laid-out rows gives a null holder, and this line then throws a
        // NullPointerException.
        return (SettingsEntryView) list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(SettingsActivity activity) {
        List<String> titles = new ArrayList<>();
        // The list is laid out again on each pass, so both the count and the rows come from the
        // adapter's current contents.
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            titles.add(row(activity, i).getEntry().getTitle());
        }
        return titles;
    }

    private static Intent click(SettingsActivity activity, int position) {
        row(activity, position).performClick();
        // getNextStartedActivity removes the intent it returns, so each click reads only the
        // activity that click started. A null result means the row started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsEntriesInThePresentersOrderAndEachOpensItsIntent() {
        // No player package is installed here, so only the six fixed entries appear.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Context c = activity;
        // Checks that the up arrow is enabled; the end of the test checks that the home item
        // finishes the activity.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(java.util.Arrays.asList(
                c.getString(R.string.settings_entry_send_discover_stream_title),
                c.getString(R.string.settings_entry_send_suggestion_title),
                c.getString(R.string.settings_entry_report_a_bug_title),
                c.getString(R.string.settings_entry_tutorial_title),
                c.getString(R.string.settings_entry_more_apps_title),
                c.getString(R.string.settings_entry_about_us_title)), titles(activity));

        // The first fixed entry opens a market URI for another package.
        assertEquals(Uri.parse("market://details?id=com.belberio.apps.stream"), click(activity, 0).getData());

        // Uri.encode escapes reserved characters such as '@' in the address, so the expected
        // prefix is built in its encoded form. Both mail rows share this prefix and differ only in
        // their subject.
        String mailTo = "mailto:" + Uri.encode(c.getString(R.string.support_email_address)) + "?subject=";
        Intent suggestion = click(activity, 1);
        assertEquals(Intent.ACTION_SENDTO, suggestion.getAction());
        String uri = suggestion.getData().toString();
        assertTrue(uri, uri.startsWith(mailTo + Uri.encode(c.getString(R.string.support_email_suggestion_subject)) + "&body="));
        // Decoding the whole URI lets the check find the plain label inside the percent-encoded
        // body.
        assertTrue(uri, Uri.decode(uri).contains("end id: "));
        assertTrue(click(activity, 2).getData().toString()
                .startsWith(mailTo + Uri.encode(c.getString(R.string.support_email_bug_subject)) + "&body="));

        // No player is installed, so the tutorial skips to the welcome screen.
        assertEquals(new ComponentName(c, WelcomeActivity.class), click(activity, 3).getComponent());
        assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"), click(activity, 4).getData());
        assertEquals(Uri.parse("http://www.maker.example/"), click(activity, 5).getData());

        // Selecting android.R.id.home must finish the activity rather than start another one.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationEntryComesFirstAndIsRebuiltWhenAccessChanges() {
        // A player installed before setup makes the notification entry appear at position 0. That
        // pushes the six fixed entries down, giving seven rows.
        install("com.spotify.music");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        String spotify = activity.getString(R.string.spotify);

        assertEquals(7, list(activity).getAdapter().getItemCount());
        SettingsEntry entry = row(activity, 0).getEntry();
        assertEquals(activity.getString(R.string.settings_entry_notification_permission_title, spotify), entry.getTitle());
        assertEquals(activity.getString(R.string.settings_entry_notification_permission_subtitle_enable, spotify), entry.getSubtitle());
        // Without listener access, the entry opens the permission screen.
        Intent permission = click(activity, 0);
        assertEquals(new ComponentName(activity, NotificationCollectorPermissionActivity.class), permission.getComponent());

        // The system binds the notification listener: access is given.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Both steps are needed: the service appears in the ActivityManager's running list, and
        // its onCreate has run.
        running.service = new ComponentName(activity, NotificationCollectorService.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        Robolectric.buildService(NotificationCollectorService.class).create();

        // Pause and resume make the activity refresh its entries. The subtitle switches from the
        // enable wording to the disable wording only after this.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.settings_entry_notification_permission_subtitle_disable, spotify),
                row(activity, 0).getEntry().getSubtitle());
    }

    @Test
    public void notificationEntryNamesTwoPlayersOrTheFirstOfMore() {
        install("com.spotify.music");
        install("com.pandora.android");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With two players, both names go into the _two format, passed in the reverse of install
        // order.
        String pandora = activity.getString(R.string.pandora);
        String spotify = activity.getString(R.string.spotify);
        assertEquals(activity.getString(R.string.settings_entry_notification_permission_subtitle_enable_two, pandora, spotify),
                row(activity, 0).getEntry().getSubtitle());

        // A third install needs a fresh activity because the list was built at setup. The title
        // then uses the more-than-two format, which takes a single name.
        install("com.gaana");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.settings_entry_notification_permission_title_more_than_two,
                activity.getString(R.string.gaana)), row(activity, 0).getEntry().getTitle());
    }
}
