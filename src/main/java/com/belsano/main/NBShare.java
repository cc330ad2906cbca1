/*
 * Shows a bottom share sheet and sends content through the WeChat, QQ and Weibo SDKs. setNBShare
 * fills a static map from platform key to app id. share then wires one button for each key in that
 * map, so setNBShare must run first. Each click calls the matching send method, dismisses the
 * dialog and reports code 420 with the platform name to the NBResult passed to share; cancel
 * reports 421. The send methods take the activity, app ids and cached thumbnail from singleton
 * state rather than from parameters.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBResult;
import com.belsano.helper.NBUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享功能
 */
public class NBShare {
    private static final String TAG = "NBShare";
    // 单例模式安全单例
    private static NBShare sInstance;

    // 分享配置
    private static Map<String, String> sShareConfigs = new HashMap<String, String>();

    /**
     * Set on each share call; the send methods and shareGO use it, so they depend on share having
     * run first.
     */
    private Activity sContext;

    private NBResult sGameNBResult;

    /**
     * Cached thumbnail kept across calls; it is only loaded when null, so later shares with a
     * different image URL reuse the first one.
     */
    private Bitmap bitmap;

    /**
     * Recreated on every shareQQ call and read by shareGO on the UI thread.
     */
    private Tencent mTencent;

    /**
     * 私有构造器
     */
    private NBShare() {
    }

    /**
     * 获得单例
     *
     * @return NBShare 实例
     */
    protected static synchronized NBShare getInstance() {
        // Lazy creation under the class lock; every caller gets the same instance, and so shares
        // the same map, activity and bitmap.
        if (sInstance == null) {
            synchronized (NBShare.class) {
                if (sInstance == null) {
                    sInstance = new NBShare();
                }
            }
        }
        return sInstance;
    }

    private Bitmap getBitmap() {
        return bitmap;
    }

    private void setBitmapWB(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 初始化微信、微博、QQ 的分享配置
     */
    protected void setNBShare(String weixin, String pyq, String qq, String qzone, String weibo) {

        // Empty ids skip a platform without removing an earlier entry, because the static map is
        // never cleared; a non-empty id replaces the old one. A null argument throws
        // NullPointerException from isEmpty.
        if (!weixin.isEmpty()) {
            sShareConfigs.put("weixin", weixin);
        }

        if (!pyq.isEmpty()) {
            sShareConfigs.put("pyq", pyq);
        }

        if (!qq.isEmpty()) {
            sShareConfigs.put("qq", qq);
        }

        if (!qzone.isEmpty()) {
            sShareConfigs.put("qzone", qzone);
        }

        if (!weibo.isEmpty()) {
            sShareConfigs.put("weibo", weibo);
        }
    }

    /**
     * Stores whatever NBUtils.returnBitMap returns for the URL as the cached thumbnail.
     */
    protected void shareInit(String sPicUrl) {
        setBitmapWB(NBUtils.returnBitMap(sPicUrl));
    }

    /**
     * 分享
     */
    protected void share(final int shareType, final String imgPath,
                         final String imgUrl, final String title,
                         final String summary, final String targetUrl,
                         final NBResult sGameNBResult, final Context context) {

        if (null == sGameNBResult) {
            this.sGameNBResult = sGameNBResult;
        }
        // The share sheet is built on the activity of this call, not on one kept from an earlier share.
        this.sContext = (Activity) context;

        // The thumbnail is fetched only when there is no local image path and nothing is cached
        // yet.
        if (imgPath.equals("")) {
            if (getBitmap() == null) {
                this.shareInit(imgUrl);
            }
        }

        // The style, layout and view ids are resolved by name at run time through NBResFinder.
        int dialog_trans = NBResFinder.getId(sContext, "style", "dialog_trans");
        final Dialog dialog = new Dialog(sContext, dialog_trans);
        int share_dialog = NBResFinder.getId(sContext, "layout", "share_dialog");
        View view = LayoutInflater.from(sContext).inflate(share_dialog, null);

        LinearLayout layout;
        int layout_id;
        // Only keys present in the map get a visible layout and a click handler on the layout's
        // first child; map order does not matter because each key targets its own layout.
        for (Map.Entry<String, String> entry : sShareConfigs.entrySet()) {
            String key = entry.getKey();
            if (key.equals("weixin")) {
                // 微信朋友
                layout_id = NBResFinder.getId(sContext, "id", "layout_weixin");
                layout = (LinearLayout) view.findViewById(layout_id);
                layout.setVisibility(View.VISIBLE);
                layout.getChildAt(0).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Mode 0 sends to a WeChat chat session.
                        shareWeixinOrPyq(shareType, 0, imgPath, imgUrl, targetUrl, title, summary);
                        dialog.dismiss();
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("plat", "weixin");
                        // The result is reported when the button is tapped, before the platform's
                        // outcome is known.
                        sGameNBResult.onResult(420, params);
                    }
                });
            } else if (key.equals("pyq")) {
                // 微信朋友圈
                layout_id = NBResFinder.getId(sContext, "id", "layout_pyq");
                layout = (LinearLayout) view.findViewById(layout_id);
                layout.setVisibility(View.VISIBLE);
                layout.getChildAt(0).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Mode 1 sends to WeChat Moments.
                        shareWeixinOrPyq(shareType, 1, imgPath, imgUrl, targetUrl, title, summary);
                        dialog.dismiss();
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("plat", "pyq");
                        sGameNBResult.onResult(420, params);
                    }
                });
            } else if (key.equals("qq")) {
                // QQ 好友
                layout_id = NBResFinder.getId(sContext, "id", "layout_qq");
                layout = (LinearLayout) view.findViewById(layout_id);
                layout.setVisibility(View.VISIBLE);
                layout.getChildAt(0).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // false selects the QQ friend path, which sets cflag to 2.
                        shareQQ(shareType, imgPath, imgUrl, title, summary, targetUrl, false);
                        dialog.dismiss();
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("plat", "qq");
                        sGameNBResult.onResult(420, params);
                    }
                });
            } else if (key.equals("qzone")) {
                // qq空间
                layout_id = NBResFinder.getId(sContext, "id", "layout_qzone");
                layout = (LinearLayout) view.findViewById(layout_id);
                layout.setVisibility(View.VISIBLE);
                layout.getChildAt(0).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // true selects the QQ Zone path, which sets cflag to 1.
                        shareQQ(shareType, imgPath, imgUrl, title, summary, targetUrl, true);
                        dialog.dismiss();
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("plat", "qzone");
                        sGameNBResult.onResult(420, params);
                    }
                });
            } else if (key.equals("weibo")) {
                // 新浪微博
                layout_id = NBResFinder.getId(sContext, "id", "layout_weibo");
                layout = (LinearLayout) view.findViewById(layout_id);
                layout.setVisibility(View.VISIBLE);
                layout.getChildAt(0).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        shareWeibo(shareType, imgPath, imgUrl, title, summary, targetUrl);
                        dialog.dismiss();
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("plat", "weibo");
                        sGameNBResult.onResult(420, params);
                    }
                });
            }
        }

        // Cancel dismisses the sheet and reports 421 with NBResult.DEFAULT_RESULT instead of a
        // platform name.
        view.findViewById(NBResFinder.getId(sContext, "id", "btn_cancel"))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        sGameNBResult.onResult(421,
                                NBResult.DEFAULT_RESULT);
                    }
                });
        // Window attributes are changed after show. Zero padding, MATCH_PARENT width and BOTTOM
        // gravity make the sheet span the full width at the bottom of the screen.
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * 分享到微信好友或朋友圈
     */
    protected void shareWeixinOrPyq(int sharedType, int mode, String imgPath, String picUrl,
                                    String webpageUrl, String title, String description) {
        // The API object is always built with the "weixin" id, while registerApp gets the id of
        // the chosen mode, "weixin" for 0 and "pyq" otherwise.
        String app_id = sShareConfigs.get("weixin");
        IWXAPI api = WXAPIFactory.createWXAPI(sContext, app_id, false);
        String app_content = sShareConfigs.get(mode == 0 ? "weixin" : "pyq");
        api.registerApp(app_content);

        WXMediaMessage msg = null;
        // Type 1 shares a web page card; any other type shares the image file at imgPath.
        if (sharedType == 1) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            msg = new WXMediaMessage(webpage);
            msg.title = title;
            // For Moments the description replaces the title.
            if (mode != 0) {
                // 朋友圈使用描述作为标题
                msg.title = description;
            }
            msg.description = description;
            if (imgPath.equals("") && getBitmap() == null) {
                this.shareInit(picUrl);
            }
            // The web page card gets a 60x60 thumbnail only when a cached bitmap exists.
            if (getBitmap() != null) {
                // 设置缩略图
                Bitmap thumb = Bitmap.createScaledBitmap(getBitmap(), 60, 60, true);
                msg.setThumbImage(thumb);
            }
        } else {
            // If the file cannot be decoded, the method returns without sending anything.
            Bitmap bmp = BitmapFactory.decodeFile(imgPath);
            if (bmp == null) {
                return;
            }

            WXImageObject imgObj = new WXImageObject(bmp);
            msg = new WXMediaMessage(null);
            msg.mediaObject = imgObj;
            // 设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 60, 60, true);
            bmp.recycle();
            msg.thumbData = NBUtils.bmpToByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, e.g. 1234 becomes "1234", serves as the request's
        // transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Mode 0 maps to a chat session; any other mode maps to the timeline.
        req.scene = mode == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    /**
     * 分享到新浪微博
     */
    protected void shareWeibo(int shareType, String localPath,
                              String picUrl, String title,
                              String description, String pageUrl) {
        // Without the Weibo client, the user gets a toast and nothing is sent.
        if (!WbSdk.isWbInstall(sContext)) {
            String str = "分享失败，没有安装微博客户端";
            Toast.makeText(sContext, str, Toast.LENGTH_LONG).show();
            return;
        }
        String app_id = sShareConfigs.get("weibo");
        // The SDK is installed with the "weibo" app id, a redirect URL and a scope list on every
        // call.
        WbSdk.install(sContext, new AuthInfo(sContext, app_id,
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write"));
        WbShareHandler mWbHandler = new WbShareHandler(sContext);
        mWbHandler.registerApp();
        WeiboMultiMessage msg = new WeiboMultiMessage();
        ImageObject image = new ImageObject();
        // 本地图片
        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
        image.setImageObject(bitmap);
        TextObject text = new TextObject();
        text.text = description;
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;
        mediaObject.actionUrl = pageUrl;
        // The card thumbnail is the cached bitmap, which is null if nothing has been loaded.
        mediaObject.setThumbImage(getBitmap());
        // Type 0 sends the local image with the description as text; any other type sends the web
        // page card.
        if (shareType == 0) {
            msg.imageObject = image;
            msg.textObject = text;
        } else {
            msg.mediaObject = mediaObject;
        }
        mWbHandler.shareMessage(msg, false);
    }

    protected void shareQQ(int shareType, final String localPath,
                           String picUrl, String title,
                           String description, String pageUrl, boolean isQzone) {
        // The "qq" app id is used for both QQ friends and QQ Zone.
        mTencent = Tencent.createInstance(sShareConfigs.get("qq"), sContext);
        final Bundle params = new Bundle();
        // Type 0 passes the local path with req_type 5; other types build a link share and set
        // req_type 1 only when picUrl is non-empty.
        if (shareType == 0) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", localPath);
        } else {
            // title、summary 为空时设置一个空格
            if (title.equals("")) {
                // Blank title and summary are replaced with a single space.
                title = " ";
            }
            if (description.equals("")) {
                description = " ";
            }
            if (!pageUrl.equals("")) {
                params.putString("targetUrl", pageUrl);
            }

            params.putString("imageUrl", picUrl);
            params.putString("title", title);
            params.putString("summary", description);
            // 图片链接不为空时才设置分享类型
            if (!picUrl.equals("")) {
                params.putInt("req_type", 1);
            }
        }
        // 空间、QQ 好友
        if (isQzone) {
            params.putInt("cflag", 1);
        } else {
            params.putInt("cflag", 2);
        }

        // The QQ call itself is deferred to the UI thread.
        shareGO(params);
    }

    private void shareGO(final Bundle params) {

        // runOnUiThread runs the block immediately if already on the UI thread, otherwise it posts
        // it.
        sContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    // Every listener callback is empty, so the game hears about a QQ share only
                    // through the 420 sent when the button was tapped.
                    mTencent.shareToQQ(sContext, params, new IUiListener() {
                        @Override
                        public void onWarning(int code) {
                        }

                        @Override
                        public void onError(UiError error) {
                        }

                        @Override
                        public void onComplete(Object response) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }
}
