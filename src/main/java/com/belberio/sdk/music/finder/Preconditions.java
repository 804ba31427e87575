/*
 * Throws a NullPointerException with a fixed generic message for a null argument; constructors
 * across the package use it.
 */
package com.belberio.sdk.music.finder;

final class Preconditions {

    static void requireNonNull(Object instance) {
        checkNotNullWithMessage(instance, "Object can not be null.");
    }

    private static void checkNotNullWithMessage(Object instance, String message) {
        if (instance == null) {
            throw new NullPointerException(message);
        }
    }

}
