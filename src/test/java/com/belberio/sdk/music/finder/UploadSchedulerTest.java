package com.belberio.sdk.music.finder;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadSchedulerTest {

    private final List<Runnable> tasks = new ArrayList<>();
    private SqliteDataStore queue =
            new SqliteDataStore(new DataDbHelper(RuntimeEnvironment.getApplication()), new Gson(), 1000);
    private final String prefix = UUID.randomUUID().toString();
    private long lastTime;

    @Test
    public void sendsOnceADayOr25QueuedOneAtATime() {
        lastTime = System.currentTimeMillis();
        UploadScheduler scheduler = scheduler();
        fill(24);
        assertFalse(scheduler.trySend());
        fill(1);
        assertTrue(scheduler.trySend());
        // While one upload runs, no other starts.
        assertFalse(scheduler.trySend());
        tasks.get(0).run();
        assertTrue(scheduler.trySend());

        lastTime = System.currentTimeMillis() - UploadScheduler.DAY_MILLIS;
        queue.remove(queue.peek(100));
        assertTrue(scheduler().trySend());
    }

    @Test
    public void sendsTheQueueInBatchesOf30AndKeepsItWhenTheServerFails() throws Exception {
        fill(65);
        assertFalse(new BatchUploader(30, queue, uploader("http://127.0.0.1:9/batch")).uploadBatch());
        assertEquals(65, queue.count());

        String first = queue.peek(1).get(0).getDataId();
        assertTrue(new BatchUploader(30, queue, uploader(System.getProperty("musicfinder.upload.url"))).uploadBatch());
        assertEquals(0, queue.count());
        assertEquals(30, MusicFinderTest.uploadHolding(first).getAsJsonArray("data").size());
    }

    @Test
    public void theQueueKeepsTheNewestUpToItsCap() {
        queue = new SqliteDataStore(new DataDbHelper(RuntimeEnvironment.getApplication()), new Gson(), 3);
        fill(4);
        assertEquals(3, queue.count());
        assertEquals(prefix + "/1", queue.peek(1).get(0).getDataId());
    }

    private UploadScheduler scheduler() {
        return new UploadScheduler(new TaskDispatcher(new TaskExecutor() {
            @Override
            public void execute(Runnable task) {
                tasks.add(task);
            }
        }), queue, uploader("http://127.0.0.1:9/batch"), new UploadScheduler.ScheduleStore() {
            @Override
            public long getLastScheduleTime() {
                return lastTime;
            }

            @Override
            public void setLastScheduleTime(long time) {
                lastTime = time;
            }

            @Override
            public long getCurrentTime() {
                return System.currentTimeMillis();
            }
        });
    }

    private static Uploader uploader(String url) {
        return new HttpUploader(url, new okhttp3.OkHttpClient(), new Gson(), new AppInfo("p", 1),
                new HttpUploader.Clock() {
                    @Override
                    public long now() {
                        return 0;
                    }
                });
    }

    private void fill(int count) {
        long start = queue.count();
        for (int i = 0; i < count; i++) {
            queue.add(new DataWrapper<>(prefix + "/" + (start + i), "track", "item"));
        }
    }
}
