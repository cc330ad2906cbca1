/*
 * Stand-in for the MSA device-identifier SDK's loader (a device service that is not rebuilt).
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
