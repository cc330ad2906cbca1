/*
 * Shows a dialog for SMS-code sign-in, reused for phone registration when isphoneReg is true; that
 * flag only changes the title and button text. Get-code posts the number with codetype "login". On
 * 200 it runs the same handler-driven countdown that locks the button. Submit posts the number and
 * code to the fast-login endpoint behind a loading indicator, and a 200 reply stores the account
 * with Passport and reports the login. The back button, the hardware back key and a tap on the
 * layout root all return to Passport's login view, and two links open the policy pages.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.belsano.helper.NBLoading;
import com.belsano.helper.NBResFinder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportPhoneReg extends Dialog {
	/**
	 * Static Activity used for resource lookup, toasts and starting the view intent. The
	 * constructor's context must be an Activity.
	 */
	private static Activity sContext;
	private EditText mPhoneNumber;
	private EditText mAuthCode;
	private Button mGetCode;
	private Handler mHandler;
	private String sPNumber = "";
	/**
	 * Only changes the labels set in onCreate. The request sent is the same either way.
	 */
	private boolean isPhoneReg = false;

	private TextView privacyAgreementTv;
	private TextView registrationAgreementTv;

	public PassportPhoneReg(Context context,Boolean isphoneReg) {
		super(context);
		this.sContext = (Activity) context;
		this.isPhoneReg = isphoneReg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
		this.setContentView(NBResFinder.getId(sContext,"layout","passport_phone_reg"));
		privacyAgreementTv = (TextView) this.findViewById(NBResFinder.getId(sContext,"id","privacy_agreement_tv"));
		registrationAgreementTv = (TextView) this.findViewById(NBResFinder.getId(sContext,"id","registration_agreement_tv"));

		privacyAgreementTv.setOnClickListener(privacyAgreementTvClick());
		registrationAgreementTv.setOnClickListener(registrationAgreementTvClick());

		mGetCode = (Button) this.findViewById(NBResFinder.getId(sContext,"id","btGetCode"));
		mGetCode.setOnClickListener(btGetCodeClick());
		Button btnRegOrlogin = (Button) this.findViewById(NBResFinder.getId(sContext,"id","PhoneloginBtn"));
		btnRegOrlogin.setOnClickListener(btRegOrloginClick());

		if(isPhoneReg){
			TextView phoneLogTv = (TextView) this.findViewById(NBResFinder.getId(sContext,"id","phoneLoginTextV"));
			phoneLogTv.setText("手机号注册");
			btnRegOrlogin.setText("立即注册");
		}

		this.findViewById(NBResFinder.getId(sContext,"id","backkBtn")).setOnClickListener(btBackClick());
		// A tap on the view with this id also returns to the login view, just like the back
		// button.
		this.findViewById(NBResFinder.getId(sContext,"id","phoneRegRelativeL")).setOnClickListener(phoneRegBackClick());
		mPhoneNumber = (EditText) this.findViewById(NBResFinder.getId(sContext,"id","etPhoneNumber"));
		mAuthCode = (EditText) this.findViewById(NBResFinder.getId(sContext,"id","etAuthCode"));


		/**自定义handler**/
		mHandler = new Handler() {
			// Created on the UI thread in onCreate, so the callback's what == 200 message updates
			// the button and starts the timer on that thread.
			public void handleMessage(Message msg) {
				if (msg.what == 200) {
					int delay = msg.getData().getInt("delay");
					mGetCode.setClickable(false);
					mGetCode.setEnabled(false);
					mGetCode.setBackgroundResource(NBResFinder.getId(sContext, "drawable", "btn_getcode_shape2"));
					/*** 倒计时 ***/
					CountDownTimer timer = new CountDownTimer(delay * 1000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							mGetCode.setText(millisUntilFinished / 1000 + "秒后可重新获取");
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
				final String sPNumber = mPhoneNumber.getText().toString().trim();

				Map<String, String> params = new HashMap<>();
				params.put("codetype","login");
				params.put("mobile",sPNumber);
				NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.PHONE_CODE, NBHTTP.getCommonReqParams(params),new NBHTTPResult() {
					@Override
					public void onSuccess(JSONObject result) {

						JSONObject resultMsg = result.optJSONObject("data");
						// A reply with no data object is handled by onFailed with the same JSON.
						if(resultMsg == null){
							this.onFailed(result);
							return;
						}

						int errCode = result.optInt("code");
						int delay = resultMsg.optInt("delay");

						String msg = result.optString("msg");

						// There is no default branch, so codes other than 200, 401, 402 and 406
						// show nothing.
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
						}
					}

					@Override
					public void onFailed(JSONObject error) {
						String msg = error.optString("msg");
						int errCode = error.optInt("code");
						// Code 999 is replaced with a fixed retry message.
						if(errCode == 999){
							msg = "获取验证码失败，请重试(999)";
						}
						Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		};
	}

	private View.OnClickListener btRegOrloginClick(){
		return new View.OnClickListener() {
			public void onClick(View v) {
				final String sPsCode = mAuthCode.getText().toString();
				sPNumber = mPhoneNumber.getText().toString().trim();

				Map<String, String> params = new HashMap<>();
				params.put("smscode",sPsCode);
				params.put("mobile",sPNumber);
				// The indicator is shown before the request and hidden first in both callbacks.
				// This covers the path where onSuccess forwards to onFailed.
				NBLoading.getInstance().setLable("登录中...").show();

				NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.PHONE_FAST_LOGIN,   NBHTTP.getCommonReqParams(params),new NBHTTPResult() {
					@Override
					public void onSuccess(JSONObject result) {
						NBLoading.getInstance().hide();

						JSONObject resultMsg = result.optJSONObject("data");
						if(resultMsg == null){
							this.onFailed(result);
							return;
						}

						// msg is read from the data object here, not from the top level. If data
						// has no msg, the 406 toast is empty.
						String msg = resultMsg.optString("msg");
						int errCode = result.optInt("code");
						String uid = resultMsg.optString("uid");
						String token = resultMsg.optString("token");

						String password = resultMsg.optString("password");
						String username = resultMsg.optString("username");
						String mobileBind = resultMsg.optString("mobile_bind");
						// Codes other than 200 and 406 give no feedback. The dialog is not
						// dismissed in this code on any branch.
						switch (errCode) {
							case 200:
								// An empty username means the account is known by its phone
								// number. The number is stored as the user, loginSuccess gets
								// false, and the token is saved under the number. Otherwise the
								// returned username is stored, loginSuccess gets true, and
								// addToken is not called.
								if (username.equals("")){
									Passport.getInstance().addUser(sPNumber,password,true);
									Passport.getInstance().loginSuccess(uid,token,false,mobileBind);
									Passport.getInstance().addToken(sPNumber,token);
								}else{
									Passport.getInstance().addUser(username,password,true);
									Passport.getInstance().loginSuccess(uid,token,true,mobileBind);
								}
								break;
							case 406:
								Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
								break;
						}
					}
					@Override
					public void onFailed(JSONObject error) {
						NBLoading.getInstance().hide();
						String msg = error.optString("msg");
						Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		};
	}


	private View.OnClickListener btBackClick(){
		return new View.OnClickListener() {
			public void onClick(View v) {
				Passport.getInstance().showLoginView();
			}
		};
	}

	private View.OnClickListener phoneRegBackClick(){
		return new View.OnClickListener() {
			public void onClick(View v) {
				Passport.getInstance().showLoginView();
			}
		};
	}

	/**
	 *  监听Android手机“返回键”
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the login view. The super call still runs, but because the dialog is not
		// cancelable it does not close the dialog itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Passport.getInstance().showLoginView();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 隐私协议
	private View.OnClickListener privacyAgreementTvClick(){
		return new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// The link is API_HOST, the policy path and GAME_ID joined together. Any
					// exception, such as no app able to view the link, is caught and ignored, so
					// the tap does nothing.
					Uri content_url = Uri.parse(ConstNB.API_HOST + ConstNB.PRIVACY_POLICY_URL + ConstNB.GAME_ID);
					intent.setData(content_url);
					sContext.startActivity(intent);
				}catch(Exception e) {
				}
			}
		};
	}

	// 服务协议
	private View.OnClickListener registrationAgreementTvClick(){
		return new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// Works like the privacy link, but with the registration policy path.
					Uri content_url = Uri.parse(ConstNB.API_HOST + ConstNB.REGISTER_POLICY_URL + ConstNB.GAME_ID);
					intent.setData(content_url);
					sContext.startActivity(intent);
				}catch(Exception e) {
				}
			}
		};
	}


}
