/*
 * Carries the collecting app's package name and version code, both fixed at construction, and a
 * user id that can be set later.
 */
package com.belberio.sdk.music.finder;

/**
 * The app that collects, sent with each uploaded batch.
 */
final class AppInfo {

    private final String packageName;
    private final int versionCode;
    /**
     * Volatile, so a value set on one thread is seen by the thread that reads the app info.
     */
    private volatile String customUserId;

    AppInfo(String packageName, int versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }
}
