/*
 * Stand-in for NoHttp's logger: writes to android.util.Log when debug is on.
 */
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static boolean sDebug = false;
    private static String sTag = "NoHttp";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void i(Object msg) {
        if (sDebug) {
            Log.i(sTag, String.valueOf(msg));
        }
    }
}
