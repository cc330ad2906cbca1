/*
 * Stand-in for the GDT (Tencent ads) SDK's event helpers: each event is logged under "GDT".
 */
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    public static void onLogin(String method, boolean success) {
        Log.i(GDTAction.TAG, "onLogin " + method + " " + success);
    }

    public static void onCreateRole(String roleName) {
        Log.i(GDTAction.TAG, "onCreateRole " + roleName);
    }

    public static void onUpdateLevel(int level) {
        Log.i(GDTAction.TAG, "onUpdateLevel " + level);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency, int value, boolean success) {
        Log.i(GDTAction.TAG, "onPurchase " + id + " " + value + " " + currency + " " + success);
    }
}
