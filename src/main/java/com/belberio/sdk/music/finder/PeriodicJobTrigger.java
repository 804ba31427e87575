/*
 * Registers a daily JobScheduler job with id 13 that runs DataTransactionJobSchedulerService in
 * the given package and needs an unmetered network; below Lollipop it does nothing. The job is
 * submitted only when no job with that id is already pending. A success flag on this instance
 * stops further attempts, but the flag is not set when a pending job is found, so later calls
 * query the scheduler again.
 */
package com.belberio.sdk.music.finder;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.TimeUnit;

class PeriodicJobTrigger {

    private final static long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private final JobSchedulerProvider provider;
    private final String packageName;

    private boolean scheduled = false;

    PeriodicJobTrigger(JobSchedulerProvider provider, String packageName) {
        Preconditions.requireNonNull(provider);
        Preconditions.requireNonNull(packageName);
        this.provider = provider;
        this.packageName = packageName;
    }

    /**
     * Schedule a daily job run by {@link DataTransactionJobSchedulerService}.
     * <p>
     * Use {@link android.app.job.JobScheduler} on Android 5 and upper.
     */
    void schedulePeriodicJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJob() {
        if (!scheduled) {
            JobScheduler jobScheduler = provider.getJobScheduler();
            // A job already registered under this id, for example by an earlier process, is kept
            // as it is instead of being scheduled anew.
            if (!isJobPending(jobScheduler, 13)) {
                ComponentName componentName =
                        new ComponentName(packageName, DataTransactionJobSchedulerService.class.getName());

                JobInfo jobInfo = new JobInfo.Builder(13, componentName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                        .setPeriodic(ONE_DAY_MILLIS)
                        .build();

                try {
                    int jobResult = jobScheduler.schedule(jobInfo);
                    // schedule returns a positive result on success; zero or below is logged and
                    // leaves scheduled false, so the next call tries again.
                    if (jobResult <= 0) {
                        Log.e("DataTransPeriodicTrig", "JobScheduler : invalid parameter was supplied. " +
                                "Run-time for your job is" +
                                "too short, or perhaps the system can't resolve the requisite JobService in" +
                                "your package. ");
                    } else {
                        scheduled = true;
                    }

                } catch (IllegalArgumentException exception) {
                    // The exception is only logged, which also leaves scheduled false for a later
                    // retry.
                    Log.e("DataTransPeriodicTrig", exception.getMessage());
                }
            }
        }

    }

    private static boolean isJobPending(JobScheduler scheduler, int id) {
        // Before Android N there is no lookup by id, so every pending job is scanned and null
        // entries are skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (JobInfo job : scheduler.getAllPendingJobs()) {
                if (job != null && job.getId() == id) {
                    return true;
                }
            }
            return false;
        } else {
            return hasPendingJob(scheduler, id);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static boolean hasPendingJob(JobScheduler scheduler, int id) {
        return scheduler.getPendingJob(id) != null;
    }

    interface JobSchedulerProvider {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        JobScheduler getJobScheduler();
    }
}
