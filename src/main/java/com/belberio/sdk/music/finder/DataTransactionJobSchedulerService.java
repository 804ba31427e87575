/*
 * Runs as a JobScheduler job and only triggers ScheduleController.trySend.
 */
package com.belberio.sdk.music.finder;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

/**
 * The daily job (see {@link PeriodicJobTrigger}): asks the scheduler for an upload. The upload
 * runs on the SDK's own thread, so the job is done when this returns.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DataTransactionJobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        MusicFinder.getGraph().getScheduleController().trySend();
        // false tells the system that no work is still running for this job, so the job ends at
        // once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means the job is not rescheduled if the system stops it.
        return false;
    }
}
