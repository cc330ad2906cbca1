/*
 * Keeps one process-wide SDK session for a host game activity and drives it through startup,
 * login, role reporting, payment and logout. Each step posts a request to the API or event host
 * and acts on the JSON reply. Startup has two halves: initBefore reads manifest metadata, shows an
 * optional splash and runs the game check; initAfter closes the splash, starts the periodic online
 * report and walks the version and notice dialogs before marking the SDK initialised. Login stores
 * the account uid and token, loads the sidebar, may show a real-name dialog and then reports back;
 * payment needs that login plus a submitted server and role, and runs one order at a time. Results
 * reach callers as integer codes on NBResult callbacks, while fields on the shared instance carry
 * account, role, check data and timers between calls.
 */
package com.belsano.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBLoading;
import com.belsano.helper.NBPayInfo;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBResult;
import com.belsano.helper.NBServerRoleSubmitTypes;
import com.belsano.helper.NBUtils;
import com.securepreferences.SecurePreferences;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private shared instance: all per-session state lives in instance fields, and
 * clearSelfData(true) swaps in a new object, so a reference kept from before that point still sees
 * the old values while getInstance() returns the fresh, uninitialised one.
 */
class NB {

    private static final String TAG = "NB";

    /**
     * Replaced by clearSelfData(true); getInstance() creates it lazily on first use.
     */
    private static NB sInstance = null;
    /**
     * Static, so it outlives instance swaps: set once by initBefore and used by every dialog,
     * toast, view and download started here, including after onDestroy or finish have replaced the
     * instance.
     */
    private static Activity sContext = null;

    /**
     * Filled from the game check reply, key "pfid".
     */
    private String mPFid = "";
    private String mPFUid = "";
    /**
     * Token returned by login confirmation; sent with Sys, red-point calls and every URL built by
     * getUrl.
     */
    private String mNBToken = "";
    private String mParentUrl = "";
    /**
     * The six kefu values below come from the optional "kefu" object of the game check reply and
     * stay empty when that object is absent.
     */
    private String mKefuAppkey = "";
    private String mKefuUrl = "";
    private String mKefuRobotId = "";
    private String mKefuRobotTid = "";
    private String mKefuSessionOpt="";
    private String mKefuSessionId="";
    /**
     * Opaque "extra" string from login confirmation, handed back to the caller unchanged with
     * result 200.
     */
    private String mNBExtra = "";
    /**
     * Role snapshot written only by submitServerAndRole, one field per non-empty input; logout
     * clears it, and pay, online reports and role events read it.
     */
    private String mCPUid = "";
    private String mServerId = "";
    private String mServerName = "";
    private String mRoleId = "";
    private String mRoleName = "";
    private String mRoleLevel = "";
    private String mRoleCreateTime = "";
    /**
     * Non-empty value from the game check replaces ConstNB.EVENT_HOST, which is static, so the
     * change holds for all later event posts.
     */
    private String eventHost;
    /**
     * Host for the red-point check; an empty value falls back to ConstNB.API_HOST in
     * checkRedMessage.
     */
    private String rpHost;

    private int mLeftPopupClickI;
    private int listViewDefaultI;
    /**
     * Page addresses indexed like popListData: entry i belongs to sidebar item i and already
     * carries uid and token from getUrl.
     */
    private String[] mLeftPopupUrl;
    /**
     * Index of the sidebar item whose keyword is "kefu"; if no item matches it keeps its earlier
     * value, which is 0 on a new instance.
     */
    private int kefuI;

    /**
     * Set only by initSuccess, at the end of the version/notice chain; loginBefore rejects logins
     * until then and initBefore returns 102 at once once it is set.
     */
    private boolean mInited = false;
    /**
     * Set by pay before the order request goes out; cleared on order failure or when no pay
     * channel is returned, otherwise it stays set until setPaying(false) is called.
     */
    private boolean mPaying = false;

    /**
     * Created only when ConstSDK.SPLASH_SCREEN is on; every place that closes it checks for null
     * first.
     */
    private Dialog mSplashDialog;
    /**
     * Game check reply data; versionCheck and noticeCheck read it, so initAfter may only run after
     * a successful game check.
     */
    private JSONObject mGameCheckData;
    private JSONObject mGameSysData;
    /**
     * Counts back-to-back game check failures; reset when the user taps retry in the network
     * dialog.
     */
    private int mGameCheckFailedCount = 0;

    private Timer mGameOnlineTimer = null;
    private Timer mRedPointTimer = null;
    /**
     * Task and timer are always replaced together by startGameOnlineTimer, because a cancelled
     * Timer cannot be scheduled again.
     */
    private TimerTask mGameOnlineTimerTask = null;

    /**
     * Values from "real_auth": 1 shows a closable real-name dialog, 2 a non-closable one, and any
     * other value skips it.
     */
    private int mLoginCertification = 0;
    private int mPayCertification = 0;

    /**
     * Order id and data from the latest pay reply; payInterception reads both, so it depends on
     * pay having stored them first.
     */
    private String sdkOrderId = "";
    private JSONObject sdkPayInfo = null;

    private boolean isPhoneLogin = false;
    /**
     * Sidebar items in server order; cleared and refilled on each rebuild and cleared on logout
     * and exit.
     */
    private List<PassportLeftPopupItemResp> popListData = new ArrayList<PassportLeftPopupItemResp>();
    private PassportLeftPopup leftPopupWindows;
    /**
     * True while the left popup shows, so onResume does not bring the float view back over it.
     */
    private boolean leftPopIsShow = false;
    private boolean mLoginModeGuest = false;
    private String mRealAuthTips = "";
    private String popImageUrl;
    private String popGifImageUrl;
    private boolean isShowAgreement = false;
    /**
     * Online report period in milliseconds; the game check sets it to "onln_invl" seconds times
     * 1000, and 0 falls back to 120 000 when scheduling.
     */
    private long onlineIntervel = 120 * 1000;
    /**
     * Encrypted preferences file created in initBefore; the guest-authentication getter and setter
     * need initBefore to have run.
     */
    private SecurePreferences nbSp;
    /**
     * Red-point poll interval in seconds taken from the "ts" reply field; 0 or less ends the
     * polling chain.
     */
    private long redPointCheckTime = 0;

    private NB() {
    }

    /**
     * The method is synchronized, so the inner block runs with the class lock already held; the
     * first call creates the instance.
     */
    protected static synchronized NB getInstance() {
        if (sInstance == null) {
            synchronized (NB.class) {
                if (sInstance == null) {
                    sInstance = new NB();
                }
            }
        }
        return sInstance;
    }

    /** 初始化前 */
    protected void initBefore(Context context, final NBResult belsanoResult) {
        // Entry point for startup. The flow is: repeat guard, manifest config, splash, helper
        // init, then gameCheck, whose callback reports 102 on success or 101 after repeated
        // failures. A manifest error reports 101 right away.
        NBUtils.log(TAG, "initBefore开始" + ":udid=" + NBUtils.getDeviceUDID(context) + ",chid=" + NBUtils.getCHID(context));
        // An already initialised session answers 102 and keeps the current context and state
        // untouched.
        if (mInited) {
            NBUtils.log(TAG, "!!!重复初始化，什么也不做，直接返回!!!");
            belsanoResult.onResult(102, NBResult.DEFAULT_RESULT);
            return;
        }
        // The context must be an Activity; the cast throws otherwise, and the static field keeps
        // it for all later UI work.
        sContext = (Activity) context;

        //结合AndroidManifest.xml文件配置
        try {
            // An app without meta-data gets a null bundle here; the exception that follows is
            // caught below and reported as 101.
            Bundle bundle = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The NB_DEBUG key acts as the switch: without it no manifest value is read and the
            // ConstNB and ConstSDK defaults stay in force.
            if (bundle.containsKey("NB_DEBUG")) {
                NBUtils.log(TAG, "AndroidManifest.xml配置启用，加载中...");

                // When IS_USE_INF_BELSANO is set, no manifest value is read, yet the load-finished
                // line is still logged.
                if (!ConstNB.IS_USE_INF_BELSANO) {
                    ConstNB.DEBUG = bundle.getBoolean("NB_DEBUG");
                    // Read as an int and turned into its decimal string; Bundle.getInt returns 0
                    // for a value of another type, which would become "0".
                    if (bundle.containsKey("NB_GAME_ID")) ConstNB.GAME_ID = String.valueOf(bundle.getInt("NB_GAME_ID"));
                    if (bundle.containsKey("NB_GAME_KEY")) ConstNB.GAME_KEY = bundle.getString("NB_GAME_KEY");
                    if (bundle.containsKey("NB_LANDSCAPE_GAME")) ConstNB.LANDSCAPE_GAME = bundle.getBoolean("NB_LANDSCAPE_GAME");
                    if (bundle.containsKey("BELSANO_OPEN_POP")) ConstNB.OPEN_POP = bundle.getBoolean("BELSANO_OPEN_POP");

                    //闪屏SDK
                    if (bundle.containsKey("BELSANO_SPLASH_SCREEN")) ConstSDK.SPLASH_SCREEN = bundle.getBoolean("BELSANO_SPLASH_SCREEN");

                    NBUtils.log(TAG, "AndroidManifest.xml核心参数加载成功,开始加载EXTRA参数");

                    // The instance is only the reflection target; each key BELSANO_EXTRA_FOO sets
                    // the field named FOO that ConstSDK itself declares.
                    ConstSDK constSDK = new ConstSDK();
                    String BELSANO_EXTRA = "BELSANO_EXTRA_";
                    Field field = null;
                    for (String key : bundle.keySet()) {
                        if (!key.startsWith(BELSANO_EXTRA)) {
                            continue;
                        }
                        String fieldName = key.substring(BELSANO_EXTRA.length());
                        // Per-key try: an unknown field name or a value the field cannot take is
                        // logged for that key only, and the loop goes on with the rest.
                        try {
                            field = constSDK.getClass().getDeclaredField(fieldName);
                            String type = field.getGenericType().toString();
                            Object value = bundle.get(key);
                            // Only String fields get a conversion, so a numeric meta-data value
                            // still fits a String field; any other type is passed as stored in the
                            // bundle.
                            if (type.equals("class java.lang.String")) {
                                value = String.valueOf(value);
                            }
                            NBUtils.log(TAG, key + ":" + value);
                            field.set(constSDK, value);
                        } catch (Exception e) {
                            NBUtils.log(TAG, "AndroidManifest.xml配置有误:" + key);
                            e.printStackTrace();
                        }
                    }
                }

                NBUtils.log(TAG, "AndroidManifest.xml配置加载结束.");
            }
        } catch (Exception e) {
            NBUtils.log(TAG, "AndroidManifest.xml配置有误，请查看接入文档关于配置参数章节");
            e.printStackTrace();

            HashMap<String, String> params = new HashMap<>();
            params.put("reason", "AndroidManifest.xml配置有误，请查看接入文档关于配置参数章节");
            belsanoResult.onResult(101, params);
            return;
        }

        // Copied after the manifest is read, so logging follows the configured debug flag from
        // this point on.
        NBUtils.Debug = ConstNB.DEBUG;
        // Shown before the network starts so the splash covers the game check; gameCheck's timer,
        // initAfter or a give-up after failures closes it.
        showSplashScreen();

        // The loading indicator and HTTP helper must be ready before gameCheck posts its first
        // request.
        NBLoading.getInstance().init(sContext, "Loading...");
        NBHTTP.getInstance().init(sContext);

        nbSp = new SecurePreferences(sContext,"nb.guest.xml");

        // Asynchronous: initBefore returns at once and the result code arrives later from the
        // request callback.
        gameCheck(belsanoResult);
    }

    /** 初始化后 */
    protected void initAfter(NBResult belsanoResult) {
        // Second half of startup; it relies on gameCheck having stored mGameCheckData. The splash
        // may already be gone because of the timer in gameCheck, hence the showing check.
        NBUtils.log(TAG, "initAfter开始");

        if (mSplashDialog != null && mSplashDialog.isShowing()) {
            NBUtils.log(TAG, "闪屏关闭");
            mSplashDialog.dismiss();
        }

        // Started before the version check, so online reports run even while an update dialog
        // blocks startup.
        startGameOnlineTimer();
        // Leads through versionCheck and noticeCheck to initSuccess, which sends 100 and sets
        // mInited.
        versionCheck(belsanoResult);
    }

    /** 登录前 */
    protected void loginBefore(final NBResult belsanoResult) {
        // Sends no request: 201 plus a toast when startup never reached initSuccess, otherwise
        // 202.
        NBUtils.log(TAG, "loginBefore开始");
        if (!mInited) {
            Toast.makeText(sContext, "SDK未正确初始化!", Toast.LENGTH_SHORT).show();
            belsanoResult.onResult(201, NBResult.DEFAULT_RESULT);
            return;
        }
        belsanoResult.onResult(202, NBResult.DEFAULT_RESULT);
    }

    /** 登录后 */
    protected void loginAfter(Map<String, String> loginResult, final NBResult belsanoResult) {
        // Sends the caller's login map with the common parameters. The reply sets the account and
        // then either shows a real-name dialog or finishes through loginInterception with 200;
        // failures report 201.
        NBUtils.log(TAG, "loginAfter开始:" + loginResult.toString());

        NBHTTP.getInstance().post(ConstNB.API_HOST + ConstNB.API_USER_LOGIN, NBHTTP.getCommonReqParams(loginResult), new NBHTTPResult() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onSuccess(JSONObject response) {
                // Hidden on both outcomes so an indicator shown by the caller does not stay on
                // screen.
                NBLoading.getInstance().hide();

                NBUtils.log(TAG, "登录确认:Success:" + response.toString());
                JSONObject result = response.optJSONObject("data");
                // A reply with no data object takes the same 201 path as a failed request.
                if (result == null) {
                    onFailed(response);
                    return;
                }

                String msg = result.optString("msg");
                // A non-zero "server" flag means the login is refused with a dialog; an empty
                // message falls back to the built-in text. E.g. server 1 with msg "" shows the
                // default notice.
                if (result.optInt("server") != 0) {
                    if (msg.equals("")) {
                        msg = "服务器维护中，请稍候再试。";
                    }
                    new AlertDialog.Builder(sContext).setMessage(msg).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setCancelable(false).create().show();
                    // This path calls no result callback at all; the dialog's button only closes
                    // it.
                    return;
                }

                if (msg.length() > 0) {
                    Toast.makeText(sContext, msg, Toast.LENGTH_LONG).show();
                }

                // Stored before validation, so these fields hold the reply values even when the
                // check below rejects them.
                mPFUid = result.optString("uid");
                mNBToken = result.optString("token");
                mNBExtra = result.optString("extra");
                setRealAuthTips(result.optString("ra_tips"));

                // Both uid and token must be non-empty for the login to count; otherwise the
                // caller gets 201.
                if (mPFUid == null || mPFUid.equals("") || mNBToken == null || mNBToken.equals("")) {
                    Toast.makeText(sContext, "游戏登录出现异常，请稍候再试。", Toast.LENGTH_LONG).show();
                    NBUtils.log(TAG, "登录确认:Failed:" + response.toString());
                    belsanoResult.onResult(201, NBResult.DEFAULT_RESULT);
                    return;
                }

                // Sys passes its own login guard because mPFUid was just set; it loads the sidebar
                // in parallel with the real-name step below.
                Sys(true);

                setLoginCertification(result.optInt("real_auth"));
                switch (getLoginCertification()){
                    case 1:
                        //实名认证，可关闭
                        new NBAuthentication(sContext, false, belsanoResult, null, 1, mPFUid, getRealAuthTips()).show();
                        break;
                    case 2:
                        //实名认证，不可关闭
                        new NBAuthentication(sContext, true, belsanoResult, null, 1, mPFUid, getRealAuthTips()).show();
                        break;
                    default:
                        //无需实名认证
                        loginInterception(belsanoResult);
                        break;
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                NBLoading.getInstance().hide();
                NBUtils.log(TAG, "登录确认:Failed:" + response.toString());
                belsanoResult.onResult(201, NBResult.DEFAULT_RESULT);
            }
        });
    }

    /** SDK拦截 */
    protected void loginInterception(NBResult belsanoResult){
        // Finishes a login: posts the login-finished event and returns 200 with uid, token and
        // extra. It is protected, so code outside this class can also call it to finish a login.
        loginFinish();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", mPFUid);
        params.put("token", mNBToken);
        params.put("extra", mNBExtra);
        belsanoResult.onResult(200, params);
    }

    /** Sys */
    private void Sys(final boolean isLoginSuccess){
        // With isLoginSuccess true the sidebar is rebuilt from the reply; with false only red
        // points are marked on the existing popup, unless that fails and the rebuild runs instead.
        if (!isLogined()) {
            NBUtils.log(TAG, "!!!Sys:未正确执行login事件!!!");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", mPFUid);
        params.put("token", mNBToken);
        params.put("game_id", ConstNB.GAME_ID);

        NBHTTP.getInstance().post(ConstNB.API_HOST + ConstNB.API_SYS, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                // Kept on the instance; a reply without data is only logged, and no caller is
                // told.
                mGameSysData = response.optJSONObject("data");
                if (mGameSysData == null) {
                    onFailed(response);
                    return;
                }
                try {
                    popImageUrl = mGameSysData.optString("pop");
                    popGifImageUrl = mGameSysData.optString("pop_blink");
                    // getJSONArray throws when "sidebar" is missing; the catch skips the sidebar,
                    // and success is still logged.
                    sidebarDataParsing(isLoginSuccess, mGameSysData.getJSONArray("sidebar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NBUtils.log(TAG, "Sys:Success");
            }

            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "Sys:Failed:" + response.toString());
            }
        });
    }

    /** 提交Server和Role */
    protected void submitServerAndRole(NBServerRoleSubmitTypes submitType, Map<String, String> roleInfo) {
        // Without a login nothing is stored or sent.
        if (!isLogined()) {
            NBUtils.log(TAG, "!!!server:未正确执行login事件!!!");
            return;
        }
        
        String cp_uid = roleInfo.get("cpUid");
        String server_id = roleInfo.get("serverId");
        String server_name = roleInfo.get("serverName");
        String role_id = roleInfo.get("roleId");
        String role_name = roleInfo.get("roleName");
        String role_level = roleInfo.get("roleLevel");
        String role_create_time = roleInfo.get("roleCreateTime");

        // Only non-empty values overwrite, so a map holding only roleLevel "12" updates the level
        // and keeps the earlier server and role ids.
        if (cp_uid != null && !cp_uid.equals("")) mCPUid = cp_uid;
        if (server_id != null && !server_id.equals("")) mServerId = server_id;
        if (server_name != null && !server_name.equals("")) mServerName = server_name;
        if (role_id != null && !role_id.equals("")) mRoleId = role_id;
        if (role_name != null && !role_name.equals("")) mRoleName = role_name;
        if (role_level != null && !role_level.equals("")) mRoleLevel = role_level;
        if (role_create_time != null && !role_create_time.equals("")) mRoleCreateTime = role_create_time;

        submitServerAndRoleEvent(submitType);
    }

    /** 创建服务器和角色事件 */
    private void submitServerAndRoleEvent(final NBServerRoleSubmitTypes submitType) {
        // Sends the full stored snapshot plus the submit type name each time; the outcome is only
        // logged.
        NBUtils.log(TAG, "ServerAndRole事件");
        HashMap<String, String> params = new HashMap<>();
        params.put("submit_type", submitType.getName());
        params.put("server_id", mServerId);
        params.put("server_name", mServerName);
        params.put("role_id", mRoleId);
        params.put("role_name", mRoleName);
        params.put("role_level", mRoleLevel);
        params.put("role_time", mRoleCreateTime);
        params.put("pf_uid", mPFUid);
        params.put("cp_uid", mCPUid);
        NBHTTP.getInstance().post(ConstNB.EVENT_HOST + ConstNB.EVENT_SERVER_ROLE_URI, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBUtils.log(TAG, "ServerAndRole事件:" + submitType.getName() + ":Success");
            }

            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "ServerAndRole事件:" + submitType.getName() + ":Failed:" + response.toString());
            }
        });
    }

    /** 支付 */
    protected void pay(final NBPayInfo payParams, final NBResult belsanoResult) {
        // Creates a server order and then hands off to real-name checks, a channel payment or a
        // 302 result. No callback is sent when the guards below return early.
        NBUtils.log(TAG, "创建订单中，请稍等...");
        // Both login and a submitted server and role are required; a missing one ends the call
        // silently.
        if (!isLogined() || ! isServerAndRole()) {
            NBUtils.log(TAG, "!!!支付前需要先登录帐号并选择Server和Role!!!");
            return;
        } else if (mPaying) {
            NBUtils.log(TAG, "!!!已有支付请求正在进行，什么也不做，直接返回!!!");
            return;
        }
        // Set before the request so a second call made while this one is pending hits the guard
        // above.
        mPaying = true;
        if (ConstNB.DEBUG) {
            // Debug mode overwrites the amount on the caller's own NBPayInfo object with 1 before
            // it is sent.
            payParams.setOrderAmount(1);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cp_order_id", payParams.getCpOrderId());
        // Sent as the decimal string of getOrderAmount().
        params.put("order_amount", payParams.getOrderAmount() + "");
        params.put("goods_id", payParams.getGoodsId());
        params.put("goods_name", payParams.getGoodsName());
        params.put("cp_extra", payParams.getCpExtra());
        params.put("sdk_extra", payParams.getSdkExtra());
        params.put("server_id", mServerId);
        params.put("role_id", mRoleId);
        params.put("pf_uid", mPFUid);
        params.put("cp_uid", mCPUid);

        NBHTTP.getInstance().post(ConstNB.API_HOST + ConstNB.API_PAY_ORDER, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onSuccess(JSONObject response) {
                NBLoading.getInstance().hide();
                sdkPayInfo = response.optJSONObject("data");
                // A reply whose data is not an object has no order id and fails like one without it.
                sdkOrderId = sdkPayInfo == null ? "" : sdkPayInfo.optString("sdk_order_id");
                if (sdkOrderId != null && ! sdkOrderId.equals("")) {
                    NBUtils.log(TAG, "创建订单成功:" + response.toString());
                    //防沉迷校验
                    setPayCertification(sdkPayInfo.optInt("real_auth"));
                    switch (getPayCertification()){
                        case 1:
                            //实名认证，可关闭
                            new NBAuthentication(sContext, false, belsanoResult, payParams, 2, mPFUid, getRealAuthTips()).show();
                            break;
                        case 2:
                            //实名认证，不可关闭
                            new NBAuthentication(sContext, true, belsanoResult, payParams, 2, mPFUid, getRealAuthTips()).show();
                            break;
                        default:
                            //无需实名认证
                            payInterception(belsanoResult, payParams);
                            break;
                    }
                } else {
                    NBUtils.log(TAG, "创建订单出错:" + response.toString());
                    // An empty order id goes down the failure path: 303, mPaying cleared, and a
                    // toast with the server message.
                    onFailed(response);
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                NBLoading.getInstance().hide();
                NBUtils.log(TAG, "创建订单失败:" + response.toString());
                belsanoResult.onResult(303, NBResult.DEFAULT_RESULT);
                mPaying = false;
                // optString gives "" when the reply has no "msg", which shows an empty toast.
                Toast.makeText(sContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 防沉迷之后拦截支付请求 */
    protected void payInterception(NBResult belsanoResult,NBPayInfo payParams){
        //防沉迷之后，判断渠道是否支持支付
        if (sdkPayInfo.optJSONArray("pay").length() == 0) {
            // An empty "pay" channel list returns the order to the caller as 302 with the order
            // id, amount and goods id, and frees mPaying. Otherwise NBPay takes over with the
            // order data and mPaying stays set.
            Map<String, String> params = new HashMap<>();
            params.put("sdkOrderId", sdkOrderId);
            params.put("sdkOrderAmount", sdkPayInfo.optString("sdk_order_amount"));
            params.put("sdkGoodsId", sdkPayInfo.optString("pf_goods_id"));
            belsanoResult.onResult(302, params);
            mPaying = false;
        } else {
            new NBPay(sContext, payParams, sdkPayInfo, belsanoResult).start();
        }
    }

    /** 注销帐号 */
    protected void logout() {
        // Tells the server first, then tears down the sidebar, the float view and the account
        // data; game check data, the online timer and mInited survive, so a new login needs no
        // restart.
        NBUtils.log(TAG, "注销帐号事件");

        if (!isLogined()) {
            NBUtils.log(TAG, "!!!logout:未正确执行login事件!!!");
            return;
        }

        // Must run before clearSelfData because the event reads mPFUid and mCPUid.
        logoutEvent();

        if(popListData != null){
            popListData.clear();
        }

        if(leftPopupWindows != null){
            leftPopupWindows.dismiss();
        }

        // isLogined is still true here because the account is only cleared on the next line.
        if(ConstNB.OPEN_POP && isLogined()){
            PassportFloatView.getInstance(sContext).close();
        }
        // false keeps this instance and only empties account and role fields.
        clearSelfData(false);
    }

    /** 注销帐号事件 */
    private void logoutEvent(){
        // Fire-and-forget event; only its outcome is logged.
        NBUtils.log(TAG, "注销帐号事件");
        HashMap<String, String> params = new HashMap<>();
        params.put("pf_uid", mPFUid);
        params.put("cp_uid", mCPUid);
        NBHTTP.getInstance().post(ConstNB.EVENT_HOST + ConstNB.EVENT_USER_LOGOUT_URI, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBUtils.log(TAG, "注销帐号事件:Success");
            }
            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "注销帐号事件:Failed:" + response.toString());
            }
        });
    }

    /** 退出游戏 */
    protected void exit() {
        // Unlike logout it needs no login and keeps the account data; it only clears the sidebar
        // list and closes the popup and float view.
        NBUtils.log(TAG, "退出游戏事件");

        if(popListData != null){
            popListData.clear();
        }

        if(leftPopupWindows != null){
            leftPopupWindows.dismiss();
        }
        PassportFloatView.getInstance(sContext).close();
    }

    /** 打开论坛 */
    protected void openForum() {
        NBUtils.log(TAG, "打开论坛事件");
    }

    /** 进入用户中心 */
    protected void openUserCenter() {
        NBUtils.log(TAG, "进入用户中心事件");
    }

    /**------------Bouns 模块-----------**/
    /** Bouns获取绑定手机验证码 */
    protected void getAuthCode(String mobile,String uid,final NBResult nbBindPhoneResult){
        // Requests a bind code for the given mobile; success reports 405 and failure 404, each
        // with the reply's code and msg as strings. No login check is made here; the caller
        // supplies uid.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("uid", uid);
        params.put("codetype", "bind");
        NBHTTP.getInstance().post(ConstNB.API_HOST + ConstNB.API_BIND_PHONE_GET_CODE, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBUtils.log(TAG, "result:" + response.toString());
                String code = response.optString("code");
                String msg = response.optString("msg");
                Map<String,String> param = new HashMap<>();
                param.put("code",code);
                param.put("msg",msg);
                nbBindPhoneResult.onResult(405,param);
            }
            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "result:" + response.toString());
                String code = response.optString("code");
                String msg = response.optString("msg");
                Map<String,String> param = new HashMap<>();
                param.put("code",code);
                param.put("msg",msg);
                nbBindPhoneResult.onResult(404,param);
            }
        });
    }

    /** Bouns手机绑定 */
    protected void bindMobile(String mobile,String uid,String smscode,final NBResult nbBindPhoneResult){
        // Binds the mobile using the SMS code; success reports 402 and failure 403, with the
        // reply's code and msg.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("uid", uid);
        params.put("smscode", smscode);
        NBHTTP.getInstance().post(ConstNB.API_HOST + ConstNB.API_BIND_PHONE_NO_VIEW, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBUtils.log(TAG, "result:" + response.toString());
                String code = response.optString("code");
                String msg = response.optString("msg");
                Map<String,String> param = new HashMap<>();
                param.put("code",code);
                param.put("msg",msg);
                nbBindPhoneResult.onResult(402,param);
            }
            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "result:" + response.toString());
                String code = response.optString("code");
                String msg = response.optString("msg");
                Map<String,String> param = new HashMap<>();
                param.put("code",code);
                param.put("msg",msg);
                nbBindPhoneResult.onResult(403,param);
            }
        });
    }

    /** Bouns绑定手机状态检查 */
    protected void bindMobileCheck(String uid ,String token,final NBResult bindCheckResult){
        // Asks whether the account has a bound mobile; success reports 406 and failure 407.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("uid", uid);
        NBHTTP.getInstance().post(ConstNB.API_HOST + ConstNB.API_BIND_PHONE_CHECK, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBUtils.log(TAG, "result:" + response.toString());
                String code = response.optString("code");
                String msg = response.optString("msg");
                // "data" is read as text and parsed again; when it is missing, optString gives "",
                // parsing throws, and is_bind_mobile stays "".
                String data = response.optString("data");
                String is_bind_mobile = "";
                try {
                    JSONObject obj = new JSONObject(data);
                     is_bind_mobile = obj.optString("is_bind_mobile");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String,String> param = new HashMap<>();
                param.put("code",code);
                param.put("msg",msg);
                param.put("data",data);
                param.put("is_bind_mobile",is_bind_mobile);
                bindCheckResult.onResult(406,param);
            }
            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "result:" + response.toString());
                String code = response.optString("code");
                String msg = response.optString("msg");
                String data = response.optString("data");
                Map<String,String> param = new HashMap<>();
                param.put("code",code);
                param.put("msg",msg);
                param.put("data",data);
                bindCheckResult.onResult(407,param);
            }
        });
    }

    /** onPause方法调用 */
    protected void onPause() {
        // Leaving the screen hides the float view and turns off the left popup animation so it
        // does not animate while the activity is paused.
        if (ConstNB.OPEN_POP && isLogined()) PassportFloatView.getInstance(sContext).hide();
        LeftPopAnimationAppear();
    }

    /** onResume方法调用 */
    protected void onResume() {
        // The float view returns only when the left popup is not showing; the fade animation is
        // restored after a short delay.
        if (ConstNB.OPEN_POP && isLogined() && !leftPopIsShow) PassportFloatView.getInstance(sContext).display();
        LeftPopAnimationFade();
    }

    /** onStop方法调用 */
    protected void onStop() {
    }

    /** onStart方法调用 */
    protected void onStart() {
    }

    /** onWindowFocusChanged方法调用 */
    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    /** onRestart方法调用 */
    protected void onRestart() {
    }

    /** onSaveInstanceState方法调用 */
    protected void onSaveInstanceState(Bundle outState) {
    }

    /** onNewIntent方法调用 */
    protected void onNewIntent(Intent intent) {
    }

    /** onConfigurationChanged方法调用 */
    protected void onConfigurationChanged(Configuration newConfig) {
    }

    /** onAttachedToWindow方法调用 */
    protected void onAttachedToWindow() {
    }

    /** onActivityResult方法调用 */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** onDestroy方法调用 */
    protected void onDestroy() {
        // Stops the online timer and replaces the instance; the float view is closed through the
        // static context, which survives the swap.
        clearSelfData(true);
        PassportFloatView.getInstance(sContext).close();
    }

    /** finish方法调用 */
    protected void finish() {
        clearSelfData(true);
        PassportFloatView.getInstance(sContext).close();
    }

    protected boolean isLogined() {
        // A non-empty platform uid marks a login; logout clears it to "".
        return mPFUid != null && !mPFUid.equals("");
    }

    protected boolean isServerAndRole() {
        // Both server id and role id must be non-empty for pay.
        return mServerId != null && ! mServerId.equals("") && mRoleId != null && ! mRoleId.equals("");
    }

    /** 游戏启动检查 */
    private void gameCheck(final NBResult belsanoResult) {
        // Sends only the common parameters. Success stores config and reports 102, not 100: 100
        // comes later from initSuccess. Failures retry at once until the limit, then report 101
        // and show a retry dialog.
        HashMap<String, String> params = new HashMap<>();
        NBHTTP.getInstance().post(ConstNB.API_HOST + ConstNB.API_GAME_CHECK, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBUtils.log(TAG, "游戏启动检查:Success");
                mGameCheckData = response.optJSONObject("data");
                // A reply without data counts as a failure and uses up one retry.
                if (mGameCheckData == null) {
                    onFailed(response);
                    return;
                }

                // Only "1" turns phone login on; this method never turns it back off.
                if(mGameCheckData.optString("phone_only").equals("1")){
                    setPhoneLogin(true);
                }

                mPFid = mGameCheckData.optString("pfid");
                mLoginModeGuest = mGameCheckData.optString("mode").equals("1");
                setParentUrl(mGameCheckData.optString("parent_url"));
                JSONObject kefu = mGameCheckData.optJSONObject("kefu");
                isShowAgreement = mGameCheckData.optString("agreement").equals("1") ;
                // Seconds to milliseconds, e.g. 60 gives 60 000; a missing value gives 0, which
                // startGameOnlineTimer replaces with 120 000.
                onlineIntervel = mGameCheckData.optLong("onln_invl")*1000;
                eventHost = mGameCheckData.optString("stat_api_host");
                // Set before deviceStartEvent below, so that event already goes to the host from
                // the reply.
                if(!eventHost.equals("")) ConstNB.EVENT_HOST = eventHost;
                rpHost = mGameCheckData.optString("rp_host");

                NBUtils.log(TAG, "游戏启动检查:Success mKefu:" + kefu);
                if (kefu != null) {
                    mKefuAppkey = kefu.optString("appkey");
                    mKefuRobotId = kefu.optString("robot_id");
                    mKefuRobotTid = kefu.optString("robot_tid");
                    mKefuSessionOpt = kefu.optString("session_opt");
                    mKefuSessionId = kefu.optString("session_id");
                    mKefuUrl = kefu.optString("url");
                }

                // One-shot timer closes the splash after the delay even if initAfter has not run
                // yet.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (mSplashDialog != null && mSplashDialog.isShowing()) {
                            NBUtils.log(TAG, "闪屏延时自动关闭");
                            mSplashDialog.dismiss();
                        }
                    }
                }, ConstSDK.SPLASH_DELAY_TIME);

                deviceStartEvent();

                belsanoResult.onResult(102, NBResult.DEFAULT_RESULT);
            }

            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "游戏启动检查:Failed:" + response.toString());

                // With a limit of 3, for example, failures 1 and 2 retry immediately and the third
                // shows the dialog.
                mGameCheckFailedCount++;
                if (mGameCheckFailedCount >= ConstNB.GAME_CHECK_MAX_FAILED_NUM) {
                    if (mSplashDialog != null && mSplashDialog.isShowing()) {
                        mSplashDialog.dismiss();
                    }

                    HashMap<String, String> params = new HashMap<>();
                    params.put("reason", "游戏启动检查失败：" + response.optInt("code") + "/" + response.optString("msg"));
                    // The caller gets 101 here, yet a later retry from the dialog can still report
                    // 102 to the same callback.
                    belsanoResult.onResult(101, params);

                    new AlertDialog.Builder(sContext)
                            .setTitle("网络问题")
                            .setMessage("网络连接失败，请检查您的网络连接后重试")
                            .setPositiveButton("重试连接", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Resetting the count gives the manual retry the full set of
                                    // automatic attempts again.
                                    mGameCheckFailedCount = 0;
                                    gameCheck(belsanoResult);
                                }
                            })
                            .setCancelable(false).create().show();
                } else {
                    gameCheck(belsanoResult);
                }
            }
        });
    }

    /** 版本检查 */
    private void versionCheck(final NBResult belsanoResult) {
        // Without "version_info" the chain goes straight to the notice step.
        final JSONObject ver = mGameCheckData.optJSONObject("version_info");
        if (ver == null) {
            noticeCheck(belsanoResult);
            return;
        }

        String curVersion = NBUtils.getVersion(sContext);
        String minVersion = ver.optString("min_ver");
        final String version = ver.optString("version");
        // Turns literal backslash-n sequences in the text into real line breaks.
        String intro = ver.optString("intro").replace("\\n", "\n");
        // up_method 1 downloads the package inside the app; any other value opens the url in a
        // viewer.
        final int upMethod = ver.optInt("up_method", 0);
        final String url = ver.optString("url");

        // Checked first, so when both comparisons are positive the forced dialog wins. Its only
        // button continues to neither noticeCheck nor initSuccess, so startup stays incomplete on
        // this path.
        if (NBUtils.compareVersion(minVersion, curVersion) > 0) {
            new AlertDialog.Builder(sContext).setTitle(ver.optString("title")).setMessage(intro).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (upMethod == 1) {
                        startDownloadAndUpdate(url, version);
                    } else {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        sContext.startActivity(i);
                    }
                }
            }).setCancelable(false).create().show();
        } else if (NBUtils.compareVersion(version, curVersion) > 0) {
            new AlertDialog.Builder(sContext).setTitle(ver.optString("title")).setMessage(intro).setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    noticeCheck(belsanoResult);
                }
            }).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (upMethod == 1) {
                        startDownloadAndUpdate(url, version);
                    } else {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        sContext.startActivity(i);
                        noticeCheck(belsanoResult);
                    }
                }
            }).setCancelable(false).create().show();
        } else {
            noticeCheck(belsanoResult);
        }
    }

    /** 通知检查 */
    @SuppressLint("SetJavaScriptEnabled")
    private void noticeCheck(final NBResult belsanoResult) {
        // Every button path calls initSuccess, so a notice can delay the end of startup but never
        // block it; unknown types and a missing notice finish right away.
        final JSONObject notice = mGameCheckData.optJSONObject("notice");
        if (notice == null) {
            initSuccess(belsanoResult);
            return;
        }

        int type = notice.optInt("type");
        String intro = notice.optString("intro").replace("\\n", "\n");

        final String url = notice.optString("url");
        if (type == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(sContext);
            builder.setTitle(notice.optString("title"));
            builder.setMessage(intro);
            builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initSuccess(belsanoResult);
                }
            });
            // The link button appears only when a url is given; type 2 always offers it.
            if (url.length() > 0) {
                builder.setPositiveButton("打开链接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initSuccess(belsanoResult);

                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        sContext.startActivity(i);
                    }
                });
            }
            builder.setCancelable(false).create().show();
        } else if (type == 2) {
            new AlertDialog.Builder(sContext).setMessage("请查看网页：" + url).setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initSuccess(belsanoResult);
                }
            }).setPositiveButton("打开链接", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initSuccess(belsanoResult);

                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    sContext.startActivity(i);
                }
            }).setCancelable(false).create().show();
        }else {
            initSuccess(belsanoResult);
        }
    }

    /** 初始化成功 */
    private void initSuccess(NBResult belsanoResult) {
        // The only place mInited becomes true, which unlocks loginBefore and makes initBefore
        // return early.
        mInited = true;
        belsanoResult.onResult(100, NBResult.DEFAULT_RESULT);
    }

    /** 设备启动事件 */
    private void deviceStartEvent() {
        // The installed-app list is only sent when NBUtils reports the first start of the day;
        // otherwise the field is empty.
        NBUtils.log(TAG, "初始化事件");
        HashMap<String, String> params = new HashMap<>();
        params.put("device_model", Build.MODEL);
        params.put("device_os", Build.VERSION.RELEASE);
        params.put("net_type", NBUtils.getNetworkType(sContext));
        params.put("apps", NBUtils.isTodayFirstStartApp(sContext) ? NBUtils.getInstalledApplications(sContext) : "");
        NBHTTP.getInstance().post(ConstNB.EVENT_HOST + ConstNB.EVENT_DEVICE_START_URI, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBUtils.log(TAG, "初始化事件:Success");
            }
            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "初始化事件:Failed:" + response.toString());
            }
        });
    }

    /** 登录完成事件 */
    private void loginFinish() {
        // Login-finished event keyed by the platform uid; its outcome is only logged.
        NBUtils.log(TAG, "登录完成事件");
        HashMap<String, String> params = new HashMap<>();
        params.put("pf_uid", mPFUid);
        NBHTTP.getInstance().post(ConstNB.EVENT_HOST + ConstNB.EVENT_USER_LOGIN_URI, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBUtils.log(TAG, "登录完成事件:Success");
            }
            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "登录完成事件:Failed:" + response.toString());
            }
        });
    }

    /** 闪屏效果 */
    private void showSplashScreen() {
        // 闪屏开关
        if(!ConstSDK.SPLASH_SCREEN) return;

        // Full-screen dialog sized to the display, with style and layout found by resource name;
        // it cannot be cancelled, so only code closes it.
        NBUtils.log(TAG, "显示闪屏");
        DisplayMetrics metrics = new DisplayMetrics();
        sContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mSplashDialog = new Dialog(sContext, NBResFinder.getId(sContext, "style", "FullScreen"));
        mSplashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSplashDialog.setContentView(NBResFinder.getId(sContext, "layout", "splash"));
        mSplashDialog.setCancelable(false);
        mSplashDialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
        mSplashDialog.show();
    }

    /** 开始游戏在线计时器 */
    private void startGameOnlineTimer() {
        // Calling stop first means a second start leaves one schedule running; since stop nulls
        // both, the checks below always create a new timer and task.
        stopGameOnlineTimer();

        if (mGameOnlineTimer == null) {
            // Daemon timer, so it does not keep the process alive.
            mGameOnlineTimer = new Timer(true);
        }
        if (mGameOnlineTimerTask == null) {
            mGameOnlineTimerTask = new TimerTask() {
                @Override
                public void run() {
                    gameOnlineEvent();
                }
            };
        }
        // Runs whether or not a user is logged in, so reports before login carry empty ids. E.g.
        // onlineIntervel 0 gives a 120 000 ms period.
        mGameOnlineTimer.schedule(mGameOnlineTimerTask, ConstNB.GAME_ONLINE_DELAY, onlineIntervel == 0 ? 120000 : onlineIntervel);
    }

    /** 游戏在线事件 */
    private void gameOnlineEvent() {
        // Runs on the timer thread and reads the current account and role fields at send time.
        NBUtils.log(TAG, "游戏在线事件");
        HashMap<String, String> params = new HashMap<>();
        params.put("pf_uid", mPFUid);
        params.put("cp_uid", mCPUid);
        params.put("server_id", mServerId);
        params.put("role_id", mRoleId);
        params.put("net_type", NBUtils.getNetworkType(sContext));
        NBHTTP.getInstance().post(ConstNB.EVENT_HOST + ConstNB.EVENT_GAME_ONLINE_URI, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBUtils.log(TAG, "游戏在线事件:Success");
            }
            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "游戏在线事件:Failed:" + response.toString());
            }
        });
    }

    /** 关闭游戏在线计时器 */
    private void stopGameOnlineTimer() {
        // Cancelling the timer also drops its schedule; both references are cleared so the next
        // start builds new ones.
        if (mGameOnlineTimer != null) {
            mGameOnlineTimer.cancel();
            mGameOnlineTimer = null;
        }
        if (mGameOnlineTimerTask != null) {
            mGameOnlineTimerTask.cancel();
            mGameOnlineTimerTask = null;
        }
    }

    /** 清除自身资料 */
    private void clearSelfData(boolean reCreate) {
        // true stops the online timer and swaps in a new instance whose mInited is false, so
        // initBefore must run again; false clears the account and role fields and the red-point
        // interval in place.
        if (reCreate) {
            stopGameOnlineTimer();
            sInstance = new NB();
        } else {
            mServerName = "";
            mServerId = "";
            mCPUid = "";
            mNBToken = "";
            mPFUid = "";
            mRoleCreateTime = "";
            mRoleLevel = "";
            mRoleName = "";
            mRoleId = "";
            redPointCheckTime = 0;
        }
    }

    /** 开始下载并更新 */
    private void startDownloadAndUpdate(final String url, final String version) {
        // Saves as external storage /belsano/<bundle id>_v<version>.apk, e.g. version "2.1" gives
        // a name ending "_v2.1.apk".
        final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belsano/";
        final String fileName = NBUtils.getBundleID(sContext) + "_v" + version + ".apk";
        // Progress runs from 0 to 100 and the HUD cannot be dismissed by the user; each retry
        // builds a new HUD.
        final KProgressHUD kHud = KProgressHUD.create(sContext).setStyle(KProgressHUD.Style.BAR_DETERMINATE).setDimAmount(0.5f).setMaxProgress(100).setCancellable(false);

        DownloadListener disDownloadListener = new DownloadListener() {
            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                if (isResume) {
                    kHud.setLabel("正在恢复下载...");
                } else {
                    kHud.setLabel("正在启动下载...");
                }
                // allCount / 1024 is integer division before the float step, e.g. 5 767 168 bytes
                // gives 5632, then 5.5, shown as "5.5M".
                kHud.setDetailsLabel(String.format("下载新版本中，安装包大小: %.1fM", allCount / 1024 / 1024F));
                kHud.show();
            }
            @Override
            public void onDownloadError(int what, Exception exception) {
                kHud.dismiss();

                // Default text for exceptions that match none of the types below.
                String error = "未知失败原因，请联系客服";
                if (exception instanceof NetworkError) {
                    error = "网络错误，请检查你的网络连接";
                } else if (exception instanceof ServerError) {
                    error = "服务器错误，请联系客服";
                } else if (exception instanceof StorageReadWriteError) {
                    error = "手机存储卡不可写，请打开存储卡读写权限";
                } else if (exception instanceof StorageSpaceNotEnoughError) {
                    error = "手机存储空间不足，请清理空间后再试";
                } else if (exception instanceof TimeoutError) {
                    error = "下载用时过长，请检查你的网络连接";
                } else if (exception instanceof UnKnownHostError) {
                    error = "远程主机解析错误，请联系客服";
                } else if (exception instanceof URLError) {
                    error = "下载地址错误，请联系客服";
                }

                new AlertDialog.Builder(sContext).setTitle("下载错误").setMessage("下载安装包时出错，是否重试？\n" + "(" + error + ")").setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sContext.finish();
                        System.exit(0);
                    }
                }).setPositiveButton("重试下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownloadAndUpdate(url, version);
                    }
                }).setCancelable(false).create().show();
            }
            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                kHud.setLabel("已下载: " + progress + "%");
                kHud.setProgress(progress);
            }
            @Override
            public void onFinish(int what, String downloadPath) {
                kHud.dismiss();
                // Opens the file at the path built here, not downloadPath, then ends the activity
                // and process so the installer can take over.
                NBUtils.openApk(sContext, filePath + fileName);
                sContext.finish();
                System.exit(0);
            }
            @Override
            public void onCancel(int what) {
                kHud.dismiss();
            }
        };
        NBHTTP.getInstance().download(url, filePath, fileName, disDownloadListener, false);
    }
    /** 生成带公共参数的URL地址 */
    protected String getUrl(String url , String queryString){
        // Builds url + queryString + encoded uid and token. Keys come from the common-parameter
        // map, but values are looked up in queryParams, so only keys found there are written.
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("uid",getInstance().getPFUid());
        queryParams.put("token",getInstance().getNBToken());

        String encodedParams = "";
        try {
            Map<String, String> params = NBHTTP.getCommonReqParams(queryParams);
            for (String key : params.keySet()) {
                Object object = queryParams.get(key);
                if (object != null) {
                    // Each pair is put in front of the text so far, so the result ends with "&";
                    // e.g. uid then token gives "token=T&uid=U&". HashMap order decides the
                    // sequence, and queryString must bring its own "?" or "&".
                    encodedParams = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(object), "UTF-8") + "&" + encodedParams;
                }
            }
        } catch (Exception e) {
            // An encoding failure keeps the pairs built so far.
            NBUtils.log(TAG, "NB-getUrl-E");
        }

        return url + queryString + encodedParams;
    }
    /** 获取当前的是第几个item */
    protected int getLeftPopupClickI() {
        return mLeftPopupClickI;
    }
    /** 设置当前是第几个item */
    protected void setLeftPopupClickI(int leftPopupClickI) {
        this.mLeftPopupClickI = leftPopupClickI;
    }
    /** listView列表默认选中那个？ 默认颜色变化 */
    protected int getListViewDefaultI() {
        return listViewDefaultI;
    }
    /** 设置默认列表选中哪个?默认颜色变化 */
    protected void setListViewDefaultI(int number) {
        this.listViewDefaultI = number;
    }
    /** 设置左侧弹窗URL */
    public void setLeftPopupUrl(String[] leftPopupUrl) {
        mLeftPopupUrl = leftPopupUrl;
    }
    /** 获取左侧弹窗URL */
    protected String[] getLeftPopupUrl() {
        return mLeftPopupUrl;
    }
    /** 获取左侧列表数据*/
    protected List<PassportLeftPopupItemResp> getlistData(){
        // Returns the live list, which rebuilds, logout and exit clear.
        return popListData;
    }
    /** 获取客服位置*/
    protected int getKefuI() {
        return kefuI;
    }
    /** 设置客服位置 */
    private void setKefuI(int number) {
        kefuI = number;
    }
    /** 获取左侧弹窗*/
    protected PassportLeftPopup getLeftPopupWindows(){
        return leftPopupWindows;
    }

    /** 取消左侧弹窗动画*/
    private void LeftPopAnimationAppear(){
        if (leftPopupWindows!=null){
            // Style 0 turns off the popup's animation; update() applies it to a window already
            // showing.
            leftPopupWindows.setAnimationStyle(0);
            leftPopupWindows.update();
        }
    }

    /** 执行渐出动画*/
    private void LeftPopAnimationFade(){
        if (leftPopupWindows!=null){
            // The 200 ms delay lets the resumed screen settle before the fade animation is set
            // again; the Handler posts to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    leftPopupWindows.setAnimationStyle(NBResFinder.getId(sContext, "style", "AnimationLeftFade"));
                    leftPopupWindows.update();
                }
            }, 200);
        }
    }
    /** 解析后台数据 */
    private void sidebarDataParsing(boolean loginSuccess,JSONArray sidebar){
        // With loginSuccess false it only marks red points on the existing popup. Otherwise, or if
        // that throws, it rebuilds the item list, page addresses, default and kefu indexes, then
        // builds the float view, popup and kefu hook and starts red-point polling.
        NBUtils.log(TAG,"sidebar："+sidebar);
        if(sidebar == null){
            return;
        }
        int length = sidebar.length();

        if (!loginSuccess){
            try {
                for (int i = 0; i<length; i++){
                    JSONObject obj = sidebar.getJSONObject(i);
                    if (obj.optString("red_point").equals("1")){
                        // Only turns marks on; items whose flag is not "1" keep their current
                        // state.
                        leftPopupWindows.showRed(i);
                    }
                }
                return;
            } catch (Exception e) {
                // 出错时继续往下重建侧边栏
            }
        }
        // Only a rebuild replaces the page addresses, and it fills them below.
        setLeftPopupUrl(new String[length]);

        try {
            if(popListData != null){
                popListData.clear();
            }
            boolean isOneNumber = true;
            for (int i = 0; i<length; i++){

                JSONObject obj = sidebar.getJSONObject(i);

                // Any red_point other than "0" shows the mark, so a missing field, read as "",
                // shows one too.
                PassportLeftPopupItemResp resp = new PassportLeftPopupItemResp(
                        obj.optString("desc"),
                        (!obj.optString("red_point").equals("0")),
                        obj.optString("icon")
                ) ;
                popListData.add(resp);

                // The first item flagged default "1" wins; later flagged items are ignored.
                if(isOneNumber && obj.optString("default").equals("1")){
                    setListViewDefaultI(i);
                    isOneNumber = false;
                }
                // An empty query string is passed, so the server url itself must end with "?" or
                // "&", e.g. "p?" gives "p?token=T&uid=U&".
                mLeftPopupUrl[i] = getUrl(obj.optString("url"),"");
                if (obj.optString("keyword").equals("kefu")) {
                    setKefuI(i);
                }
            }
        } catch (Exception e) {
            // A non-object entry stops the loop; earlier items stay and the later address slots
            // stay null.
            e.printStackTrace();
        }

        // Order matters: the popup is built after the addresses are filled, initKefu after the
        // popup because its callback uses it, and polling starts last.
        if(popListData != null && popListData.size() > 0){
            initFloatView();
            initLeftPop();
            initKefu();
            checkRedMessage();
        }
    }
    /** 初始化左侧栏*/
    private void initLeftPop() {
        // A new popup on every rebuild; its listener keeps leftPopIsShow in step and hides the
        // float view while the popup is open.
        leftPopupWindows = new PassportLeftPopup(sContext, popListData, mLeftPopupUrl, new PassportLeftPopup.PassportLeftPopupListener() {
            @Override
            public void onShow() {
                leftPopIsShow = true;
                if(ConstNB.OPEN_POP && isLogined()){
                    PassportFloatView.getInstance(sContext).hide();
                }
            }
            @Override
            public void onHide() {
                leftPopIsShow = false;
                if(ConstNB.OPEN_POP && isLogined()){
                    PassportFloatView.getInstance(sContext).display();
                }
            }
        });
    }
    /** 初始化悬浮球*/
    private void initFloatView() {
        // Only when the float view is enabled and a user is logged in.
        if(ConstNB.OPEN_POP && isLogined()){
            PassportFloatView.getInstance(sContext).show();
            PassportFloatView.getInstance(getContext()).setListener(new PassportFloatView.FloatingLayerListener() {
                @Override
                public void onShow() {
                }
                @Override
                public void onClick() {
                    // A tap acknowledges messages on the server, refreshes red points through
                    // Sys(false) and hides the pop image locally.
                    redMessageClear();

                    Sys(false);
                    PassportFloatView.popImageShow(false);
                }
                @Override
                public void onClose() {

                }
            });

        }
    }


    /** 初始化客服*/
    private void initKefu() {
        // An unread count above 0 lights the float view and the popup's kefu entry; 0 clears only
        // the popup mark and leaves the float view image as it is.
        PassportQiYu.getInstance().initKefu(sContext,getKefuAppkey(),true,true, new PassportQiYu.onLister() {
            @Override
            public void qiYuCallback(int unreadCount) {
                if (unreadCount>0){
                    PassportFloatView.popImageShow(true);
                    leftPopupWindows.showKefuRed();
                }else {
                    leftPopupWindows.hideKefuRed();
                }
            }
        });
    }

    /**------------红点消息模块-----------**/
    /** 开始执行下次读取红点消息 */
    private void startRedMessageCheckTimer(){

        // Schedules one checkRedMessage after redPointCheckTime seconds, e.g. ts 30 gives 30 000
        // ms; each check schedules the next, forming a chain while the interval stays above 0.
        NBUtils.log(TAG, "##### 进入计时 ,redPointCheckTime："+redPointCheckTime);

        if (redPointCheckTime <= 0){
            NBUtils.log(TAG, "##### 终止计时");
            return;
        }

        // One timer at a time: a new check replaces the one still waiting, so checks never run in
        // parallel chains.
        if (mRedPointTimer != null) {
            mRedPointTimer.cancel();
        }
        mRedPointTimer = new Timer(true);
        mRedPointTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkRedMessage();
            }
        }, redPointCheckTime*1000L);
    }

    /** 读取红点消息 */
    private void checkRedMessage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", mPFUid);
        params.put("token", mNBToken);
        // An empty rpHost from the game check falls back to the main API host.
        String url = rpHost.equals("") ? ConstNB.API_HOST : rpHost ;
        NBHTTP.getInstance().post(url + ConstNB.API_SYS_MSG_CHECK, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {

                JSONObject result = response.optJSONObject("data");
                if (result == null) {
                    onFailed(response);
                    return;
                }

                // Only "new" equal to "1" shows the pop image; any other value hides it.
                if (result.optString("new").equals("1")){
                    PassportFloatView.popImageShow(true);
                }else {
                    PassportFloatView.popImageShow(false);
                }

                // The reply sets the next delay; a missing or 0 "ts" ends the chain here.
                redPointCheckTime = result.optInt("ts");

                NBUtils.log(TAG, "##### 悬浮球红点消息检查:Success/redPointCheckTime："+redPointCheckTime);

                if (redPointCheckTime > 0){
                    startRedMessageCheckTimer();
                }
            }
            @Override
            public void onFailed(JSONObject response) {

                // A failure keeps the last interval, so polling retries at the same pace; when no
                // interval was ever set it stops.
                if (redPointCheckTime > 0){
                    startRedMessageCheckTimer();
                }

                NBUtils.log(TAG, "##### 悬浮球红点消息检查:Failed:" + response.toString()+"/redPointCheckTime："+redPointCheckTime);
            }
        });
    }

    /**  点击悬浮球清除服务端红点消息  */
    private void redMessageClear() {
        // Acknowledges on the main API host, even when red-point checks use rpHost.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", mPFUid);
        params.put("token", mNBToken);
        NBHTTP.getInstance().post(ConstNB.API_HOST + ConstNB.API_SYS_MSG_ACK,NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBUtils.log(TAG, "点击悬浮球通知服务端:Success");
            }
            @Override
            public void onFailed(JSONObject response) {
                NBUtils.log(TAG, "点击悬浮球通知服务端:Failed:" + response.toString());
            }
        });
    }

    protected Context getContext() {
        return sContext;
    }
    protected String getPFid() {
        return mPFid;
    }
    protected String getPFUid() {
        return mPFUid;
    }
    protected String getNBToken() {
        return mNBToken;
    }
    protected String getCPUid() {
        return mCPUid;
    }
    protected String getServerId() {
        return mServerId;
    }
    protected String getServerName() {
        return mServerName;
    }
    protected String getRoleId() {
        return mRoleId;
    }
    protected String getRoleName() {
        return mRoleName;
    }
    protected String getRoleLevel() {
        return mRoleLevel;
    }
    protected String getRoleCreateTime() {
        return mRoleCreateTime;
    }
    public boolean isShowAgreement() {
        return isShowAgreement;
    }
    protected boolean isInited() {
        return mInited;
    }
    protected boolean isPaying() {
        return mPaying;
    }
    protected void setPaying(boolean paying) {
        mPaying = paying;
    }
    protected String getKefuAppkey() {
        return mKefuAppkey;
    }
    protected String getKefuUrl() {
        return mKefuUrl;
    }
    protected String getKefuRobotId() {
        return mKefuRobotId;
    }
    protected String getKefuRobotTid() {
        return mKefuRobotTid;
    }
    public String getKefuSessionOpt() {
        return mKefuSessionOpt;
    }
    public String getKefuSessionId() {
        return mKefuSessionId;
    }
    protected String getPopImageUrl(){
        return popImageUrl;
    }
    protected String getPopGfImageUrl(){
        return popGifImageUrl;
    }
    protected boolean isPhoneLogin(){
        return isPhoneLogin;
    }
    protected void setPhoneLogin(boolean phoneLogin){
        isPhoneLogin = phoneLogin;
    }
    protected String getParentUrl() {
        return mParentUrl;
    }
    protected void setParentUrl(String parentUrl) {
        this.mParentUrl = parentUrl;
    }
    protected boolean isLoginModeGuest() {
        return mLoginModeGuest;
    }
    protected String getRealAuthTips() {
        return mRealAuthTips;
    }
    protected void setRealAuthTips(String realAuthTips) {
        mRealAuthTips = realAuthTips;
    }
    protected int getLoginCertification() {
        return mLoginCertification;
    }
    protected void setLoginCertification(int loginCertification) {
        mLoginCertification = loginCertification;
    }
    protected int getPayCertification() {
        return mPayCertification;
    }
    protected void setPayCertification(int payCertification) {
        mPayCertification = payCertification;
    }
    protected void setGuestAuthentication(boolean authentication) {
        // commit() writes at once; nbSp exists only after initBefore.
        this.nbSp.edit().putBoolean("KEY_GUEST_AUTHENTICATION", authentication).commit();
    }
    protected boolean getGuestAuthentication() {
        // Defaults to false when nothing has been stored.
        return nbSp.getBoolean("KEY_GUEST_AUTHENTICATION",false);
    }
    protected String getSDKVersion() {
        return ConstNB.VERSION;
    }

}
