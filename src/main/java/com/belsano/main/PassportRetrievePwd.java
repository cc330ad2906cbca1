/*
 * Asks for an account name and sends it to the IS_BIND endpoint to learn which contacts the
 * account has. A success reply with code 200 routes to Passport's retrieve-password views:
 * showRetrievePwdAView when neither mobile nor email comes back, otherwise showRetrievePwdBView
 * with a type code and both values. Other codes and failures show a toast. The back control and
 * back key return to the login view, and a clear button empties the input.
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
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportRetrievePwd extends Dialog {

    private final static String TAG = "PassportRetrievePwd";
    private EditText confirmAccount;
    private static Activity sContext;
    /**
     * Holds the text of the latest confirm tap and is overwritten on each tap.
     */
    private String mAccount = "";

    public PassportRetrievePwd(Context context) {
        super(context);

        sContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        int layout_id = NBResFinder.getId(sContext, "layout", "passport_retrieve_pwd");
        setContentView(layout_id);

        //retrieve_pwd_back_id_Click
        int id = NBResFinder.getId(sContext, "id", "retrievePwdRelativeL");
        findViewById(id).setOnClickListener(retrievePwdBackClick());
        //确认账号按钮
        id = NBResFinder.getId(sContext, "id", "confirmAccountBtn");
        findViewById(id).setOnClickListener(confirmAccountClick());
        //清理账号编辑框
        id = NBResFinder.getId(sContext, "id", "cleanAccountImageB");
        findViewById(id).setOnClickListener(cleanAccountClick());
        //账号编辑框
        id = NBResFinder.getId(sContext, "id", "confirmAccountEditT");
        confirmAccount = (EditText) findViewById(id);


    }

    private View.OnClickListener retrievePwdBackClick() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                Passport.getInstance().showLoginView();
            }
        };
    }

    //确认账号
    private View.OnClickListener confirmAccountClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The input is sent untrimmed, so surrounding spaces become part of the query, and
                // an empty field is posted as an empty string.
                mAccount = confirmAccount.getText().toString();

                Map allParams = new HashMap();
                NBUtils.log(TAG, "mAccount ：" + mAccount);
                // The account text travels under the key condition and is merged with the common
                // parameters by getCommonReqParams.
                allParams.put("condition", mAccount);
                Map<String, String> reqParams = NBHTTP.getCommonReqParams(allParams);

                NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.IS_BIND, reqParams, new NBHTTPResult() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        NBUtils.log(TAG, "confirmAccountClick查询成功");
                        JSONObject data = result.optJSONObject("data");
                        // A missing data object is handled before the code is checked, so such a
                        // reply goes through onFailed and its 999 mapping.
                        if (data == null) {
                            onFailed(result);
                            return;
                        }

                        int code = result.optInt("code");
                        String msg = result.optString("msg");
                        // When data is present but the code is not 200, the server's msg is shown
                        // directly. This path skips onFailed, so code 999 keeps its server text
                        // here.
                        if (code == 200) {

                            String mobile = data.optString("mobile");
                            String email = data.optString("email");
                            NBUtils.log(TAG, "修改密码-->账号查询成功  mobile：  " + mobile + "/email:  " + email);
                            // Both fields empty means no contact is bound; optString turns missing
                            // keys into "", so absent and empty fields count the same.
                            if (mobile.equals("") && email.equals("")) {
                                NBUtils.log(TAG, "账号查询成功1  mobile：  " + mobile + "/email:  " + email);
                                Passport.getInstance().showRetrievePwdAView();
                            } else {
                                NBUtils.log(TAG, "账号查询成功2  mobile：  " + mobile + "/email:  " + email);
                                // Type 0 is the default, for a mobile with no email. For example,
                                // mobile set and email empty matches neither test below and stays
                                // 0, while mobile empty and email set becomes 1.
                                int type = 0;//0有手机没邮箱，1有邮箱没手机，2邮箱和手机都有
                                if (!mobile.equals("") && !email.equals("")) {
                                    type = 2;
                                } else if (mobile.equals("")) {
                                    type = 1;
                                }

                                NBUtils.log(TAG, "账号查询成功2  mobile：  " + mobile + "/email:  " + email + "/type:  " + type);
                                Passport.getInstance().showRetrievePwdBView(type, mobile, email);
                            }

                        } else {
                            NBUtils.log(TAG, "检测账号是否绑定code:" + code);
                            Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFailed(JSONObject result) {
                        NBUtils.log(TAG, "confirmAccountClick查询失败");

                        String msg = result.optString("msg");
                        int code = result.optInt("code");

                        // Code 999 replaces the server message with a fixed retry text; other
                        // codes show msg, which is empty if the reply has none.
                        if (code == 999) {
                            msg = "账号查询失败，请重试(999)";
                        }

                        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        };
    }

    //清理账号
    private View.OnClickListener cleanAccountClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the input box is emptied; mAccount keeps the last submitted value until the
                // next confirm.
                confirmAccount.setText("");
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Shows the login view, then passes the event on; setCancelable(false) keeps the default
        // handling from dismissing the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Passport.getInstance().showLoginView();
        }

        return super.onKeyDown(keyCode, event);
    }


}
