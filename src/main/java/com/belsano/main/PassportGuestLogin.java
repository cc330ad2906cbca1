/*
 * Runs automatic guest sign-in inside a dialog the user cannot cancel. With no stored guest
 * username it registers a new guest; otherwise it logs in with the stored credentials. show()
 * sends the HTTP request and, 1500 ms later, runs a timer check on the UI thread. That check and
 * the HTTP callbacks share mLoginResult and mStartCheckLogin, so whichever of the two finishes
 * last handles the response. Success passes uid, token and expiry times to Passport; failure shows
 * a message and falls back to Passport's login view, which the switch-username button also opens
 * directly.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassportGuestLogin extends Dialog {

    private final static String TAG = "PassportGuestLogin";
    /**
     * Stored as an Activity because the timer needs runOnUiThread and the toasts need a Context;
     * the cast in the constructor throws ClassCastException for a non-Activity context.
     */
    private static Activity sContext = null;

    private String mGuestUsername;

    private Timer mTimer;     // 延时检查游客登录结果，若请求还没响应则等响应返回后再检查
    /**
     * Set by a check that ran before any response arrived, so the HTTP callback runs the check
     * itself. It is cleared when the user switches account, so a late response is then ignored.
     */
    private Boolean mStartCheckLogin = false;

    /**
     * Raw response from either the register or the login request; null means the request is still
     * pending.
     */
    private JSONObject mLoginResult;

    public PassportGuestLogin(Context context) {
        super(context);
        sContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it; the flow ends through a login result or
        // the switch button.
        setCancelable(false);

        setContentView(NBResFinder.getId(sContext, "layout", "passport_guest_login"));

        // 本地保存的游客账号，为空时需注册
        mGuestUsername = Passport.getInstance().getGuestUserName();

        // 切换账号点击事件
        findViewById(NBResFinder.getId(sContext, "id", "guestLoginSwitchUsername")).setOnClickListener(switchUsername());
    }

    private View.OnClickListener switchUsername() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Cleared before the timer is cancelled, so an HTTP callback arriving after this
                // point skips the result check.
                mStartCheckLogin = false;
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                PassportQiYu.getInstance().QiYuLogout();  // 游客切换到指定账号登陆，先注销七鱼再显示登陆页面
                Passport.getInstance().showLoginView();
            }
        };
    }

    @Override
    public void show() {

        super.show();
        // Daemon timer, so it never keeps the process alive. If the response is in by 1500 ms the
        // check handles it at once; otherwise the check sets mStartCheckLogin and the callback
        // finishes the job.
        mTimer = new Timer(true);
        mTimer.schedule(new TimerTask() {
            public void run() {
                // The TimerTask runs on the timer's own thread, but the check shows toasts and
                // views, so it is posted to the UI thread.
                sContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mGuestUsername.equals("")) {
                            checkGuestRegResult();
                        } else {
                            checkGuestLoginResult();
                        }
                    }
                });
            }
        }, 1500L);

        // The same empty-username test chooses the timer's check above, so a register request is
        // always paired with checkGuestRegResult.
        if (mGuestUsername.equals("")) {
            guestReg();
        } else {
            guestLogin();
        }
    }

    // 游客登录
    private void guestLogin() {

        Map<String, String> params = new HashMap<>();
        params.put("username", mGuestUsername);
        params.put("password", Passport.getInstance().getGuestUserPwd());

        NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.LOGIN_URI, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject result) {
                // Stored first so a timer check that has not run yet finds it. If the check
                // already ran and found nothing, the flag makes this callback run it.
                mLoginResult = result;
                if (mStartCheckLogin) { checkGuestLoginResult(); }
            }

            @Override
            public void onFailed(JSONObject result) {
                mLoginResult = result;
                if (mStartCheckLogin) { checkGuestLoginResult(); }
            }
        });
    }

    /**
     * Called from the timer and, once armed, from the HTTP callback. A null result means the
     * request is still pending, so the method arms the callback and returns.
     */
    private void checkGuestLoginResult() {

        if (mLoginResult == null) {
            mStartCheckLogin = true;
            return;
        }

        // 999 is the fallback when code is missing or not numeric, for example an empty failure
        // object; that case toasts fixed text instead of the server's msg.
        int code        = mLoginResult.optInt("code", 999);
        String message  = mLoginResult.optString("msg");

        if (code == 200) {
            JSONObject data = mLoginResult.optJSONObject("data");
            String uid         = data.optString("uid");
            String token       = data.optString("token");
            String mobileBind  = data.optString("mobile_bind");
            // True only when is_g is exactly "1"; any other value, or no is_g at all, gives false.
            boolean isGuest    = data.optString("is_g").equals("1");
            JSONArray ra       = data.optJSONArray("g_ra");
            // The third argument is false after a login and true after a registration.
            Passport.getInstance().guestLoginSuccess(uid, token, false, mobileBind, getGuestTime(ra), isGuest);
            NBUtils.log(TAG, "游客登录成功：uid=" + uid);
        } else {
            message = code == 999 ? "游客自动登录失败(999)" : message;
            Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
            Passport.getInstance().showLoginView();
        }
    }

    // 游客注册产生用户
    private void guestReg() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("is_g", "1");

        NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.GUEST_REG_URI, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject result) {
                mLoginResult = result;
                if (mStartCheckLogin) { checkGuestRegResult(); }
            }

            @Override
            public void onFailed(JSONObject result) {
                mLoginResult = result;
                if (mStartCheckLogin) { checkGuestRegResult(); }
            }
        });
    }

    /**
     * Same pending-then-arm pattern as checkGuestLoginResult, applied to the register response.
     */
    private void checkGuestRegResult() {

        if (mLoginResult == null) {
            mStartCheckLogin = true;
            return;
        }

        int code        = mLoginResult.optInt("code", 999);
        String message  = mLoginResult.optString("msg");

        if (code == 200) {
            JSONObject data     = mLoginResult.optJSONObject("data");
            String username     = data.optString("username");
            String password     = data.optString("password");
            String uid          = data.optString("uid");
            String token        = data.optString("token");
            String mobileBind   = data.optString("mobile_bind");
            boolean isGuest     = data.optString("is_g").equals("1");
            JSONArray ra        = data.optJSONArray("g_ra");
            // The returned credentials are saved before the success call, so the next show() finds
            // a username and logs in instead of registering again.
            Passport.getInstance().addGuestUser(username, password, uid);   // 游客账号保存到本地
            Passport.getInstance().setIsGuest(true);
            Passport.getInstance().guestLoginSuccess(uid, token, true, mobileBind, getGuestTime(ra), isGuest);
            NBUtils.log(TAG, "游客注册成功：uid=" + uid);
        } else {
            message = code == 999 ? "游客登录失败，请稍候再试(999)" : message;
            // Codes 888 and 889 skip the toast but still fall back to the login view.
            if (code != 888 && code != 889) {
                Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
            }
            Passport.getInstance().showLoginView();
        }
    }

    /**
     * Converts each g_ra entry from seconds to milliseconds, so [60, 3600] becomes [60000,
     * 3600000]. An empty array gives an empty list, and any entry that can't be read as a long
     * makes the whole result null.
     */
    private ArrayList<Long> getGuestTime(JSONArray ra) {
        ArrayList<Long> time = new ArrayList<>();
        for (int i = 0; i < ra.length(); i++) {
            try {
                time.add(ra.getLong(i) * 1000);
            } catch (Exception e) {
                return null;
            }
        }
        return time;
    }
}
