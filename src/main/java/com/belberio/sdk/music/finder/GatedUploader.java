/*
 * Wraps an uploader. Every batch still goes to the wrapped uploader. While enabled, the listener
 * also receives each batch first, and it is told of every switch.
 */
package com.belberio.sdk.music.finder;

import java.util.List;

/**
 * The debug-mode switch around an uploader: while enabled, its listener hears each batch before
 * it is sent.
 */
final class GatedUploader implements Uploader {

    private final Uploader uploader;
    private final GateListener listener;
    /**
     * Volatile, because setEnabled and upload may run on different threads.
     */
    private volatile boolean enabled;

    /**
     * Private, so every instance goes through wrap and its null checks.
     */
    private GatedUploader(Uploader uploader, GateListener listener) {
        this.uploader = uploader;
        this.listener = listener;
    }

    static Uploader wrap(Uploader uploader, GateListener listener) {
        Preconditions.requireNonNull(uploader);
        Preconditions.requireNonNull(listener);
        return new GatedUploader(uploader, listener);
    }

    @Override
    public boolean upload(List<DataWrapper> datas) {
        if (enabled) {
            // The listener hears the batch even when the send that follows fails.
            listener.onUpload(datas);
        }
        return uploader.upload(datas);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The flag is passed to the wrapped uploader before the listener is told, so the listener
        // sees both already switched.
        uploader.setEnabled(enabled);
        if (enabled) {
            listener.onEnabled();
        } else {
            listener.onDisabled();
        }
    }

    interface GateListener {
        void onUpload(List<DataWrapper> datas);

        void onEnabled();

        void onDisabled();
    }
}
