/*
 * Provides the null checks that constructors across the app use, throwing NullPointerException
 * with a fixed or caller-given message. checkNoNullElements rejects a null collection as well as
 * any collection that contains null. Some collection types may throw NullPointerException from
 * contains(null) itself.
 */
package com.belberio.apps.music.finder.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;

public final class Preconditions {

    // PUBLIC METHODS

    public static void checkNotNull(@Nullable Object object) {
        throwIfNull(object, "Object can not be null.");
    }

    public static void checkNotNullMessage(@Nullable Object object,
                                           @NonNull String errorMessage) {
        throwIfNull(object, errorMessage);
    }

    public static <T> void checkNoNullElements(@NonNull Collection<T> collection) {
        checkNotNull(collection);

        if (collection.contains(null)) {
            throw new NullPointerException("Object can not be null.");
        }
    }

    // PRIVATE METHODS

    private static void throwIfNull(@Nullable Object object, @NonNull String errorMessage) {
        if (object == null) {
            throw new NullPointerException(errorMessage);
        }
    }
}
