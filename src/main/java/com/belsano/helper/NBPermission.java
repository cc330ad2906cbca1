package com.belsano.helper;

import android.app.Activity;
import android.util.Log;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Runtime permission requests.
 */
public class NBPermission {
	private static final String TAG = "NBPermission";

	/**
	 * Asks for the permissions that are not granted yet. A temporary request asks once; otherwise
	 * the request is repeated while the user's refusal is not final.
	 */
	public static void getPermission(Activity activity, boolean isTemporary, String... permissions) {
		// With every permission already granted, nothing is requested and nothing is logged.
		if (XXPermissions.hasPermission(activity, permissions)) {
			return;
		}
		XXPermissions request = XXPermissions.with(activity);
		if (!isTemporary) {
			// This has to be set before request() runs.
			request.constantRequest();
		}
		request.permission(permissions).request(new OnPermission() {
			@Override
			public void hasPermission(List<String> granted, boolean isAll) {
				Log.d(TAG, "granted: " + granted);
			}

			@Override
			public void noPermission(List<String> denied, boolean quick) {
				// The outcome is only logged; the caller gets no result either way.
				Log.d(TAG, "denied: " + denied + (quick ? " (for good)" : ""));
			}
		});
	}
}
