/*
 * Decides when to start an upload batch and hands it to the TaskDispatcher. The last schedule time
 * is saved through a ScheduleStore, so the daily interval holds across restarts. An in-progress
 * flag blocks new batches until the dispatcher's result callback clears it.
 */
package com.belberio.sdk.music.finder;

import java.util.concurrent.TimeUnit;

class UploadScheduler {

    final static long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private final TaskDispatcher dispatcher;
    private final DataStore dataQueue;
    private final Uploader sender;
    private final ScheduleStore scheduleStore;

    private boolean inProgress;

    private long lastScheduleTime;

    UploadScheduler(
            TaskDispatcher dispatcher,
            DataStore dataQueue,
            Uploader sender,
            ScheduleStore scheduleStore) {
        Preconditions.requireNonNull(dispatcher);
        Preconditions.requireNonNull(dataQueue);
        Preconditions.requireNonNull(sender);
        Preconditions.requireNonNull(scheduleStore);

        this.dispatcher = dispatcher;
        this.dataQueue = dataQueue;
        this.sender = sender;
        this.scheduleStore = scheduleStore;

        // Read only once; after this, trySend compares against the in-memory copy.
        this.lastScheduleTime = scheduleStore.getLastScheduleTime();
    }

    /**
     * Try to send a request thru schedule controller, once a day has passed since the last
     * one or once 25 records are stored.
     *
     * @return {@code true} if a request is scheduled.
     */
    boolean trySend() {
        boolean scheduled = false;

        if (!inProgress) {
            // Math.abs makes a clock moved back by a day count too. Example: last 10,000,000 ms
            // and now 100,000,000 ms give 90,000,000, above the 86,400,000 of a day, so a batch
            // starts even with fewer than 25 records.
            long diffFromLastSchedule = Math.abs(scheduleStore.getCurrentTime() - lastScheduleTime);
            long recordCount = dataQueue.count();
            if (diffFromLastSchedule >= DAY_MILLIS || recordCount >= 25) {
                inProgress = true;

                lastScheduleTime = System.currentTimeMillis();
                scheduleStore.setLastScheduleTime(lastScheduleTime);

                BatchUploader uploader = new BatchUploader(30, dataQueue, sender);
                dispatcher.submit(uploader, new TaskDispatcher.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // The flag is cleared on failure as well as success, so a failed batch
                        // waits for the next trySend that meets a threshold.
                        inProgress = false;
                    }
                });
                scheduled = true;
            }
        }

        return scheduled;
    }

    interface ScheduleStore {
        long getLastScheduleTime();

        void setLastScheduleTime(long time);

        long getCurrentTime();
    }

}
