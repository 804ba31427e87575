/*
 * Holds one eagerly created instance that reads the end user id from EndManager on each call and
 * keeps no copy of it.
 */
package com.belberio.android.sdk.end;

/**
 * What the End SDK knows of this device.
 */
public final class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    private DeviceInfo() {
    }

    /**
     * @return The end user id, set once {@link EndManager#init} has run.
     */
    public String getUserId() {
        // Nothing is cached here, so a call made before EndManager.init returns null.
        return EndManager.getInstance().getEndUserId();
    }
}
