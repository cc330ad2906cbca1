/*
 * Central login and account-state controller for an SDK running inside a host Activity: sdkInit
 * stores the Activity and result callback, opens the secure preference stores and merges
 * server-side account names for this device into the local account list. login then picks a dialog
 * (agreement, login, guest, or auto-login) from saved state, and each show method swaps the single
 * tracked dialog. Success callbacks report code 200 with uid and token to the stored NBResult and
 * record whether the session counts as guest or normal. For guests, a CountDownTimer adds up play
 * time and opens real-name dialogs at saved thresholds. sdkInit must run before any other method,
 * since every static field it sets is otherwise null.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBResult;
import com.belsano.helper.NBUtils;
import com.securepreferences.SecurePreferences;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Passport {
    private static final String TAG = "Passport";

    /**
     * Lazily created singleton; every other static field below is shared state assigned in sdkInit
     * and read by all later calls.
     */
    private static Passport sInstance;
    private static Activity sContext;
    /**
     * The one dialog the show methods track: each dismisses it before replacing it, so only one of
     * them is open at a time.
     */
    private static Dialog sCurrDialog;
    private boolean isAgreeAgreement;
    private static SecurePreferences sPref;
    private static SecurePreferences sPwdPref;
    private static SecurePreferences sLoginToken;
	private static SecurePreferences sGuestPref;
    /**
     * Re-entry guard for login; set there and cleared only in loginSuccess and guestLoginSuccess.
     */
    private static Boolean sIsLogining;
    private static NBResult sNBResult;
    /**
     * Runs only while a guest session is being timed; null means no timer, which guestCDTimerStart
     * checks before creating one.
     */
    private CountDownTimer guestCDTimer = null;

    /**
     * Values stored under NB_LOGIN_TYPE by setLoginType; getLastLoginType returns "" before either
     * is saved, which loginIng treats as its fallback case.
     */
    private String normalLogin = "normallogin";
    private String guestLogin = "guestLogin";

    private Passport() {
    }

    /**
     * The method is already synchronized, so the inner block and second null check repeat the same
     * guard; either way exactly one instance is made.
     */
    public synchronized static Passport getInstance() {
        if (sInstance == null) {
            synchronized (Passport.class) {
                if (sInstance == null) {
                    sInstance = new Passport();
                }
            }
        }
        return sInstance;
    }

    @SuppressWarnings("unused")
    public void sdkInit(Activity activity, NBResult nbResult) {
        NBUtils.log(TAG, "sdkInit");
        sContext = activity;
        sNBResult = nbResult;
        // A placeholder dialog so that the isShowing() checks in the show methods have something
        // to test before the first real dialog.
        sCurrDialog = new Dialog(sContext);
        sIsLogining = false;
        sPref = new SecurePreferences(sContext, PassportConst.SECURE_PREFERENCES_FILE);
        sPwdPref = new SecurePreferences(sContext, PassportConst.SECURE_PREFERENCES_PWD_FILE);
        sLoginToken =
                new SecurePreferences(sContext, PassportConst.SECURE_PREFERENCES_TOKEN);
        sGuestPref=new SecurePreferences(sContext, PassportConst.SECURE_PREFERENCES_GUEST_FILE);
        Map<String, String> params = new HashMap<>();

        // 设备初始化，获取udid 下用户列表
        NBHTTP.getInstance().post(PassportConst.SDK_HOST + PassportConst.UDID_USERS_URI, NBHTTP.getCommonReqParams(params),
                new NBHTTPResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // A missing "data" array is treated as empty, so the loop below is skipped
                        // and code 100 is still reported.
                        JSONArray udid_users = result.optJSONArray("data");
                        if (null == udid_users) {
                            udid_users = new JSONArray();
                        }
                        // Walking backwards while addUser puts each name at the front leaves the
                        // list with server index 0 first, e.g. server [a, b] gives local [a, b,
                        // ...older].
                        for (int i = udid_users.length() - 1; i >= 0; i--) {
                            JSONObject iUser = udid_users.optJSONObject(i);
                            String username = iUser.optString("username");
                            String pwd = iUser.optString("fp", "");
                            //真实服务器返回的数据
                            NBUtils.log(TAG, "udid_users:" + username);
                            // Only names with no local password are added, so a locally stored
                            // password is never overwritten by the server "fp" value; passing
                            // false keeps the last-user entry unchanged.
                            if (getPwd(username).equals("")) {//本地没有的帐号，从服务器获取的存入本地
                                NBUtils.log(TAG, "new save:" + username);
                                addUser(username, pwd, false);
                            }
                        }
                        // Code 100 means device init succeeded and 101 that the request failed;
                        // the account list is only changed on success.
                        sNBResult.onResult(100, NBResult.DEFAULT_RESULT);
                    }

                    @Override
                    public void onFailed(JSONObject result) {
                        NBUtils.log(TAG, "获取udid users请求失败:" + result);
                        sNBResult.onResult(101, NBResult.DEFAULT_RESULT);
                    }
                });
    }


    /**
     * Login Methods
     */

    protected void login() {
        // A second call while the flag is set is ignored, so a login started earlier must end in a
        // success method before another can run.
        if (sIsLogining) {
            NBUtils.log(TAG, "正在登录中，请勿重复执行登录");
            return;
        }
        sIsLogining = true;
        // When the agreement is required but not yet accepted, only the agreement dialog is shown
        // and loginIng is not called here.
        if (NB.getInstance().isShowAgreement()) {
            boolean isAgree=isAgreeAgreement();
            if(isAgree){
                loginIng();
            } else {
                showAgreementView();
            }
        } else {
            loginIng();
        }
    }

    /**
     * Chooses the first dialog: first launch uses the configured mode; otherwise the saved login
     * type decides between guest view and auto-login for the last user, and an unknown type falls
     * back to the configured mode.
     */
    protected  void loginIng(){
        if (NBUtils.isFirstStart(sContext)) {//如果是第一次打开，则检测模式模式，如果是游客模式，则直接登录
            if (NB.getInstance().isLoginModeGuest()) {
                showGuestLoginView();
                setIsGuest(true);
            } else {
                showLoginView();
            }
        } else {//不是第一次打开
            if (getLastLoginType().equals(guestLogin)){//如果上次登录是游客登录，直接检测模式，登录基本一致
                // isGuest defaults to true, so with no saved flag a guest-type session goes to the
                // guest view.
                if (isGuest()) {
                    showGuestLoginView();
                } else {
                    String lastUser = lastUser();
                    if (!lastUser.equals("")) {
                        String pwd = getPwd(lastUser);
                        // Auto-login is passed the stored password, or the saved token when no
                        // password exists for that user.
                        showAutoLoginView(lastUser, pwd.equals("") ? getToken(lastUser) : pwd);
                    } else {
                        showLoginView();
                    }
                }
            }else if(getLastLoginType().equals(normalLogin)){//如果不是游客登录
                String lastUser = lastUser();
                if (!lastUser.equals("")) {
                    String pwd = getPwd(lastUser);
                    showAutoLoginView(lastUser, pwd.equals("") ? getToken(lastUser) : pwd);
                } else {
                    showLoginView();
                }
            }else{
                if (NB.getInstance().isLoginModeGuest()) {
                    showGuestLoginView();
                    setIsGuest(true);
                } else {
                    showLoginView();
                }
            }
        }
    }

    /**
     * With no stored guest uid, the last user is cleared, so the next loginIng finds lastUser
     * empty and shows the login view instead of auto-login.
     */
    protected void logout() {
        if (getGuestUid().equals("")) {  //如果退出的是实名用户，退出后不自动登录，直接登录页面
            clearLastUser();
        }
        // Stops any running guest play-time count so it does not keep adding time after logout.
        if (guestCDTimer != null) {
            guestCDTimer.cancel();
            guestCDTimer = null;
        }
    }

    /**
     * All arguments are ignored; the call always shows a toast and reports code 301.
     */
    protected void pay(String sdkOrderId, String cpOrderId, String goodsId) {
        Toast.makeText(sContext, "暂不支持此支付方式，请联系客服.", Toast.LENGTH_LONG).show();
        sNBResult.onResult(301,NBResult.DEFAULT_RESULT);
    }

    /**
     * Show Methods
     */
    protected void showAgreementView() {
        NBUtils.log(TAG, "PassportAgreement");
        // Each show method follows this pattern: close the tracked dialog, build the new one on
        // the stored Activity, keep it in sCurrDialog and show it.
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportAgreement(sContext);
        sCurrDialog.show();
    }

    protected void showLoginView() {
        NBUtils.log(TAG, "showLoginView");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportLogin(sContext);
        sCurrDialog.show();
    }
    protected void showPhoneLoginView(Boolean isPhoneReg) {
        NBUtils.log(TAG, "showPhoneLoginView");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportPhoneReg(sContext,isPhoneReg);
        sCurrDialog.show();
    }
    protected void showAutoLoginView(String user, String pwd) {
        NBUtils.log(TAG, "showAutoLoginView:" + user);
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportAutoLogin(sContext, user, pwd);
        sCurrDialog.show();
    }

    protected void showRegView() {
        NBUtils.log(TAG, "showRegView");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportReg(sContext);
        sCurrDialog.show();
    }

    protected void showGuestLoginView() {
        NBUtils.log(TAG, "showGuestLoginView");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportGuestLogin(sContext);
        sCurrDialog.show();
    }

    /**
     * The context parameter is not used; the dialog is built on the Activity stored by sdkInit.
     */
    protected void showEditPwdView(Context context, int editType, String authCode, String phoneOrMail) {
        NBUtils.log(TAG, "showEditPwdView:" + editType + "/" + authCode);
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportEditPwd(sContext, editType, authCode, phoneOrMail);
        sCurrDialog.show();
    }

    protected void showChangePwdView(String username) {
        NBUtils.log(TAG, "showChangePwdView");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportChangePwd(sContext, username);
        sCurrDialog.show();
    }

    protected void showSaveUserPwdView(String username, String pwd) {
        NBUtils.log(TAG, "showSaveUserPwdView");
        // This dialog is not kept in sCurrDialog, so it opens on top of the current one and later
        // show calls do not dismiss it.
        new PassportSaveAccountImage(sContext, username, pwd).show();
    }

    protected void showRetrieveAccountView() {
        NBUtils.log(TAG, "showRetrieveAccountView");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportRetrieveAccount(sContext);
        sCurrDialog.show();
    }
    protected void showRetrievePwdView() {
        NBUtils.log(TAG, "showRetrievePwdView");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportRetrievePwd(sContext);
        sCurrDialog.show();
    }
    protected void showRetrievePwdAView() {
        NBUtils.log(TAG, "showRetrievePwdAView");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportRetrievePwdA(sContext);
        sCurrDialog.show();
    }
    protected void showRetrievePwdBView(int type,String phone,String areacode) {
        NBUtils.log(TAG, "showRetrievePwdBView");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportRetrievePwdB(sContext,type,phone,areacode);
        sCurrDialog.show();
    }
    protected void showPhoneBindView(String uid,String access_token,Boolean isGuest) {
        NBUtils.log(TAG, "showPhoneBindView");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportPhoneBind(sContext,uid,access_token,isGuest);
        sCurrDialog.show();
    }

    protected void showRetrievePwdBVerify(int accountType,String account) {
        NBUtils.log(TAG, "showRetrievePwdBVerify");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new PassportRetrievePwdBVerify(sContext,accountType,account);
        sCurrDialog.show();
    }

    /**
     * Success Methods
     */

    protected void editPwdSuccess(String uid, String access_token) {
        // Only returns to the login view; uid and token are not used.
        showLoginView();
    }

    /**
     * Reports code 200 with uid, token and isReg "1" or "0", clears the login guard, and records a
     * normal login; is_bind must be non-null, and "1" opens phone binding as a non-guest.
     */
    protected void loginSuccess(String uid, String access_token, Boolean firstTimeReg, String is_bind) {
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        Map<String, String> result = new HashMap<>();
        result.put("uid", uid);
        result.put("token", access_token);
        result.put("isReg", firstTimeReg ? "1" : "0");
        sNBResult.onResult(200, result);
        sIsLogining = false;
        setLoginType(normalLogin);
        if(is_bind.equals("1")){
            showPhoneBindView(uid,access_token,false);
        }
    }

    /**
     * Reports the same 200 result as loginSuccess, then decides whether the session still counts
     * as a guest.
     */
    protected void guestLoginSuccess(String uid, String access_token, Boolean firstTimeReg, String is_bind, List<Long> guestTime,Boolean is_authentication) {
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        Map<String, String> result = new HashMap<>();
        result.put("uid", uid);
        result.put("token", access_token);
        result.put("isReg", firstTimeReg ? "1" : "0");
        sNBResult.onResult(200, result);
        sIsLogining = false;
        if(is_bind.equals("1")){
            showPhoneBindView(uid,access_token,true);
        }
        //与本地保存的游客uid一致时按普通账号保存，否则按游客登录并启动游客计时
        if(!is_authentication && getGuestUid().equals(uid)){
            setLoginType(normalLogin);
            addUser(Passport.getInstance().getGuestUserName(),Passport.getInstance().getGuestUserPwd(),true);
            setIsGuest(false);
        }else {
            setLoginType(guestLogin);
            setIsGuest(true);
            guestCDTimerStart(guestTime,30*1000);
        }
    }


    /**
     * Protected Methods
     */

    protected LinkedList<String> getUsers() {
        // Account names are stored as one JSON array string, with "[]" as the default, so a
        // missing key yields an empty list.
        LinkedList<String> users = new LinkedList<>();
        try {
            String pref = sPref.getString(PassportConst.KEY_ALL_LOGIN_USERS, "[]");
            JSONArray jsonArray = new JSONArray(pref);
            for (int i = 0; i < jsonArray.length(); i++) {
                users.add(jsonArray.getString(i));
            }
        } catch (Exception ignore) {
            Toast.makeText(sContext, "已登录用户获取异常", Toast.LENGTH_SHORT).show();
        }
        return users;
    }

    protected String lastUser() {
        return sPref.getString(PassportConst.KEY_LAST_USERNAME, "");

    }

    /**
     * Passwords are keyed by the bare username in their own store; "" means none is saved, which
     * sdkInit and loginIng both test for.
     */
    protected String getPwd(String username) {
        return sPwdPref.getString(username, "");
    }

    /**
     * Tokens are keyed by KEY_LOGIN_TOKEN followed by the username, in a separate store from
     * passwords.
     */
    protected String getToken(String username) {
        return sLoginToken.getString(PassportConst.KEY_LOGIN_TOKEN + username, "");
    }

    protected boolean addToken(String username,String access_token) {
        return sLoginToken.edit().putString(PassportConst.KEY_LOGIN_TOKEN + username, access_token).commit();
    }

    protected boolean clearToken(String username) {
        return sLoginToken.edit().remove(PassportConst.KEY_LOGIN_TOKEN + username).commit();
    }

    /**
     * Saves the password, optionally marks the user as last, then moves the name to the front of
     * the list without duplicates; returns null for a null or empty name, otherwise the result of
     * saveUsers.
     */
    protected Boolean addUser(String username, String fp, Boolean isSaveToLastUser) {
        if (username != null && !username.equals("")) {
            sPwdPref.edit().putString(username, fp).commit();
            if (isSaveToLastUser) {
                sPref.edit().putString(PassportConst.KEY_LAST_USERNAME, username).commit();
            }
            LinkedList<String> users = getUsers();
            users.remove(username);
            users.addFirst(username);
            return saveUsers(users);
        }
        return null;
    }

    protected Boolean clearLastUser() {
        return sPref.edit().remove(PassportConst.KEY_LAST_USERNAME).commit();
    }


    /**
     * Removes the password, the last-user entry only when it names this user, and the list entry;
     * the token store is not touched.
     */
    protected Boolean removeUser(String username) {
        //remove local pwd
        clearPwd(username);
        //remove last user
        if (lastUser().equals(username)) {
            sPref.edit().remove(PassportConst.KEY_LAST_USERNAME).commit();
        }
        //remove from all users
        LinkedList<String> users = getUsers();
        users.remove(username);
        return saveUsers(users);
    }

    protected Boolean clearPwd(String username) {
        return sPwdPref.edit().remove(username).commit();
    }

    /**
     * Writes the list back as a JSON array string under KEY_ALL_LOGIN_USERS; any exception gives
     * false.
     */
    protected Boolean saveUsers(LinkedList<String> users) {
        try {
            String allUsersJson = (new JSONArray(users)).toString();
            return sPref.edit().putString(PassportConst.KEY_ALL_LOGIN_USERS, allUsersJson).commit();
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Each value is committed separately, then the guest is marked not authenticated so the
     * play-time timer can run for this guest.
     */
    protected void addGuestUser(String username,String pwd,String uid) {
		sGuestPref.edit().putString(PassportConst.KEY_GUEST_USER_NAME, username).commit();
		sGuestPref.edit().putString(PassportConst.KEY_GUEST_USER_PWD, pwd).commit();
		sGuestPref.edit().putString(PassportConst.KEY_GUEST_UID, uid).commit();
		NB.getInstance().setGuestAuthentication(false);
    }

    protected String getGuestUserName() {
        return sGuestPref.getString(PassportConst.KEY_GUEST_USER_NAME, "");
    }

    protected String getGuestUserPwd() {
        return sGuestPref.getString(PassportConst.KEY_GUEST_USER_PWD, "");
    }

    protected String getGuestUid(){
        return sGuestPref.getString(PassportConst.KEY_GUEST_UID, "");
    }

    /**
     * Kept in a plain SharedPreferences file named NB_IS_GUEST, separate from the secure stores.
     */
    protected void setIsGuest(Boolean is_guest){
        sContext.getSharedPreferences("NB_IS_GUEST",Context.MODE_PRIVATE).edit().putBoolean("NB_IS_GUEST",is_guest).commit();
    }

    protected boolean isGuest(){
        // Returns true when nothing has been saved yet.
        return sContext.getSharedPreferences("NB_IS_GUEST",Context.MODE_PRIVATE).getBoolean("NB_IS_GUEST",true);
    }

    protected  String getLastLoginType(){
        return sGuestPref.getString("NB_LOGIN_TYPE", "");
    }

    protected void setLoginType(String type){
        sGuestPref.edit().putString("NB_LOGIN_TYPE", type).commit();
    }

    /**
     * Ignored unless guest_uid matches the stored guest uid and phone is non-empty; the phone
     * number then becomes the last user with the guest password, and the session is recorded as
     * normal.
     */
    protected void phoneBindFinsh(String guest_uid,String phone,Boolean is_authentication,Boolean is_forced){
        if(!getGuestUid().equals(guest_uid)){
            return;
        }
        if(phone==null||phone.equals("")){
            return;
        }
        addUser(phone,getGuestUserPwd(),true);
        setIsGuest(false);
        setLoginType(normalLogin);
        // When authentication is still needed, the real-name dialog opens right after binding,
        // using is_forced for whether it is compulsory.
        if(is_authentication){
            showGuestAuthentication(is_forced,true,getGuestUid(),NB.getInstance().getRealAuthTips());
        }
    }

    /**
     * Ignored for any other uid; otherwise marks the guest authenticated and saves the guest name
     * and password as a normal, last-used account.
     */
    protected void guestAuthenticationFinsh(String guest_uid){
        if(!getGuestUid().equals(guest_uid)){
            return;
        }
        NB.getInstance().setGuestAuthentication(true);
        addUser( getGuestUserName(),getGuestUserPwd(),true);
        setIsGuest(false);
        setLoginType(normalLogin);
    }

    /**
     * Total guest play time in milliseconds across sessions, 0 before any tick; it is the base
     * each new timer starts from.
     */
    protected long getGuestUseTime(){
        return  sGuestPref.getLong("guestUseTime",0);
    }

    protected  void setGuestUseTime(long time){
        sGuestPref.edit().putLong("guestUseTime", time).commit();
    }

    /**
     * guestTime.get(0) is taken as the total allowed play time and later entries as earlier prompt
     * points, all in milliseconds.
     */
    protected  void guestCDTimerStart(List<Long> guestTime,long cdTimerInterval){
        if(guestTime==null||guestTime.size()<=0||NB.getInstance().getGuestAuthentication()){
            Log.d(TAG, "游客已实名或游客体验时间为空，计时器停止启动");
            return;
        }

        // Thresholds are written only the first time: each gets a KEY_GUEST_TIME-prefixed entry
        // with its value and a shown-state entry set to 0, and the flag stops later calls from
        // resetting those states.
        if(!sGuestPref.getBoolean("IS_GUEST_TIME_SAVED", false)){
            Log.d(TAG, "游客时间数组未保存，保存中...");
            try {
                for(int i=0;i<guestTime.size();i++){
                    sGuestPref.edit().putLong(PassportConst.KEY_GUEST_TIME + String.valueOf(guestTime.get(i)), guestTime.get(i)).commit();//需要弹出实名的时间
                    sGuestPref.edit().putLong(String.valueOf(guestTime.get(i)), 0).commit();
                }
                sGuestPref.edit().putBoolean("IS_GUEST_TIME_SAVED",true).commit();
            } catch (Exception ignore) {}
        }

        final long time_longest=guestTime.get(0);
        // If saved play time has already reached the limit, a compulsory real-name dialog opens
        // and no timer is started.
        if(time_longest<=getGuestUseTime()){
            Log.d(TAG,"游客体验时间结束,直接弹出强制实名认证");
            showGuestAuthentication(true,true,getGuestUid(),NB.getInstance().getRealAuthTips());
            return;
        }
        // A non-positive tick interval falls back to 10 seconds.
        if(cdTimerInterval<=0){
            cdTimerInterval=10*1000;
        }
        final  long base_time_use=getGuestUseTime();//游客时间基准值
        // The timer only runs for the time still left: e.g. limit 3,600,000 and saved 600,000 give
        // a 3,000,000 ms countdown.
        final  long use_time=time_longest-base_time_use;
        // An existing timer is left running and no second one is created.
        if(guestCDTimer==null){
            guestCDTimer=new CountDownTimer(use_time,cdTimerInterval){
                @Override
                public void onTick(long millisUntilFinished) {
                    // Counting stops for good once the guest is authenticated or the session was
                    // switched to a normal login.
                    if(!NB.getInstance().getGuestAuthentication()&&!getLastLoginType().equals(normalLogin)){
                        // Elapsed time in this timer plus the base: with use_time 3,000,000, base
                        // 600,000 and millisUntilFinished 2,400,000, the total is 1,200,000.
                        long total_time_use=use_time-millisUntilFinished+base_time_use;
                        setGuestUseTime(total_time_use);
                        Log.d(TAG,"倒计时剩余时间:"+millisUntilFinished+" ; "+"游客体验时间总和:"+total_time_use);
                        try {
                            // Index 0 is skipped because it is the hard limit that onFinish
                            // handles.
                            for(int i=1;i<guestTime.size();i++){
                                long nextTime=sGuestPref.getLong(PassportConst.KEY_GUEST_TIME
                                        + String.valueOf(guestTime.get(i)), 0);
                                long pass_state =sGuestPref.getLong(String.valueOf(guestTime.get(i)), 0);

                                // A prompt fires once a threshold is passed while its state is
                                // still 0: threshold 1,800,000 with limit 3,600,000 shows 30
                                // minutes left, and writing 1 stops it from showing again.
                                if(nextTime>0&&pass_state==0&&total_time_use>nextTime){
                                    Log.d(TAG,nextTime/1000+"秒：现在该弹出实名框了！体验总时间："+total_time_use);
                                    showGuestAuthentication(false,true,getGuestUid(),"根据国家相关规定，" +
                                            "网络游戏用户需使用有效身份证进行实名认证，未实名前您的游戏体验时间仅剩" + (time_longest - nextTime) / 1000 / 60 + "分钟。 \n您可先补充以下实名信息：");
                                    sGuestPref.edit().putLong(String.valueOf(guestTime.get(i)), 1).commit();
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    } else {
                        Log.d(TAG,"检测发现现在游客已实名或者现在已不是游客账号，计时器关闭，不再计时");
                        guestCDTimer.cancel();
                        guestCDTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    // Saving limit plus 1 makes the next guestCDTimerStart take the early branch
                    // and show the compulsory dialog without starting a new timer.
                    setGuestUseTime(1+time_longest);
                    Toast.makeText(sContext,"游客体验时间结束！",Toast.LENGTH_SHORT).show();
                    Log.d(TAG,"游客体验结束！");
                    showGuestAuthentication(true,true,getGuestUid(),NB.getInstance().getRealAuthTips());
                }
            }.start();
        }
    }

    /**
     * Note the argument order differs: is_force_name is passed to NBAuthentication before
     * is_forced.
     */
    protected void showGuestAuthentication(Boolean is_forced,Boolean is_force_name,String guest_uid,String tips) {
        NBUtils.log(TAG, "showGuestAuthentication");
        if (sCurrDialog.isShowing()) sCurrDialog.dismiss();
        sCurrDialog = new NBAuthentication(sContext,is_force_name,is_forced,guest_uid,tips);
        sCurrDialog.show();
    }

    protected boolean isAgreeAgreement(){
        // Defaults to false, so the agreement is shown until setAgreeAgreement(true) has been
        // saved.
        return sContext.getSharedPreferences("agreeAgreement",Context.MODE_PRIVATE).getBoolean("agreeAgreement",false);
    }
    protected void setAgreeAgreement(boolean isAgree){
        sContext.getSharedPreferences("agreeAgreement",Context.MODE_PRIVATE).edit().putBoolean("agreeAgreement",isAgree).commit();
    }
}
