/*
 * Robolectric tests of the pay flow from MainActivity.pay to the Unity result: the pay dialog and
 * its method list, the web pages for the methods at positions 1 and 2, the finish screens, and the
 * paths that end in OnPayFailed. The helpers chain in order. playing() logs in and enters the
 * role. payDialog() pays and closes the real-name dialog to reach the pay dialog. payPage() picks
 * a method and submits, returning the WebView the page loads in. Results are fed back by handing
 * result URLs to the WebView's client, as a page would navigate.
 */
package com.belsano.main;

import static com.tortemex.ro.nbsdku.TestSupport.tap;
import static com.tortemex.ro.nbsdku.TestSupport.view;
import static com.tortemex.ro.nbsdku.TestSupport.waitFor;
import static com.tortemex.ro.nbsdku.TestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tortemex.ro.nbsdku.MainActivity;
import com.tortemex.ro.nbsdku.TestSupport;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends Play {

    private static String order(String cpOrderId) {
        // Only cpOrderId varies. orderAmount 6 is shown as 6.00元, sent as order_amount=600, and
        // reported to GDT as 600 CNY.
        return "{\"cpOrderId\":\"" + cpOrderId + "\",\"goodsId\":\"g60\",\"goodsName\":\"60钻石\",\"goodsDesc\":\"钻石\","
                + "\"orderAmount\":\"6\",\"unitName\":\"钻石\",\"goodsNum\":\"60\",\"cpExtra\":\"extra\"}";
    }

    /** A logged-in player in a game that has entered its role. */
    private MainActivity playing() throws Exception {
        MainActivity game = loggedIn().get();
        game.enterGame(ROLE);
        return game;
    }

    /** The game pays; the platform asks an unverified player for the real name, who closes it. */
    private static Dialog payDialog(MainActivity game, String cpOrderId) throws Exception {
        game.pay(order(cpOrderId));
        // The real-name dialog has to be closed before the pay dialog appears; the pay dialog is
        // then found by its nbpay_submit view.
        tap(waitForDialog(NBAuthentication.class), "go_Shutdown");
        return TestSupport.dialogWith("nbpay_submit");
    }

    private static void choose(Dialog pay, int position) {
        ListView methods = view(pay, "pay_method");
        // Clicks the adapter row the way the list would, then runs 100 ms of main looper so the
        // choice takes effect before submit.
        methods.performItemClick(methods.getAdapter().getView(position, null, methods), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static WebView payPage(Dialog pay, int method) throws Exception {
        // Position 0 is the platform coin, 1 leads to the alipay page and 2 to weixin, as the
        // tests below use them.
        choose(pay, method);
        tap(pay, "nbpay_submit");
        Dialog page = TestSupport.dialogWith("nbpay_webview");
        WebView webView = view(page, "nbpay_webview");
        waitFor("the pay page", () -> shadowOf(webView).getLastLoadedUrl() != null);
        return webView;
    }

    @Test
    public void alipayOpensThePageOfTheOrderAndItsSuccessLinkTellsUnityThePayment() throws Exception {
        MainActivity game = playing();
        Dialog pay = payDialog(game, "CP-1");
        assertEquals("60钻石", ((TextView) view(pay, "nbpay_goods_name")).getText().toString());
        assertEquals("6.00元", ((TextView) view(pay, "nbpay_amount")).getText().toString());
        ListView methods = view(pay, "pay_method");
        // Three methods are offered, and the first one's radio is checked by default.
        assertEquals(3, methods.getAdapter().getCount());
        RadioButton first = (RadioButton) methods.getAdapter().getView(0, null, methods)
                .findViewById(pay.getContext().getResources().getIdentifier("pay_method_radio", "id", "com.tortemex.ro.nbsdku"));
        assertTrue(first.isChecked());

        // A second pay while the dialog is open only toasts that a payment is in progress.
        game.pay(order("CP-1b"));
        assertEquals("支付正在进行", TestSupport.latestToast());

        WebView page = payPage(pay, 1);
        String url = shadowOf(page).getLastLoadedUrl();
        // sdk_order_id is cut out of the URL by regex, and the amount goes out as 600.
        String sdkOrderId = url.replaceFirst(".*sdk_order_id=([^&]+).*", "$1");
        assertTrue(url.startsWith("http://127.0.0.1:" + StandInServer.port() + "/pf/alipay-new/?sdk_order_id=SO"));
        assertTrue(url.endsWith("&order_amount=600"));

        // The test's own call stands for a billing service that reports the payment made.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://127.0.0.1/pf/result/" + sdkOrderId + "/belsano_e9jGvY8C_success");
        // The result URL built from that id must bring OnPaySuccess with the cpOrderId, a GDT
        // purchase line for g60 600 CNY, and the success title.
        waitFor("OnPaySuccess", () -> TestSupport.unityWasTold("OnPaySuccess"));
        assertTrue(TestSupport.unityMessages().contains("SDKMgr.OnPaySuccess({cpOrderId=CP-1})"));
        waitFor("the GDT pay report", () -> TestSupport.logged("GDT", "onPurchase g60 600 CNY true") != null);
        assertEquals("充值成功", ((TextView) view(pay, "nbpay_finish_title")).getText().toString());
    }

    @Test
    public void theUnpaidPageGivesTheFailureScreenWhichOffersTheMethodsAgainAndClosingTellsUnity() throws Exception {
        MainActivity game = playing();
        Dialog pay = payDialog(game, "CP-2");
        WebView page = payPage(pay, 1);

        // The unpaid page is fetched directly; its first link is relative, so it is joined to the
        // server's base and handed to the client as a navigation, which must lead to the failure
        // screen.
        String html = TestSupport.fetch(shadowOf(page).getLastLoadedUrl());
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:" + StandInServer.port() + link.group(1));

        assertEquals("充值失败", ((TextView) view(pay, "nbpay_finish_title")).getText().toString());
        // The finish button brings back the three methods; a fresh page for position 1 followed by
        // a fail result shows the failure screen again.
        tap(pay, "nbpay_finish_btn");
        assertEquals(3, ((ListView) view(pay, "pay_method")).getAdapter().getCount());
        page = payPage(pay, 1);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/pf/result/x/belsano_e9jGvY8C_fail");
        // Closing from the finish screen must send OnPayFailed with the cpOrderId and close the
        // dialog, and no success may ever be sent.
        tap(pay, "nbpay_finish_close");

        waitFor("OnPayFailed", () -> TestSupport.unityWasTold("OnPayFailed"));
        assertTrue(TestSupport.unityMessages().contains("SDKMgr.OnPayFailed({cpOrderId=CP-2})"));
        assertFalse(pay.isShowing());
        assertFalse(TestSupport.unityWasTold("OnPaySuccess"));
    }

    @Test
    public void weixinAsksTheServerForItsPayUrlAndLoadsIt() throws Exception {
        MainActivity game = playing();
        WebView page = payPage(payDialog(game, "CP-3"), 2);

        // The id comes from the order-info request, and the loaded page must be the weixin pay URL
        // for that id.
        String sdkOrderId = server.requests("/pf/weixin/order-info").get(0).get("sdk_order_id");
        assertEquals("http://127.0.0.1:" + StandInServer.port() + "/pf/weixin/pay?sdk_order_id=" + sdkOrderId,
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void payBeforeLoginOnlyToasts() throws Exception {
        MainActivity game = TestSupport.startGame();
        game.pay(order("CP-4"));

        // Without a login, pay only toasts: no order request is made, and the Unity message count
        // stays at one.
        assertEquals("请先登录帐号", TestSupport.latestToast());
        assertTrue(server.requests("/pay/order").isEmpty());
        assertEquals(1, TestSupport.unityMessages().size());
    }

    @Test
    public void closingThePlatformCoinNoMethodAndARefusedOrderAllEndInOnPayFailed() throws Exception {
        MainActivity game = playing();
        tap(payDialog(game, "CP-5"), "nbpay_close");
        // failures() counts cumulatively, so each step waits for the total to rise by one.
        waitFor("1 OnPayFailed", () -> failures() == 1);

        tap(payDialog(game, "CP-6"), "nbpay_submit"); // the first method, platform coin
        waitFor("2 OnPayFailed", () -> failures() == 2);
        assertEquals("暂不支持此支付方式，请联系客服.", TestSupport.latestToast());

        // With no methods configured, pay ends in failure once the real-name dialog is closed.
        server.settings.payMethods = new String[0];
        game.pay(order("CP-7"));
        tap(waitForDialog(NBAuthentication.class), "go_Shutdown");
        waitFor("3 OnPayFailed", () -> failures() == 3);

        // CP-5 was already ordered above, so the repeat is refused and the toast names the order
        // id.
        game.pay(order("CP-5"));
        waitFor("4 OnPayFailed", () -> failures() == 4);
        assertEquals("订单号重复：CP-5", TestSupport.latestToast());
        assertTrue(TestSupport.unityMessages().contains("SDKMgr.OnPayFailed({cpOrderId=CP-5})"));

        server.settings.payMethods = new String[] {"alipay"};
        // Pressing back on the pay dialog counts as closing it.
        payDialog(game, "CP-8").onBackPressed();
        waitFor("5 OnPayFailed", () -> failures() == 5);
        assertTrue(TestSupport.unityMessages().contains("SDKMgr.OnPayFailed({cpOrderId=CP-8})"));

        // A non-numeric amount fails too; six pay calls were made in this test, but only five
        // order requests are expected.
        game.pay(order("CP-9").replace("\"orderAmount\":\"6\"", "\"orderAmount\":\"six\""));
        waitFor("6 OnPayFailed", () -> failures() == 6);
        assertEquals(5, server.requests("/pay/order").size());
    }

    private static int failures() {
        // Counts the OnPayFailed messages logged under UnityPlayer.TAG.
        return TestSupport.count(UnityPlayer.TAG, "SDKMgr.OnPayFailed(");
    }
}
