/*
 * Builds the music video pipeline and its on-disk storage. Fetch requests pass through a pausable
 * layer, then a one-second debounce on the main thread, then the cache that queries the API and
 * persists through the given storage. A screen-state receiver pauses the pipeline when the screen
 * turns off. It resumes the pipeline once the user is present, and at that point the last request
 * held while paused is replayed.
 */
package com.belberio.apps.music.finder.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belberio.apps.music.finder.common.ScreenStateReceiver;
import com.belberio.apps.music.finder.common.ScreenUtils;
import com.belberio.apps.music.finder.logging.Logger;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.worker.WorkerHandler;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import retrofit2.Retrofit;

public class MusicVideoModule
{
    MusicVideoSource createVideoSource(
            MusicFinderApplication context,
            Retrofit retrofit,
            CacheStorage cacheStorage)
    {
        MusicVideoApi api = retrofit.create(MusicVideoApi.class);
        final Gson gson = new Gson();

        // The initial paused state follows whether the screen is on at creation. After that, only
        // the receiver's user-present and screen-off callbacks change it.
        boolean screenEnabled = ScreenUtils.isScreenOn(context);
        Handler handler = new Handler(Looper.getMainLooper());
        MusicVideoCache source = new MusicVideoCache(api, gson, cacheStorage);
        HandlerVideoSource handlerSource = new HandlerVideoSource(source, handler);
        final PausableVideoSource pausableSource = new PausableVideoSource(
                handlerSource,
                screenEnabled);

        ScreenStateReceiver receiver = new ScreenStateReceiver(context)
        {
            @Override
            protected void onUserPresent()
            {
                pausableSource.setEnabled(true);
            }

            @Override
            protected void onScreenOff()
            {
                pausableSource.setEnabled(false);
            }
        };

        receiver.register();

        return pausableSource;
    }

    CacheStorage createVideoStorage(
            MusicFinderApplication context,
            WorkerHandler workerHandler,
            Logger logger)
    {
        Gson gson = new Gson();
        File base = context.getFilesDir();
        File json = new File(base, "music_video_storage");
        // The JSON file is created up front if it is missing. Creation failures are only logged,
        // so FileCacheStorage may still get a path that does not exist.
        ensureFileCreated(json);
        Handler handler = new Handler(Looper.getMainLooper());

        return new FileCacheStorage(json, gson, workerHandler, handler, logger);
    }

    private void ensureFileCreated(File json)
    {
        try
        {
            File parent = json.getParentFile();
            if (parent != null)
            {
                boolean ignored = parent.mkdirs();
            }
            if (!json.exists())
            {
                boolean ignored = json.createNewFile();
            }
        }
        catch (IOException e)
        {
            Log.e("MusicVideoFinderModule", "ensureFileCreated: ", e);
        }
    }
}
