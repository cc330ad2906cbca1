/*
 * Runs one web-based alipay payment in a full-screen dialog holding a WebView. start() builds the
 * pay URL from the order and goods fields, shows a loading indicator and loads the page. The
 * WebViewClient hides the indicator when a page finishes or fails, opens alipay app links with a
 * view intent, and turns URLs ending with the success or fail marker into 304 or 305 on the given
 * NBResult. The close button reports 306, and a failure while building the URL reports 305.
 */
package com.belsano.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsano.helper.NBLoading;
import com.belsano.helper.NBPayInfo;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBResult;
import com.belsano.helper.NBUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
class NBPayAli {
    private final String TAG = "NBAliPay";

    private Activity sContext;
    private Dialog mPayDialog;

    protected NBPayAli(Activity context) {
        sContext = context;
    }
    
    protected void start(NBPayInfo payInfo, final JSONObject sdkPayInfo, final NBResult nbpayResult) {
        NBUtils.log(TAG, getClass().getName() + "开始:" + sdkPayInfo.optString("sdk_order_id"));
        // view
        LayoutInflater inflater = LayoutInflater.from(sContext);
        View root = inflater.inflate(NBResFinder.getId(sContext, "layout", "nbpay_webview"), null);
        WebView webView = (WebView) root.findViewById(NBResFinder.getId(sContext, "id", "nbpay_webview"));
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                NBLoading.getInstance().hide();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                NBLoading.getInstance().hide();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // App-scheme links go to whichever activity handles them; if none does, the
                // exception is swallowed and the page stays as it is.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        sContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                }
                // The final redirect is recognised only by how the URL ends, and the dialog is
                // dismissed before the result is reported.
                if(url.endsWith("belsano_e9jGvY8C_success")) {
                    // 转化为成功
                    mPayDialog.dismiss();
                    nbpayResult.onResult(304, NBResult.DEFAULT_RESULT);
                } else if (url.endsWith("belsano_e9jGvY8C_fail")) {
                    // 转化为失败
                    mPayDialog.dismiss();
                    nbpayResult.onResult(305, NBResult.DEFAULT_RESULT);
                }
                // Only http and https are loaded in place; because true is returned for every URL,
                // other schemes are never loaded by the WebView.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        root.findViewById(NBResFinder.getId(sContext, "id", "nbpay_webview_close")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPayDialog.dismiss();
                        nbpayResult.onResult(306, NBResult.DEFAULT_RESULT);
                    }
                });
        
        // A fresh NBPayAli has no dialog, so this branch builds one; the else runs only if start()
        // is called again on the same instance.
        if (mPayDialog == null) {
            DisplayMetrics dm = new DisplayMetrics();
            sContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mPayDialog = new Dialog(sContext, NBResFinder.getId(sContext, "style", "FullScreen"));
            mPayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPayDialog.setContentView(root);
            mPayDialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
            mPayDialog.show();
        } else {
            mPayDialog.setContentView(root);
            mPayDialog.show();
        }
        
        // goto pay
        try {
            // Goods name and description are URL-encoded as UTF-8; the order id and amount are
            // inserted as read from the order data.
            String url = String.format("%s%s?sdk_order_id=%s&goods_name=%s&goods_desc=%s&order_amount=%s", 
                    ConstNB.API_HOST, ConstNB.API_PAY_ALIPAY_WEB,
                    sdkPayInfo.optString("sdk_order_id"), 
                    URLEncoder.encode(payInfo.getGoodsName(), "UTF-8"),
                    URLEncoder.encode(payInfo.getGoodsDesc(), "UTF-8"), 
                    sdkPayInfo.optString("sdk_order_amount"));
            NBLoading.getInstance().setLable("加载中...").show();
            webView.loadUrl(url);
        } catch (Exception e) {
            // An encoding failure, or a null goods name or description, lands here and is reported
            // as 305.
            mPayDialog.dismiss();
            nbpayResult.onResult(305, NBResult.DEFAULT_RESULT);
        }
    }
    
}
