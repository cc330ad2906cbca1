/*
 * Stand-in for Unity's player (the engine is not rebuilt): each message to the game is logged as
 * one line under the tag "Unity", "object.method(arg)", for a run or a test to read.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i(TAG, gameObject + "." + method + "(" + arg + ")");
    }
}
