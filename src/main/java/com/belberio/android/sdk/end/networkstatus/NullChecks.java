/*
 * Throws a NullPointerException with a fixed message when given null, and otherwise returns with
 * no effect.
 */
package com.belberio.android.sdk.end.networkstatus;

/**
 * Simple Null checks
 */
public final class NullChecks {
    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }
}
