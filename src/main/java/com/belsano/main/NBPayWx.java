/*
 * Creates a WeChat pay order on the server and shows the returned pay page in a full-screen
 * WebView dialog. start posts the order fields and, on success, hands the response's pay_url to
 * webviewShow. The page's navigations decide the outcome: weixin: links open an external activity,
 * and URLs ending in the success or fail markers close the dialog and report 304 or 305 to the
 * caller's NBResult. The close button reports 306. The Activity and the dialog are shared state,
 * and the dialog is reused across payments.
 */
package com.belsano.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBLoading;
import com.belsano.helper.NBPayInfo;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBResult;
import com.belsano.helper.NBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
class NBPayWx {
    private final String TAG = "NBAliWx";
    /**
     * Activity used to inflate the layout, build the dialog, show toasts and launch weixin:
     * intents.
     */
    private Activity sContext;
    /**
     * Null until the first webviewShow call, then kept and reused for later payments.
     */
    private Dialog mPayDialog;

    protected NBPayWx(Activity mContext) {
        sContext = mContext;
    }

    /**
     * The shared loading indicator shown below is hidden in both HTTP callbacks. On failure only a
     * toast appears, and nbpayResult is not invoked on that path.
     */
    protected void start(NBPayInfo info, final JSONObject orderInfo, final NBResult nbpayResult) {
        NBUtils.log(TAG, getClass().getName() + "开始:" + orderInfo.optString("sdk_order_id"));
        NBLoading.getInstance().setLable("加载中...").show();
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("sdk_order_id", orderInfo.optString("sdk_order_id"));
        bodyParams.put("goods_name", info.getGoodsName());
        bodyParams.put("order_amount", orderInfo.optString("sdk_order_amount"));
        NBHTTP.getInstance().post(ConstNB.API_HOST + ConstNB.API_PAY_WEIXIN_ORDER, NBHTTP.getCommonReqParams(bodyParams), new NBHTTPResult() {
            @Override
            public void onSuccess(JSONObject response) {
                NBLoading.getInstance().hide();
                // pay_url is read from the nested "data" object of the server response.
                JSONObject res = response.optJSONObject("data");
                String pay_url = res.optString("pay_url");
                webviewShow(pay_url, nbpayResult);
            }

            @Override
            public void onFailed(JSONObject results) {
                NBLoading.getInstance().hide();
                Toast.makeText(sContext, "下单失败，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A fresh layout and WebView are inflated on every call, so each payment starts from a new
     * page.
     */
    private void webviewShow(String url, final NBResult nbpayResult) {
        View contentView = LayoutInflater
                .from(sContext)
                .inflate(NBResFinder.getId(sContext, "layout", "nbpay_webview"),
                        null);
        WebView webView = (WebView) contentView
                .findViewById(NBResFinder.getId(sContext, "id", "nbpay_webview"));
        //设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the weixin: scheme itself. Instead
                // the system resolves it through ACTION_VIEW, and any exception from startActivity
                // is ignored.
                if (url.startsWith("weixin:")) {
                    try {
                        sContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                    return true;
                } else if (url.endsWith("belsano_e9jGvY8C_success")) {
                    NBUtils.log(TAG, "belsano_e9jGvY8C_success");
                    mPayDialog.dismiss();
                    nbpayResult.onResult(304, NBResult.DEFAULT_RESULT);
                    return true;
                } else if (url.endsWith("belsano_e9jGvY8C_fail")) {
                    mPayDialog.dismiss();
                    nbpayResult.onResult(305, NBResult.DEFAULT_RESULT);
                    return true;
                }
                // Any other URL falls through to the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Both this and onPageFinished hide the loader shown just before the page load,
                // whichever event comes first.
                NBLoading.getInstance().hide();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                NBLoading.getInstance().hide();
            }
        });

        // Closing the dialog by hand reports 306, a code separate from both marker URLs.
        contentView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_webview_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayDialog.dismiss();
                nbpayResult.onResult(306, NBResult.DEFAULT_RESULT);
            }
        });

        // The dialog is created and sized to the full display only once per instance. Later calls
        // swap in the new content view and show the dialog again, since a result or the close
        // button dismissed it.
        if (null == mPayDialog) {
            DisplayMetrics dm = new DisplayMetrics();
            sContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mPayDialog = new Dialog(sContext, NBResFinder.getId(sContext, "style", "FullScreen"));
            mPayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPayDialog.setContentView(contentView);
            mPayDialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
            mPayDialog.show();
        } else {
            mPayDialog.setContentView(contentView);
            mPayDialog.show();
        }
        // This indicator stays visible until the WebView finishes loading or reports an error.
        NBLoading.getInstance().setLable("加载中...").show();
        String release = Build.VERSION.RELEASE;
        // On Android releases 4.4.3 and 4.4.4, no header map is passed. The code instead loads a
        // small HTML page with the API host as its base URL, and that page's script redirects to
        // the pay URL. Every other release loads the URL directly with an explicit Referer header
        // set to the API host.
        if ("4.4.3".equals(release) || "4.4.4".equals(release)) {
            webView.loadDataWithBaseURL(ConstNB.API_HOST, "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
        } else {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Referer", ConstNB.API_HOST);
            webView.loadUrl(url, headers);
        }
    }
}
