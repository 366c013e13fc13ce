/*
 * Static logging gate: every method writes under one tag, and only after setOpen(true), so logging
 * stays off by default.
 */
package com.evrimex.libmetax.util;

import android.util.Log;

public final class Logger {
    private static boolean bLogOpen = false;
    private static final String TAG = "zyLog";

    public static void setOpen(boolean bOpen) {
        bLogOpen = bOpen;
    }

    public static void myLog(String msg) {
        // Ordinary messages go out at warning level, not debug level.
        if (bLogOpen)
            Log.w(TAG, msg);
    }

    public static void myError(String err) {
        if (bLogOpen)
            Log.e(TAG, err);
    }

    public static void myException(Exception e) {
        if (bLogOpen)
            Log.e(TAG, e.toString());
    }
}
