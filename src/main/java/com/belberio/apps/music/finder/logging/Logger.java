/*
 * Error reporting contract: a Throwable alone, or a type and message with or without one.
 */
package com.belberio.apps.music.finder.logging;

public interface Logger {

    void error(Throwable throwable);

    void error(String type, String message, Throwable throwable);

    void error(String type, String message);
}
