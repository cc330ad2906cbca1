/*
 * Stand-in for the XXPermissions library, which no registry serves. A small working replacement:
 * checks runtime permissions, and asks for the missing ones through a headless fragment that
 * receives the answer; with constantRequest it asks again while a denial is not final.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {
    private static final int REQUEST_CODE = 0x5858;

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<String>();
    private boolean mConstant;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return denied(context, Arrays.asList(permissions)).isEmpty();
    }

    public XXPermissions constantRequest() {
        mConstant = true;
        return this;
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        if (denied(mActivity, mPermissions).isEmpty()) {
            callback.hasPermission(new ArrayList<String>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = mPermissions.toArray(new String[0]);
        fragment.constant = mConstant;
        fragment.callback = callback;
        mActivity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<String>();
        if (Build.VERSION.SDK_INT < 23) {
            return denied;
        }
        for (String permission : permissions) {
            // Every permission is checked and requested as an ordinary runtime permission in this
            // stub, including special ones such as SYSTEM_ALERT_WINDOW or
            // REQUEST_INSTALL_PACKAGES. The XXPermissions library instead sends the user to the
            // system settings page for those.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Asks for the permissions once it is attached and hands the answer to the callback. */
    public static class PermissionFragment extends Fragment {
        String[] permissions;
        boolean constant;
        OnPermission callback;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<String>();
            List<String> denied = new ArrayList<String>();
            boolean quick = false;
            for (int i = 0; i < asked.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                    quick |= !shouldShowRequestPermissionRationale(asked[i]);
                }
            }
            if (!denied.isEmpty() && constant && !quick) {
                requestPermissions(permissions, REQUEST_CODE);
                return;
            }
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.noPermission(denied, quick);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
