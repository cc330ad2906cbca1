/*
 * Shows a full-screen dialog holding a WebView that loads the phone-binding page for a user, with
 * uid, token and game id in the query string. The page reports its outcome by navigating to URLs
 * with fixed suffixes. The WebViewClient catches these to dismiss the dialog and, on success, call
 * back the caller's NBResult. A loading indicator covers the page until it finishes or fails.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsano.helper.NBLoading;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBResult;

public class NBBindPhone {

    private Activity sContext;

    /**
     * Kept across calls, so each instance reuses one dialog. The WebViewClient dereferences it,
     * which works because start assigns it before loading the URL.
     */
    private Dialog mBindPhoneDialog;

    protected NBBindPhone(Activity context) {
        this.sContext = context;
    }

    protected void start(String uid, String uiToken, NBResult nbBindPhoneResult) {
        View contentView = LayoutInflater.from(sContext).inflate(NBResFinder.getId(sContext, "layout", "nbbindphone_webview"), null);
        WebView webView = (WebView) contentView.findViewById(NBResFinder.getId(sContext, "id", "nbbindphone_webview"));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("BELSANO", "BindPhone   url :" + url);

                // A URL ending in the close suffix dismisses the dialog with no callback. The
                // success suffix dismisses it and reports 307 with NBResult.DEFAULT_RESULT.
                // Returning true stops the WebView from loading either URL.
                if (url.endsWith("belsano_e9jGvY8C_close")) {
                    mBindPhoneDialog.dismiss();
                    return true;
                } else if (url.endsWith("belsano_e9jGvY8C_success")) {
                    mBindPhoneDialog.dismiss();
                    nbBindPhoneResult.onResult(307, NBResult.DEFAULT_RESULT);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Both error and finish hide the loading indicator shown before loadUrl, so it
                // does not stay on screen when the page fails.
                NBLoading.getInstance().hide();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                NBLoading.getInstance().hide();
            }
        });

        // The dialog is created once per instance. Later calls swap in the new WebView and show the
        // dialog again, since the page's close or success marker dismissed it.
        if (mBindPhoneDialog == null) {
            DisplayMetrics dm = new DisplayMetrics();
            sContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

            mBindPhoneDialog = new Dialog(sContext, NBResFinder.getId(sContext, "style", "FullScreenlucent"));
            mBindPhoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mBindPhoneDialog.setContentView(contentView);
            // Sized to the screen's pixel width and height, which are measured only when the
            // dialog is first built.
            mBindPhoneDialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
            mBindPhoneDialog.show();
        } else {
            mBindPhoneDialog.setContentView(contentView);
            mBindPhoneDialog.show();
        }
        try {
            String url = ConstNB.API_HOST + ConstNB.API_BIND_PHONE_WEB + "?uid=" + uid + "&token=" + uiToken + "&game_id=" + ConstNB.GAME_ID;
            NBLoading.getInstance().setLable("加载中...").show();
            webView.loadUrl(url);
        } catch (Exception e) {
            // If building the URL or loading throws, the dialog just shown is dismissed so no
            // empty page is left open.
            mBindPhoneDialog.dismiss();
        }
    }
}
