/*
 * Shows a non-cancelable dialog where the user picks phone or mail for password recovery, then
 * passes that choice to the Passport singleton. The constructor only stores the mode and both
 * contacts. onCreate inflates the layout, wires the listeners and hides the row that the mode
 * excludes. Tapping a row opens the verify step with mode 0 and the phone, or mode 1 and the mail.
 * The back row and the hardware back key both return to the login view.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsano.helper.NBResFinder;

public class PassportRetrievePwdB extends Dialog{
    private static final String TAG = "PassportRetrievePwdB";

    private TextView mailTv;
    private TextView phoneTV;
    private RelativeLayout mailRelativeL;
    private RelativeLayout phoneRelativeL;

    private int mCode;
    private String mPhone;
    private String mMail;
  
    /**
     * Static, so each new instance overwrites the Activity that every instance uses for resource
     * lookups. The cast throws if the context passed in is not an Activity.
     */
    private static Activity sContext;
    public PassportRetrievePwdB(Context context,int code,String phone,String mail) {
        super(context);
        sContext=(Activity)context;
        mCode=code;
        mPhone=phone;
        mMail=mail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(NBResFinder.getId(sContext, "layout", "passport_retrieve_pwd_b"));

        this.findViewById(NBResFinder.getId(sContext, "id", "retrievePwdRelativeL")).setOnClickListener(this.retrievePwdBackClick());
        mailRelativeL= this.findViewById(NBResFinder.getId(sContext,"id","mailRelativeL"));
        phoneRelativeL= this.findViewById(NBResFinder.getId(sContext,"id","phoneRelativeL"));
        mailRelativeL.setOnClickListener(this.mailRelativeLClick());
        phoneRelativeL.setOnClickListener(this.phoneRelativeLClick());
        mailTv=this.findViewById(NBResFinder.getId(sContext,"id","mailTextv"));
        phoneTV=this.findViewById(NBResFinder.getId(sContext,"id","phoneTextv"));

        View mailView=this.findViewById(NBResFinder.getId(sContext,"id","mailView"));
        View phoneView=this.findViewById(NBResFinder.getId(sContext,"id","phoneView"));
        // Mode 0 keeps only the phone row and mode 1 only the mail row. Any other value, for
        // example 2, shows both rows with their text and leaves both separator views visible.
        switch (mCode){
            case 0:
                mailRelativeL.setVisibility(View.GONE);
                phoneTV.setText(mPhone);
                mailView.setVisibility(View.GONE);
                break;
            case 1:
                phoneRelativeL.setVisibility(View.GONE);
                mailTv.setText(mMail);
                phoneView.setVisibility(View.GONE);
                break;
            default:
                phoneTV.setText(mPhone);
                mailTv.setText(mMail);
              break;
        }
    }
    // 重新找一回, 点击返回按钮
    private View.OnClickListener retrievePwdBackClick(){
        return new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Passport.getInstance().showLoginView();
            }
        };
    }

    //重写手机的返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Passport.getInstance().showLoginView();
        }
        // The key still reaches Dialog, but setCancelable(false) in onCreate stops the default
        // back handling from closing the dialog, so leaving goes through showLoginView.
        return super.onKeyDown(keyCode, event);
    }


    private View.OnClickListener mailRelativeLClick(){
        return new View.OnClickListener(){
            public void onClick(View v) {
                // The 1 here is the same mode value that selected the mail-only layout, so the
                // verify dialog treats the contact as mail, while the phone row below passes 0.
                Passport.getInstance().showRetrievePwdBVerify(1 ,mMail);
            }
        };
    }
    private View.OnClickListener phoneRelativeLClick(){
        return new View.OnClickListener(){
            public void onClick(View v) {
                Passport.getInstance().showRetrievePwdBVerify(0 ,mPhone);
            }
        };
    }
}
