/*
 * Provides the Logger, always as a new AndroidLogger.
 */
package com.belberio.apps.music.finder.logging;

public class LoggerModule {

    Logger provideLogger() {
        return new AndroidLogger();
    }
}
