/*
 * Shows a real-name verification dialog that collects a name and an ID number and posts them, with
 * the user's uid, to the real-auth endpoint using NBHTTP's signed common parameters. When the
 * dialog intercepts a login or a payment, it hands the held result and payment info back to NB on
 * success, on the close button or on back, so the interrupted flow resumes. If an unverified guest
 * closes a payment dialog, the payment is dropped instead. A mandatory dialog hides the close
 * button and does not close on back, so only a successful submission dismisses it.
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
import android.widget.TextView;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBPayInfo;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证窗口
 */

public class NBAuthentication extends Dialog {

    /**
     * Static and overwritten by each constructor, so it holds the Activity of the most recently
     * constructed dialog. The cast fails if the context is not an Activity.
     */
    private static Activity sContext;

    private TextView mShutdown, mCommit;

    private boolean isMandatory = false;
    private boolean isGuest = false;

    /**
     * 1 means login interception, 2 means pay interception, 0 means neither. It decides which flow
     * resumes when the dialog closes, and goes back to 0 once that flow has resumed, so it resumes
     * only once.
     */
    private int mResponseType = 0;
    private NBResult belsanoResult;

    private String msg = "";
    private String uid = "";
    private NBPayInfo payInfo;

    // 登录或支付拦截时使用
    public NBAuthentication(Context context, Boolean mandatory, NBResult result, NBPayInfo payInfo, int response, String uid, String msg) {
        super(context);
        sContext = (Activity) context;

        this.isMandatory = mandatory;
        this.mResponseType = response;
        this.belsanoResult = result;
        this.payInfo = payInfo;
        this.msg = msg;
        this.uid = uid;
    }

    /**
     * Guest constructor. mResponseType stays 0, so closing or submitting resumes no flow, and
     * isGuest makes a successful submission mark the guest as verified.
     */
    public NBAuthentication(Context context, Boolean isguest, Boolean mandatory, String uid, String message) {
        super(context);
        sContext = (Activity) context;

        this.isGuest = isguest;
        this.isMandatory = mandatory;
        this.msg = message;
        this.uid = uid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside taps do not dismiss it through the framework.
        // onKeyDown handles back itself for non-mandatory dialogs.
        this.setCancelable(false);

        this.setContentView(NBResFinder.getId(sContext, "layout", "nb_authentication"));

        TextView msgTv = (TextView) this.findViewById(NBResFinder.getId(sContext, "id", "authenticationMsgTv"));
        // A null or empty msg keeps the layout's own text.
        if (msg != null && !msg.equals("") && msgTv != null) {
            msgTv.setText(msg);
        }

        mShutdown = (TextView) this.findViewById(NBResFinder.getId(sContext, "id", "go_Shutdown"));
        if (this.isMandatory) {
            mShutdown.setVisibility(View.GONE);
        }

        mShutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mResponseType == 1) {
                    NB.getInstance().loginInterception(belsanoResult);
                }
                if (mResponseType == 2) {
                    // Example: a guest uid whose guest verification is not done closes a pay
                    // dialog. The payment is discarded and the paying flag cleared instead of
                    // resumed. Any other user's payment resumes without verification.
                    if (Passport.getInstance().getGuestUid().equals(uid) && !NB.getInstance().getGuestAuthentication()) {
                        belsanoResult = null;
                        payInfo = null;
                        NB.getInstance().setPaying(false);
                    } else {
                        NB.getInstance().payInterception(belsanoResult, payInfo);
                    }
                }
                mResponseType = 0;
                dismiss();
            }
        });

        mCommit = (TextView) this.findViewById(NBResFinder.getId(sContext, "id", "commit"));
        mCommit.setOnClickListener(commitClick());

    }

    private View.OnClickListener commitClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText nb_name = (EditText) findViewById(NBResFinder.getId(sContext, "id", "nb_name"));
                EditText IDnumber = (EditText) findViewById(NBResFinder.getId(sContext, "id", "IDnumber"));

                String name = nb_name.getText().toString();
                String idNum = IDnumber.getText().toString();

                Map<String, String> params = new HashMap<String, String>();
                params.put("rn_name", name);
                params.put("rn_id", idNum);
                params.put("pf_uid", uid);
                // The fields are sent as typed with no empty check, so the server's reply decides
                // whether they are accepted.
                NBHTTP.getInstance().post(ConstNB.API_HOST + ConstNB.API_REAL_AUTH, NBHTTP.getCommonReqParams(params), new NBHTTPResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (mResponseType == 1) {
                            NB.getInstance().loginInterception(belsanoResult);
                        }
                        if (mResponseType == 2) {
                            NB.getInstance().payInterception(belsanoResult, payInfo);
                        }
                        mResponseType = 0;

                        // A guest is recognised either by the constructor flag or by the uid
                        // matching the current guest uid, so interception dialogs opened for a
                        // guest also record completion.
                        if (isGuest || Passport.getInstance().getGuestUid().equals(uid)) {
                            Passport.getInstance().guestAuthenticationFinsh(uid);
                        }
                        Toast.makeText(sContext, "" + result.optString("msg"), Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    public void onFailed(JSONObject result) {
                        // The dialog stays open and shows the server's message, so the user can
                        // correct the fields and submit again.
                        Toast.makeText(sContext, "" + result.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                });
            }
        };
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mandatory: the default handling runs, and because the dialog is not cancelable, back
        // leaves it open.
        if (isMandatory) {
            return super.onKeyDown(keyCode, event);
        }
        // Keys other than back fall through to default handling without resuming anything.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mResponseType == 1) {
                NB.getInstance().loginInterception(belsanoResult);
            }
            if (mResponseType == 2) {
                if (Passport.getInstance().getGuestUid().equals(uid) && !NB.getInstance().getGuestAuthentication()) {
                    belsanoResult = null;
                    payInfo = null;
                    NB.getInstance().setPaying(false);
                } else {
                    NB.getInstance().payInterception(belsanoResult, payInfo);
                }
            }
            mResponseType = 0;
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
