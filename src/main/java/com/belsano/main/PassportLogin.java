/*
 * Runs the account login dialog, which is built from layout and view ids looked up by name through
 * NBResFinder and wires each button to a click listener. The constructor pre-fills the last saved
 * username and password from Passport. Login and quick registration post to the SDK host through
 * NBHTTP and, on success, store the credentials with Passport.addUser before handing uid and token
 * to Passport.loginSuccess. Other buttons hand control to other Passport views (registration,
 * phone login, guest login, password retrieval) or open browser pages. onCreate must run before
 * any listener fires, because the listeners read the views it looks up.
 */
package com.belsano.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBLoading;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class PassportLogin extends Dialog {
    private static final String TAG = "Passport";
    /**
     * Static, so every instance shares it and each new dialog overwrites it; the cast throws
     * ClassCastException if the dialog is built with a Context that is not an Activity.
     */
    private static Activity sContext;

    private EditText mUsername;
    private EditText mPassword;
    private ImageButton mMoreUserBtn;
    private ScrollView mMoreUserLayout;
    private Button mQregBtn;
    private TextView privacyAgreementTv,registrationAgreementTv;

    private String mLastUsername;
    private String mLastPassword;
    /**
     * Read in onCreate and compared with "" in both the label logic and the quick-register
     * branching, so it is non-empty once a guest account exists on this device.
     */
    private String guestUsername;
    private boolean isPhoneLogin = false;
    private String mParentUrl;

    public PassportLogin(Context context) {
        super(context);
        sContext = (Activity) context;
        isPhoneLogin = NB.getInstance().isPhoneLogin();
        mParentUrl = NB.getInstance().getParentUrl();
        try {
            // getFirst on an empty LinkedList throws NoSuchElementException, which the catch below
            // turns into empty fields, so a first-time user sees blank inputs.
            mLastUsername = Passport.getInstance().getUsers().getFirst();
            mLastPassword = Passport.getInstance().getPwd(mLastUsername);
        } catch (Exception e) {
            mLastUsername = "";
            mLastPassword = "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent background lets the layout draw its own frame, and requestWindowFeature
        // has to come before setContentView or Android throws.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back-press and outside taps cannot close the dialog; it only leaves through the flows
        // the buttons start.
        setCancelable(false);

        int layoutId = NBResFinder.getId(sContext, "layout", "passport_login");
        setContentView(layoutId);

        TextView version = (TextView)findViewById(NBResFinder.getId(sContext, "id", "version"));
        version.setText("v" + ConstNB.VERSION);

        privacyAgreementTv = (TextView) findViewById(NBResFinder.getId(sContext, "id", "privacy_agreement_tv"));
        registrationAgreementTv = (TextView) findViewById(NBResFinder.getId(sContext, "id", "registration_agreement_tv"));
        privacyAgreementTv.setOnClickListener(privacyAgreementTvClick());
        registrationAgreementTv.setOnClickListener(registrationAgreementTvClick());

        Button minorsBtn = (Button)findViewById(NBResFinder.getId(sContext, "id", "minorsBtn"));
        // The minors button is only useful with a parent URL, so an empty or null one removes it
        // from the layout with GONE rather than leaving a dead button.
        if(mParentUrl != null && !mParentUrl.equals("")){ // 家长端地址，不能为空
            minorsBtn.setOnClickListener(minorsBtnClick());
        } else {
            minorsBtn.setVisibility(View.GONE);
        }

        findViewById(NBResFinder.getId(sContext, "id", "phoneRegBtn")).setOnClickListener(phoneRegBtnClick());
        findViewById(NBResFinder.getId(sContext, "id", "loginBtn1")).setOnClickListener(loginBtnClick());
        mQregBtn = (Button) findViewById(NBResFinder.getId(sContext, "id", "qregBtn1"));
        mQregBtn.setOnClickListener(qregBtnClick());
        findViewById(NBResFinder.getId(sContext, "id", "userRegBtn1")).setOnClickListener(regClick());
        findViewById(NBResFinder.getId(sContext, "id", "moreUserBtn")).setOnClickListener(moreUserBtnClick());
        findViewById(NBResFinder.getId(sContext, "id", "pwdToggleBtn")).setOnClickListener(pwdToggleBtnClick());
        findViewById(NBResFinder.getId(sContext, "id", "retrieveUserTextV")).setOnClickListener(retrieveUserClick());
        findViewById(NBResFinder.getId(sContext, "id", "retrievePassTextV")).setOnClickListener(retrievePassClick());

        mUsername = (EditText)findViewById(NBResFinder.getId(sContext, "id", "username"));
        mPassword = (EditText)findViewById(NBResFinder.getId(sContext, "id", "password"));
        mMoreUserBtn = (ImageButton)findViewById(NBResFinder.getId(sContext, "id", "moreUserBtn"));
        mMoreUserLayout = (ScrollView)findViewById(NBResFinder.getId(sContext, "id", "moreUserLayout"));

        mUsername.setText(mLastUsername);
        mPassword.setText(mLastPassword);
        // Clears any cached account list so moreUserBtnClick rebuilds it from the current saved
        // users the first time it is opened.
        mMoreUserLayout.removeAllViews();
        mMoreUserLayout.setVisibility(View.INVISIBLE);

        // With no saved accounts the dropdown arrow is hidden but still takes space (INVISIBLE),
        // keeping the input row aligned.
        if (Passport.getInstance().getUsers().size() < 1) {
            mMoreUserBtn.setVisibility(View.INVISIBLE);
        }

        // Phone-login mode accepts either an account name or a phone number in the same field and
        // drops the quick-register button entirely.
        if(isPhoneLogin) {
            mUsername.setHint("请输入账号或手机号");
            mQregBtn.setVisibility(View.GONE);
        }

        guestUsername = Passport.getInstance().getGuestUserName();
        // The quick-register button becomes a guest button either when the SDK runs in guest mode
        // or when this device already holds a guest account, even in normal mode.
        if (NB.getInstance().isLoginModeGuest() || !guestUsername.equals("")) {
            mQregBtn.setText("游客登录");
        }
    }

    /**注册面板(包括手机注册)
     *
     * @return
     */
    private View.OnClickListener regClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                // The same registration button opens the phone view with true here, while
                // phoneRegBtnClick opens it with false, so the flag distinguishes the register
                // path from plain phone login.
                if(isPhoneLogin) {
                    Passport.getInstance().showPhoneLoginView(true);
                } else {
                    Passport.getInstance().showRegView();
                }
            }
        };
    }

    /**密码/账号 找回入口
     *
     * @return
     */
    private View.OnClickListener retrieveUserClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the username loaded in the constructor, not whatever is currently typed,
                // so it is "" when no account was saved.
                Passport.getInstance().showChangePwdView(mLastUsername);
            }
        };
    }

    private View.OnClickListener retrievePassClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                Passport.getInstance().showRetrievePwdView();
            }
        };
    }

    /**手机登录
     *
     * @return
     */
    private View.OnClickListener phoneRegBtnClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                Passport.getInstance().showPhoneLoginView(false);
            }
        };
    }

    /**登录按钮点击
     *
     * @return
     */
    private View.OnClickListener loginBtnClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                NBUtils.hiddenKeyboard(sContext);
                // The username is trimmed and lowercased before sending and saving, so "  Alice "
                // is posted and stored as "alice"; the password is sent exactly as typed.
                final String username = mUsername.getText().toString().trim().toLowerCase();
                final String password = mPassword.getText().toString();

                Map<String,String> params = new HashMap<String,String>();
                params.put("username", username);
                params.put("password", password);

                NBLoading.getInstance().setLable("登录中...").show();
                // Common request fields are merged in by getCommonReqParams; the loading overlay
                // shown just before is hidden in both callbacks.
                NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.LOGIN_URI, NBHTTP.getCommonReqParams(params),
                        new NBHTTPResult(){
                            @Override
                            public void onSuccess(JSONObject json_data) {
                                NBLoading.getInstance().hide();
                                JSONObject data = json_data.optJSONObject("data");
                                if(data!=null) {
                                    // Credentials are saved before loginSuccess so the account
                                    // list and stored password already include this login when the
                                    // next step runs.
                                    Passport.getInstance().addUser(username, password, true);
                                    String uid = data.optString("uid");
                                    String token = data.optString("token");
                                    String mobile_bind = data.optString("mobile_bind");
                                    Passport.getInstance().loginSuccess(uid, token, false, mobile_bind);
                                } else {
                                    // A success response without a data object is routed to
                                    // onFailed, so it gets the same toast and, if it carries no
                                    // code, the generic 999 message.
                                    this.onFailed(json_data);
                                }
                            }
                            public void onFailed(JSONObject json_data) {
                                NBLoading.getInstance().hide();
                                // A missing code defaults to 999, which replaces the server
                                // message with a fixed retry text; for example a body with only
                                // msg yields the retry toast instead.
                                int code = json_data.optInt("code", 999);
                                String msg = json_data.optString("msg");
                                if(code == 999){
                                    msg = "登录失败，请稍候再试(999)";
                                }
                                // On code 406 the stored password for this username is cleared so
                                // the wrong one is not pre-filled next time.
                                if(code == 406){ // 密码错误,清空已存的该账户登录密码
                                    Passport.getInstance().clearPwd(username);
                                }
                                Toast toast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                );
            }
        };
    }

    /**未成年公益入口
     *
     * @return
     */
    private View.OnClickListener minorsBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Reads the parent URL again at click time instead of using mParentUrl; any
                    // exception, such as no app able to open the link, is swallowed silently.
                    intent.setData(Uri.parse(NB.getInstance().getParentUrl()));
                    sContext.startActivity(intent);
                }catch (Exception e){}
            }
        };
    }

    /**快速注册按钮
     *
     * @return
     */
    private View.OnClickListener qregBtnClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Guest mode: the guest view opens when no guest account exists yet or the current
                // account is still a guest; otherwise the user is told to log in normally.
                if(NB.getInstance().isLoginModeGuest()){   // 游客login
                    if(guestUsername.equals("") ||  Passport.getInstance().isGuest()) {
                        Passport.getInstance().showGuestLoginView();
                    }else {
                        Toast.makeText(sContext, "您已体验过游客模式并绑定了账号，请直接登录", Toast.LENGTH_SHORT).show();
                    }
                }else { // 普通login.判断是否有游客账户绑定.
                    // Normal mode with a device guest account: the toast is shown when that guest
                    // is authenticated or the account is no longer a guest; only an
                    // unauthenticated guest is sent back to guest login.
                    if(!guestUsername.equals("")) { // 当前设备已有游客体验过.
                        if(NB.getInstance().getGuestAuthentication() || !Passport.getInstance().isGuest()){ // 当前绑定游客已认证或账号已不再是游客状态
                            Toast.makeText(sContext, "您已体验过游客模式并绑定了账号，请直接登录", Toast.LENGTH_SHORT).show();
                        } else { // 当前绑定游客没有认证，强制去登录.
                            Passport.getInstance().showGuestLoginView();
                        }
                    } else { // 当前设备没有游客体验过
                        LinkedList<String> users = Passport.getInstance().getUsers();
                        // With saved accounts a confirmation dialog guards registration;
                        // registration runs from noCallback, while yesCallback only closes the
                        // dialog.
                        if(users.size() > 0) {
                            final PassportDialog pd = new PassportDialog(sContext, "", "您已经有账号了，一键注册新的账号需要重新创建角色，您确认要注册新账号吗？", "不用了", "是的",false);
                            pd.show();
                            pd.setListener(new PassportDialog.onLister() {

                                @Override
                                public void yesCallback() {
                                    pd.dismiss();
                                }

                                @Override
                                public void noCallback() {
                                    qreg();
                                    pd.dismiss();
                                }
                            });
                        } else {
                            qreg();
                        }
                    }
                }
            }
        };
    }

    private void qreg() {
        NBLoading.getInstance().setLable("快速注册中...").show();
        Map<String,String> params = new HashMap<String,String>();
        // Quick registration sends no fields of its own, only the common request parameters; the
        // server returns the generated username and password.
        NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.QUICK_REGISTER_URI, NBHTTP.getCommonReqParams(params),
                new NBHTTPResult() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        NBLoading.getInstance().hide();
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            String username = data.optString("username");
                            String password = data.optString("password");
                            String uid = data.optString("uid");
                            String token = data.optString("token");
                            // The generated credentials are saved first, so the account can be
                            // picked from the dropdown later; loginSuccess gets true here where
                            // the password login passes false.
                            Passport.getInstance().addUser(username, password, true);

                            NBUtils.log(TAG, "快速注册成功："+uid);
                            String mobile_bind = data.optString("mobile_bind");
                            Passport.getInstance().loginSuccess(uid, token, true, mobile_bind);

                            // When the save-image flag is on, the generated username and password
                            // are also passed to the save view after login.
                            if(ConstSDK.NB_SAVE_IMAGE){// 保存账号图片
                                Passport.getInstance().showSaveUserPwdView(username, password);// 保存登  陆账号和密码
                            }
                        } else {
                            this.onFailed(json);
                        }
                    }

                    @Override
                    public void onFailed(JSONObject json) {
                        NBLoading.getInstance().hide();
                        String msg = json.optString("msg");
                        int code = json.optInt("code");
                        // Codes 888 and 889 produce no toast; every other failure shows the server
                        // message, with 999 replaced by a fixed retry text.
                        if (code == 888 || code == 889) {

                        } else {
                            if(code == 999){
                                msg = "快速注册失败，请稍候再试(999)";
                            }
                            Toast toast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                });
    }

    /**账号切换按钮
     *
     * @return
     */
    private View.OnClickListener moreUserBtnClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel acts as a toggle: visible means close it with the reverse rotation,
                // otherwise build if needed and open it.
                if(mMoreUserLayout.getVisibility() == View.VISIBLE){
                    int rotateResId = NBResFinder.getId(sContext, "drawable", "rotate_r180");
                    Animation rotateAni = AnimationUtils.loadAnimation(sContext, rotateResId);
                    mMoreUserLayout.setVisibility(View.INVISIBLE);
                    mMoreUserBtn.startAnimation(rotateAni);
                }
                else{
                    // The account list is built only once per dialog, so accounts saved while it
                    // stays open do not appear until onCreate runs again.
                    if(mMoreUserLayout.getChildCount() <= 0){
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout ll = new LinearLayout(sContext);
                        ll.setLayoutParams(layoutParams);
                        ll.setOrientation(LinearLayout.VERTICAL);
                        View.OnClickListener onclickListener = new View.OnClickListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(View v) {
                                // The button text is the saved username, used as the key to fetch
                                // its password.
                                String username = ((Button)v).getText().toString();
                                mUsername.setText(username);
                                mPassword.setText(Passport.getInstance().getPwd(username));
                                // Clicking the arrow programmatically reuses the toggle above;
                                // since the panel is visible at this point, it closes and the
                                // arrow rotates back.
                                mMoreUserBtn.callOnClick();
                            }
                        };

                        LinkedList<String> users = Passport.getInstance().getUsers();
                        Button userBtn;
                        int itemBtnStyle = NBResFinder.getId(sContext, "style", "ButtonDefault");
                        // One button per saved account, in the order getUsers returns them, all
                        // sharing one listener.
                        for(int i=0;i<users.size();i++){
                            userBtn = new Button(sContext, null, itemBtnStyle);
                            userBtn.setLayoutParams(layoutParams);
                            userBtn.setGravity(Gravity.START);
                            userBtn.setText(users.get(i));
                            userBtn.setTextColor(ContextCompat.getColor(sContext, NBResFinder.getId(sContext, "color", "nb_black")));
                            userBtn.setBackgroundResource(NBResFinder.getId(sContext, "drawable", "bg_more_user_item_btn"));
                            userBtn.setOnClickListener(onclickListener);
                            ll.addView(userBtn);
                        }
                        mMoreUserLayout.addView(ll);
                    }

                    int rotateResId = NBResFinder.getId(sContext, "drawable", "rotate_180");
                    Animation rotateAni = AnimationUtils.loadAnimation(sContext, rotateResId);
                    mMoreUserLayout.setVisibility(View.VISIBLE);
                    mMoreUserBtn.startAnimation(rotateAni);
                }
            }
        };
    }

    /**密码显示开关
     *
     * @return
     */
    private View.OnClickListener pwdToggleBtnClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                ImageButton imgBtn = (ImageButton)findViewById(NBResFinder.getId(sContext, "id", "pwdToggleBtn"));

                // Only an exact match with the masked text type switches to visible; any other
                // type, including the visible one, falls to the else branch and is masked again.
                if(mPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // The icon shows the action the next tap performs, so visible text gets the
                    // hide image and masked text gets the show image.
                    int showImgRes = NBResFinder.getId(sContext, "drawable", "btn_hide");
                    Drawable d = ContextCompat.getDrawable(sContext, showImgRes);
                    imgBtn.setImageDrawable(d);
                }
                else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    int hideImgRes = NBResFinder.getId(sContext, "drawable", "btn_show");
                    Drawable d = ContextCompat.getDrawable(sContext, hideImgRes);
                    imgBtn.setImageDrawable(d);
                }
            }
        };
    }

    /**隐私协议点击
     *
     * @return
     */
    private View.OnClickListener privacyAgreementTvClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The page URL is the API host, the privacy path and the game id joined with
                    // no separator, so each constant must carry its own slashes; failures to open
                    // it are ignored.
                    intent.setData(Uri.parse(ConstNB.API_HOST + ConstNB.PRIVACY_POLICY_URL + ConstNB.GAME_ID));
                    sContext.startActivity(intent);
                }catch (Exception e){

                }
            }
        };
    }

    /**协议点击
     *
     * @return
     */
    private View.OnClickListener registrationAgreementTvClick(){
        return new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Built the same way as the privacy link but with the registration policy
                    // path, and a failure to start the viewer is likewise ignored.
                    intent.setData(Uri.parse(ConstNB.API_HOST + ConstNB.REGISTER_POLICY_URL + ConstNB.GAME_ID));
                    sContext.startActivity(intent);
                }catch (Exception e){

                }
            }
        };
    }

}
