/*
 * Shows a dialog that binds a phone number to the account given by uid and token, using an SMS
 * code. Tapping get-code posts the number with codetype "bind". A 200 reply is passed through
 * mHandler, which locks the button for the number of seconds the server returns. Tapping bind runs
 * phoneBind("0"). If the server answers 300, a yes/no prompt lets the user retry with
 * phoneBind("1"), which sends replace "1". A successful bind calls Passport only for guest logins
 * and then dismisses the dialog.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBResFinder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportPhoneBind extends Dialog {
    /**
     * Static Activity used for resource lookup, toasts and the replace prompt. The constructor
     * casts its context, so it must be an Activity or construction throws ClassCastException.
     */
    private static Activity sContext;
    private EditText mPhoneNumber;
    private EditText mAuthCode;
    private Button mGetCode;
    private Handler mHandler;
    /**
     * Set by phoneBind, so the success callback passes the same number that was just submitted.
     */
    private String sPNumber = "";
    private  String mUid;
    /**
     * When true, a successful bind also calls Passport.phoneBindFinsh before dismissing.
     */
    private boolean isGuest = false;
    private String mToken;

    public PassportPhoneBind(Context context, String uid, String token,Boolean isGuestLogin) {
        super(context);
        this.sContext = (Activity) context;
        this.mUid = uid;
        this.mToken = token;
        this.isGuest = isGuestLogin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside taps leave it open. Only the close button or
        // a 200 reply dismisses it.
        this.setCancelable(false);
        this.setContentView(NBResFinder.getId(sContext,"layout","passport_phone_bind"));
        mGetCode = (Button) this.findViewById(NBResFinder.getId(sContext,"id","btGetCode"));
        mGetCode.setOnClickListener(btGetCodeClick());
        this.findViewById(NBResFinder.getId(sContext,"id","BindBtn")).setOnClickListener(BindClick());
        this.findViewById(NBResFinder.getId(sContext,"id","closeBtn")).setOnClickListener(closeBtnClick());
        mPhoneNumber = (EditText) this.findViewById(NBResFinder.getId(sContext,"id","etPhoneNumber"));
        mAuthCode = (EditText) this.findViewById(NBResFinder.getId(sContext,"id","etAuthCode"));

        /**自定义handler**/
        mHandler = new Handler() {
            // The Handler is created in onCreate on the UI thread, so the network callback's
            // message is handled on that thread, where the button and the timer can be used. Only
            // what == 200 is acted on.
            public void handleMessage(Message msg) {
                if (msg.what == 200) {

                    int delay = msg.getData().getInt("delay");
                    mGetCode.setClickable(false);
                    mGetCode.setEnabled(false);
                    mGetCode.setBackgroundResource(NBResFinder.getId(sContext, "drawable", "btn_getcode_shape2"));
                    // Counts delay seconds in one-second ticks. For example, delay 60 gives a
                    // 60000 ms timer, and a tick with 45000 ms left shows 45 before the wait text.
                    // onFinish re-enables the button and restores its label and background.
                    CountDownTimer timer = new CountDownTimer(delay * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mGetCode.setText(millisUntilFinished / 1000 + "秒后可重新获取");
                            // Each tick moves focus to the code field, so the user can type the
                            // code while waiting.
                            mAuthCode.requestFocus();
                        }
                        @Override
                        public void onFinish() {
                            mGetCode.setClickable(true);
                            mGetCode.setText("获取验证码");
                            mGetCode.setEnabled(true);
                            mGetCode.setBackgroundResource(NBResFinder.getId(sContext, "drawable", "btn_getcode_shape1"));

                        }
                    }.start();
                }
            }
        };
    }

    private View.OnClickListener btGetCodeClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                // The number is read on every tap and posted with no local check. This local
                // shadows the field, so the get-code path never updates sPNumber.
                final String sPNumber = mPhoneNumber.getText().toString().trim();
                Map<String, String> params = new HashMap<>();
                params.put("codetype","bind");
                params.put("mobile",sPNumber);
                NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.PHONE_CODE, NBHTTP.getCommonReqParams(params),new NBHTTPResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONObject resultMsg = result.optJSONObject("data");
                        // A reply with no data object is passed to onFailed with the same JSON,
                        // which shows its msg or the 999 text.
                        if(resultMsg == null){
                            this.onFailed(result);
                            return;
                        }

                        int errCode = result.optInt("code");
                        int delay = resultMsg.optInt("delay");
                        String msg = result.optString("msg");
                        // Only 200 starts the countdown, by handing delay to mHandler. Every other
                        // code, listed or default, only toasts the server's msg.
                        switch (errCode) {
                            case 200:
                                Message message = new Message();
                                message.what = errCode;
                                Bundle bundle = new Bundle();
                                bundle.putInt("delay", delay);
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                                Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                                break;
                            case 401:
                                Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                                break;
                            case 406:
                                Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                                break;
                            case 402:
                                Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                                break;
                        }

                    }

                    @Override
                    public void onFailed(JSONObject error) {
                        String msg = error.optString("msg");
                        int errCode = error.optInt("code");
                        // Code 999 gets a fixed retry message. Any other code shows msg as sent,
                        // which is empty when the key is absent.
                        if(errCode == 999){
                            msg = "获取验证码失败，请重试(999)";
                        }
                        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
    }

    private View.OnClickListener BindClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                // The first attempt always sends replace "0". Only isReplacePhone re-enters
                // phoneBind with "1".
                phoneBind("0");
            }
        };
    }

    //手机号绑定
    private void phoneBind(final String isReplace){
        final String sPsCode = mAuthCode.getText().toString();
        // Both fields are read again on every call, so a replace retry sends whatever they hold at
        // that moment.
        sPNumber = mPhoneNumber.getText().toString().trim();

        String replace = isReplace;
        // "1" stays "1", and any other value becomes "0".
        if (!isReplace.equals("1")) {
            replace = "0";
        }
        Map<String, String> params = new HashMap<>();
        params.put("smscode",sPsCode);
        params.put("mobile",sPNumber);
        params.put("uid",mUid);
        params.put("token",mToken);
        params.put("replace",replace);

        NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.PHONE_BIND,   NBHTTP.getCommonReqParams(params),new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject resultMsg = result.optJSONObject("data");
                // When data is missing, onFailed finds no data either and shows the generic
                // bind-error toast.
                if(resultMsg == null){
                    this.onFailed(result);
                    return;
                }

                String msg = result.optString("msg");
                int errCode = result.optInt("code");
                // 200 notifies Passport for guest logins and then closes the dialog. 300 opens the
                // replace prompt with the server's msg. 406 and all other codes only toast msg,
                // which keeps the dialog open for another try.
                switch (errCode) {
                    case 200:
                        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();

                        //关闭弹窗
                        if(isGuest){
                            Passport.getInstance().phoneBindFinsh(mUid,sPNumber,false,false);
                        }
                        dismiss();
                        break;
                    case 406:
                        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                        break;
                    case 300:
                        isReplacePhone(msg);
                        break;
                    default:
                        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            @Override
            public void onFailed(JSONObject error) {
                // An error reply that carries data is switched on like a success. A 300 here also
                // opens the replace prompt, and a 200 toasts, dismisses and then opens the prompt.
                JSONObject resultMsg = error.optJSONObject("data");
                if(resultMsg == null){
                    Toast.makeText(sContext, "手机号绑定异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                String msg = error.optString("msg");
                int errCode = error.optInt("code");
                switch (errCode) {
                    case 200:
                        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                        dismiss();
                        isReplacePhone(msg);
                        break;
                    case 300:
                        isReplacePhone(msg);
                        break;
                    case 406:
                        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    //是否代替手机号
    private  void isReplacePhone(String msg){
        // The prompt shows the server's msg and cannot be cancelled, so one button must be
        // pressed. "否" closes only the prompt and leaves the bind dialog open. "是" retries with
        // replace "1".
        AlertDialog replaceDialog = new AlertDialog.Builder(sContext).setMessage(msg)
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        phoneBind("1");
                    }
                }).setCancelable(false).create();
        replaceDialog.show();
    }

    //关闭按钮
    private View.OnClickListener closeBtnClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Closes without any call to Passport, unlike a successful guest bind.
                dismiss();
            }
        };
    }
}
