/*
 * Static helpers for an Android app that read package metadata, device and network facts, and
 * persisted identifiers, and that hash or sign strings. Two static fields cache results for the
 * life of the process: mCHID caches the channel id parsed from the installed APK, and mUDID caches
 * the id from getSPUuid, which is built with MD5. Several SharedPreferences files keep values
 * across launches. getMeid, getImei1 and getImei2 fall back to getImeiMap, which fills the
 * "BELSANO_IMEI" store they then reread. Many methods swallow exceptions and return an empty
 * string, null or zero instead of throwing, so callers must check those values.
 */
package com.belsano.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belsano.main.BELSANOApplicationMethods;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class NBUtils {
	private final static String TAG = "NBUtils";
	/**
	 * Channel id cache; an empty value counts as not found, so getCHID rescans the APK on the next
	 * call.
	 */
	private static String mCHID;
	/**
	 * Filled by the first getDeviceUDID call; an empty string is cached too, because only null
	 * triggers the lookup.
	 */
	private static String mUDID;
	public static boolean Debug = true;
	/**
	 * Every log line goes out under this one tag, with the caller's tag as a text prefix.
	 */
	private static final String GTAG = "BELSANO";
	/**
	 * 调试日志
	 */
	public static void log(String tag, String msg){
		// Output appears only while the application-wide switch is on; for example log(TAG, "x")
		// prints "NBUtils:x" under the tag BELSANO.
		if(BELSANOApplicationMethods.IS_OPEN_NBLOG){
			Log.d(GTAG, tag + ":" + msg);
		}
	}
	
	/**
	 * 获得bundle id
	 */
	public static String getBundleID(Context context) {
		return context.getPackageName();
	}

	/**
	 * 获得APP版本号
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					getBundleID(context), 0).versionName;
		} catch (Exception e) {
		}
		// Reached when the package lookup throws, so callers get null rather than an exception.
		return null;
	}
	
	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				// API 28 and later expose a long version code, which is narrowed to int here; the
				// older int field is used below that level.
				return (int) context.getPackageManager().getPackageInfo(
						getBundleID(context), 0).getLongVersionCode();
			}
			return context.getPackageManager().getPackageInfo(
					getBundleID(context), 0).versionCode;
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 获取应用程序名称
	 */
	public static String getAppName(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			// Reads the label of the app's own package through the package manager.
			packageManager = context.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}
	
	/**
	 * 判断当前网络连接类型
	 */
	public static String getNetworkType(Context context) {
		// Stays empty when there is no connected active network or when its type is neither Wi-Fi
		// nor mobile.
		String strNetworkType = "";
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				strNetworkType = "WIFI";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				{
					// The raw subtype name is kept as the default result, so a subtype not listed
					// below returns that name unless the default branch maps it to "3G".
					strNetworkType = networkInfo.getSubtypeName();

					int networkType = networkInfo.getSubtype();
					switch (networkType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						strNetworkType = "2G";
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						strNetworkType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						strNetworkType = "4G";
						break;
					default:
						// 未知子类型时按子类型名称判断是否为3G
						if (strNetworkType.equalsIgnoreCase("TD-SCDMA")
								|| strNetworkType.equalsIgnoreCase("WCDMA")
								|| strNetworkType.equalsIgnoreCase("CDMA2000")) {
							strNetworkType = "3G";
						}

						break;

					}
				}
			}
		}
		return strNetworkType;
	}	
	
	/**
	 * map按key排序(字典顺序|字母、ASCII)
	 */
	public static Map<String, String> sortMapByKey(Map<String, String> map) {
		// Null or empty input gives null, not an empty map, so callers must check before
		// iterating.
		if (map == null || map.isEmpty()) {
			return null;
		}
		// String.compareTo orders by UTF-16 code units, so uppercase keys sort before lowercase
		// ones: "B" comes before "a". A null key would make compareTo throw.
		Map<String, String> sortMap = new TreeMap<String, String>(
				new Comparator<String>() {
					@Override
					public int compare(String s1, String s2) {
						return s1.compareTo(s2);
	                }
		        });
		sortMap.putAll(map);
		
		return sortMap;
	}	

	
	/** MD5数字签名 */
	public static String MD5(String content) {
		MessageDigest mDigest=null;
		byte[] digest = null;
		try {
			mDigest = MessageDigest.getInstance("MD5");
			// getBytes() without an argument uses the platform default charset.
			mDigest.update(content.getBytes());
			digest = mDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		 // digest is null if MD5 is unavailable, and new BigInteger(1, null) then throws.
		 // BigInteger drops leading zeros, so they are put back up to the 32 characters of the
		 // 16-byte digest.
		 BigInteger bi = new BigInteger(1, digest);
		 String hex = bi.toString(16);
		 // For example, a digest whose first byte is 0x00 prints as 30 hex digits and gets two
		 // zeros prepended.
		 while (hex.length() < 32) {
		 hex = "0" + hex;
		 }
		return hex;
	}

	
	/** HmacMD5数字签名 */
	public static String HmacMd5(String content, String secret){
		// Stays null when encoding, key setup or the algorithm lookup throws.
		String hash = null;
		final String HMAC_MD5 = "HmacMD5"; // 加密算法

		try {
			SecretKeySpec key = new SecretKeySpec(secret.getBytes("UTF-8"), HMAC_MD5);
			Mac mac = Mac.getInstance(HMAC_MD5);
			mac.init(key);
			// The key is encoded as UTF-8 but the content as ASCII, so a non-ASCII character in
			// content is replaced by '?' before the MAC is computed.
			byte[] digest = mac.doFinal(content.getBytes("ASCII"));

			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xFF treats the byte as unsigned, so -1 becomes "ff"; toHexString
				// drops leading zeros, so 0x05 gives "5", which the next check pads to "05".
				String s=Integer.toHexString(0xFF & digest[i]);
				if(s.length()==1){
					hex.append('0');
				}
				hex.append(s);
			}
			hash = hex.toString();
		} catch (UnsupportedEncodingException e) {
		} catch (InvalidKeyException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		return hash;
	}	
	
	/**
	 * Decodes a Base64 PKCS#8 RSA private key, signs the content with SHA-1 with RSA, and returns
	 * the signature in Base64. The DEFAULT flag wraps the output every 76 characters and ends it
	 * with a newline.
	 */
	public static String RSASign(String content, String privateKey, String charset) {
		byte[] signature = null;
		try {
			if(charset == null || charset.isEmpty()){
				// A null or empty charset falls back to UTF-8 for encoding the content.
				charset = "UTF-8";
			}
			
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			Signature Sign = Signature.getInstance("SHA1WithRSA");
			Sign.initSign(priKey);
			Sign.update(content.getBytes(charset));
			signature=Sign.sign();
		} catch (Exception e) {
			log(TAG,"RSA签名异常");
		}
		return Base64.encodeToString(signature, Base64.DEFAULT);
	}	
	
	/**
	 * HmacSHA1加密方法
	 * 返回加密后的字符串
	 */
	public static String HmacSHA1Encrypt(String encryptText, String encryptKey){
		// Returns 40 lowercase hex characters on success, or an empty string if an exception
		// occurs before any byte is appended.
		StringBuilder sb = new StringBuilder();
		
		try {
			byte[] data = encryptKey.getBytes("UTF-8");
			SecretKeySpec secretKey = new SecretKeySpec(data, "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(secretKey);
			byte[] text = mac.doFinal(encryptText.getBytes("UTF-8"));
			for(byte aByte : text){
				// %02x on a Byte prints its unsigned two-digit form, so (byte) -1 gives "ff".
				sb.append(String.format("%02x", aByte));
			}
		}catch (Exception e){
			log(TAG,"HmacSHA1Encrypt签名异常");
		}
		return sb.toString();
	}
	
	/**
	 * 获取当前时间戳:精确到秒
	 */
	public static long currentTimeStampSec() {
		// Integer division truncates toward zero, so 1999 ms becomes 1 s.
		return System.currentTimeMillis() / 1000;
	}
	
	/**
	 * 获取当前时间戳:精确到毫秒(注意：此时间并不是当前的微秒)
	 */
	public static long currentTimeStampMicrosec() {
		return System.currentTimeMillis();
	}
	
	/**
	 * 获取当前时间,格式为:yyyyMMddHHmmss
	 */
	public static String currentTimeStampFormatSecond(){
		Date date = new Date();//获取当前时间
        String strFormat = "yyyyMMddHHmmss";
        // A new formatter is made on each call, so no instance of the non-thread-safe
        // SimpleDateFormat is shared; it uses the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		return sdf.format(date);
	}
	
	/**
	 * 获取当前时间,格式为:yyyy-MM-dd
	 */
	public static String currentTimeStampFormatDay(){
		Date date = new Date();//获取当前时间
        String strFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		return sdf.format(date);
	}
	
	/**
	 * 获得设备的UDID，使用保存在本地的UUID
	 */
	public static String getDeviceUDID(Context context) {
		// The first call reads or creates the stored id, and later calls return the cached value
		// without touching preferences.
		if(mUDID==null){
			mUDID = getSPUuid(context);
		}
		return mUDID;
	}
	
	/**
	 * 比较版本大小，参数是字符串型，格式形如"2.8.9"。
	 * @param version1 字符串表示的版本一
	 * @param version2 字符串表示的版本二
	 * @return 如果版本一大，返回正数，版本一二相等，返回0，版本二大，返回负数.
	 */
	public static int compareVersion(String version1, String version2) {
		// 先除尾部无用的0
		while(version1.endsWith(".0")) {
			version1 = version1.substring(0, version1.length()-2);
		}
		while(version2.endsWith(".0")) {
			version2 = version2.substring(0, version2.length()-2);
		}
		String[] versions = version1.split("\\.");
		String[] versions2 = version2.split("\\.");
		int result = 0;
		//取得短点的长度
		int len = Math.min(versions.length, versions2.length);
		for (int i = 0; i < len; i++) {
			//有一个字符串比较长度先比较
			result = versions[i].length() - versions2[i].length();
			if (result != 0) {
				return result;
			}
			// Segments of equal length are compared character by character, so "12" is greater
			// than "09".
			if((result = versions[i].compareTo(versions2[i])) != 0){
				return result;
			}
			// 切换到下一位
		}
		// 输入类似 1.2 1.2.1的情形
		return versions.length - versions2.length;
	}	
	
	/***
	 * 去除字符串开头、结尾的字符
	 *
	 * @param target
	 *            目标字符串
	 * @param trimString
	 *            需要去除的字符
	 */
	public static String trimString(String target, String trimString) {
		if (null == target || target.length() == 0 || null == trimString || trimString.length() == 0) {
			return target;
		}
		// Each character of trimString goes into one character class, so any of them is removed
		// individually, not the whole sequence. Characters that have meaning inside a class, such
		// as ']', '^' or '\', change the pattern. Because of CASE_INSENSITIVE, trimming "a" also
		// strips "A".
		String regEx = "[" + trimString + "]*+";
		Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
		// 去掉结尾
		StringBuffer buffer = new StringBuffer(target).reverse();
		// 把字符串倒置 保留右边要截取的字符 删除右边的废字符
		Matcher m = p.matcher(buffer);
		// lookingAt anchors at the start, and reversing the text lets the same start-anchored
		// pattern remove the trailing run. Example: target "xxabcxy" with "xy" reverses to
		// "yxcbaxx"; the match ends at 2, which leaves "xxabc" after the second reverse, and the
		// block below then removes the leading "xx" to give "abc".
		if (m.lookingAt()) {
			int end = m.end();
			target = new StringBuffer(buffer.substring(end)).reverse().toString();
		}

		// 去掉开头 ——>左边
		m = p.matcher(target);
		if (m.lookingAt()) {
			target = target.substring(m.end());
		}
		return target;
	}

	
	/**
	 * 打开apk文件
	 */
	public static void openApk(Context context, String apkFilePath) {
		// 通过Intent安装APK文件
		Intent intent = new Intent();
		// NEW_TASK is needed so that startActivity also works when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		File apkFile = new File(apkFilePath);
		Uri apk = Uri.fromFile(apkFile);
		// Android 7 and later refuse a file URI handed to another app, so the installer reads the
		// package through the app's file provider, with a grant to read it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority, the package name plus ".fileprovider", must match a FileProvider the
			// app declares; otherwise getUriForFile throws.
			apk = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(apk, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 获取渠道ID
	 */
	public static String getCHID(Context mContext) {
		// A cached non-empty id is returned without reopening the APK.
		if (mCHID != null && mCHID.equals("") == false && mCHID.length() > 0) {
			return mCHID;
		}
		// Reset first so that a scan which finds nothing or fails leaves an empty string.
		mCHID = "";
		// sourceDir is the path of the installed APK, which is opened here as a zip archive.
		String sourceDir = mContext.getApplicationInfo().sourceDir;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				// Every matching entry overwrites the result, so the last one in archive order
				// wins. Example: the entry "META-INF/chid_1001.txt" gives "1001.txt", which the
				// block below cuts at the first dot to "1001".
				if (name.contains("META-INF/chid_")) {
					mCHID = name.replaceAll("META-INF/chid_", "");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (mCHID != null && mCHID.equals("") == false && mCHID.length() > 0) {
			//去掉第一个.及后面的部分
			if(mCHID.indexOf(".") != -1)
				mCHID = mCHID.substring(0, mCHID.indexOf("."));
			return mCHID;
		} else {
			return "";
		}
	}
	
	/**
     * 收回软键盘
     */
    public static void hiddenKeyboard(Activity act) {
        // The decor view's window token identifies the activity's window, whichever child view
        // holds focus.
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 读取meid,如果不存在则先获取并保存后再读取
     */
    public static String getMeid(Context context) {
        String meid = "";
        // Only when the stored value is empty does getImeiMap run to try to fill the store; the
        // result is still "" if no 14-character value was found.
        SharedPreferences prefs = context.getSharedPreferences("BELSANO_IMEI", Context.MODE_PRIVATE);
        meid = prefs.getString("meid", "");
        if (meid.equals("")) {
            getImeiMap(context);
            meid = prefs.getString("meid", "");
        }
        return meid;
    }

    /**
     * 读取imei1
     */
    public static String getImei1(Context context) {
        String imei1 = "";
        // Same lazy fill as getMeid, for the first 15-character value getImeiMap stored.
        SharedPreferences prefs = context.getSharedPreferences("BELSANO_IMEI", Context.MODE_PRIVATE);
        imei1 = prefs.getString("imei1", "");
        if (imei1.equals("")) {
            getImeiMap(context);
            imei1 = prefs.getString("imei1", "");
        }
        return imei1;
    }

    /**
     * 读取imei2
     */
    public static String getImei2(Context context) {
        String imei2 = "";
        // Same lazy fill, for the value getImeiMap stored as the second 15-character id.
        SharedPreferences prefs = context.getSharedPreferences("BELSANO_IMEI", Context.MODE_PRIVATE);
        imei2 = prefs.getString("imei2", "");
        if (imei2.equals("")) {
            getImeiMap(context);
            imei2 = prefs.getString("imei2", "");
        }
        return imei2;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public static Map<String, String> getImeiMap(Context context) {
        // Keys record which source produced each value, and values may be null.
        Map<String, String> imeiMap = new HashMap<String, String>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        //获取IMEI
        try {
            Class<?>[] args = new Class[1];
            args[0] = int.class;
            // The reflective lookup of getDeviceId(int) runs first, so if it fails the whole
            // block, including the direct calls below it, is skipped.
            Method method = tm.getClass().getMethod("getDeviceId", args);

            // If these calls throw, for example a SecurityException without phone-state
            // permission, the exception is caught below and the rest of this block is skipped.
            String imei_1 = tm
                    .getDeviceId();
            imeiMap.put("imei_1", imei_1);//getDeviceId()
            String meid_1_10 = tm.getDeviceId(1);
            imeiMap.put("meid_1_10", meid_1_10);
            String meid_1_11 = tm.getDeviceId(2);
            imeiMap.put("meid_1_11", meid_1_11);

            // The reflective calls repeat getDeviceId(1) and getDeviceId(2) under different keys.
            String imei_2 = (String) method.invoke(tm, 1);
            imeiMap.put("imei_2", imei_2);//getDeviceId(1)
            String meid_1 = (String) method.invoke(tm, 2);
            imeiMap.put("meid_1", meid_1);//getDeviceId(2)

        } catch (Exception e) {
        }

        // check if multi sim exists
        boolean twoim = false;
        if (tm != null) {
            // getDeclaredMethods lists only methods declared by the exact runtime class, not by
            // its superclasses.
            Method[] methods = tm.getClass().getDeclaredMethods();
            for (Method m : methods) {
                if (m.getName().equals("getPhoneCount")) {
                    twoim = true;
                    break;
                }
            }
        }

        // if exists, update map
        if (twoim) {
            try {

                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                // SystemProperties is a hidden platform class reached by reflection; get(key,
                // default) returns "" when the property is unset.
                Method get = systemPropertiesClass.getMethod("get", String.class, String.class);
                String imeiStr = (String) (get.invoke(null, "ril.gsm.imei", ""));
                String meidStr = (String) (get.invoke(null, "ril.cdma.meid", ""));
                imeiMap.put("meid_1_1", meidStr);

                if (!TextUtils.isEmpty(imeiStr)) {
                    // the prop saving IMEI for dual sim phone is like:
                    // "imei0,imei1"
                    String[] result = imeiStr.split(",");
                    if (result != null && result.length > 0) {
                        imeiMap.put("imei_1_1", result[0]);
                        if (result.length > 1) {
                            if (result[1].isEmpty()) {
                                String secondImei = tm.getDeviceId(1);
                                imeiMap.put("imei_2_1", secondImei);
                            } else {
                                imeiMap.put("imei_2_2", result[1]);
                            }
                        }
                    } else {
                        String firstImei = tm.getDeviceId(0);//Slot&SIM1
                        imeiMap.put("imei_1_2", firstImei);
                        String secondImei = tm.getDeviceId(1);
                        imeiMap.put("imei_2_3", secondImei);
                    }

                } else {
                    String firstImei = tm.getDeviceId(0);//Slot&SIM1
                    imeiMap.put("imei_1_3", firstImei);
                    String secondImei = tm.getDeviceId(1);
                    imeiMap.put("imei_2_4", secondImei);
                }
            } catch (Exception e) {
            }

        }

        //保存
        SharedPreferences prefs = context.getSharedPreferences("BELSANO_IMEI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        String imei1 = "";
        String meid = "";

        // This is the same preferences file as prefs; its current values are read so the loop does
        // not overwrite entries that are already stored.
        SharedPreferences prefs_imei = context.getSharedPreferences("BELSANO_IMEI", Context.MODE_PRIVATE);
        imei1 = prefs_imei.getString("imei1", "");
        meid = prefs_imei.getString("meid", "");

        Set<String> keys = imeiMap.keySet();
        // HashMap iteration order is unspecified, so when several candidates qualify, which one
        // becomes imei1 or imei2 depends on that order.
        for (String key : keys) {

            String imei = imeiMap.get(key);

            // 14位为MEID，15位为IMEI
            if (meid != null && imei != null && meid.equals("") && imei.length() == 14) {
                editor.putString("meid", imei);
                editor.commit();
                meid = imei;
            }

            // The first 15-character value seen while imei1 is empty becomes imei1; the local copy
            // is updated so the check below skips that same value.
            if (imei1 != null && imei != null && imei.length() == 15 && imei1.equals("")) {
                editor.putString("imei1", imei);
                editor.commit();
                imei1 = imei;
            }

            // Any later 15-character value that differs from imei1 overwrites imei2, so the last
            // one in iteration order is kept.
            if (imei != null && imei.length() == 15 && !imei.equals(imei1)) {
                editor.putString("imei2", imei);
                editor.commit();
            }
        }
        return imeiMap;
    }
    
    /**
     * 获取当前用户设备的电话号码
     */
    public static String getPhoneNumber(Context mContext) {
		try {
			TelephonyManager phoneMgr = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The platform may return null here, and the check below turns that into "", as it
			// does for any exception such as a missing permission.
			String strPhoneNumber = phoneMgr.getLine1Number();
			if (strPhoneNumber == null) {
				return "";
			}
			return strPhoneNumber;
		} catch (Exception e) {
			return "";
		}
	}

    /**
	 * 获得UserAgent 
	 */
	@SuppressLint("NewApi")
	public static String getUa(Context context) {
		String userAgent = "";
		try {
			// Below KitKat the string is read from a freshly built WebView; later levels use the
			// static WebSettings call, which needs no view.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				userAgent = new WebView(context).getSettings().getUserAgentString();
			} else {
				userAgent = WebSettings.getDefaultUserAgent(context);
			}
		} catch (Exception e) {
		}
		return userAgent;
	}	
	
	public static String getMAC(Context context){
		String mac = "";
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			Log.d("TEST_BUG"," interfaceName = " + interfaces);
			// Logging of each interface goes straight to Log.d under "TEST_BUG", outside the
			// IS_OPEN_NBLOG switch.
			while (interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				byte[] address = networkInterface.getHardwareAddress();
				if (address == null || address.length == 0) {
					continue;
				}

				StringBuilder buf = new StringBuilder();
				for (byte b : address) {
					// %02X prints each byte as two uppercase digits, even when it is negative,
					// which gives "02:00:AB:..." once the trailing colon is removed below.
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				String MacAddress = buf.toString();
				
				Log.d("TEST_BUG","interfaceName=" + networkInterface.getName() + ", mac=" + MacAddress);
				
				// 取最后一个名为wlan0的网卡地址
				if(networkInterface.getName().equals("wlan0")){
					Log.d("TEST_BUG"," interfaceName =" + networkInterface.getName()+", mac=" + MacAddress);
					// Only an interface named "wlan0" is kept, and the result is "" when there is
					// none.
					mac = MacAddress;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}

		return mac;
	}
	
	/**
     * 获取android使用的唯一识别号
     */
    public static String getAndroidId(Context context) {
        String theAndroidId = "";
        try {
            ContentResolver cr = context.getContentResolver();
            // An empty string is kept only when the lookup throws; the provider itself may return
            // null.
            theAndroidId = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return theAndroidId;
    }
    
    public static String getUUID() {
        try {
            // Produces the 36-character hyphenated form of a random UUID.
            return UUID.randomUUID().toString();
        } catch (Exception e) {

        }
        return "";
    }
    
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after compression; the caller must not use the bitmap after
            // passing true.
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Holds the image from the most recent finished download and is written by background threads;
     * it stays null until the first download completes.
     */
    static Bitmap bitmap;
	/**
	 * 获取bitmap（异步下载，返回的是上一次下载得到的bitmap）
	 */
	public static Bitmap returnBitMap(final String url) {
		// Each call starts its own thread and the method returns before the download ends, so the
		// result comes from an earlier call.
		Thread t1=new Thread(new Runnable() {

			@Override
			public void run() {
				URL myFileUrl = null;
				try {
					myFileUrl = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				// A malformed URL ends the thread without touching the field.
				if (myFileUrl == null)
					return;

				try {
					HttpURLConnection conn = (HttpURLConnection) myFileUrl
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					try (InputStream is = conn.getInputStream()) {
						// decodeStream returns null for data it cannot decode, which replaces the
						// previous image with null.
						bitmap = BitmapFactory.decodeStream(is);
					} finally {
						conn.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		t1.start();
		
		return bitmap;
	}

	
	/**
	 * 获取设备安装列表
	 */
	public static String getInstalledApplications(Context context){
		PackageManager pm=context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        
        JSONArray listPack=new JSONArray();
        try{
	        for(PackageInfo pi: packs) {
	        	// Each element has the form {"name", "bundleid", "ver", "vcode"}. org.json drops
	        	// the key when it is given a null value, so "ver" is absent for packages that have
	        	// no version name.
	        	JSONObject piMap=new JSONObject();
	        	
	        	String packName = pi.packageName;
	        	String versionName = pi.versionName;
	        	int versionCode;
	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					versionCode = (int) pi.getLongVersionCode();
				}else {
					versionCode = pi.versionCode;
				}
	        	String appName = pi.applicationInfo.loadLabel(pm).toString();
	        	
	        	
	    		try {
					piMap.put("name", appName);
					piMap.put("bundleid", packName);
					piMap.put("ver", versionName);
					piMap.put("vcode", versionCode);
					listPack.put(piMap);
				} catch (Exception e) {
				}
	        }
	        // An exception outside the inner try makes the whole result null instead of a partial
	        // list.
	        return listPack.toString();
        }catch(Exception e){
        	return null;
        }
	}

	/**
     * 获取该设备在此APP的UUID(保存在本地，生成后不再改变)
     */
    public static String getSPUuid(Context context) {
        // Stays "" if access to the preferences throws before a value is read.
        String mUploadAppListUuid = "";
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                    "NB_SHARE_APP_TAG",
                    Context.MODE_PRIVATE);
            mUploadAppListUuid = prefs.getString("mUUID", "");
            // Any stored value whose length is not 32 is replaced.
            if (mUploadAppListUuid == null || mUploadAppListUuid.length() != 32) {
                String uuid = UUID.randomUUID().toString();
                // The persisted id is the MD5 hex of a random UUID, 32 hex characters.
                mUploadAppListUuid = MD5(uuid);
                // 保存生成的UUID
                SharedPreferences.Editor editor = prefs.edit();
                // commit writes synchronously, so the id is on disk before it is returned.
                editor.putString("mUUID", mUploadAppListUuid).commit();
            }
            return mUploadAppListUuid;
        } catch (Exception e) {
        }
        return mUploadAppListUuid;
    }
    public static String getProcessName(Context context, int pid){
        try{
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
            if(runningAppProcessInfoList == null) return "";
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                // Returns the name of the process whose pid matches, or "" when none matches, the
                // list is null or the lookup throws.
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }catch(Exception e){
            return "";
        }
        return "";
    }

	public static String getProcessName() {
		try {
			// /proc/<pid>/cmdline holds the process name padded with NUL characters; trim strips
			// those because they are below ' ', so "a:b\0\0" becomes "a:b".
			File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
			BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
			String processName = mBufferedReader.readLine().trim();
			mBufferedReader.close();
			return processName;
		} catch (Exception e) {
			e.printStackTrace();
			// Also covers an empty file, where readLine returns null and the trim call throws.
			return "";
		}
	}

	/**
	 * 获取是否是首次启动
	 */
	public static boolean isFirstStart(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"NB_FIRST_START",
				Context.MODE_PRIVATE);
		Boolean isFirst = prefs.getBoolean("FIRST_START", true);// 默认第一次
		// The flag is cleared on the first read, so only the first call ever made for the app's
		// data returns true, even within the same launch.
		if (isFirst) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("FIRST_START", false).commit();
			return true;
		}
		return false;
	}
	
	public static boolean isTodayFirstStartApp(Context context){
		try{
			SharedPreferences prefs = context.getSharedPreferences("NB_TODAY_FIRST_START_APP", Context.MODE_PRIVATE);
			// The default is a fixed date string, so the first call returns true unless that
			// string happens to equal today's date.
			String startAppTime = prefs.getString("startAppTime", "2020-01-08");
			String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if(!TextUtils.isEmpty(todayDate)&&!TextUtils.isEmpty(startAppTime)&& !startAppTime.equals(todayDate)){
				SharedPreferences.Editor editor = prefs.edit();
				// Storing today's date makes later calls on the same local calendar day return
				// false.
				editor.putString("startAppTime", todayDate).commit();
				return true;
			 }else{
				return false;
			}
		}catch(Exception e){
			log(TAG,"是否为今日首次启动APP,获取异常："+e.toString());
			// A failure counts as a first start for the day.
			return true;
		}
	}

	public static boolean isApkInDebug(Context context) {
		try {
			ApplicationInfo info = context.getApplicationInfo();
			// Tests the debuggable flag of the app's own ApplicationInfo.
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static String optString(String s, String defaultValue) {
		// A null default becomes "", so optString(null, null) returns "" while an empty s is
		// returned unchanged.
		if (defaultValue == null) defaultValue = "";
		if (s == null) return defaultValue;
		return s;
	}

}
