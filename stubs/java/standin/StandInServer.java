/*
 * Stand-in for the platform's servers (the platform, event and passport hosts), which are not
 * rebuilt: one small HTTP server on 127.0.0.1, at the port of META-INF/belsano.properties. It keeps
 * everything in memory and answers from what it was sent: the accounts it registered, the codes it
 * issued, the orders it created. What it would deliver by SMS or mail it prints as one line.
 * Replies are {"code","msg","data"}; only code 200 is success.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    /** What the server answers beyond its defaults; a run or a test may change these. */
    public static class Settings {
        public String pfid = "nb-local";
        /** "1": guest mode. */
        public String mode = "0";
        /** "1": the user agreement dialog comes before login. */
        public String agreement = "0";
        /** "1": phone login only. */
        public String phoneOnly = "0";
        /** Seconds between online heartbeats. */
        public int onlineInterval = 120;
        /** Host of the red-point checks; "" means the platform host. */
        public String rpHost = "";
        /** {min_ver, version, title, intro, up_method, url}, or null for no update. */
        public JSONObject versionInfo;
        /** {type, title, intro, url}, or null for no notice. */
        public JSONObject notice;
        /** The customer-service app key; "" leaves customer service off. */
        public String kefuAppkey = "kefu-local";
        /** The customer-service page, opened when there is no app key; "" for none. */
        public String kefuUrl = "/html/kefu.html?";
        /** The parents' page of the login's minors button; "" hides the button. */
        public String parentUrl = "/html/parent.html";
        /** The side-bar items {desc, icon, url, red_point, default, keyword}; null or empty: no ball. */
        public JSONArray sidebar = defaultSidebar();
        /** "1": there is something new for the floating ball's red point until the user acks it. */
        public String redPointNew = "1";
        /** Seconds until the next red-point check; 0 stops the checks. */
        public int redPointInterval = 0;
        /** The real-name dialog for unverified users is closable, or mandatory when this is true. */
        public boolean realAuthMandatory;
        /** "1": ask users without a phone to bind one after login. */
        public String askPhoneBind = "0";
        /** The pay methods offered with each order, in order: "pf", "alipay", "weixin". */
        public String[] payMethods = {"pf", "alipay", "weixin"};
        /** A guest's play-time allowance in seconds: the total first, then the reminder points; never empty. */
        public long[] guestAllowance = {3600, 2700, 3300};
        /** Size of each file under /download/, the update packages. */
        public int downloadSize = 256 * 1024;
    }

    static class Order {
        final String sdkOrderId;
        final String cpOrderId;
        final String goodsName;
        final int amountFen;

        Order(String sdkOrderId, String cpOrderId, String goodsName, int amountFen) {
            this.sdkOrderId = sdkOrderId;
            this.cpOrderId = cpOrderId;
            this.goodsName = goodsName;
            this.amountFen = amountFen;
        }
    }

    static class Account {
        final String uid;
        final String username;
        String password;
        final String token;
        String mobile = "";
        String email = "";
        boolean guest;

        Account(String uid, String username, String password, String token) {
            this.uid = uid;
            this.username = username;
            this.password = password;
            this.token = token;
        }
    }

    interface Handler {
        JSONObject handle(Map<String, String> params) throws JSONException;
    }

    private static StandInServer sRunning;

    public volatile Settings settings = new Settings();

    private final HttpServer mHttp;
    private final Map<String, Handler> mHandlers = new HashMap<String, Handler>();
    private final SecureRandom mRandom = new SecureRandom();
    private final List<String[]> mReceived = Collections.synchronizedList(new ArrayList<String[]>());

    private final Map<String, Account> mAccountsByName = new LinkedHashMap<String, Account>();
    private final Map<String, Account> mAccountsByUid = new HashMap<String, Account>();
    private final Map<String, List<String>> mUdidUsers = new HashMap<String, List<String>>();
    private final Map<String, String> mPlatformTokens = new HashMap<String, String>();
    private final Set<String> mVerified = new HashSet<String>();
    /** Codes sent by SMS or mail, by "address|codetype". */
    private final Map<String, String> mCodes = new HashMap<String, String>();
    /** Proofs of a verified code, by auth_code: the address they were issued for. */
    private final Map<String, String> mAuthCodes = new HashMap<String, String>();
    private final Set<String> mAcked = new HashSet<String>();
    private final Map<String, Order> mOrders = new LinkedHashMap<String, Order>();
    private final List<String> mOutbox = Collections.synchronizedList(new ArrayList<String>());
    private final String mGameId;
    private int mNextUid = 10001;

    /** Starts the server if it is not running yet, and returns it. */
    public static synchronized StandInServer start() throws IOException {
        if (sRunning == null) {
            sRunning = new StandInServer(port());
        }
        return sRunning;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.mHttp.stop(0);
            sRunning = null;
        }
    }

    /** The port of API_HOST in META-INF/belsano.properties. */
    public static int port() throws IOException {
        return URI.create(settingsFile().getProperty("API_HOST").trim()).getPort();
    }

    /** The settings file the app reads, META-INF/belsano.properties. */
    private static Properties settingsFile() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = StandInServer.class.getResourceAsStream("/META-INF/belsano.properties")) {
            properties.load(in);
        }
        return properties;
    }

    private StandInServer(int port) throws IOException {
        mGameId = settingsFile().getProperty("NB_GAME_ID").trim();
        registerHandlers();
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        mHttp.createContext("/", this::serve);
        mHttp.start();
    }

    /** Forgets every account, code and order, and restores the default settings. */
    public synchronized void reset() {
        mAccountsByName.clear();
        mAccountsByUid.clear();
        mUdidUsers.clear();
        mPlatformTokens.clear();
        mVerified.clear();
        mReceived.clear();
        settings = new Settings();
        mAcked.clear();
        mOrders.clear();
        mCodes.clear();
        mAuthCodes.clear();
        mOutbox.clear();
    }

    /** Gives the account a mail address, as the platform's account centre does; the app sets none. */
    public synchronized void setEmail(String username, String email) {
        mAccountsByName.get(username).email = email;
    }

    /** The last text the SMS or mail gateway delivered to the address, or null. */
    public String lastMessageTo(String address) {
        synchronized (mOutbox) {
            for (int i = mOutbox.size() - 1; i >= 0; i--) {
                if (mOutbox.get(i).startsWith(address + ": ")) {
                    return mOutbox.get(i).substring(address.length() + 2);
                }
            }
        }
        return null;
    }

    /** The parameters of each request received on the path, oldest first. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (mReceived) {
            for (String[] request : mReceived) {
                if (request[0].equals(path)) {
                    found.add(parseForm(request[1]));
                }
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String form = query == null ? body : (body.isEmpty() ? query : query + "&" + body);
        mReceived.add(new String[] {path, form});
        Map<String, String> params = parseForm(form);

        byte[] reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("/html/")) {
                reply = page(path).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/pf/alipay-new/") || path.equals("/pf/weixin/pay")) {
                synchronized (this) {
                    reply = payPage(path, params).getBytes(StandardCharsets.UTF_8);
                }
                type = "text/html; charset=utf-8";
            } else if (path.equals("/bonusmission/index")) {
                synchronized (this) {
                    reply = bindPhonePage(params).getBytes(StandardCharsets.UTF_8);
                }
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/sidebar/") && path.endsWith(".png")) {
                reply = png(path.hashCode() | 0xFF000000, 64, 64);
                type = "image/png";
            } else if (path.startsWith("/images/")) {
                reply = png(0xFF3A6EA5, 400, 300);
                type = "image/png";
            } else if (path.startsWith("/sidebar/")) {
                synchronized (this) {
                    reply = sidebarPage(path, params).getBytes(StandardCharsets.UTF_8);
                }
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/download/")) {
                reply = download(path, settings.downloadSize);
                type = "application/vnd.android.package-archive";
            } else {
                Handler handler = mHandlers.get(path);
                if (handler == null) {
                    status = 404;
                    reply = fail(404, "no such path: " + path).toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    synchronized (this) {
                        reply = handler.handle(params).toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = ("server error: " + e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private void registerHandlers() {
        // platform host
        mHandlers.put("/game/check", this::gameCheck);
        mHandlers.put("/user/login", this::platformLogin);
        mHandlers.put("/user/real-auth", this::realAuth);
        mHandlers.put("/bonusmission/check", this::bindCheck);
        mHandlers.put("/bonusmission/get-auth-code", this::bonusAuthCode);
        mHandlers.put("/bonusmission/bind-mobile", this::bonusBindMobile);
        mHandlers.put("/pay/order", this::payOrder);
        mHandlers.put("/platform/game/sys-param", this::sysParam);
        mHandlers.put("/redpoint/check", this::redPointCheck);
        mHandlers.put("/redpoint/ack", this::redPointAck);
        mHandlers.put("/pf/weixin/order-info", this::weixinOrderInfo);
        // event host: only logged by the client
        for (String event : new String[] {"device-start", "user-login", "user-logout", "server-role", "game-online"}) {
            mHandlers.put("/belsano/" + event, params -> ok(new JSONObject()));
        }
        // passport host
        mHandlers.put("/passport/user/udid-users", this::udidUsers);
        mHandlers.put("/passport/user/login", this::passportLogin);
        mHandlers.put("/passport/user/register", this::register);
        mHandlers.put("/passport/user/register-quick", this::registerQuick);
        mHandlers.put("/passport/user/register-guest", this::registerGuest);
        mHandlers.put("/passport/mobile/sendcode", params -> sendCode(params, "mobile"));
        mHandlers.put("/passport/email/sendcode", params -> sendCode(params, "email"));
        mHandlers.put("/passport/mobile/verify", params -> verifyCode(params, "mobile"));
        mHandlers.put("/passport/email/verify", params -> verifyCode(params, "email"));
        mHandlers.put("/passport/mobile/smslogin", this::smsLogin);
        mHandlers.put("/passport/mobile/bind", this::bindMobile);
        mHandlers.put("/passport/user/is-bind", this::isBind);
        mHandlers.put("/passport/mobile/reset-pass", params -> resetPassword(params, "mobile"));
        mHandlers.put("/passport/email/reset-pass", params -> resetPassword(params, "email"));
        mHandlers.put("/passport/user/edit-password", this::editPassword);
    }

    // ---- platform host ----

    private JSONObject gameCheck(Map<String, String> params) throws JSONException {
        if (!value(params, "game_id").equals(mGameId)) {
            return fail(404, "游戏不存在");
        }
        JSONObject kefu = new JSONObject()
                .put("appkey", settings.kefuAppkey).put("robot_id", "").put("robot_tid", "")
                .put("session_opt", "").put("session_id", "").put("url", absolute(settings.kefuUrl));
        JSONObject data = new JSONObject()
                .put("pfid", settings.pfid)
                .put("phone_only", settings.phoneOnly)
                .put("mode", settings.mode)
                .put("parent_url", absolute(settings.parentUrl))
                .put("agreement", settings.agreement)
                .put("onln_invl", settings.onlineInterval)
                .put("stat_api_host", "")
                .put("rp_host", settings.rpHost)
                .put("kefu", kefu);
        if (settings.versionInfo != null) {
            data.put("version_info", settings.versionInfo);
        }
        if (settings.notice != null) {
            data.put("notice", settings.notice);
        }
        return ok(data);
    }

    private JSONObject platformLogin(Map<String, String> params) throws JSONException {
        Account account = mAccountsByUid.get(value(params, "openid"));
        String token = value(params, "token");
        if (account == null || token.isEmpty() || !token.equals(account.token)) {
            return fail(201, "登录已失效，请重新登录");
        }
        String platformToken = newToken();
        mPlatformTokens.put(account.uid, platformToken);
        JSONObject data = new JSONObject()
                .put("server", 0)
                .put("msg", "")
                .put("uid", account.uid)
                .put("token", platformToken)
                .put("extra", "")
                .put("ra_tips", "根据国家相关规定，网络游戏用户需使用有效身份证进行实名认证。")
                .put("real_auth", realAuth(account.uid));
        return ok(data);
    }

    private JSONObject realAuth(Map<String, String> params) throws JSONException {
        String name = value(params, "rn_name").trim();
        String id = value(params, "rn_id").trim();
        if (name.isEmpty()) {
            return fail(400, "请输入真实姓名");
        }
        if (id.length() != 18) {
            return fail(400, "身份证号码格式错误");
        }
        String uid = value(params, "pf_uid");
        mVerified.add(uid);
        Account account = mAccountsByUid.get(uid);
        if (account != null) {
            account.guest = false;
        }
        return ok(new JSONObject());
    }

    private JSONObject bindCheck(Map<String, String> params) throws JSONException {
        Account account = platformUser(params);
        if (account == null) {
            return fail(401, "登录已失效");
        }
        return ok(new JSONObject().put("is_bind_mobile", account.mobile.isEmpty() ? "0" : "1"));
    }

    private JSONObject sysParam(Map<String, String> params) throws JSONException {
        if (platformUser(params) == null) {
            return fail(401, "登录已失效");
        }
        JSONObject data = new JSONObject().put("pop", absolute("/sidebar/ball.png")).put("pop_blink", absolute("/sidebar/ball-new.png"));
        if (settings.sidebar != null) {
            JSONArray sidebar = new JSONArray();
            for (int i = 0; i < settings.sidebar.length(); i++) {
                JSONObject item = new JSONObject(settings.sidebar.getJSONObject(i).toString());
                for (String key : new String[] {"icon", "url"}) {
                    item.put(key, absolute(item.optString(key)));
                }
                sidebar.put(item);
            }
            data.put("sidebar", sidebar);
        }
        return ok(data);
    }

    private JSONObject redPointCheck(Map<String, String> params) throws JSONException {
        Account account = platformUser(params);
        if (account == null) {
            return fail(401, "登录已失效");
        }
        boolean fresh = settings.redPointNew.equals("1") && !mAcked.contains(account.uid);
        return ok(new JSONObject().put("new", fresh ? "1" : "0").put("ts", settings.redPointInterval));
    }

    private JSONObject redPointAck(Map<String, String> params) throws JSONException {
        Account account = platformUser(params);
        if (account == null) {
            return fail(401, "登录已失效");
        }
        mAcked.add(account.uid);
        return ok(new JSONObject());
    }

    /**
     * The side-bar pages. The account page links back to the SDK by the user's state: a guest who
     * bound a phone, a guest who passed the real-name check, or a user still to be verified.
     */
    private String sidebarPage(String path, Map<String, String> params) {
        Account account = platformUser(params);
        String name = path.substring("/sidebar/".length());
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(name)
                + "</title></head><body><h1>" + escape(name) + "</h1>");
        if (account == null) {
            page.append("<p>登录已失效</p>");
        } else if (name.equals("account")) {
            page.append("<p>帐号：").append(escape(account.username)).append("</p>");
            if (mVerified.contains(account.uid)) {
                page.append("<a id=\"verified\" href=\"/sidebar/account/belsano_u0ippw2q_succ?uid=")
                        .append(account.uid).append("\">已实名</a>");
            } else if (!account.mobile.isEmpty()) {
                page.append("<a id=\"bound\" href=\"/sidebar/account/belsano_g6x2hmsw_succ?uid=").append(account.uid)
                        .append("&mobile=").append(account.mobile).append("\">已绑定手机</a>");
            } else {
                page.append("<a id=\"realname\" href=\"/sidebar/account/belsano_ym58f8jg_succ?uid=")
                        .append(account.uid).append("&force=0\">实名认证</a>");
            }
        } else {
            page.append("<p>").append(escape(name)).append("的内容。</p>");
        }
        return page.append("</body></html>").toString();
    }

    private static JSONArray defaultSidebar() {
        try {
            return new JSONArray()
                    .put(new JSONObject().put("desc", "公告").put("icon", "/sidebar/notice.png").put("url", "/sidebar/notice?")
                            .put("red_point", "1").put("default", "1").put("keyword", ""))
                    .put(new JSONObject().put("desc", "帐号").put("icon", "/sidebar/account.png").put("url", "/sidebar/account?")
                            .put("red_point", "0").put("default", "0").put("keyword", ""))
                    .put(new JSONObject().put("desc", "客服").put("icon", "/sidebar/kefu.png").put("url", "/sidebar/kefu?")
                            .put("red_point", "0").put("default", "0").put("keyword", "kefu"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject bonusAuthCode(Map<String, String> params) throws JSONException {
        Account account = mAccountsByUid.get(value(params, "uid"));
        if (account == null) {
            return fail(404, "帐号不存在");
        }
        Map<String, String> send = new HashMap<String, String>(params);
        send.put("codetype", "bind:" + account.uid);
        return sendCode(send, "mobile");
    }

    private JSONObject bonusBindMobile(Map<String, String> params) throws JSONException {
        Account account = mAccountsByUid.get(value(params, "uid"));
        String mobile = value(params, "mobile").trim();
        if (account == null || !takeCode(mobile, "bind:" + account.uid, value(params, "smscode"), true)) {
            return fail(406, "验证码错误");
        }
        Account holder = accountWith("mobile", mobile);
        if (holder != null && holder != account) {
            return fail(300, "该手机号已绑定其他帐号");
        }
        account.mobile = mobile;
        account.guest = false;
        return ok(new JSONObject()).put("msg", "绑定成功");
    }

    /** The bind-phone page: it ends at the success link once the user's phone is bound. */
    private String bindPhonePage(Map<String, String> params) {
        Account account = platformUser(params);
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>绑定手机</title>"
                + "</head><body><h1>绑定手机</h1>");
        if (account == null) {
            page.append("<p>登录已失效</p>");
        } else if (account.mobile.isEmpty()) {
            page.append("<p>帐号尚未绑定手机。</p>");
        } else {
            page.append("<p>已绑定手机 ").append(mask(account.mobile, 3, 4)).append("</p>")
                    .append("<a id=\"done\" href=\"/bonusmission/done/belsano_e9jGvY8C_success\">完成</a> ");
        }
        return page.append("<a id=\"close\" href=\"/bonusmission/done/belsano_e9jGvY8C_close\">关闭</a></body></html>")
                .toString();
    }

    private JSONObject payOrder(Map<String, String> params) throws JSONException {
        String uid = value(params, "pf_uid");
        Account account = mAccountsByUid.get(uid);
        if (account == null || !mPlatformTokens.containsKey(uid)) {
            return fail(401, "请先登录");
        }
        String cpOrderId = value(params, "cp_order_id");
        if (cpOrderId.isEmpty() || value(params, "role_id").isEmpty()) {
            return fail(400, "订单信息不完整");
        }
        for (Order order : mOrders.values()) {
            if (order.cpOrderId.equals(cpOrderId)) {
                return fail(400, "订单号重复：" + cpOrderId);
            }
        }
        int amount;
        try {
            amount = Integer.parseInt(value(params, "order_amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return fail(400, "订单金额错误");
        }
        Order order = new Order("SO" + System.currentTimeMillis() + (mOrders.size() + 1), cpOrderId,
                value(params, "goods_name"), amount * 100);
        mOrders.put(order.sdkOrderId, order);
        JSONArray methods = new JSONArray();
        for (String method : settings.payMethods) {
            String[] text = method.equals("pf") ? new String[] {"平台币", "使用平台币支付"}
                    : method.equals("alipay") ? new String[] {"支付宝", "推荐支付宝用户使用"}
                    : new String[] {"微信支付", "推荐微信用户使用"};
            methods.put(new JSONObject().put("method", method).put("name", text[0]).put("intro", text[1]));
        }
        return ok(new JSONObject()
                .put("sdk_order_id", order.sdkOrderId)
                .put("real_auth", realAuth(uid))
                .put("pay", methods)
                .put("sdk_order_amount", order.amountFen)
                .put("pf_goods_id", value(params, "goods_id")));
    }

    private JSONObject weixinOrderInfo(Map<String, String> params) throws JSONException {
        Order order = mOrders.get(value(params, "sdk_order_id"));
        if (order == null) {
            return fail(404, "订单不存在");
        }
        return ok(new JSONObject().put("pay_url", absolute("/pf/weixin/pay?sdk_order_id=" + order.sdkOrderId)));
    }

    /**
     * The billing pages stand in for Alipay and WeChat pay: they show the order and answer unpaid.
     * Their only result link ends in belsano_e9jGvY8C_fail; nothing here reports a payment made.
     */
    private String payPage(String path, Map<String, String> params) {
        Order order = mOrders.get(value(params, "sdk_order_id"));
        String title = path.equals("/pf/weixin/pay") ? "微信支付" : "支付宝";
        String body;
        if (order == null) {
            body = "<p>订单不存在</p>";
        } else if (path.startsWith("/pf/alipay-new/") && !value(params, "order_amount").equals(String.valueOf(order.amountFen))) {
            body = "<p>订单金额不符</p>";
        } else {
            body = "<p>订单号：" + order.sdkOrderId + "</p><p>商品：" + escape(order.goodsName) + "</p>"
                    + String.format("<p>金额：%.2f元</p>", order.amountFen / 100.0)
                    + "<p>此处为支付的替身页面，不会扣款，订单保持未支付。</p>";
        }
        String result = "/pf/result/" + (order == null ? "none" : order.sdkOrderId) + "/belsano_e9jGvY8C_fail";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "<a id=\"result\" href=\"" + result + "\">返回游戏（未支付）</a></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- passport host ----

    private JSONObject udidUsers(Map<String, String> params) throws JSONException {
        JSONArray users = new JSONArray();
        List<String> names = mUdidUsers.get(value(params, "udid"));
        if (names != null) {
            for (String name : names) {
                Account account = mAccountsByName.get(name);
                users.put(new JSONObject().put("username", account.username).put("fp", account.password));
            }
        }
        return ok(users);
    }

    private JSONObject passportLogin(Map<String, String> params) throws JSONException {
        Account account = mAccountsByName.get(value(params, "username"));
        if (account == null) {
            account = accountWith("mobile", value(params, "username"));
        }
        String password = value(params, "password");
        if (account == null) {
            return fail(404, "帐号不存在");
        }
        if (password.isEmpty() || !(password.equals(account.password) || password.equals(account.token))) {
            return fail(406, "密码错误");
        }
        return ok(passportUser(account));
    }

    private JSONObject register(Map<String, String> params) throws JSONException {
        String username = value(params, "username").trim();
        String password = value(params, "password");
        if (username.isEmpty() || password.isEmpty()) {
            return fail(400, "请输入帐号和密码");
        }
        if (!password.equals(value(params, "password_repeat"))) {
            return fail(400, "两次输入的密码不一致");
        }
        if (mAccountsByName.containsKey(username)) {
            return fail(400, "帐号已被注册");
        }
        Account account = newAccount(username, password, value(params, "udid"));
        return ok(passportUser(account).put("username", username).put("password", password));
    }

    private JSONObject registerQuick(Map<String, String> params) throws JSONException {
        return registerGenerated("nb", value(params, "udid"), false);
    }

    private JSONObject registerGuest(Map<String, String> params) throws JSONException {
        return registerGenerated("g", "", true);
    }

    /** An account with a new name (the prefix and digits) and a random password. */
    private JSONObject registerGenerated(String prefix, String udid, boolean guest) throws JSONException {
        String username;
        do {
            username = prefix + (100000 + mRandom.nextInt(900000));
        } while (mAccountsByName.containsKey(username));
        String password = randomText(8);
        Account account = newAccount(username, password, udid);
        account.guest = guest;
        return ok(passportUser(account).put("username", username).put("password", password));
    }

    private JSONObject sendCode(Map<String, String> params, String kind) throws JSONException {
        String address = value(params, kind).trim();
        String codeType = value(params, "codetype");
        if (kind.equals("mobile") ? !address.matches("1\\d{10}") : !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(400, kind.equals("mobile") ? "手机号格式错误" : "邮箱格式错误");
        }
        if (codeType.equals("findpass") && accountWith(kind, address) == null) {
            return fail(404, kind.equals("mobile") ? "该手机号未绑定帐号" : "该邮箱未绑定帐号");
        }
        String code = String.valueOf(100000 + mRandom.nextInt(900000));
        mCodes.put(address + "|" + codeType, code);
        String text = "验证码 " + code + "（" + codeType + "），请勿告诉他人。";
        // Where the platform's gateway would deliver this text by SMS or mail, this stub delivers
        // nothing: it keeps the text in the outbox as "address: text", newest last, where
        // lastMessageTo looks for it from the end, and prints it on the next line.
        mOutbox.add(address + ": " + text);
        System.out.println("[" + (kind.equals("mobile") ? "sms" : "mail") + " to " + address + "] " + text);
        return ok(new JSONObject().put("delay", 60)).put("msg", "验证码已发送");
    }

    /** True, and the code used up, when it is the one last sent to the address for that use. */
    private boolean takeCode(String address, String codeType, String code, boolean consume) {
        String key = address + "|" + codeType;
        if (code.isEmpty() || !code.equals(mCodes.get(key))) {
            return false;
        }
        if (consume) {
            mCodes.remove(key);
        }
        return true;
    }

    private JSONObject verifyCode(Map<String, String> params, String kind) throws JSONException {
        String address = value(params, kind).trim();
        if (!takeCode(address, value(params, "codetype"), value(params, "vcode"), true)) {
            return fail(406, "验证码错误");
        }
        String authCode = randomText(24);
        mAuthCodes.put(authCode, kind + "|" + address);
        return ok(new JSONObject().put("auth_code", authCode));
    }

    private JSONObject smsLogin(Map<String, String> params) throws JSONException {
        String mobile = value(params, "mobile").trim();
        if (!takeCode(mobile, "login", value(params, "smscode"), true)) {
            return fail(406, "验证码错误");
        }
        Account account = accountWith("mobile", mobile);
        boolean phoneAccount = account == null || account.username.equals(mobile);
        if (account == null) {
            account = newAccount(mobile, "", value(params, "udid"));
            account.mobile = mobile;
        }
        return ok(passportUser(account)
                .put("username", phoneAccount ? "" : account.username)
                .put("password", phoneAccount ? "" : account.password)
                .put("msg", "登录成功"));
    }

    private JSONObject bindMobile(Map<String, String> params) throws JSONException {
        Account account = mAccountsByUid.get(value(params, "uid"));
        if (account == null || !account.token.equals(value(params, "token"))) {
            return fail(401, "登录已失效，请重新登录");
        }
        String mobile = value(params, "mobile").trim();
        String code = value(params, "smscode");
        if (!takeCode(mobile, "bind", code, false)) {
            return fail(406, "验证码错误");
        }
        Account holder = accountWith("mobile", mobile);
        if (holder != null && holder != account) {
            if (!value(params, "replace").equals("1")) {
                return fail(300, "该手机号已绑定帐号" + holder.username + "，是否改绑到当前帐号？");
            }
            holder.mobile = "";
        }
        takeCode(mobile, "bind", code, true);
        account.mobile = mobile;
        account.guest = false;
        return ok(new JSONObject()).put("msg", "绑定成功");
    }

    private JSONObject isBind(Map<String, String> params) throws JSONException {
        String condition = value(params, "condition").trim();
        Account account = mAccountsByName.get(condition);
        if (account == null) {
            account = accountWith("mobile", condition);
        }
        if (account == null) {
            return fail(404, "帐号不存在");
        }
        return ok(new JSONObject().put("mobile", mask(account.mobile, 3, 4)).put("email", mask(account.email, 2, 0)));
    }

    private JSONObject resetPassword(Map<String, String> params, String kind) throws JSONException {
        String address = value(params, kind).trim();
        String authCode = value(params, "auth_code");
        if (!(kind + "|" + address).equals(mAuthCodes.get(authCode))) {
            return fail(406, "验证已失效，请重新获取验证码");
        }
        Account account = accountWith(kind, address);
        if (account == null) {
            return fail(404, "帐号不存在");
        }
        JSONObject refused = newPasswordRefused(params);
        if (refused != null) {
            return refused;
        }
        mAuthCodes.remove(authCode);
        account.password = value(params, "password");
        return ok(new JSONObject()).put("msg", "密码已重置");
    }

    private JSONObject editPassword(Map<String, String> params) throws JSONException {
        Account account = mAccountsByName.get(value(params, "username"));
        if (account == null) {
            return fail(404, "帐号不存在");
        }
        if (!account.password.equals(value(params, "password_old")) || account.password.isEmpty()) {
            return fail(406, "原密码错误");
        }
        JSONObject refused = newPasswordRefused(params);
        if (refused != null) {
            return refused;
        }
        account.password = value(params, "password");
        return ok(new JSONObject()).put("msg", "密码修改成功");
    }

    // ---- helpers ----

    private static JSONObject newPasswordRefused(Map<String, String> params) throws JSONException {
        String password = value(params, "password");
        if (password.length() < 6) {
            return fail(400, "密码至少6位");
        }
        if (!password.equals(value(params, "password_repeat"))) {
            return fail(400, "两次输入的密码不一致");
        }
        return null;
    }

    /** The account whose phone ("mobile") or mail ("email") is the address, or null. */
    private Account accountWith(String kind, String address) {
        for (Account account : mAccountsByName.values()) {
            if (!address.isEmpty() && address.equals(kind.equals("mobile") ? account.mobile : account.email)) {
                return account;
            }
        }
        return null;
    }

    /** The text starred but for its first head and last tail characters, or its mail domain. */
    private static String mask(String text, int head, int tail) {
        if (text.isEmpty()) {
            return "";
        }
        int at = text.indexOf('@');
        int end = at > 0 ? at : text.length() - tail;
        StringBuilder masked = new StringBuilder(text.substring(0, Math.min(head, end)));
        for (int i = masked.length(); i < end; i++) {
            masked.append('*');
        }
        return masked.append(text.substring(end)).toString();
    }

    private Account newAccount(String username, String password, String udid) {
        Account account = new Account(String.valueOf(mNextUid++), username, password, newToken());
        mAccountsByName.put(username, account);
        mAccountsByUid.put(account.uid, account);
        if (!udid.isEmpty()) {
            List<String> names = mUdidUsers.get(udid);
            if (names == null) {
                names = new ArrayList<String>();
                mUdidUsers.put(udid, names);
            }
            names.add(username);
        }
        return account;
    }

    private JSONObject passportUser(Account account) throws JSONException {
        boolean askBind = settings.askPhoneBind.equals("1") && account.mobile.isEmpty();
        JSONObject user = new JSONObject()
                .put("uid", account.uid)
                .put("token", account.token)
                .put("mobile_bind", askBind ? "1" : "0");
        if (account.guest) {
            if (settings.guestAllowance == null || settings.guestAllowance.length == 0) {
                throw new IllegalStateException("a guest's play-time allowance can't be empty");
            }
            JSONArray allowance = new JSONArray();
            for (long seconds : settings.guestAllowance) {
                allowance.put(seconds);
            }
            user.put("is_g", "1").put("g_ra", allowance);
        }
        return user;
    }

    /** real_auth for the user: 0 once verified, else 1 for a closable dialog or 2 for a mandatory one. */
    private int realAuth(String uid) {
        return mVerified.contains(uid) ? 0 : settings.realAuthMandatory ? 2 : 1;
    }

    /** A path on this server as an address the app can open; other text as it is. */
    private String absolute(String url) {
        return url.startsWith("/") ? "http://127.0.0.1:" + mHttp.getAddress().getPort() + url : url;
    }

    /** The account whose platform token the request carries, or null. */
    private Account platformUser(Map<String, String> params) {
        String uid = value(params, "uid");
        String token = value(params, "token");
        if (token.isEmpty() || !token.equals(mPlatformTokens.get(uid))) {
            return null;
        }
        return mAccountsByUid.get(uid);
    }

    private String newToken() {
        return randomText(32);
    }

    private String randomText(int length) {
        String alphabet = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(mRandom.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    private static String page(String path) {
        String title = path.startsWith("/html/privacy-policy") ? "隐私政策" : path.startsWith("/html/parent") ? "家长监护"
                : path.startsWith("/html/kefu") ? "客服中心" : "用户注册协议";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + title + "的内容。</p></body></html>";
    }

    /** A plain PNG of one colour (0xAARRGGBB), as the server serves its images. */
    private static byte[] png(int argb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A file of the given size whose bytes follow from its name, as a file server would keep it. */
    private static byte[] download(String path, int size) {
        byte[] file = new byte[size];
        new java.util.Random(path.hashCode()).nextBytes(file);
        return file;
    }

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data);
    }

    static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", new JSONObject());
    }

    static String value(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
