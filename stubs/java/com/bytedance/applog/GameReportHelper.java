/*
 * Stand-in for the Toutiao (ByteDance) game event helpers: each event is logged under "AppLog".
 */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        Log.i(AppLog.TAG, "register " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        // Drops type, name, num and channel; the real helper reports them.
        Log.i(AppLog.TAG, "purchase " + id + " " + amount + " " + currency + " " + success);
    }
}
