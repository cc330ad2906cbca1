/*
 * Bridges a Unity game to the BELSANO platform SDK. The game calls public methods here to log in,
 * pay, switch account, exit and report role data. The SDK's single result callback, registered in
 * onCreate, sends outcomes back to the Unity object SDKMgr by method name. Login success stores
 * uid and token in fields, builds a JSON string for Unity and then asks the SDK to check phone
 * binding. Role reports parse a JSON string into one shared map before submitting it, and each
 * lifecycle callback is forwarded to the SDK after the superclass call.
 */
package com.tortemex.ro.nbsdku;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.belsano.helper.NBPayInfo;
import com.belsano.helper.NBResult;
import com.belsano.main.BELSANO;
import com.belsano.main.BELSANOApplicationMethods;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@TargetApi(15)
public class MainActivity extends UnityPlayerActivity {
	/**
	 * Init outcome: stays 0 until the SDK answers, then becomes 1 on code 100 or 2 on code 101;
	 * being static, it is shared by every instance of this Activity.
	 */
	private static int initedState;
	/**
	 * 提供一个全局变量供其他地方调用
	 */
	public Activity contex;
	/**
	 * Last order built by pay(); replaced on each call, even when parsing that order then fails.
	 */
	public NBPayInfo payInfo;
	/**
	 * Role data filled by outMap and submitted by the three report methods; each outMap call
	 * overwrites the same seven keys in this one map rather than making a new one.
	 */
	private Map<String, String> info = new HashMap();
	/**
	 * uid and token stay empty until login success (code 200) sets them.
	 */
	public String uid = "";
	public String token = "";
	public void initSDK() {
		Log.d("xyh", "initSDK: ");
		BELSANOApplicationMethods.IS_OPEN_NBLOG = true;
		// The callback switches on the SDK result code; codes with no case are ignored, and each
		// Unity message names a method on SDKMgr.
		BELSANO.getInstance().init(this.contex, new NBResult() {
			public void onResult(int resultCode, Map<String, String> params) {
				switch (resultCode) {
				case 100:
					MainActivity.this.showLog("初始化成功：pfid="
							+ params.get("pfid"));
					MainActivity.this.callUnity("OnInitSuccess",
							params.get("pfid"));
					initedState = 1;
					return;
				case 101:
					MainActivity.this.showLog("初始化失败");
					initedState = 2;
					MainActivity.this.callUnity("OnInitFailed", "");
					return;
				case 200:
					MainActivity.this.showLog("登录成功:" + params.toString());

					// If the SDK map lacks pfUid or pfToken, Map.get returns null and the field
					// becomes null.
					uid = params.get("pfUid");
					token = params.get("pfToken");
					try {
						// Unity receives uid, an empty username and token as the JSON object's
						// string form.
						JSONObject json = new JSONObject();
						json.put("uid", uid);
						json.put("username", "");
						json.put("token",token);
						MainActivity.this.callUnity("OnLoginSuccess", json);

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The binding check is still requested when building the JSON fails, since the
					// catch block only prints the trace.
					BELSANO.getInstance().bindMobileCheck(uid,
							params.get("pfToken"));
					return;
				case 201:
					MainActivity.this.showLog("登录失败");
					MainActivity.this.callUnity("OnLoginFailed", "");
					return;
				case 300:
					MainActivity.this.showLog("支付成功：" + params.toString());
					// Payment results pass the whole params map in Map.toString form, such as
					// {key=value}, not as JSON.
					MainActivity.this.callUnity("OnPaySuccess",
							params.toString());
					return;
				case 301:
					MainActivity.this.showLog("支付失败:" + params.toString());
					MainActivity.this.callUnity("OnPayFailed",
							params.toString());
					return;
				case 400:
					MainActivity.this.showLog("注销成功");
					MainActivity.this.callUnity("OnLogoutSuccess", "");
					return;
				// Logout failure is only logged; Unity gets no message.
				case 401:
					MainActivity.this.showLog("注销失败");
					return;
				// Every code from here to the end of the switch is only logged; none sends a
				// message to Unity.
				case 420:
					MainActivity.this.showLog("分享成功:plat="
							+ params.get("plat"));
					return;
				case 421:
					MainActivity.this.showLog("分享取消");
					return;
				case 402:
					MainActivity.this.showLog("手机绑定成功(SDK无界面版)code/msg:"
							+ params.get("code") + "/"
							+ params.get("msg"));
					return;
				case 403:
					MainActivity.this.showLog("手机绑定失败(SDK无界面版):code/msg:"
							+ params.get("code") + "/"
							+ params.get("msg"));
					return;
				case 404:
					MainActivity.this.showLog("手机获取验证码失败(SDK无界面版):code/msg:"
							+ params.get("code") + "/"
							+ params.get("msg"));
					return;
				case 405:
					MainActivity.this.showLog("手机获取验证码成功(SDK无界面版)code/msg:"
							+ params.get("code") + "/"
							+ params.get("msg"));
					return;
				case 406:
					MainActivity.this.showLog("账号是否绑定检查成功code/msg/data/is_bind_mobile:"
							+ params.get("code") + "/"
							+ params.get("msg") + "/"
							+ params.get("data") + "/"
							+ params.get("is_bind_mobile"));
					return;
				case 407:
					MainActivity.this.showLog("账号是否绑定检查失败code/msg/data/is_bind_mobile:"
							+ params.get("code") + "/"
							+ params.get("msg") + "/"
							+ params.get("data") + "/"
							+ params.get("is_bind_mobile"));
					return;
				case 307:
					MainActivity.this.showLog("手机绑定成功");
					return;
				case 500:
					MainActivity.this.showLog("退出游戏");
					return;
				}
			}
		});
	}

	/**
	 * Returns 0, 1 or 2 as set above, so a caller can read the init state at any time.
	 */
	public int GetInitS() {
		return initedState;
	}

	/**
	 * 登录模块 拉起登录接口
	 */
	public void login() {
		// Login is posted to the UI thread, while logout, switchAccount and exit call the SDK on
		// the caller's thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 拉取登录
				BELSANO.getInstance().login();
			}
		});
	}

	/**
	 * 登出模块 拉起登出接口
	 */
	public void logout() {
		// 拉起登出接口
		BELSANO.getInstance().logout();
	}

	// 提交角色信息转化数据
	private Map<String, String> outMap(String roleInfo) {
		JSONObject roleJson;
		try {
			// getString throws JSONException if a key is missing; keys copied before that point
			// keep their new values, and the rest keep whatever the previous call stored.
			roleJson = new JSONObject(roleInfo);
			info.put("serverId", roleJson.getString("serverId"));
			info.put("serverName", roleJson.getString("serverName"));
			info.put("roleId", roleJson.getString("roleId"));
			info.put("roleName", roleJson.getString("roleName"));
			info.put("roleLevel", roleJson.getString("roleLevel"));
			info.put("roleCreateTime", roleJson.getString("roleCreateTime"));
			// cpUid takes the roleId value, not a key of its own.
			info.put("cpUid", roleJson.getString("roleId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	private Map<String, String> checkString(Map<String, String> map,
			String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
		return map;
	}

	/**
	 * 游戏进入
	 */
	public void enterGame(String roleInfo) {
		// outMap's return value is not used; the call fills the info field, which the next line
		// submits.
		outMap(roleInfo);
		BELSANO.getInstance().submitServerAndRole(info);
		showLog("进入游戏" + info);
	}

	/**
	 * 创角上报
	 */
	public void creatRole(String roleInfo) {
		showLog("创角" + roleInfo);
		outMap(roleInfo);
		// Creating a role and raising its level submit through the same SDK call as entering the
		// game, with the same map.
		BELSANO.getInstance().submitServerAndRole(info);
	}

	/**
	 * 升级上报
	 */
	public void updateRoleLevel(String roleInfo) {
		showLog("更新等级" + roleInfo);
		outMap(roleInfo);
		BELSANO.getInstance().submitServerAndRole(info);
	}

	/**
	 * 支付模块 json解析
	 */
	public void pay(String orderInfo) {
		payInfo = new NBPayInfo();
		try {
			JSONObject payJson = new JSONObject(orderInfo);
			payInfo.setCpOrderId(payJson.getString("cpOrderId"));// 设置唯一标识
			payInfo.setGoodsId(payJson.getString("goodsId"));
			payInfo.setGoodsName(payJson.getString("goodsName"));
			payInfo.setGoodsDesc(payJson.getString("goodsDesc"));
			// orderAmount arrives as a string and is rounded to a whole number, e.g. "6.5" becomes
			// 7 and "6.4" becomes 6. A non-numeric value throws NumberFormatException, caught below.
			payInfo.setOrderAmount(Math.round(Float.parseFloat(payJson
					.getString("orderAmount"))));
			payInfo.setUnitName(payJson.getString("unitName"));
			// goodsNum must be a whole-number string, e.g. "3" gives 3; "3.0" throws
			// NumberFormatException.
			payInfo.setGoodsNum(Integer
					.parseInt(payJson.getString("goodsNum")));
			payInfo.setCpExtra(payJson.getString("cpExtra"));
			showLog("sdk支付信息" + payJson);
			// The SDK pay call runs on the UI thread, with this call's order: a second pay() before
			// it runs replaces the payInfo field, not the order sent here.
			final NBPayInfo order = payInfo;
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 拉起支付接口
					BELSANO.getInstance().pay(order);
				}
			});
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			// An order the SDK cannot read is not started, and the game is told it failed.
			callUnity("OnPayFailed", "");
		}
	}

	/**
	 * 账号切换模块 拉起账户切换
	 */
	public void switchAccount() {
		BELSANO.getInstance().switchAccount();
	}

	/**
	 * 退出游戏
	 */
	public void exit() {
		BELSANO.getInstance().exit();
	}

	/**
	 * 详细信息 输出
	 */
	private void showLog(String info) {
		Log.d("XYH", info);
	}

	/**
	 * 向 Unity 的 SDKMgr 对象发送消息
	 */
	private void callUnity(String function, Object info) {
		// Unity receives info.toString(), so info must not be null; the function name must match a
		// method on SDKMgr.
		UnityPlayer.UnitySendMessage("SDKMgr", function, info.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// contex must be set before initSDK, which hands it to the SDK.
		contex = this;
		initSDK();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each lifecycle override calls super first and then the SDK method of the same name.
		BELSANO.getInstance().onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		BELSANO.getInstance().onRestart();
	}

	@Override
	public void onPause() {
		super.onPause();
		BELSANO.getInstance().onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		BELSANO.getInstance().onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		BELSANO.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BELSANO.getInstance().onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Forwarded after super.finish(), so the SDK is told whenever finish() is called on this
		// Activity.
		BELSANO.getInstance().finish();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BELSANO.getInstance().onNewIntent(intent);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		BELSANO.getInstance().onAttachedToWindow();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on unchanged for every requestCode.
		BELSANO.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		BELSANO.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		BELSANO.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BELSANO.getInstance().onSaveInstanceState(outState);
	}
}
