/*
 * Stand-in for the old Weibo SDK's share handler: hands the message to the Weibo app as a send
 * intent, or tells the user that the app is not installed.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity mActivity;
    private boolean mRegistered;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean registerApp() {
        mRegistered = WbSdk.getAuthInfo() != null;
        return mRegistered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!mRegistered || !WbSdk.isWbInstall(mActivity)) {
            Toast.makeText(mActivity, "Weibo is not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        // imageObject is never read here, while the Weibo SDK shares the image as well.
        StringBuilder text = new StringBuilder();
        if (message.textObject != null && message.textObject.text != null) {
            text.append(message.textObject.text);
        }
        if (message.mediaObject != null) {
            text.append(message.mediaObject.title).append(' ').append(message.mediaObject.actionUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WbSdk.WEIBO_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        mActivity.startActivity(intent);
    }
}
