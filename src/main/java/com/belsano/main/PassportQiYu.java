/*
 * Wraps the Unicorn customer-service SDK in a lazily created singleton. initKefu must run first:
 * it records the context, the listener and whether service is enabled. Only when service is
 * enabled and the key is non-empty does it initialise the SDK, check the launch intent for a
 * service notification and forward unread-count changes to the listener. The service methods below
 * return early when service is disabled, and all of them except QiYuonClick catch and ignore
 * exceptions.
 */
package com.belsano.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belsano.helper.NBUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class PassportQiYu {
    private static Context sContext;
    private static PassportQiYu sInstance = null;
    private boolean isOpneKefu = false;
    private onLister lister;

    /**
     * Receives each unread count the SDK reports, forwarded from the listener that initKefu
     * registers.
     */
    interface onLister{
        void qiYuCallback(int unreadCount);
    }

    private PassportQiYu() {
    }

    /**
     * Creates the instance on the first call. Later calls return the same object.
     */
    protected static synchronized PassportQiYu getInstance() {
        if (sInstance == null) {
            synchronized (PassportQiYu.class) {
                if (sInstance == null) {
                    sInstance = new PassportQiYu();
                }
            }
        }

        return sInstance;
    }

    protected void initKefu(Context context, String kefuKey,boolean isVisible,boolean isOpne,onLister lister) {
        sContext = (Activity) context;
        this.lister = lister;
        this.isOpneKefu = isOpne;
        // The SDK is set up only when context and key are present and isOpne is true. Otherwise
        // only a log line is written.
        if (context != null && kefuKey != null && !kefuKey.equals("") && isOpne) {
            Unicorn.init(sContext,kefuKey, options(), new PassportQiYuGlideImageLoader(sContext));
            parseIntent(sContext,null);
            Unicorn.addUnreadCountChangeListener(new UnreadCountChangeListener() {
                @Override
                public void onUnreadCountChange(int count) {
                    lister.qiYuCallback(count);
                }
            }, isVisible);
        }else{
            NBUtils.log("BELSANO KEFU","未开启客服或部分参数为空");
        }
    }

    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }


    /**
     * Called from initKefu with null, and callable later with a newer intent. If the current
     * intent carries the service notification extra, the service screen opens. The intent is then
     * replaced with an empty one, so the same notification is not handled twice.
     */
    protected  void parseIntent(Context context,Intent data) {
        try{
            // Without a new intent, the activity's own launch intent is the one checked.
            if (data != null) {
                ((Activity) context).setIntent(data);
            }
            if(!isOpneKefu){ return; }
            if (((Activity) context).getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
                consultService(context,null, null, null);
                ((Activity) context).setIntent( new Intent());
            }
        }catch(Exception e){

        }
    }

    private void consultService(Context context,String url, String title, ProductDetail productDetail) {
        if(!isOpneKefu){
            return;
        }
        try{
            ConsultSource source = new ConsultSource(url, title, null);
            source.productDetail = productDetail;
            Unicorn.openServiceActivity(context,"返回", source);
        }catch(Exception e){

        }
    }

    protected void QiYuonClick(){
        if(!isOpneKefu){
            return;
        }
        ConsultSource source = new ConsultSource("", "", "");
        source.title = "";
        source.uri = "";

        // An empty robot id leaves robotId unset. The session option decides whether the session
        // id becomes staffId or groupId. A non-numeric id makes Long.parseLong throw, and nothing
        // here catches it.
        if (!NB.getInstance().getKefuRobotId().equals("")){
            source.robotId =Long.parseLong(NB.getInstance().getKefuRobotId());
        }

        if (NB.getInstance().getKefuSessionOpt().equals("staffid")){
            source.staffId =Long.parseLong(NB.getInstance().getKefuSessionId());
        }

        if (NB.getInstance().getKefuSessionOpt().equals("groupid")){
            source.groupId =Long.parseLong(NB.getInstance().getKefuSessionId());
        }

        // The product detail carries the app name and version, the game id and the uid as labelled
        // text.
        ProductDetail.Builder builder = new ProductDetail.Builder();
        builder.setTitle(NBUtils.getAppName(sContext) + NBUtils.getVersion(sContext));

        builder.setDesc("game_id:" + ConstNB.GAME_ID);
        builder.setNote("uid:" + NB.getInstance().getPFUid());

        source.productDetail = builder.build();
        // Opens only when the SDK reports the service available. Otherwise the tap has no effect.
        if (Unicorn.isServiceAvailable()) {
            Unicorn.openServiceActivity(sContext,"返回", source);
        }

    }

    /**
     * Logout, the user setup and cache clearing below each skip when service is disabled and
     * ignore SDK exceptions.
     */
    protected void QiYuLogout(){
        if(!isOpneKefu){
            return;
        }

        try{
            Unicorn.logout();
        }catch(Exception e){

        }
    }

    /**
     * Sets only the user id on the SDK's user info.
     */
    protected void QiYuAddUser(String userid){
        if(!isOpneKefu){
            return;
        }

        try{
            final YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = userid;
            Unicorn.setUserInfo(userInfo);
        }catch(Exception e){
        }
    }

    protected void QiYuClearCache(){
        if(!isOpneKefu){
            return;
        }
        try{
            Unicorn.clearCache();
        }catch(Exception e){
        }
    }



}
