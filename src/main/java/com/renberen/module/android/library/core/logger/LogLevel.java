package com.renberen.module.android.library.core.logger;

/**
 * Log levels from the most to the least verbose.
 */
public enum LogLevel {
    DEBUG, INFO, WARN, ERROR;

    /**
     * True when a message of the given level is written while this is the current level.
     */
    public boolean isEnabled(final LogLevel level) {
        return level.ordinal() >= ordinal();
    }
}
