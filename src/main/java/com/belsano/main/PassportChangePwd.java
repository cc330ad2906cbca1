/*
 * Collects a username, the old password and the new password twice, then posts them to the
 * password-edit endpoint while a loading indicator shows. On success, the server's message is
 * toasted and the new password is saved for the account through Passport before editPwdSuccess
 * runs. On failure, only a toast appears and the dialog stays open. The back arrow and the back
 * key both return to Passport's login view.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBLoading;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportChangePwd extends Dialog {

    private static final String TAG = "Passport";

    /**
     * Static and shared by all instances; each constructor overwrites it, and a non-Activity
     * context fails the cast.
     */
    private static Activity sContext;

    /**
     * The constructor must not receive null here, since onCreate calls equals on this field; the
     * four string fields hold the last submitted values that the success callback reads.
     */
    private String username = "";
    private String password_old = "";
    private String password = "";
    private String password_repeat = "";

    private EditText mUsername;
    private EditText mPasswordOld;
    private EditText mPassword;
    private EditText mPasswordRepeat;

    public PassportChangePwd(Context context, String username) {
        super(context);
        sContext = (Activity) context;
        this.username = username;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBUtils.log(TAG, "PassportEditPwd.onCreate");
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);

        this.setContentView(NBResFinder.getId(sContext, "layout", "passport_change_pwd"));
        this.findViewById(NBResFinder.getId(sContext, "id", "backImageV")).setOnClickListener(backBtnClick());
        this.findViewById(NBResFinder.getId(sContext, "id", "changePwdBtn")).setOnClickListener(changePwdBtnClick());

        mUsername = (EditText) this.findViewById(NBResFinder.getId(sContext, "id", "username"));
        mPasswordOld = (EditText) this.findViewById(NBResFinder.getId(sContext, "id", "password_old"));
        mPassword = (EditText) this.findViewById(NBResFinder.getId(sContext, "id", "password"));
        mPasswordRepeat = (EditText) this.findViewById(NBResFinder.getId(sContext, "id", "password_repeat"));
        // With a known account, the name is prefilled and focus jumps straight to the old-password
        // field.
        if (!username.equals("")) {
            mUsername.setText(username);
            mPasswordOld.requestFocus();
        }

    }

    private View.OnClickListener backBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Passport.getInstance().showLoginView();
            }
        };
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens the login view and then still passes the key to the default handling;
        // setCancelable(false) keeps that default handling from dismissing this dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键回到登录页
            Passport.getInstance().showLoginView();
        }
        return super.onKeyDown(keyCode, event);
    }


    private View.OnClickListener changePwdBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBUtils.hiddenKeyboard(sContext);

                // Only the username is trimmed; the passwords are sent exactly as typed, spaces
                // included, and no field is checked locally before the request.
                username = mUsername.getText().toString().trim();
                password_old = mPasswordOld.getText().toString();
                password = mPassword.getText().toString();
                password_repeat = mPasswordRepeat.getText().toString();

                String url = PassportConst.SDK_HOST + PassportConst.EDIT_PWD_URI;

                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password_old", password_old);
                params.put("password", password);
                params.put("password_repeat", password_repeat);

                // Both callbacks hide this indicator before doing anything else.
                NBLoading.getInstance().setLable("修改中...").show();
                NBHTTP.getInstance().post(url, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        NBLoading.getInstance().hide();
                        Toast.makeText(sContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
                        // Uses the values captured at click time, so the password saved here is
                        // the new one just sent.
                        Passport.getInstance().addUser(username, password, true);
                        Passport.getInstance().editPwdSuccess(username, password);
                    }

                    @Override
                    public void onFailed(JSONObject json) {
                        NBLoading.getInstance().hide();
                        String msg = json.optString("msg");
                        // Code 999 replaces the server text with a fixed retry message; any other
                        // failure shows the server's msg as is, which is an empty string when the
                        // reply has none.
                        if (json.optInt("code") == 999) {
                            msg = "密码修改失败，请稍候再试(999)";
                        }
                        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
    }


}
