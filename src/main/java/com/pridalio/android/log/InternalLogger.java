/*
 * Writes an SDK event to the Android log as the message followed by its extras rendered as one
 * JSON object, with the priority taken from the level; every caller shares one instance.
 */
package com.pridalio.android.log;

import android.content.Context;
import android.util.Log;

import com.pridalio.android.logger.LogLevel;

import org.json.JSONObject;

import java.util.Map;

/**
 * Records SDK events with their extras on the device log.
 */
public class InternalLogger {

    private static final InternalLogger INSTANCE = new InternalLogger();

    private InternalLogger() {
    }

    public static InternalLogger getInstance(Context context) {
        return INSTANCE;
    }

    public void log(String tag, LogLevel level, String message, Map<String, Object> extras) {
        // DEBUG..FATAL map onto Log.DEBUG(3)..Log.ASSERT(7).
        int priority = Log.DEBUG + level.ordinal();
        Log.println(priority, tag, message + " " + new JSONObject(extras));
    }
}
