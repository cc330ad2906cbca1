/*
 * Reads the MSA identifiers through an MdidSdkHelper callback and stores them, so the getters can
 * later read them at once, with "" as the fallback. attachBaseContext should run first, from the
 * Application's attachBaseContext, to call JLibrary.InitEntry and set the static flag. MsaInit
 * then asks the SDK for the identifiers. The getters return whatever the callback last committed.
 */
package com.belsano.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * Caches the MSA device identifiers (OAID, AAID, VAID) in the private "BELSANO_MSA" preferences so
 * later reads need no SDK callback.
 */
public class NBMsa {
	private static final String TAG = "BELSANO mas";
	/**
	 * Set by attachBaseContext; MsaInit reads it only to decide whether to log a warning, never to
	 * stop.
	 */
	public static boolean isAttachBaseRun = false;
	
	
	public static void attachBaseContext(Context base) {
		try {
			// Set before InitEntry, so the flag is true even when initialisation throws.
			isAttachBaseRun = true;
			JLibrary.InitEntry(base);
		}catch(Exception e) {
			Log.d(TAG,"mas attachBaseContext \u53d1\u751f\u5f02\u5e38\u3002");
		}		
	}

	@SuppressLint("ApplySharedPref")
	public static void MsaInit(Context applicationContext,boolean isAttachBaseRun) {
		// The parameter shadows the static field: a false argument skips all work, while the
		// qualified field checked next only controls the warning.
		if(!isAttachBaseRun) {
			return;
		}
		if(NBMsa.isAttachBaseRun == false) {
			Log.d(TAG,"\u6ce8\u610f\uff01\uff01\uff01\u8bf7\u5728Application\u4e2d\u5bf9\u5e94attachBaseContext\u51fd\u6570\u4e2d\u8c03\u7528:NBMsa.attachBaseContext(base)");
		}
		Log.d(TAG,"\u8c03\u7528\u4e86MsaInit\u3002");
		try {
			SharedPreferences prefs = applicationContext.getSharedPreferences("BELSANO_MSA",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// The identifiers are stored only if InitSdk reports back through this listener with
			// support and a supplier.
			MdidSdkHelper.InitSdk(applicationContext,true,new IIdentifierListener() {			
				@Override
				public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
					// An unsupported device or a null supplier leaves the preferences untouched,
					// so the getters keep returning earlier values or "".
					if(idSupplier == null || isSupport == false) {
						Log.d(TAG,"MsaInit\uff1a  idSupplier\u4e3a\u7a7a\u6216isSupported = "+isSupport+",\u6b64\u673a\u578b\u53ef\u80fd\u4e0d\u652f\u6301\u83b7\u53d6oaid\u76f8\u5173\u53c2\u6570\u3002");
						return;
					}
					editor.putString("oaid",idSupplier.getOAID());
					editor.putString("aaid",idSupplier.getAAID());
					editor.putString("vaid",idSupplier.getVAID());
					// commit writes synchronously, so a getter called after this point sees the
					// new values.
					editor.commit();
					Log.d(TAG,"MsaInit:  \u83b7\u53d6oaid\u76f8\u5173,\u6b64\u673a\u578b\u652f\u6301\u83b7\u53d6\u3002"+idSupplier.getOAID());
		}});
			} catch(Exception e) {
				Log.d(TAG,"\u83b7\u53d6oaid\u76f8\u5173\u53c2\u6570\u65f6\u53d1\u751f\u5f02\u5e38\u3002");
			}
	}

	public static String getOAID(Context applicationContext) {
		try {
			SharedPreferences prefs = applicationContext.getSharedPreferences("BELSANO_MSA",Context.MODE_PRIVATE);
			// Returns "" when MsaInit never stored an OAID, and also when reading the preferences
			// throws.
			return  prefs.getString("oaid", "");
		} catch(Exception e) {
			Log.d(TAG,"\u83b7\u53d6oaid\u65f6\u53d1\u751f\u5f02\u5e38\u3002");
		}
		return "";
	}
	public static String getAAID(Context applicationContext) {
		try {
			SharedPreferences prefs = applicationContext.getSharedPreferences("BELSANO_MSA",Context.MODE_PRIVATE);
			return  prefs.getString("aaid", "");
		} catch(Exception e) {}
		return "";
	}
	public static String getVAID(Context applicationContext) {
		try {
			SharedPreferences prefs = applicationContext.getSharedPreferences("BELSANO_MSA",Context.MODE_PRIVATE);
			return  prefs.getString("vaid", "");
		} catch(Exception e) {}
		return "";
	}
	
	
	
}
