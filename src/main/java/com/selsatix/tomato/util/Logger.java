/*
 * Static wrappers mapping the app's log calls onto android.util.Log: log to info, debug to debug,
 * and logError and error to error, the last with the throwable's stack trace.
 */
package com.selsatix.tomato.util;

import android.util.Log;

/**
 * Logging calls of the app, handed on to android.util.Log.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
