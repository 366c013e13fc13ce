package com.evrimex.libmetax.util;

import android.util.Log;

public final class Logger {
    /**
     * Off by default. Nothing is written until setOpen(true).
     */
    private static boolean bl = false;
    private static final String log = "zyLog";

    public static void setOpen(boolean bOpen) {
        bl = bOpen;
    }

    public static void myLog(String msg) {
        // Messages go out at warning level, not debug.
        if (bl)
            Log.w(log, msg);
    }

    public static void myError(String err) {
        if (bl)
            Log.e(log, err);
    }

    public static void myException(Exception e) {
        if (bl)
            Log.e(log, e.toString());
    }
}
