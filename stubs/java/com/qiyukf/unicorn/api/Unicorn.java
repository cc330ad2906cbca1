/*
 * Stand-in for the QiYu customer-service SDK (a hosted service that is not rebuilt): it keeps the
 * app key, the user and the unread-count listeners, and logs each call under the tag "QiYu".
 * The service screen is not rebuilt: opening it logs the request and clears the unread count.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    public static final String TAG = "QiYu";

    private static String sAppKey;
    private static YSFUserInfo sUser;
    private static int sUnread;
    private static final List<UnreadCountChangeListener> sListeners = new ArrayList<UnreadCountChangeListener>();

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        sAppKey = appKey;
        Log.i(TAG, "init " + appKey);
        return true;
    }

    public static boolean isServiceAvailable() {
        return sAppKey != null;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            sListeners.add(listener);
        } else {
            sListeners.remove(listener);
        }
    }

    /** What the service's server does when a staff message arrives for the user. */
    public static void receiveMessages(int count) {
        setUnread(sUnread + count);
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i(TAG, "openServiceActivity " + title + " user=" + (sUser == null ? "" : sUser.userId)
                + " staff=" + source.staffId + " group=" + source.groupId + " robot=" + source.robotId);
        setUnread(0);
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
        sUser = userInfo;
        Log.i(TAG, "setUserInfo " + userInfo.userId);
    }

    public static void logout() {
        sUser = null;
        Log.i(TAG, "logout");
    }

    /**
     * This only logs here; the QiYu SDK clears its local cache.
     */
    public static void clearCache() {
        Log.i(TAG, "clearCache");
    }

    private static void setUnread(int count) {
        sUnread = count;
        for (UnreadCountChangeListener listener : new ArrayList<UnreadCountChangeListener>(sListeners)) {
            listener.onUnreadCountChange(count);
        }
    }
}
