/*
 * Shows a "logging in as" dialog for a saved account that can't be cancelled, and at the same time
 * posts the stored username and password to the login endpoint. A 1.5-second timer races the HTTP
 * reply, and whichever comes second triggers checkLoginResult, coordinated through the
 * mLoginResult field and the mStartCheckLogin flag, so the result is never handled before the
 * delay ends. On success, uid, token and bind status go to Passport; on failure, stored data is
 * cleared according to the code, the message is toasted and the login view is shown. The switch
 * link stops the pending check and sends the user to the login view.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PassportAutoLogin extends Dialog {

    private static final String TAG = "Passport";

    /**
     * Static and shared by all instances; each constructor overwrites it, and a non-Activity
     * context fails the cast.
     */
    private static Activity sContext;

    private String mLastUsername;
    private String mLastPassword;

    private Timer mTimer;
    /**
     * Set when the timer fires before any reply has arrived; it tells the HTTP callback to handle
     * the result itself, and switchUsername resets it so a later reply is ignored.
     */
    private Boolean mStartCheckLogin = false;
    private JSONObject mLoginResult;

    public PassportAutoLogin(Context context, String username, String password) {
        super(context);
        sContext = (Activity) context;
        this.mLastUsername = username;
        this.mLastPassword = password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);

        this.setContentView(NBResFinder.getId(sContext, "layout", "passport_autologin"));

        TextView username = (TextView) findViewById(NBResFinder.getId(sContext, "id", "username"));
        username.setText(mLastUsername);

        this.findViewById(NBResFinder.getId(sContext, "id", "switchUsername")).setOnClickListener(switchUsername());
    }

    @Override
    public void show() {
        NBUtils.log(TAG, "PassportAutoLogin.show");
        super.show();

        // 等1.5秒后再检查登录结果
        mTimer = new Timer(true);
        final Timer timer = mTimer;
        // The timer thread is a daemon (Timer(true)) and ends after its one run. checkLoginResult
        // touches views and toasts, so it is posted to the UI thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task lets the timer thread end after this single run.
                timer.cancel();
                sContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // UI thread
                        checkLoginResult();
                    }
                });
            }
        }, 1500);

        // 请求登录接口
        Map<String, String> params = new HashMap<>();
        params.put("username", mLastUsername);
        params.put("password", mLastPassword);
        String url = PassportConst.SDK_HOST + PassportConst.LOGIN_URI;
        NBHTTP.getInstance().post(url, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject json) {
                mLoginResult = json;
                if (mStartCheckLogin) {
                    checkLoginResult();
                }
            }

            @Override
            public void onFailed(JSONObject json) {
                mLoginResult = json;
                if (mStartCheckLogin) {
                    checkLoginResult();
                }
            }
        });
    }

    /**
     * Shows a toast and switches views, so it is meant for the UI thread. Example: a reply at 0.4
     * s is stored and then handled when the timer fires at 1.5 s; a reply at 3 s finds the flag
     * already set at 1.5 s and handles itself.
     */
    private  void checkLoginResult() {

        if (mLoginResult == null) {
            mStartCheckLogin = true;
            return;
        }

        // A reply without a code field reads as 999 and takes the same path as an explicit 999.
        int code = mLoginResult.optInt("code", 999);
        String msg = mLoginResult.optString("msg");
        if (code == 200) {
            JSONObject data = mLoginResult.optJSONObject("data");
            String uid = data.optString("uid");
            String token = data.optString("token");
            String mobile = data.optString("mobile_bind");
            Passport.getInstance().loginSuccess(uid, token, false, mobile);
        } else {
            // 999 drops the last-user entry and its token and replaces the server message with a
            // fixed text; 406 leaves the last-user entry but clears its password and token; any
            // other code clears nothing and shows the server's message.
            if (code == 999) {
                Passport.getInstance().clearLastUser();
                Passport.getInstance().clearToken(mLastUsername);
                msg = "自动登录失败(999)";
            } else if (code == 406) {
                Passport.getInstance().clearPwd(mLastUsername);
                Passport.getInstance().clearToken(mLastUsername);
            }
            Toast toast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Passport.getInstance().showLoginView();
        }
    }


    private View.OnClickListener switchUsername() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag and the timer first means neither the timer nor a reply
                // arriving after this click triggers checkLoginResult.
                mStartCheckLogin = false;
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }

                //客服退出登录
                PassportQiYu.getInstance().QiYuLogout();

                String lastUsername = Passport.getInstance().lastUser();
                // The last account is re-added with its stored password before its last-user entry
                // and token are cleared.
                Passport.getInstance().addUser(lastUsername, Passport.getInstance().getPwd(lastUsername), true);
                Passport.getInstance().clearLastUser();
                Passport.getInstance().clearToken(lastUsername);
                Passport.getInstance().showLoginView();
            }
        };

    }

}
