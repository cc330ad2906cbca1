/*
 * Shared configuration for the SDK: mutable switches and game credentials that start empty or
 * false and are set at runtime, server hosts, relative endpoint paths, timing limits and HTTP
 * settings. NBHTTP reads the HTTP values in init. It stamps GAME_ID, VERSION and the DEBUG flag
 * into every request's common parameters, and GAME_KEY is the key for the request signature.
 */
package com.belsano.main;

class ConstNB {

    /**
     * When true, getCommonReqParams adds debug=1 before signing, so the flag is covered by the
     * signature.
     */
    protected static boolean DEBUG = false;
    protected static boolean LANDSCAPE_GAME = false;

    protected static boolean IS_USE_INF_BELSANO = false;
    protected static boolean OPEN_POP = false;

    /**
     * Both start empty and must be assigned before any request is built. GAME_ID is sent with
     * every request, and GAME_KEY is the HMAC key for its sign.
     */
    protected static String GAME_ID = "";
    protected static String GAME_KEY = "";

    /**
     * Not final, so the hosts can be replaced at runtime. The shown callers join API_HOST with an
     * API_ path, for example API_HOST + API_REAL_AUTH.
     */
    protected static String API_HOST = "https://sdk.sdk-host.example";
    protected static String EVENT_HOST = "https://stat.sdk-host.example";

    protected static final int GAME_ONLINE_DELAY = 2000;

    /**
     * Sent as sdk_ver in every request's common parameters.
     */
    protected static final String VERSION = "3.11.6";

    protected static final int GAME_CHECK_MAX_FAILED_NUM = 3;

    protected static final String EVENT_USER_LOGIN_URI = "/belsano/user-login";
    protected static final String EVENT_USER_LOGOUT_URI = "/belsano/user-logout";
    protected static final String EVENT_SERVER_ROLE_URI = "/belsano/server-role";
    protected static final String EVENT_GAME_ONLINE_URI = "/belsano/game-online";
    protected static final String EVENT_DEVICE_START_URI = "/belsano/device-start";

    protected static final String API_USER_LOGIN = "/user/login";
    protected static final String API_GAME_CHECK = "/game/check";
    protected static final String API_SYS = "/platform/game/sys-param";
    protected static final String API_SYS_MSG_CHECK = "/redpoint/check";
    protected static final String API_SYS_MSG_ACK = "/redpoint/ack";

    protected static final String API_REAL_AUTH = "/user/real-auth";

    protected static final String API_BIND_PHONE_CHECK = "/bonusmission/check";
    protected static final String API_BIND_PHONE_NO_VIEW = "/bonusmission/bind-mobile";
    protected static final String API_BIND_PHONE_WEB = "/bonusmission/index";
    protected static final String API_BIND_PHONE_GET_CODE = "/bonusmission/get-auth-code";

    protected static final String API_PAY_ORDER = "/pay/order";
    protected static final String API_PAY_WEIXIN_ORDER = "/pf/weixin/order-info";
    protected static final String API_PAY_ALIPAY_WEB = "/pf/alipay-new/";

    /**
     * Milliseconds, so 15 s to connect and 30 s to read. NBHTTP.init passes both to NoHttp
     * together with the 10-thread request queue size.
     */
    protected static final int HTTP_CONNECT_TIMEOUT = 15 * 1000;
    protected static final int HTTP_READ_TIMEOUT = 30 * 1000;
    protected static final int HTTP_THREAD_POOL_SIZE = 10;
    protected static final boolean HTTP_DEBUG = false;

    /**
     * Policy page paths. Callers append GAME_ID when they open a page, because GAME_ID is assigned
     * after this class is loaded.
     */
    protected static final String REGISTER_POLICY_URL = "/html/register-policy.html?g=";
    protected static final String PRIVACY_POLICY_URL = "/html/privacy-policy.html?g=";
}
