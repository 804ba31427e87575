/*
 * Builds the SDK's collaborators lazily and caches each one, so a getter returns the same instance
 * on every call. Every getter locks on this object, and getters call one another while holding
 * that lock: the listener getter pulls in the data queue, schedule controller and app info, and
 * the schedule controller pulls in the dispatcher, data queue and uploader. Because the monitor is
 * reentrant, one thread can build the whole chain without deadlock. Only the Android context is
 * taken up front; everything else is created on first request.
 */
package com.belberio.sdk.music.finder;

import android.annotation.SuppressLint;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

class ObjectGraph {

    /**
     * Gson needs this captured generic type to read the stored JSON array back as a List of
     * CollectedTrack rather than as raw maps.
     */
    private static final Type TRACK_LIST_TYPE = new TypeToken<List<CollectedTrack>>() {
    }.getType();

    private DataStore dataQueue;
    private UploadScheduler scheduleController;
    private PersistingTrackListener persistingTrackListener;
    private TaskDispatcher taskDispatcher;
    private AppInfo appInfo;
    private Gson gson;
    private Uploader uploader;
    private PeriodicJobTrigger periodicTrigger;
    private TrackSink trackStore;

    private final Context context;

    ObjectGraph(Context context) {
        Preconditions.requireNonNull(context);
        this.context = context;
    }

    /**
     * Callers see the TrackSink interface, but the object behind it is a TrackStore whose storage
     * comes from createTrackStorage.
     */
    TrackSink getTrackStore() {
        synchronized (this) {
            if (trackStore == null) {
                TrackStore.Storage storage = createTrackStorage();
                trackStore = new TrackStore(storage);
            }
            return trackStore;
        }
    }

    PersistingTrackListener getPersistingTrackListener() {
        synchronized (this) {
            if (persistingTrackListener == null) {
                DataStore dataQueue = getDataQueue();
                UploadScheduler scheduleController = getScheduleController();
                AppInfo appInfo = getAppInfo();

                persistingTrackListener = new PersistingTrackListener(dataQueue, scheduleController, appInfo);
            }

            return persistingTrackListener;
        }
    }

    UploadScheduler getScheduleController() {
        synchronized (this) {
            if (scheduleController == null) {
                TaskDispatcher dispatcher = getTaskDispatcher();
                DataStore dataQueue = getDataQueue();
                Uploader sender = getUploader();
                UploadScheduler.ScheduleStore scheduleStore = createScheduleStore();

                scheduleController = new UploadScheduler(dispatcher, dataQueue, sender, scheduleStore);
            }

            return scheduleController;
        }
    }

    AppInfo getAppInfo() {
        synchronized (this) {
            if (appInfo == null) {
                PackageManager pm = context.getPackageManager();
                String packageName = context.getPackageName();
                int versionCode = -1;
                try {
                    versionCode = pm.getPackageInfo(packageName, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    // Keep -1 as version code.
                }
                appInfo = new AppInfo(packageName, versionCode);
            }

            return appInfo;
        }
    }

    PeriodicJobTrigger getPeriodicTrigger() {
        synchronized (this) {
            if (periodicTrigger == null) {
                // The provider is asked for the JobScheduler on each scheduling attempt rather
                // than once here.
                periodicTrigger = new PeriodicJobTrigger(new PeriodicJobTrigger.JobSchedulerProvider() {
                    @Override
                    public JobScheduler getJobScheduler() {
                        return (JobScheduler) context.getSystemService(
                                Context.JOB_SCHEDULER_SERVICE);
                    }
                }, context.getPackageName());
            }
            return periodicTrigger;
        }
    }

    Uploader getUploader() {
        synchronized (this) {
            if (uploader == null) {
                AppInfo appInfo = getAppInfo();
                Gson gson = getGson();

                // Only one OkHttpClient is created, because the whole uploader is cached after the
                // first call.
                okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

                HttpUploader.Clock clock = new HttpUploader.Clock() {
                    @Override
                    public long now() {
                        // The clock reports whole seconds, not milliseconds: for example, 5,432 ms
                        // becomes 5.
                        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    }
                };

                GatedUploader.GateListener gateListener = createUploadListener();

                // The HTTP uploader is wrapped in a GatedUploader, which MusicFinder.setDebugMode
                // toggles through setEnabled. The endpoint comes from the system property
                // musicfinder.upload.url and falls back to a fixed default.
                uploader = GatedUploader.wrap(
                        new HttpUploader(System.getProperty("musicfinder.upload.url",
                                "https://api.batch-upload.example/batch"), client,
                                gson, appInfo, clock), gateListener);
            }

            return uploader;
        }
    }

    /**
     * Only logs, under the tag MusicFinder: the size of each upload, and entering or leaving debug
     * mode.
     */
    private GatedUploader.GateListener createUploadListener() {
        return new GatedUploader.GateListener() {
            @Override
            public void onUpload(List<DataWrapper> datas) {
                Log.d("MusicFinder", "Send data: " + datas.size());
            }

            @Override
            public void onEnabled() {
                Log.d("MusicFinder", "Start debug mode.");
            }

            @Override
            public void onDisabled() {
                Log.d("MusicFinder", "Stop debug mode.");
            }
        };
    }

    private DataStore getDataQueue() {
        synchronized (this) {
            if (dataQueue == null) {
                Gson gson = getGson();
                DataDbHelper dataDbHelper = new DataDbHelper(context);
                // One SqliteDataStore, backed by DataDbHelper and the shared Gson, serves both the
                // persisting listener and the upload scheduler.
                dataQueue = new SqliteDataStore(dataDbHelper, gson, 1000);
            }

            return dataQueue;
        }
    }

    private TaskDispatcher getTaskDispatcher() {
        synchronized (this) {
            if (taskDispatcher == null) {
                // All tasks submitted through the dispatcher run on this one named executor.
                HandlerTaskExecutor executor = HandlerTaskExecutor.create("MF_DT_Engine");
                taskDispatcher = new TaskDispatcher(executor);
            }

            return taskDispatcher;
        }
    }

    private UploadScheduler.ScheduleStore createScheduleStore() {
        // Shares the ObjectGraphPref file with the track storage; the two use different keys.
        final SharedPreferences prefs = context.getSharedPreferences("ObjectGraphPref", Context.MODE_PRIVATE);
        return new UploadScheduler.ScheduleStore() {
            @Override
            public long getLastScheduleTime() {
                // Returns 0 when nothing has been stored, so the first trySend sees a gap of more
                // than a day and sends at once.
                return prefs.getLong("last_schedule_time", 0);
            }

            @SuppressLint("CommitPrefEdits")
            @Override
            public void setLastScheduleTime(long time) {
                // commit writes synchronously, so the time is on disk before this returns.
                prefs.edit().putLong("last_schedule_time", time).commit();
            }

            @Override
            public long getCurrentTime() {
                return System.currentTimeMillis();
            }
        };
    }

    private TrackStore.Storage createTrackStorage() {
        final SharedPreferences prefs = context.getSharedPreferences("ObjectGraphPref", Context.MODE_PRIVATE);

        final Gson gson = getGson();

        // Bound to the main looper, so tasks passed to post run on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        return new TrackStore.Storage() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void save(List<CollectedTrack> tracks) {
                // The whole list is rewritten as one JSON string on every save.
                prefs.edit().putString("last_collected_tracks", gson.toJson(tracks)).commit();
            }

            @Override
            public List<CollectedTrack> load() {
                String jsonValue = prefs.getString("last_collected_tracks", null);
                List<CollectedTrack> tracks;
                // A missing key gives an empty list, and so does JSON that Gson parses to null, so
                // load never returns null.
                if (jsonValue == null) {
                    tracks = new ArrayList<>();
                } else {
                    tracks = gson.fromJson(jsonValue, TRACK_LIST_TYPE);
                    if (tracks == null) {
                        tracks = new ArrayList<>();
                    }
                }

                return tracks;
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().getThread() == Thread.currentThread();
            }

            @Override
            public void post(Runnable task) {
                mainHandler.post(task);
            }
        };
    }

    /**
     * One Gson instance is shared by the uploader, the data queue and the track storage.
     */
    private Gson getGson() {
        synchronized (this) {
            if (gson == null) {
                gson = new Gson();
            }

            return gson;
        }
    }
}
