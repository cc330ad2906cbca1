/*
 * Runs the second password recovery step. The user types a phone number or mail address, requests
 * a verification code, then submits the code to get an auth code for the password edit step. mCode
 * picks the channel and selects both the request fields and the endpoint path appended to
 * PassportConst.SDK_HOST. A successful code request posts a message to a Handler created in
 * onCreate, which disables the request button and runs a countdown until it can be pressed again.
 * A successful check hands mCode, the auth code and the contact to Passport.showEditPwdView, while
 * the back row and back key return to the login view.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportRetrievePwdBVerify extends Dialog{
    private static final String TAG = "PassportRetrievePwdBVerify";
    private Button mGetCode;
    private TextView tvPhoneOrMail;
    private TextView tvPhoneOrMail2;
    private int mCode;
    private String mPhoneOrMail;
    private EditText  etPhoneOrMail;
    private EditText mAuthCode;
    /**
     * Created in onCreate on the thread running it; the code-request callback reaches the button
     * only through this Handler.
     */
    private Handler mHandler;
    /**
     * Captured only when the code button is clicked and reused by nextClick. The code is therefore
     * checked against the contact entered at the last request, not against the field's current
     * text.
     */
    private String inputPhoneOrMail;
    /**
     * Shared by both requests; each click overwrites it before posting.
     */
    private String mUrl;
    private static Activity sContext;
    
    public PassportRetrievePwdBVerify(Context context,int code, String phoneOrMail) {
        super(context);
        NBUtils.log(TAG,"PassportRetrievePwdBVerify  code："+code+"/phoneOrMail:  "+phoneOrMail);
        sContext=(Activity)context;
        mCode=code;
        mPhoneOrMail=phoneOrMail;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setCancelable(false);
      setContentView(NBResFinder.getId(sContext,"layout","passport_retrieve_pwd_b_verify"));
      etPhoneOrMail=findViewById(NBResFinder.getId(sContext,"id","etPhoneOrMail"));
      tvPhoneOrMail=findViewById(NBResFinder.getId(sContext,"id","tvPhoneOrMail"));
      tvPhoneOrMail.setText(mPhoneOrMail);

      tvPhoneOrMail2=findViewById(NBResFinder.getId(sContext,"id","tvPhoneNumber"));
      // Mode 0 labels the field as a phone number and every other mode as a mail address, matching
      // the else branch in nextClick.
      if(mCode == 0){ 
          tvPhoneOrMail2.setText("手机号");
      }else{
          tvPhoneOrMail2.setText("邮箱");
      }
      
      this.mGetCode= this.findViewById(NBResFinder.getId(sContext, "id", "btGetCode"));
      this.mGetCode.setOnClickListener(this.btGetCodeClick());
      this.findViewById(NBResFinder.getId(sContext, "id", "nextBtn")).setOnClickListener(this.nextClick());
      this.findViewById(NBResFinder.getId(sContext, "id", "retrievePwdRelativeL")).setOnClickListener(this.backClick());
      mAuthCode=findViewById(NBResFinder.getId(sContext,"id","etAuthCode"));
      this.mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
          // Only the success path posts messages, and it sets what to the response code, which is
          // 200 on that path.
          if(msg.what == 200){
            Bundle data=msg.getData();
            int delay=data.getInt("delay");
            mGetCode.setClickable(false);
            mGetCode.setEnabled(false);
            mGetCode.setBackgroundResource(NBResFinder.getId(sContext,"drawable","btn_getcode_shape2"));
            // Runs for delay seconds with one tick per second. For delay 60 this counts 60000 ms,
            // each tick shows the remaining whole seconds, and onFinish then restores the button
            // text, background and clickability. A missing delay reads as 0 from optInt, giving a
            // zero-length timer that finishes right away.
            new CountDownTimer(1000*delay,1000){
              @Override
              public void onTick(long millisUntilFinished) {
                mGetCode.setText(millisUntilFinished/1000+"秒后可重新获取");
              }
              @Override
              public void onFinish() {
                 mGetCode.setClickable(true);
                 mGetCode.setText("获取验证码");
                 mGetCode.setEnabled(true);
                 mGetCode.setBackgroundResource(NBResFinder.getId(sContext,"drawable","btn_getcode_shape1"));
              }
            }.start(); 
          }
        }
      };  
    }
// 手机或邮箱立即获取
  private View.OnClickListener btGetCodeClick(){
      return new View.OnClickListener(){
        @Override
        public void onClick(View v) {
        inputPhoneOrMail=etPhoneOrMail.getText().toString();  
        Map<String,String> params=new HashMap<String,String>();
        params.put("codetype","findpass");

        // Only modes 0 and 1 add a contact field and set mUrl. Any other mode sends only codetype
        // to whatever path mUrl already holds.
        switch(mCode){
            case 0:
                params.put("mobile",inputPhoneOrMail);
                mUrl = PassportConst.PHONE_CODE;
            break;
            case 1:
              params.put("email",inputPhoneOrMail);
              mUrl = PassportConst.EMAIL_CODE;
            break;
            default:
            break;
        }
        NBHTTP.getInstance().post(PassportConst.SDK_HOST+mUrl,NBHTTP.getCommonReqParams(params),new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONObject data=json.optJSONObject("data");
                // A reply without a data object is treated as a failure, so onFailed shows its msg
                // and code.
                if(data == null){
                    this.onFailed(json);
                    return;
                }
                int code=json.optInt("code");
                int delay=data.optInt("delay");
                String msg=json.optString("msg");
                // A non-200 code only shows the server message and leaves the button enabled, so
                // the user can ask again at once.
                if(code != 200){
                    Toast.makeText(sContext,msg,Toast.LENGTH_SHORT).show();
                }else{
                    mAuthCode.requestFocus();//验证码焦点
                    Message message=new Message();//消息
                    message.what=code; 
                    Bundle bundle=new Bundle();
                    bundle.putInt("delay",delay);
                    message.setData(bundle);
                    // The countdown is started through the Handler rather than directly in this
                    // callback.
                    mHandler.sendMessage(message);
                    Toast.makeText(sContext,msg,Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailed(JSONObject json) {
                String msg=json.optString("msg");
                int code=json.optInt("code");
                // Code 999 replaces the server message with a fixed retry prompt. Any other code
                // shows msg as sent, and optString gives an empty text if the reply has none.
                if(code == 999){
                    msg="获取验证码失败，请重试(999)";
                }
                Toast.makeText(sContext,msg,Toast.LENGTH_SHORT).show(); 
            }
          }); 
        }
      };
  }

// 返回按钮跳转
  private View.OnClickListener backClick(){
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
    return super.onKeyDown(keyCode, event);
  }

  private View.OnClickListener nextClick(){
      return new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            String inputCode=mAuthCode.getText().toString();
            Map<String,String> params=new HashMap<String,String>();

            params.put("codetype", "findpass");
            // Unlike the request click, this check sends every mode other than 0 as mail.
            if(mCode == 0){
              params.put("mobile",inputPhoneOrMail);
              params.put("vcode",inputCode);
              mUrl = PassportConst.PHONE_CODE_VERIFY;
            }else{
              params.put("email",inputPhoneOrMail);
              params.put("vcode",inputCode);
              mUrl = PassportConst.EMAIL_CODE_VERIFY;
            }
             NBHTTP.getInstance().post(PassportConst.SDK_HOST+mUrl,NBHTTP.getCommonReqParams(params),new NBHTTPResult() {
              @Override
              public void onSuccess(JSONObject json) {
                  JSONObject data=json.optJSONObject("data");
                  if(data == null){
                      this.onFailed(json);
                      return ;
                  }
                  int code=json.optInt("code");
                  String msg=json.optString("msg");
                  if(code != 200){ 
                      NBUtils.log(TAG,"校验用户提交的验证码 code:"+code);
                      Toast.makeText(sContext,msg,Toast.LENGTH_SHORT).show();
                  }else{
                       // The auth code from data, together with the mode and the contact captured
                       // at the last request, opens the password edit view.
                       String auth_code=data.optString("auth_code");
                       Passport.getInstance().showEditPwdView(sContext,mCode,auth_code,inputPhoneOrMail);
                  }
              }
              @Override
              public void onFailed(JSONObject json) {
                 String msg=json.optString("msg");
                 int code=json.optInt("code");
                 // The same 999 handling as the request click, so a failed check shows the same
                 // retry prompt.
                 if(code == 999){
                    msg ="获取验证码失败，请重试(999)";
                 }
                 Toast.makeText(sContext,msg,Toast.LENGTH_SHORT).show();
              } 
           });         
       }
    }; 
  }
}
