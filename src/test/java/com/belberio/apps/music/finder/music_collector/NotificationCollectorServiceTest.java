/*
 * Feeds hand-made status-bar notifications straight into NotificationCollectorService and checks
 * which track each player's notification yields, using an SDK listener that gathers every track
 * into a list. Players read from extras get a notification with title, text and sub-text extras.
 * Players read from custom views get a resource APK built on the fly so their view ids resolve,
 * then RemoteViews whose texts are keyed by those ids. A read that fails must log exactly one
 * report under the Crashlytics tag and collect nothing; the last test checks that the service's
 * create and destroy reach StateNotifier listeners.
 */
package com.belberio.apps.music.finder.music_collector;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.sdk.music.finder.CollectedTrack;
import com.belberio.sdk.music.finder.FinderManager;
import com.belberio.sdk.music.finder.MusicFinder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationCollectorServiceTest {

    /**
     * Holds each test's build folders for the generated APKs; JUnit deletes them after the test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every track handed to the listener, in arrival order; assertTrack expects exactly one.
     */
    private final List<CollectedTrack> tracks = new ArrayList<>();
    private NotificationCollectorService service;

    /**
     * The SDK is set up once per test JVM and refuses a song it took in the last minutes, so each
     * test collects its own song.
     */
    @Before
    public void setUp() {
        // The listener is registered before the service is created, so it hears the first
        // notification a test posts.
        MusicFinder.getManager().registerListener(new FinderManager.CollectionCallback() {
            @Override
            public void onTrackCollected(CollectedTrack track) {
                tracks.add(track);
            }
        });
        // create() runs the service's onCreate; the tests then call onNotificationPosted directly
        // instead of going through the system.
        service = Robolectric.buildService(NotificationCollectorService.class).create().get();
    }

    @Test
    public void spotifyExtrasBecomeATrackInTheAppStore() {
        // Cleared first, so getLatest can only return the track posted here.
        MusicFinderApplication.getAppGraph(app).collectedMusicStorage().clear();
        // No sub-text and no media template: the plain extras layout.
        post("com.spotify.music", extras("Blue Harbour", "Lena Marlow", null, false));

        assertTrack("Blue Harbour", "Lena Marlow", null, "com.spotify.music");
        assertEquals("Blue Harbour", MusicFinderApplication.getAppGraph(app).collectedMusicStorage().getLatest().getTitle());
    }

    @Test
    public void musixmatchMediaStyleExtrasBecomeATrack() {
        // The media-style template with sub-text set; the sub-text becomes the album.
        post("com.musixmatch.android.lyrify", extras("Midnight Tram", "Ivy Sands", "Neon", true));

        assertTrack("Midnight Tram", "Ivy Sands", "Neon", "com.musixmatch.android.lyrify");
    }

    @Test
    public void wynkReadsTheArtistFromTheSubText() {
        Notification notification = new Notification();
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, "Summer in Lisbon");
        // Only title and sub-text are set; for this package the artist is read from the sub-text,
        // not from EXTRA_TEXT.
        notification.extras.putCharSequence(Notification.EXTRA_SUB_TEXT, "Marco Reyes");
        post("com.bsbportal.music", notification);

        assertTrack("Summer in Lisbon", "Marco Reyes", null, "com.bsbportal.music");
    }

    @Test
    public void gaanaExpandedViewBecomesATrack() throws Exception {
        // Ids and texts alternate; these three lines become title, artist and album in that order,
        // as the assertion shows.
        postViews("com.gaana", true, "notification_expanded_base_line_one", "Golden Hour Drive",
                "notification_expanded_base_line_two", "The Velvet Coast",
                "notification_expanded_base_line_three", "Coast");

        assertTrack("Golden Hour Drive", "The Velvet Coast", "Coast", "com.gaana");
    }

    @Test
    public void pandoraExpandedViewBecomesATrack() throws Exception {
        postViews("com.pandora.android", true, "title", "Quiet Rivers", "artist", "Lena Marlow");

        assertTrack("Quiet Rivers", "Lena Marlow", null, "com.pandora.android");
    }

    @Test
    public void playerProSplitsItsSecondLineIntoAlbumAndArtist() throws Exception {
        // The second line holds album and artist joined by " - "; the collector splits it, so the
        // part before the separator becomes the album and the part after becomes the artist.
        postViews("com.tbig.playerpro", true, "trackname", "Neon Heartbeat", "artistalbum", "Neon - Ivy Sands");

        assertTrack("Neon Heartbeat", "Ivy Sands", "Neon", "com.tbig.playerpro");
    }

    @Test
    public void playerProTrialSplitsItsSecondLineIntoAlbumAndArtist() throws Exception {
        // The trial package takes the same path as the full package and gives the same split.
        postViews("com.tbig.playerprotrial", true, "trackname", "Paper Lanterns", "artistalbum", "Neon - Ivy Sands");

        assertTrack("Paper Lanterns", "Ivy Sands", "Neon", "com.tbig.playerprotrial");
    }

    @Test
    public void pulsarReadsTheArtistFromTheContentLine() throws Exception {
        // Here the artist comes from the view named content and the album from the view named
        // album.
        postViews("com.rhmsoft.pulsar", true, "title", "Summer in Lisbon", "content", "Marco Reyes", "album", "Lisbon");

        assertTrack("Summer in Lisbon", "Marco Reyes", "Lisbon", "com.rhmsoft.pulsar");
    }

    @Test
    public void mpLeopardReadsTheCollapsedView() throws Exception {
        // expanded is false, so the views go into contentView, the collapsed layout this player is
        // read from.
        postViews("media.audioplayer.musicplayer", false, "notify_text", "Paper Skies", "notify_msg", "Lena Marlow");

        assertTrack("Paper Skies", "Lena Marlow", null, "media.audioplayer.musicplayer");
    }

    @Test
    public void aMissingExtraIsReportedAndNothingCollected() {
        Notification notification = new Notification();
        // Only EXTRA_TEXT is set, so the title extra is missing and the collector must report the
        // read instead of collecting a track.
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, "Lena Marlow");
        post("com.spotify.music", notification);

        assertTrue(tracks.isEmpty());
        // The report message begins with the step and the collector class in brackets.
        assertReported("[ReadNotification|NotificationSpotifyNougatCollector] ");
    }

    @Test
    public void aViewOfAPlayerThatCannotBeReadIsReported() {
        Notification notification = new Notification();
        // An expanded view built from the app's own package and a framework layout, so it contains
        // none of the ids this player's collector looks up.
        notification.bigContentView = new RemoteViews(app.getPackageName(), android.R.layout.simple_list_item_1);
        post("com.gaana", notification);

        assertTrue(tracks.isEmpty());
        assertReported("[ReadNotification|NotificationGaanaCollector] ");
    }

    @Test
    public void theServiceStateReachesTheStateListeners() {
        final List<Boolean> states = new ArrayList<>();
        // The listeners are added to the graph's notifier, the instance that the service's state
        // changes reach.
        final StateNotifier notifier = MusicFinderApplication.getAppGraph(app).stateNotifier();
        // A listener that leaves while it is told does not keep the next one from being told.
        notifier.addListener(new StateNotifier.StateListener() {
            @Override
            public void onEnabledChanged(boolean enabled) {
                notifier.removeListener(this);
            }
        });
        notifier.addListener(new StateNotifier.StateListener() {
            @Override
            public void onEnabledChanged(boolean enabled) {
                states.add(enabled);
            }
        });
        // Before the service is created, the shadow activity manager lists it as running;
        // isConnected is expected to be true with that list in place.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotificationCollectorService.class);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setServices(Collections.singletonList(running));

        ServiceController<NotificationCollectorService> controller =
                Robolectric.buildService(NotificationCollectorService.class).create();
        assertTrue(notifier.isConnected());
        controller.destroy();

        // create gives true and destroy gives false, in that order; the first listener removing
        // itself during the call must not make the second one miss either value.
        assertEquals(java.util.Arrays.asList(true, false), states);
    }

    /**
     * Builds a notification that carries only extras; sub-text and the media template are added
     * only when asked for, so a null subText leaves EXTRA_SUB_TEXT absent rather than set to null.
     */
    private static Notification extras(String title, String text, String subText, boolean mediaStyle) {
        Notification notification = new Notification();
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        if (subText != null) {
            notification.extras.putCharSequence(Notification.EXTRA_SUB_TEXT, subText);
        }
        if (mediaStyle) {
            notification.extras.putString(Notification.EXTRA_TEMPLATE, Notification.MediaStyle.class.getName());
        }
        return notification;
    }

    private void post(String packageName, Notification notification) {
        // Wraps the notification as if packageName posted it with id 1 at the current time, then
        // idles the main looper so any posted work and SDK delivery finish before the caller
        // asserts.
        service.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Installs a player whose package holds the given view ids (a resource APK made by aapt2, as
     * the build makes the app's), then posts its notification with those views' texts set.
     */
    private void postViews(String packageName, boolean expanded, String... idsAndTexts) throws Exception {
        // A fresh folder on each call, so two players in one test would not share files.
        File dir = folder.newFolder();
        StringBuilder ids = new StringBuilder("<resources>");
        // Even indexes are id names; the texts at odd indexes are skipped here.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ids.append("<item type=\"id\" name=\"").append(idsAndTexts[i]).append("\"/>");
        }
        // aapt2 compile --dir reads the standard res/values directory layout.
        new File(dir, "res/values").mkdirs();
        Files.write(new File(dir, "res/values/ids.xml").toPath(),
                (ids + "</resources>").getBytes(StandardCharsets.UTF_8));
        // The manifest only names the package, so the linked APK's resources belong to
        // packageName.
        Files.write(new File(dir, "AndroidManifest.xml").toPath(), ("<manifest xmlns:android="
                + "\"http://schemas.android.com/apk/res/android\" package=\"" + packageName + "\"/>")
                .getBytes(StandardCharsets.UTF_8));
        // Each tool run must exit with 0 or the test fails; compile writes res.zip, and link turns
        // it into player.apk against the framework resources at the given path.
        run(dir, "aapt2", "compile", "--dir", "res", "-o", "res.zip");
        run(dir, "aapt2", "link", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--manifest", "AndroidManifest.xml", "-o", "player.apk", "res.zip");

        PackageInfo player = new PackageInfo();
        player.packageName = packageName;
        player.applicationInfo = new ApplicationInfo();
        player.applicationInfo.packageName = packageName;
        // sourceDir points at the built APK, so createPackageContext can load the player's
        // resources from it.
        player.applicationInfo.sourceDir = new File(dir, "player.apk").getPath();
        player.applicationInfo.publicSourceDir = player.applicationInfo.sourceDir;
        shadowOf(app.getPackageManager()).installPackage(player);

        // Only the player's own context maps these id names to the numbers aapt2 assigned; the
        // app's R class has no such ids.
        Context playerContext = app.createPackageContext(packageName, 0);
        // The layout comes from the framework; each text is keyed by an id resolved from the
        // player's APK.
        RemoteViews views = new RemoteViews(packageName, android.R.layout.simple_list_item_1);
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            // getIdentifier returns 0 for a name it cannot find; every name here was written into
            // ids.xml above.
            int id = playerContext.getResources().getIdentifier(idsAndTexts[i], "id", packageName);
            views.setTextViewText(id, idsAndTexts[i + 1]);
        }
        Notification notification = new Notification();
        if (expanded) {
            notification.bigContentView = views;
        } else {
            notification.contentView = views;
        }
        post(packageName, notification);
    }

    private static void run(File dir, String... command) throws Exception {
        // inheritIO sends the tool's output to the test console, and waitFor blocks until the tool
        // exits.
        java.lang.Process process = new ProcessBuilder(command).directory(dir).inheritIO().start();
        assertEquals(0, process.waitFor());
    }

    /**
     * Only log items under the Crashlytics tag that carry a throwable count as reports; exactly
     * one is expected, and its message also serves as the failure text if the prefix does not
     * match.
     */
    private static void assertReported(String prefix) {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            if (item.throwable != null) {
                reports.add(item.throwable.getMessage());
            }
        }
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).startsWith(prefix));
    }

    /**
     * Checks the single collected track field by field; a null album means none was read.
     */
    private void assertTrack(String title, String artist, String album, String packageName) {
        assertEquals(1, tracks.size());
        CollectedTrack track = tracks.get(0);
        assertEquals(title, track.getTitle());
        assertEquals(artist, track.getArtist());
        assertEquals(album, track.getAlbum());
        assertEquals(packageName, track.getAppPackage());
    }
}
