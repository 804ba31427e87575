package com.belberio.sdk.music.finder;

/**
 * Runs each upload as a task on the given TaskExecutor and reports its boolean outcome to a
 * callback from inside that same task.
 */
class TaskDispatcher {

    private final TaskExecutor executor;

    TaskDispatcher(TaskExecutor executor) {
        Preconditions.requireNonNull(executor);
        this.executor = executor;
    }

    /**
     * Submit a new task to process uploading of a {@link BatchUploader} obj.
     *
     * @param uploader The uploader (NonNull).
     * @param callback The result callback (NonNull).
     */
    void submit(BatchUploader uploader, ResultCallback callback) {
        Preconditions.requireNonNull(uploader);
        Preconditions.requireNonNull(callback);

        executor.execute(createTask(uploader, callback));
    }

    private Runnable createTask(final BatchUploader uploader, final ResultCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                // onResult runs only after uploadBatch returns, in the same task; an exception
                // from uploadBatch skips the callback.
                boolean result = uploader.uploadBatch();
                callback.onResult(result);
            }
        };
    }

    interface ResultCallback {
        void onResult(boolean success);
    }
}
