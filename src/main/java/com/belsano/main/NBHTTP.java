/*
 * Wraps NoHttp as a singleton. init must run first: it stores the context and builds the request
 * and download queues that the request methods and getCommonReqParams use. Callers build a
 * parameter map and pass it through getCommonReqParams, which adds device, app and game fields
 * plus an HMAC sign, then send it with post or getJsonRequest. post turns every outcome into a
 * JSON object with code, msg and data and calls onSuccess only when code is 200. getJsonRequest
 * passes the parsed body on success and null on any failure.
 */
package com.belsano.main;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.belsano.helper.NBHTTPResult;
import com.belsano.helper.NBMsa;
import com.belsano.helper.NBUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

class NBHTTP {

    /**
     * Static so the static getCommonReqParams can read device data. It stays null until init runs.
     */
    private static Context sContext;

    private static final String TAG = "NBHTTP";

    private RequestQueue mRequestQueue;
    private DownloadQueue mDownloadQueue;

    private static NBHTTP sInstance;

    private NBHTTP(){}

    /**
     * Creates one shared instance on first use. The method is synchronized, so concurrent first
     * calls still build only one.
     */
    protected synchronized static NBHTTP getInstance() {
        if (sInstance == null) {
            synchronized (NBHTTP.class) {
                if (sInstance == null) {
                    sInstance = new NBHTTP();
                }
            }
        }
        return sInstance;
    }

    protected void init(Context context) {
        sContext = context;

        Logger.setDebug(ConstNB.HTTP_DEBUG);
        Logger.setTag(TAG);

        // Uses the OkHttp executor with the 15 s connect and 30 s read timeouts from ConstNB.
        NoHttp.initialize(sContext
                ,new NoHttp.Config()
                .setNetworkExecutor(new OkHttpNetworkExecutor())
                .setConnectTimeout(ConstNB.HTTP_CONNECT_TIMEOUT)
                .setReadTimeout(ConstNB.HTTP_READ_TIMEOUT));

        // Ten worker threads for requests, and every request is queued with what 0.
        mRequestQueue = NoHttp.newRequestQueue(ConstNB.HTTP_THREAD_POOL_SIZE);
        mDownloadQueue = NoHttp.newDownloadQueue();
    }

    /**
     * Adds fields to the caller's map and returns that same map, replacing any same-named keys the
     * caller set. The sign is computed last over all fields added so far, so changing any field
     * after this call breaks the match.
     */
    protected static Map<String, String> getCommonReqParams(Map<String, String> params) {
        params.put("game_id", ConstNB.GAME_ID);
        params.put("pf_key", ConstSDK.PF_KEY_TO_BELSANO);
        params.put("sdk_ver", ConstNB.VERSION);
        params.put("game_ver", NBUtils.getVersion(sContext));
        params.put("bundle_id", NBUtils.getBundleID(sContext));
        params.put("plat", "android");
        params.put("chid", NBUtils.getCHID(sContext));
        params.put("udid", NBUtils.getSPUuid(sContext));
        params.put("time", NBUtils.currentTimeStampSec()+"");
        params.put("imei1", NBUtils.getImei1(sContext));
        params.put("imei2", NBUtils.getImei2(sContext));
        params.put("phonenum", NBUtils.getPhoneNumber(sContext));

        params.put("ua", NBUtils.getUa(sContext));
        params.put("mac", NBUtils.getMAC(sContext));
        params.put("meid", NBUtils.getMeid(sContext));
        params.put("uuid", NBUtils.getUUID());
        params.put("android_id", NBUtils.getAndroidId(sContext));

        params.put("oaid", NBMsa.getOAID(sContext));

        // Added before signing so the debug flag is included in the signature.
        if (ConstNB.DEBUG) {
            params.put("debug", "1");
        }

        String sign = getSign(params);
        params.put("sign" ,sign);
        return params;
    }

    /**
     * Builds key=value pairs, each URL-encoded as UTF-8 and joined by &, in the order of the map
     * NBUtils.sortMapByKey returns, skipping null values. It then takes NBUtils.HmacMd5 of that
     * string keyed by GAME_KEY. Example: {b=2, a=1} returned in key order appends a=1&b=2&, which
     * is trimmed to a=1&b=2 before hashing.
     */
    protected static String getSign(Map<String, String> params) {
        try {
            Map<String, String> map = NBUtils.sortMapByKey(params);
            StringBuffer buffer = new StringBuffer("");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    continue;
                }
                buffer.append(URLEncoder.encode(key, "UTF-8") + "=").append(URLEncoder.encode(String.valueOf(value), "UTF-8") + "&");
            }

            String bufferS = "";
            // Drops the trailing &. With no entries the string stays empty.
            if (buffer.length() > 1) {
                bufferS = buffer.substring(0, buffer.length() - 1);
            }

            String sign = NBUtils.HmacMd5(bufferS, ConstNB.GAME_KEY);
            // Fixed placeholder strings replace the sign when hashing yields nothing or encoding
            // throws, so the request is still sent with a sign field.
            if (sign.isEmpty()) {
                sign = "SIGN-NOT-UNSUPPORTED";
            }
            return sign;
        }catch (Exception e){
            return "URLENCODE-NOT-UNSUPPORTED";
        }
    }

    /**
     * Parameters are added to a GET. A non-200 status, an unparseable body or a transport failure
     * all reach result.onFailed(null), so callers must handle a null argument.
     */
    protected void getJsonRequest(String url, Map<String, String> params, final NBHTTPResult result) {
        Request request = new StringRequest(url, RequestMethod.GET);
        request.add(params);

        mRequestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {}

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.i("onSucceed:what/" + what + ",httpCode/" + response.responseCode() + ",httpBody:" + response.get());
                // Non-200 responses take the same failure path as transport errors.
                if (response.responseCode() != 200) {
                    onFailed(what, response);
                    return;
                }

                try {
                    JSONObject resJson = new JSONObject(response.get());
                    result.onSuccess(resJson);
                } catch (Exception e) {
                    onFailed(what, response);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                result.onFailed(null);
            }

            @Override
            public void onFinish(int what) {}
        });
    }

    protected void post(String url, Map<String, String> params, final NBHTTPResult result) {
        Request request = new StringRequest(url, RequestMethod.POST);
        request.add(params);

        mRequestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {}

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.i("onSucceed:what/" + what + ",httpCode/" + response.responseCode() + ",httpBody:" + response.get());
                JSONObject resJson = null;

                try {
                    // Starts from a template with code 999, empty msg and empty data, so a non-200
                    // status keeps code 999 and only gains an HTTP error message.
                    resJson = new JSONObject("{\"code\"=999,\"msg\"=\"\",\"data\"={}}");
                    if (response.responseCode() != 200) {
                        resJson.put("msg", "HTTP错误码:" + response.responseCode());
                    } else {
                        JSONObject httpBody = new JSONObject(response.get());
                        // code and msg are required. If either is missing or has the wrong type,
                        // the outer catch replaces the result with a 999 parse-error message that
                        // contains the raw body.
                        resJson.put("code", httpBody.getInt("code"));
                        resJson.put("msg", httpBody.getString("msg"));
                        try {
                            // data may be an object or an array. Anything else makes getJSONArray
                            // throw, which also ends in the parse-error result.
                            resJson.put("data", httpBody.getJSONObject("data"));
                        } catch (Exception e) {
                            resJson.put("data", httpBody.getJSONArray("data"));
                        }
                    }
                } catch (Exception e) {
                    // 响应体无法解析时返回默认错误
                    try {
                        resJson = new JSONObject("{\"code\"=999,\"msg\"=\"\",\"data\"={}}");
                        resJson.put("msg", "JSON解析错误：" + response.get());
                    } catch (Exception e1) {
                    }
                }

                int code = resJson.optInt("code");
                // Only code 200 counts as success. Any other code, 999 included, goes to onFailed
                // with the full object. Before that, 888 shows its msg as a long toast and 889 as
                // a non-cancelable dialog with one acknowledgement button.
                if (code == 200) {
                    result.onSuccess(resJson);
                } else {
                    if (code == 888) {
                        Toast.makeText(sContext, resJson.optString("msg"), Toast.LENGTH_LONG).show();
                    } else if (code == 889) {
                        AlertDialog.Builder builder= new AlertDialog.Builder(sContext)
                                .setMessage(resJson.optString("msg"))
                                .setPositiveButton("知道了", null);
                        builder.setCancelable(false).create().show();
                    }

                    result.onFailed(resJson);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                try {
                    // Transport failures also get code 999 with a network message, so callers
                    // receive a JSON object here rather than null.
                    JSONObject response_tmp = new JSONObject("{\"code\"=999,\"msg\"=\"\",\"data\"={}}");
                    response_tmp.put("msg", "HTTP发送失败：请检查网络");
                    result.onFailed(response_tmp);
                } catch (Exception e) {
                    NBUtils.log(TAG, "post:OnResponseListener:onFailed:因JSON异常失败，callback无法执行");
                }
            }

            @Override
            public void onFinish(int what) {}
        });
    }

    /**
     * Queued on the download queue with what 0. isDeleteOld is handed to NoHttp's download
     * request, and progress and results go to the caller's listener.
     */
    protected void download(String url, String fileFolder, String fileName, DownloadListener listener, boolean isDeleteOld) {
        DownloadRequest request = NoHttp.createDownloadRequest(url, fileFolder, fileName, true , isDeleteOld);
        mDownloadQueue.add(0, request, listener);
    }
}
