/*
 * Keeps a process-wide set of module names and logs each name the first time it is registered.
 */
package com.pridalio.android.module;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which SDK modules run in this process.
 */
public final class ModuleRegistry {

    private static final String TAG = "ModuleRegistry";

    private static final Set<String> modules = new HashSet<String>();

    private ModuleRegistry() {
    }

    public static void register(Context context, String moduleName) {
        // add is false for a name already present, so repeats log nothing; the lock guards the
        // shared HashSet.
        synchronized (modules) {
            if (modules.add(moduleName)) {
                Log.d(TAG, "Module registered: " + moduleName + " (" + context.getPackageName() + ")");
            }
        }
    }
}
