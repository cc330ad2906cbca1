/*
 * Stand-in for the MSA device-identifier SDK (a device service that is not rebuilt): it reports
 * support and ids derived from this device's ANDROID_ID, the same on every call.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String device = androidId == null ? context.getPackageName() : androidId;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id("oaid");
            }

            @Override
            public String getAAID() {
                return id("aaid:" + context.getPackageName());
            }

            @Override
            public String getVAID() {
                return id("vaid:" + context.getPackageName());
            }

            private String id(String kind) {
                return UUID.nameUUIDFromBytes((kind + ":" + device).getBytes(StandardCharsets.UTF_8)).toString();
            }
        });
        // Always 0 and supported here; the real SDK reports unsupported devices by code.
        return 0;
    }
}
