/*
 * Keeps a list of CachedResult entries mirrored in a JSON file, reading it on the worker once at
 * construction and rewriting the whole file on each save. The constructor checks that the file
 * exists and starts loadAsync, which parses the file on the worker thread and then, on the
 * handler's thread, sets loaded and hands copies to the listeners. Until loaded is set,
 * saveEntries drops its input and getEntries returns an empty list, each logging an error. Each
 * save replaces the in-memory list, copies it into the reused SaveTask and posts that task again,
 * after handing it to executor.cancel first.
 */
package com.belberio.apps.music.finder.cache;

import android.os.Handler;

import com.belberio.apps.music.finder.logging.Logger;
import com.belberio.apps.music.finder.worker.WorkerHandler;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

/**
 * Save/read items on file on a worker thread
 */
class FileCacheStorage implements CacheStorage {

    /**
     * Gson needs the TypeToken to keep the element type; with a raw List the elements would be
     * parsed as maps, not CachedResult.
     */
    private static final Type resultListType = new TypeToken<List<CachedResult>>() {
    }.getType();

    private final File file;
    private final Gson gson;
    private final WorkerHandler executor;
    private final Handler handler;
    private final Logger logger;

    /**
     * One task instance is reused so that the object given to executor.post on one save is the
     * same one given to executor.cancel on the next.
     */
    private final SaveTask saveTask;
    private final List<CachedResult> entries;
    private final List<StorageListener> listeners;
    /**
     * Written on the handler's thread in loadAsync; it gates saveEntries and getEntries.
     */
    private boolean loaded;

    FileCacheStorage(File file, Gson gson,
                     WorkerHandler executor, Handler handler, Logger logger) {
        checkNotNull(file);
        checkNotNull(gson);
        checkNotNull(executor);
        checkNotNull(handler);
        checkNotNull(logger);

        // The file is never created here, so the caller must supply an existing regular file, even
        // an empty one.
        if (!file.exists()) {
            throw new IllegalStateException("File does not exist. Found: " + file);
        }

        if (!file.isFile()) {
            throw new IllegalStateException("File is not a file. Found: " + file);
        }

        loaded = false;
        this.file = file;
        this.gson = gson;
        this.executor = executor;
        this.handler = handler;
        this.logger = logger;

        listeners = new ArrayList<>();

        saveTask = new SaveTask(file, gson, logger);
        entries = new ArrayList<>();

        loadAsync();
    }

    /**
     * Put new entries (replace with new ones)!
     */
    @Override
    public void saveEntries(List<CachedResult> newEntries) {
        checkNotNull(newEntries);

        // A save made before loading is dropped, not queued; MusicVideoCache covers this with its
        // pendingSave flag.
        if (!loaded) {
            logger.error("MusicVideoStorage", "put: storage not loaded!");
            return;
        }

        entries.clear();
        entries.addAll(newEntries);

        // The order matters: cancel any queued write, refill the task's own list under its lock,
        // then post, so the write that runs uses the newest entries.
        executor.cancel(saveTask);
        saveTask.replaceEntries(entries);
        executor.post(saveTask);
    }

    @Override
    public List<CachedResult> getEntries() {
        if (!loaded) {
            logger.error("MusicVideoStorage", "get: storage not loaded!");
            return new ArrayList<>();
        }

        // Callers get a copy, so changing it does not change the stored list.
        return new ArrayList<>(entries);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean addListener(StorageListener listener) {
        // Returns false for null or an already registered listener, and true only when it was
        // added.
        synchronized (listeners) {
            return listener != null
                    && !listeners.contains(listener)
                    && listeners.add(listener);
        }
    }

    private void loadAsync() {
        executor.post(new Runnable() {
            @Override
            public void run() {
                final List<CachedResult> cachedVideos = readFromFile();

                // A failed read gives null; entries then stays empty, but loaded still becomes
                // true and listeners are still called.
                if (cachedVideos != null) {
                    entries.addAll(cachedVideos);
                }

                // Setting the flag and calling listeners are posted to the handler, after entries
                // has been filled on the worker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileCacheStorage.this.loaded = true;
                        notifyListeners(entries);
                    }
                });
            }
        });
    }

    private List<CachedResult> readFromFile() {
        InputStream inputStream = null;
        Reader inputStreamReader = null;

        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");

            // A JSON syntax error falls through to the catch below, which clears the file so the
            // same bad content is not parsed again on the next start.
            return gson.fromJson(inputStreamReader, resultListType);

        } catch (FileNotFoundException | UnsupportedEncodingException | JsonIOException ioException) {
            logger.error("MusicVideoStorage", "get failed: ", ioException);

        } catch (JsonSyntaxException syntaxException) {
            logger.error(syntaxException);
            truncateFile();

        } finally {
            // The reader wraps the stream, so it is closed first; closing the raw stream again has
            // no further effect.
            closeQuietly(inputStreamReader);
            closeQuietly(inputStream);
        }

        return null;
    }

    private void notifyListeners(List<CachedResult> entries) {
        synchronized (listeners) {
            int listenersCount = this.listeners.size();
            for (int i = 0; i < listenersCount; i++) {
                StorageListener listener = this.listeners.get(i);
                // Each listener gets its own copy of the list.
                listener.onStorageChanged(new ArrayList<>(entries));
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opening a PrintWriter on the file cuts it to zero length; if it cannot be opened, the file
     * is left as it is.
     */
    private void truncateFile() {
        PrintWriter writer;
        try {
            writer = new PrintWriter(file);
        } catch (Exception ignored) {
            return;
        }
        writer.flush();
        writer.close();
    }

    /**
     * The task keeps its own list, so the worker writes a snapshot that does not change when the
     * outer list is cleared by a later save.
     */
    private static class SaveTask implements Runnable {

        private final File file;
        private final Gson gson;
        private final Logger logger;

        private final List<CachedResult> entries;

        private SaveTask(File file, Gson gson, Logger logger) {
            this.file = file;
            this.gson = gson;
            this.entries = new ArrayList<>();
            this.logger = logger;
        }

        @Override
        public void run() {
            // The same lock is taken by replaceEntries, so a write never sees a half-replaced
            // list.
            synchronized (entries) { // avoid concurrent write
                FileOutputStream fileOutputStream = null;
                Writer outputStreamWriter = null;

                try {
                    // FileOutputStream opens the file truncated, so each run rewrites the whole
                    // file.
                    fileOutputStream = new FileOutputStream(file);
                    outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                    gson.toJson(entries, resultListType, outputStreamWriter);
                    // Flushed here, so a failed write is reported below rather than lost in close.
                    outputStreamWriter.flush();

                } catch (IOException | JsonIOException ioException) {
                    logger.error("MusicVideoStorage", "put failed: ", ioException);

                } finally {
                    closeQuietly(outputStreamWriter);
                    closeQuietly(fileOutputStream);
                }
            }
        }

        private void replaceEntries(List<CachedResult> newEntries) {
            synchronized (entries) {
                entries.clear();
                entries.addAll(newEntries);
            }
        }
    }
}
