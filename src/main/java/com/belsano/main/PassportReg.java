/*
 * Shows the account registration dialog and turns a successful server reply into a logged-in user.
 * onCreate inflates a layout found by name and wires the back, register, quick-register, two
 * password-visibility and two agreement-link controls. Register posts the typed username and both
 * passwords, and quick register posts only the common request parameters. Both save the returned
 * credentials with Passport.addUser and then call Passport.loginSuccess; failures show a centred
 * toast. The back button and the back key both return to Passport's login view. The static
 * sContext, set by the constructor, is shared with every listener for resource lookup, toasts and
 * starting browser intents.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBLoading;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportReg extends Dialog {

  private final static String TAG = "Passport";

  private EditText mUsername;
  private EditText mPassword1;
  private EditText mPassword2;
  private TextView privacyAgreementTv, registrationAgreementTv;

  /**
   * Static, so every instance uses the Activity passed to the most recently constructed dialog of
   * this class.
   */
  private static Activity sContext;


  public PassportReg(Context context) {
    super(context);
    // The cast throws ClassCastException if the dialog is built with a context that is not an
    // Activity.
    sContext = (Activity) context;
  }


  protected void onCreate(Bundle savedInstanceState) {
    NBUtils.log(TAG, "PassportReg.onCreate");
    super.onCreate(savedInstanceState);

    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    // requestWindowFeature must run before setContentView, because Android rejects feature
    // requests once content has been added, so these two calls cannot be swapped.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Because the dialog is not cancelable, the back key does not dismiss it; onKeyDown sends the
    // user to the login view instead.
    setCancelable(false);
    // Layout, view and drawable ids are resolved at runtime from a resource type and name through
    // NBResFinder, so a renamed resource in the layout breaks the lookup here.
    int layout_id = NBResFinder.getId(sContext, "layout", "passport_reg");
    setContentView(layout_id);

    // back btn
    int id = NBResFinder.getId(sContext, "id", "backBtn");
    findViewById(id).setOnClickListener(backBtnClick());

    // reg
    id = NBResFinder.getId(sContext, "id", "regBtn");
    findViewById(id).setOnClickListener(regBtnClick());

    id = NBResFinder.getId(sContext, "id", "pwdToggleBtn1");
    findViewById(id).setOnClickListener(pwdToggleOneBtnClick());

    id = NBResFinder.getId(sContext, "id", "pwdToggleBtn2");
    findViewById(id).setOnClickListener(pwdToggleTwoBtnClick());

    id = NBResFinder.getId(sContext, "id", "qregBtn");
    Button qregBtn = (Button) findViewById(id);

    // Quick registration is hidden when the login mode is guest or when a guest uid already
    // exists; either check alone is enough. The click listener is still attached, so the button
    // only looks disabled by being gone.
    if (NB.getInstance().isLoginModeGuest()) {
      qregBtn.setVisibility(View.GONE);
    }
    // An empty guest uid means none is stored. getGuestUid must return a non-null string here, or
    // equals throws.
    if (!Passport.getInstance().getGuestUid().equals("")){
      qregBtn.setVisibility(View.GONE);
    }
    qregBtn.setOnClickListener(qregBtnClick());

    id = NBResFinder.getId(sContext, "id", "username");
    mUsername = (EditText) findViewById(id);
    mPassword1 = (EditText) findViewById(NBResFinder.getId(sContext, "id", "password1"));
    mPassword2 = (EditText) findViewById(NBResFinder.getId(sContext, "id", "password2"));

    privacyAgreementTv = (TextView) findViewById(NBResFinder.getId(sContext, "id", "privacy_agreement_tv"));
    registrationAgreementTv = (TextView) findViewById(NBResFinder.getId(sContext, "id", "registration_agreement_tv"));
    privacyAgreementTv.setOnClickListener(privacyAgreementTvClick());
    registrationAgreementTv.setOnClickListener(registrationAgreementTvClick());
  }

  private View.OnClickListener backBtnClick() {
    return new View.OnClickListener() {
      public void onClick(View v) {
        Passport.getInstance().showLoginView();
      }
    };
  }

  private View.OnClickListener qregBtnClick() {
    return new View.OnClickListener() {
      public void onClick(final View v) {
        // The loading overlay appears before the request and is hidden first thing in both
        // callbacks, so every outcome removes it.
        NBLoading.getInstance().setLable("快速注册中...").show();

        // No fields of its own are sent; the request carries only what getCommonReqParams adds to
        // the empty map.
        Map allParams = new HashMap();
        Map<String, String> reqParams = NBHTTP.getCommonReqParams(allParams);
        NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.QUICK_REGISTER_URI, reqParams, new NBHTTPResult() {
          @Override
          public void onSuccess(JSONObject result) {
            NBLoading.getInstance().hide();

            JSONObject data = result.optJSONObject("data");
            // A success reply without a data object is routed to onFailed, which hides the overlay
            // again and toasts the reply's msg.
            if (data == null) {
              onFailed(result);
              return;
            }

            // optString yields an empty string for a missing key, so absent fields reach addUser
            // and loginSuccess as "" rather than null.
            String username = data.optString("username");
            String password = data.optString("password");
            String uid = data.optString("uid");
            String token = data.optString("token");
            String mobileBind = data.optString("mobile_bind");
            // The server-issued username and password are stored before loginSuccess runs, with
            // the same true flag used by normal registration.
            Passport.getInstance().addUser(username, password,true);
            NBUtils.log(TAG, "快速注册成功：" + uid);

            Passport.getInstance().loginSuccess(uid, token, true, mobileBind);

          }

          @Override
          public void onFailed(JSONObject result) {
            NBLoading.getInstance().hide();

            int code = result.optInt("code");
            String msg = result.optString("msg");

            // Code 999 swaps the server message for a fixed retry text. Any other code shows the
            // server's msg, which is empty if the reply has none.
            if (code == 999) {
              msg = "快速注册失败，请稍候再试(999)";
            }
            
            Toast toast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          }
        });
      }
    };
  }

  private View.OnClickListener pwdToggleOneBtnClick() {
    return new View.OnClickListener() {
      public void onClick(final View v) {

        int id = NBResFinder.getId(sContext, "id", "pwdToggleBtn1");
        ImageButton btn = (ImageButton) findViewById(id);

        // A masked password is shown; any other input type is switched back to masked.
        if (mPassword1.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {

          // The visible state shows the btn_hide icon and the masked state shows btn_show, so the
          // icon names the action the next tap will take.
          mPassword1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

          id = NBResFinder.getId(sContext, "drawable", "btn_hide");
          btn.setImageDrawable(ContextCompat.getDrawable(sContext, id));
        } else {

          mPassword1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

          id = NBResFinder.getId(sContext, "drawable", "btn_show");
          btn.setImageDrawable(ContextCompat.getDrawable(sContext, id));
        }
      }
    };
  }

  private View.OnClickListener pwdToggleTwoBtnClick() {
    return new View.OnClickListener() {
      public void onClick(final View v) {


        // The button is found again by id rather than taken from the clicked view v; both refer to
        // the same widget.
        int id = NBResFinder.getId(sContext, "id", "pwdToggleBtn2");
        ImageButton btn = (ImageButton) findViewById(id);

        // Same toggle as the first password field, using the masked input type to decide which way
        // to switch.
        if (mPassword2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {

          mPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

          id = NBResFinder.getId(sContext, "drawable", "btn_hide");
          btn.setImageDrawable(ContextCompat.getDrawable(sContext, id));
        } else {

          mPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

          id = NBResFinder.getId(sContext, "drawable", "btn_show");
          btn.setImageDrawable(ContextCompat.getDrawable(sContext, id));
        }
      }
    };
  }

  private View.OnClickListener regBtnClick() {
    return new View.OnClickListener() {
      public void onClick(final View v) {
        NBUtils.hiddenKeyboard(sContext);
        // Only the username is trimmed. The passwords are sent exactly as typed, spaces included,
        // and checking that they match is left to the server through password_repeat.
        String username = mUsername.getText().toString().trim();
        String password1 = mPassword1.getText().toString();
        String password2 = mPassword2.getText().toString();

        Map allParams = new HashMap();
        allParams.put("username", username);
        allParams.put("password", password1);
        allParams.put("password_repeat", password2);

        // The overlay is shown after the fields are read and the keyboard is hidden, just before
        // the request is posted.
        NBLoading.getInstance().setLable("注册中...").show();

        Map<String, String> reqParams = NBHTTP.getCommonReqParams(allParams);
        NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.REGISTER_URI, reqParams, new NBHTTPResult() {
          @Override
          public void onSuccess(JSONObject result) {
            NBLoading.getInstance().hide();

            JSONObject data = result.optJSONObject("data");
            // A missing data object is treated as a failure, the same way as in quick
            // registration.
            if (data == null) {
              onFailed(result);
              return;
            }

            String username = data.optString("username");
            String password = data.optString("password");
            String uid = data.optString("uid");
            String token = data.optString("token");
            String mobileBind = data.optString("mobile_bind");
            Passport.getInstance().addUser(username, password,true);

            Passport.getInstance().loginSuccess(uid, token, true, mobileBind);

          }

          @Override
          public void onFailed(JSONObject result) {
            NBLoading.getInstance().hide();

            String msg = result.optString("msg");
            int code = result.optInt("code");

            // Codes 888 and 889 end silently once the overlay is hidden. Every other code shows a
            // centred toast, with code 999 mapped to a fixed message.
            if (code == 888 || code == 889) {
              // no toast for these codes
              return;
            } else {

              if (code == 999) {
                msg = "注册失败，请稍候再试(999)";
              }

              Toast toast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
              toast.setGravity(Gravity.CENTER, 0, 0);
              toast.show();

            }
          }
        });

      }
    };
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // The login view is shown first and the event still goes to the default handling. Because the
    // dialog is not cancelable, that default handling does not dismiss it.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Passport.getInstance().showLoginView();
    }

    return super.onKeyDown(keyCode, event);
  }


  private View.OnClickListener privacyAgreementTvClick() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          // The URL is the API host, then the privacy policy path, then the game id, joined as
          // they are. Any exception, such as no app able to view the URI, is swallowed and the tap
          // does nothing.
          Uri content_url = Uri.parse(ConstNB.API_HOST + ConstNB.PRIVACY_POLICY_URL + ConstNB.GAME_ID);
          intent.setData(content_url);
          sContext.startActivity(intent);
        } catch (Exception ignored) {
        }
      }
    };
  }

  private View.OnClickListener registrationAgreementTvClick() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          // Built the same way as the privacy link, but with the registration policy path.
          Uri content_url = Uri.parse(ConstNB.API_HOST + ConstNB.REGISTER_POLICY_URL + ConstNB.GAME_ID);
          intent.setData(content_url);
          sContext.startActivity(intent);
        } catch (Exception ignored) {
        }
      }
    };
  }

}
