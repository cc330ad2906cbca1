/*
 * Stand-in for the GDT (Tencent ads) action-reporting SDK, an ad service that is not rebuilt:
 * each report is logged as one line under the tag "GDT".
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    static final String TAG = "GDT";

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        Log.i(TAG, "init " + userActionSetId);
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }
}
