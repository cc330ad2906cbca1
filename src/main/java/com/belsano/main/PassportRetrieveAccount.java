/*
 * Builds the retrieve-account dialog, which offers a way back to the login view and one kefu
 * button. The constructor reads the kefu appkey and kefu URL from NB once. onCreate hides the
 * button when both are empty, and a click either hands off to PassportQiYu or opens the URL in a
 * viewer. The back key behaves like the back control.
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

public class PassportRetrieveAccount extends Dialog {

    private final static String TAG = "PassportRetrieveAccount";

    /**
     * Static, so all instances share the Activity from the last constructor call, and the cast
     * there requires an Activity.
     */
    private static Activity sContext;
    private String mKefuAppkey = "";
    private String mKefuUrl = "";
    private Button kefuBt;

    public PassportRetrieveAccount(Context context) {
        super(context);

        sContext = (Activity) context;
        mKefuAppkey = NB.getInstance().getKefuAppkey();
        mKefuUrl = NB.getInstance().getKefuUrl();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        int layout_id = NBResFinder.getId(sContext, "layout", "passport_retrieve_account");
        setContentView(layout_id);

        //返回
        int id = NBResFinder.getId(sContext, "id", "retrieveAccountRelativeL");
        findViewById(id).setOnClickListener(retrieveAccountBackClick());

        //客服id
        id = NBResFinder.getId(sContext, "id", "kefuBtn");
        kefuBt = (Button) findViewById(id);
        kefuBt.setOnClickListener(kefuBtnClick());
        // INVISIBLE rather than GONE keeps the button's space in the layout. The button only stays
        // shown when at least one of the two values is non-empty.
        if (mKefuAppkey.equals("") && mKefuUrl.equals("")) {
            kefuBt.setVisibility(View.INVISIBLE);
        }
    }

    private View.OnClickListener retrieveAccountBackClick() {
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
                    // An appkey takes priority: when both values are set, the URL is never used.
                    // The URL is passed through NB.getUrl with an empty second argument before it
                    // is viewed, and any exception from either path is swallowed.
                    if (mKefuAppkey.equals("")) {
                        String url = NB.getInstance().getUrl(mKefuUrl, "");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        sContext.startActivity(intent);

                        NBUtils.log(TAG, "PassportRetrieveAccount kefuUrl :" + url);
                    } else {
                        PassportQiYu.getInstance().QiYuonClick();
                    }
                } catch (Exception e) {
                }
            }
        };
    }

}
