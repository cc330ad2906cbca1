/*
 * Shows a dialog that sets a new password for an account identified by phone number or email,
 * using an auth code passed in at construction. onCreate builds the window from layout and view
 * ids looked up by name through NBResFinder, then wires four controls: two toggles that show or
 * mask each password field, a back control that returns to the login view, and a submit button. On
 * submit the two entries must match. The request fields and endpoint are then chosen by the code,
 * 0 for phone and 1 for email, and posted through NBHTTP while a loading indicator shows. The
 * server's msg is toasted on either outcome.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBLoading;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportEditPwd extends Dialog {
    private static final String TAG = "Passport";

    /**
     * Static, so it holds the context of the most recently constructed dialog. The constructor
     * casts the given context to Activity, so a non-Activity context throws ClassCastException
     * there.
     */
    private static Activity sContext;
    private String mUrl;
    /**
     * Set from the first field on each submit and used for both password fields of the request.
     */
    private String password_new;
    private EditText mPasswordNew;
    private EditText mPasswordRepeat;
    private String mAuthCode;
    /**
     * Selects the account kind: 0 sends the target as mobile to the phone path, and 1 sends it as
     * email to the email path.
     */
    private int mCode;
    private String mPhoneOrMail;

    public PassportEditPwd(Context context, int code, String authCode, String phoneOrMail) {
        super(context);
        sContext = (Activity) context;
        mAuthCode = authCode;
        mPhoneOrMail = phoneOrMail;
        mCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBUtils.log(TAG, "PassportEditPwd.onCreate");
        super.onCreate(savedInstanceState);

        // Transparent background and no title, so only the layout's own drawing shows.
        // requestWindowFeature has to run before setContentView, which is why it comes first here.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so a touch outside does not dismiss it; leaving goes through the back
        // control or the back key.
        this.setCancelable(false);
        // Ids are resolved by name at runtime, so the layout must contain every id named below;
        // otherwise findViewById returns null and setting the listener throws.
        this.setContentView(NBResFinder.getId(sContext, "layout", "passport_editpwd"));

        this.findViewById(NBResFinder.getId(sContext, "id", "retrievePwdRelativeL")).setOnClickListener(backBtnClick());
        this.findViewById(NBResFinder.getId(sContext, "id", "verifyEditPwdBtn")).setOnClickListener(editPwdBtnClick());
        mPasswordNew = (EditText) this.findViewById(NBResFinder.getId(sContext, "id", "EditPwdText1"));
        mPasswordRepeat = (EditText) this.findViewById(NBResFinder.getId(sContext, "id", "EditPwdText2"));

        this.findViewById(NBResFinder.getId(sContext, "id", "pwdToggleBtn1")).setOnClickListener(pwdToggleBtn1Click());
        this.findViewById(NBResFinder.getId(sContext, "id", "pwdToggleBtn2")).setOnClickListener(pwdToggleBtn2Click());
    }

    private View.OnClickListener pwdToggleBtn1Click() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is looked up again on each tap so its icon can be swapped to match
                // the new input type.
                ImageButton pwdToggleBtn1 = (ImageButton) findViewById(NBResFinder.getId(sContext, "id", "pwdToggleBtn1"));

                // Any input type other than the masked password counts as shown, so the first tap
                // masks it.
                if (mPasswordNew.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mPasswordNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdToggleBtn1.setImageDrawable(ContextCompat.getDrawable(sContext, NBResFinder.getId(sContext, "drawable", "btn_hide")));
                } else {
                    mPasswordNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdToggleBtn1.setImageDrawable(ContextCompat.getDrawable(sContext, NBResFinder.getId(sContext, "drawable", "btn_show")));
                }
            }

        };
    }

    private View.OnClickListener pwdToggleBtn2Click() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageButton pwdToggleBtn2 = (ImageButton) findViewById(NBResFinder.getId(sContext, "id", "pwdToggleBtn2"));

                // Same toggle as the first field, applied to the repeat field and its own button.
                if (mPasswordRepeat.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mPasswordRepeat.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdToggleBtn2.setImageDrawable(ContextCompat.getDrawable(sContext, NBResFinder.getId(sContext, "drawable", "btn_hide")));
                } else {
                    mPasswordRepeat.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdToggleBtn2.setImageDrawable(ContextCompat.getDrawable(sContext, NBResFinder.getId(sContext, "drawable", "btn_show")));
                }
            }

        };
    }

    private View.OnClickListener backBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only asks Passport to show the login view; nothing here dismisses this
                // dialog.
                Passport.getInstance().showLoginView();
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is still passed to super, so the dialog's default key handling runs after the
        // login view is requested.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Passport.getInstance().showLoginView();
        }
        return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener editPwdBtnClick() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //隐藏键盘
                NBUtils.hiddenKeyboard(sContext);
                password_new = mPasswordNew.getText().toString();
                // The comparison is exact string equality; on a mismatch a toast is shown and no
                // request is sent.
                String password_repeat = mPasswordRepeat.getText().toString();
                if (!password_new.equals(password_repeat)) {
                    Toast.makeText(sContext, "输入密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, String> postParams = new HashMap<>();
                postParams.put("password", password_new);
                // Both password keys carry password_new, which equals the repeat entry once the
                // check above has passed.
                postParams.put("password_repeat", password_new);
                postParams.put("auth_code", mAuthCode);

                // Any code other than 0 or 1 is only logged, and no target field is added to the
                // request.
                switch (mCode) {
                    case 0:
                        postParams.put("mobile", mPhoneOrMail); //手机号
                        mUrl = PassportConst.EDIT_PWD_URI_PHONE;
                        break;
                    case 1:
                        postParams.put("email", mPhoneOrMail); //邮箱
                        mUrl = PassportConst.EDIT_PWD_URI_EMASL;
                        break;
                    default:
                        NBUtils.log(TAG, "修改密码：code未识别,code = " + mCode);
                        break;
                }

                // The loading indicator is hidden again in both callbacks below.
                NBLoading.getInstance().setLable("修改中...").show();
                // The URL is the host plus the chosen path, and the params map goes through
                // getCommonReqParams before it is sent.
                NBHTTP.getInstance().post(
                        PassportConst.SDK_HOST + mUrl,
                        NBHTTP.getCommonReqParams(postParams),
                        new NBHTTPResult() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                NBLoading.getInstance().hide();

                                // Passport is notified with two empty strings before the message
                                // is shown; optString gives an empty string when msg is absent.
                                Passport.getInstance().editPwdSuccess("", "");
                                String text = response.optString("msg");
                                Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailed(JSONObject response) {
                                NBLoading.getInstance().hide();
                                String toastText = response.optString("msg");
                                // optInt gives 0 when code is missing; only 999 replaces the
                                // server message with a fixed retry message.
                                int code = response.optInt("code");
                                if (code == 999) {
                                    toastText = "密码修改失败，请稍候再试(999)";
                                }
                                Toast.makeText(sContext, toastText, Toast.LENGTH_SHORT).show();
                            }
                        }
                );
            }
        };
    }

}
