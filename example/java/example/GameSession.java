/*
 * The README's example, not a test: it starts the stand-in server and does Unity's part under
 * Robolectric. It launches the real MainActivity, calls its methods as a game's scripts would, taps
 * what a player must tap, and prints each message the game is sent (UnityPlayer.UnitySendMessage).
 * One session: init, login with quick register, enterGame, a pay left unpaid, logout, exit.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.belsano.main.NBAuthentication;
import com.belsano.main.PassportLogin;
import com.belsano.main.PassportSaveAccountImage;
import com.tortemex.ro.nbsdku.MainActivity;
import com.tortemex.ro.nbsdku.TestSupport;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameSession {
    /**
     * Index of the next Unity message to print; it only grows, so each logged message is printed
     * once.
     */
    private int printed;

    @Test
    public void play() throws Exception {
        StandInServer.start();
        System.out.println("stand-in server on 127.0.0.1:" + StandInServer.port());

        say("Unity starts MainActivity");
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either init result ends the wait; an init failure leaves GetInitS at something other
        // than 1, and the session stops there.
        waitFor("init", () -> TestSupport.unityWasTold("OnInitSuccess") || TestSupport.unityWasTold("OnInitFailed"));
        say("GetInitS() = " + game.GetInitS());
        if (game.GetInitS() != 1) {
            return;
        }

        say("game calls login(); the player taps quick register");
        game.login();
        TestSupport.tap(TestSupport.waitForDialog(PassportLogin.class), "qregBtn1");
        say("the player closes the save-account-image dialog and the real-name dialog");
        // Quick register opens the save-account-image dialog and then the real-name dialog, and
        // both must be closed before the login reaches Unity.
        TestSupport.tap(TestSupport.waitForDialog(PassportSaveAccountImage.class), "save_cancel_bt");
        TestSupport.tap(TestSupport.waitForDialog(NBAuthentication.class), "go_Shutdown");
        waitFor("login", () -> TestSupport.unityWasTold("OnLoginSuccess"));

        // roleCreateTime is in seconds, so the milliseconds are divided by 1000.
        String role = "{\"serverId\":\"s1\",\"serverName\":\"一服\",\"roleId\":\"r1\",\"roleName\":\"勇者\","
                + "\"roleLevel\":\"1\",\"roleCreateTime\":\"" + System.currentTimeMillis() / 1000 + "\"}";
        say("game calls enterGame(" + role + ")");
        game.enterGame(role);

        // The order id comes from the current milliseconds, so each run sends a new order.
        String order = "{\"cpOrderId\":\"CP-" + System.currentTimeMillis() + "\",\"goodsId\":\"g60\",\"goodsName\":\"60钻石\","
                + "\"goodsDesc\":\"钻石\",\"orderAmount\":\"6\",\"unitName\":\"钻石\",\"goodsNum\":\"60\",\"cpExtra\":\"\"}";
        say("game calls pay(" + order + ")");
        game.pay(order);
        say("the player closes the real-name dialog and picks Alipay; the pay stays unpaid");
        TestSupport.tap(TestSupport.waitForDialog(NBAuthentication.class), "go_Shutdown");
        Dialog pay = TestSupport.dialogWith("nbpay_submit");
        ListView methods = TestSupport.view(pay, "pay_method");
        // Position 1 of the pay methods is clicked, with a freshly built row standing in for the
        // tapped view.
        methods.performItemClick(methods.getAdapter().getView(1, null, methods), 1, 1);
        // Letting 100 ms of main-thread work run lets the choice take effect before submit is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.tap(pay, "nbpay_submit");
        WebView page = TestSupport.view(TestSupport.dialogWith("nbpay_webview"), "nbpay_webview");
        waitFor("the pay page", () -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        say("pay page " + url);
        String html = TestSupport.fetch(url);
        // The first href on the billing page is a path, to which the host and port are added
        // before it is followed.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        link.find();
        say("the billing stand-in answers unpaid; the player follows its link " + link.group(1));
        // The shadow WebView loads nothing, so the link tap is replayed through the page's
        // WebViewClient.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:" + StandInServer.port() + link.group(1));
        say("the player closes the failure screen");
        TestSupport.tap(pay, "nbpay_finish_close");
        // Either pay result ends the wait; with the pay left unpaid, OnPayFailed is the expected
        // one.
        waitFor("pay result", () -> TestSupport.unityWasTold("OnPayFailed") || TestSupport.unityWasTold("OnPaySuccess"));

        say("game calls logout()");
        game.logout();
        waitFor("logout", () -> TestSupport.unityWasTold("OnLogoutSuccess"));

        say("game calls exit()");
        game.exit();
        // Exit sends nothing to Unity, so the wait is on the SDK's log line instead.
        waitFor("exit", () -> TestSupport.logged("XYH", "退出游戏") != null);
        say("the SDK answered exit (500)");
    }

    private void say(String text) {
        // Messages that came in since the last wait are printed first, so the output keeps the
        // order of events.
        printNewMessages();
        System.out.println("> " + text);
    }

    /** Runs the app's main thread until the condition holds, printing what Unity is told. */
    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each pass runs the main looper, prints new messages and sleeps 10 ms to give other
        // threads time; after 15 s it gives up with an exception naming the step.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            printNewMessages();
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("gave up waiting for " + what);
            }
            Thread.sleep(10);
        }
        printNewMessages();
    }

    private void printNewMessages() {
        // Messages to Unity are read from Robolectric's log under UnityPlayer's tag.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        for (; printed < items.size(); printed++) {
            System.out.println("Unity <- " + items.get(printed).msg);
        }
    }
}
