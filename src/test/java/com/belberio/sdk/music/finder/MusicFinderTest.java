package com.belberio.sdk.music.finder;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.belberio.android.sdk.end.EndManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import api.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MusicFinderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SqliteDataStore queue;

    /**
     * The SDK keeps its graph in static fields, which outlive each test's Application: start it
     * again on this one, with today's upload already done.
     */
    @Before
    public void startOnThisApplication() throws Exception {
        app.getSharedPreferences("ObjectGraphPref", Context.MODE_PRIVATE).edit()
                .putLong("last_schedule_time", System.currentTimeMillis()).commit();
        for (String name : new String[]{"graph", "manager"}) {
            Field field = MusicFinder.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        MusicFinder.init(app);
        queue = new SqliteDataStore(new DataDbHelper(app), new Gson(), 1000);
    }

    @Test
    public void aTrackIsHeardOnceQueuedAndUploadedWithTheEndUserIdAt25() throws Exception {
        // A new end user id reaches the SDK through the app's listener.
        app.getSharedPreferences("EndManagerPref", Context.MODE_PRIVATE).edit().clear().commit();
        EndManager.getInstance().init(app, false, "s", "a", "1", "2", "3", "4", null, null);
        String endUserId = EndManager.getInstance().getEndUserId();

        final List<CollectedTrack> heard = new ArrayList<>();
        MusicFinder.getManager().registerListener(new FinderManager.CollectionCallback() {
            @Override
            public void onTrackCollected(CollectedTrack track) {
                heard.add(track);
            }
        });
        long before = System.currentTimeMillis();
        assertTrue(MusicFinder.getManager().addTrack("Glass Tide", "Ovo Rana", "Shore", null, "com.spotify.music"));
        assertFalse(MusicFinder.getManager().addTrack("Glass Tide", "Ovo Rana", "Shore", null, "com.spotify.music"));

        assertEquals(1, heard.size());
        CollectedTrack track = heard.get(0);
        assertEquals(36, track.getUuid().length());
        assertTrue(track.getTimestamp() >= before && track.getTimestamp() <= System.currentTimeMillis());
        assertEquals("AppCollectorName", track.getCollectorName());
        assertEquals(1, queue.count());

        for (int i = 1; i < 25; i++) {
            MusicFinder.getManager().addTrack("Glass Tide " + i, "Ovo Rana", "Shore", "c", "com.spotify.music");
        }
        waitForEmptyQueue();

        JsonObject batch = uploadHolding(track.getUuid());
        assertEquals(25, batch.getAsJsonArray("data").size());
        assertEquals(endUserId, batch.getAsJsonObject("app").get("customUserId").getAsString());
        assertEquals("Glass Tide", batch.getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("o").get("title").getAsString());
    }

    @Test
    public void theDailyJobIsScheduledAndUploadsTheQueue() throws Exception {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(13);
        assertEquals(DataTransactionJobSchedulerService.class.getName(), job.getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.getNetworkType());

        String prefix = UUID.randomUUID().toString();
        for (int i = 0; i < 25; i++) {
            queue.add(new DataWrapper<>(prefix + i, "track", "queued " + i));
        }
        Robolectric.buildService(DataTransactionJobSchedulerService.class).create().get().onStartJob(null);
        waitForEmptyQueue();
        assertNotNull(uploadHolding(prefix + 24));
    }

    private void waitForEmptyQueue() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (queue.count() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, queue.count());
    }

    static JsonObject uploadHolding(String dataId) throws Exception {
        JsonArray uploads = TestApi.stored("uploads");
        for (JsonElement upload : uploads) {
            for (JsonElement data : upload.getAsJsonObject().getAsJsonArray("data")) {
                if (dataId.equals(data.getAsJsonObject().get("id").getAsString())) {
                    return upload.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
