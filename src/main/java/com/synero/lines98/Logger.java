/*
 * Thin wrapper that tags every debug line with the name given at construction; the varargs form
 * runs String.format first.
 */
package com.synero.lines98;

import android.util.Log;

/**
 * Writes debug lines to android.util.Log under the given name.
 */
public class Logger {
    private final String name;

    public Logger(String name) {
        this.name = name;
    }

    public void debug(String message) {
        Log.d(name, message);
    }

    public void debug(String format, Object... args) {
        Log.d(name, String.format(format, args));
    }
}
