/*
 * Stand-in for the Toutiao (ByteDance) AppLog SDK, an ad-reporting service that is not rebuilt:
 * each call is logged as one line under the tag "AppLog".
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config) {
        // Only logs here; the real SDK sends these to its servers.
        Log.i(TAG, "init " + config.appId + " " + config.channel);
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "user " + id);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
