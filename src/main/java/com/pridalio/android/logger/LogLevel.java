/*
 * Constant order matters: InternalLogger adds each ordinal to Log.DEBUG to get its priority.
 */
package com.pridalio.android.logger;

/**
 * Levels of internal log events, lowest first.
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL
}
