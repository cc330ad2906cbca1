/*
 * Builds a retrieve-password dialog from its own layout, with a control back to the login view and
 * the same kefu button logic as the retrieve-account dialog. The kefu appkey and URL are read from
 * NB in the constructor. The button is hidden when both are empty, and a click goes to
 * PassportQiYu when an appkey exists and to the URL otherwise.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;

public class PassportRetrievePwdA extends Dialog {

    private final static String TAG ="PassportRetrievePwdA";
    private static Activity sContext;
    private String mKefuAppkey = "";
    private String mKefuUrl = "";
    private Button kefuBt;

    public PassportRetrievePwdA(Context context) {
        super(context);

        // The cast requires an Activity, and the static field means all instances share the last
        // one passed in.
        sContext = (Activity) context;
        mKefuAppkey = NB.getInstance().getKefuAppkey();
        mKefuUrl = NB.getInstance().getKefuUrl();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        int layout_id = NBResFinder.getId(sContext, "layout", "passport_retrieve_pwd_a");
        setContentView(layout_id);
        //retrieve_pwd_back_id_Click
        int id = NBResFinder.getId(sContext, "id", "retrievePwdRelativeL");
        findViewById(id).setOnClickListener(retrievePwdBackClick());

        //客服id
        id = NBResFinder.getId(sContext, "id", "kefuBtn");
        kefuBt = (Button) findViewById(id);
        kefuBt.setOnClickListener(kefuBtnClick());
        // INVISIBLE keeps the button's layout space. The button is shown if either the appkey or
        // the URL is non-empty.
        if (mKefuAppkey.equals("") && mKefuUrl.equals("")) {
            kefuBt.setVisibility(View.INVISIBLE);
        }

    }

    private View.OnClickListener retrievePwdBackClick() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                Passport.getInstance().showLoginView();
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Passport.getInstance().showLoginView();
        }

        return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener kefuBtnClick() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The appkey wins when both values are set. The URL goes through NB.getUrl
                    // with an empty second argument, and exceptions from either branch are
                    // swallowed.
                    if (mKefuAppkey.equals("")) {
                        String url = NB.getInstance().getUrl(mKefuUrl, "");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        sContext.startActivity(intent);

                        // The log line is tagged with this class's TAG, though its text names the
                        // retrieve-account dialog.
                        NBUtils.log(TAG,"PassportRetrieveAccount kefuUrl :" + url);
                    } else {
                        PassportQiYu.getInstance().QiYuonClick();
                    }
                } catch (Exception e) {
                }
            }
        };
    }


}
