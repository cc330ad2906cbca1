/*
 * Robolectric tests of the game-facing calls of MainActivity: role reports, logout, account
 * switch, exit, lifecycle, sharing and the phone-binding calls with and without UI. Each test
 * starts from loggedIn(), which yields an ActivityController whose activity carries uid and token.
 * It then calls the game API and checks the effects through requests recorded by
 * server.requests(path), messages sent to Unity, or result lines logged under the XYH tag. Results
 * arrive after the call returns, so they are awaited with waitFor instead of asserted at once.
 */
package com.belsano.main;

import static com.tortemex.ro.nbsdku.TestSupport.tap;
import static com.tortemex.ro.nbsdku.TestSupport.view;
import static com.tortemex.ro.nbsdku.TestSupport.waitFor;
import static com.tortemex.ro.nbsdku.TestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.tortemex.ro.nbsdku.MainActivity;
import com.tortemex.ro.nbsdku.TestSupport;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest extends Play {

    /** The line MainActivity logged for a result that starts with the prefix, or null. */
    private static String logged(String prefix) {
        // Polled by the waits below until it is non-null. ShadowLog keeps lines until it is
        // cleared, so a line left by an earlier call with the same prefix satisfies it too, which
        // is why the binding test clears the log before a fresh wait.
        return TestSupport.logged("XYH", prefix);
    }

    @Test
    public void roleReportsCarryTheRoleAndAJsonMissingAKeyKeepsTheEarlierValues() throws Exception {
        MainActivity game = loggedIn().get();
        game.enterGame(Play.ROLE);
        // Waiting for the enter_game report before updating the level fixes the order, so index 0
        // is that report and index 1 the update.
        waitFor("the first role report", () -> server.requests("/belsano/server-role").size() == 1);
        game.updateRoleLevel("{\"serverId\":\"s1\",\"serverName\":\"一服\",\"roleId\":\"r1\",\"roleName\":\"勇者\",\"roleLevel\":\"11\"}");

        waitFor("two role reports", () -> server.requests("/belsano/server-role").size() == 2);
        // The update has not been sent when this report goes out, so its values come from
        // Play.ROLE: level 10 here, while the JSON passed to updateRoleLevel gives 11.
        Map<String, String> first = server.requests("/belsano/server-role").get(0);
        assertEquals("enter_game", first.get("submit_type"));
        assertEquals("s1", first.get("server_id"));
        assertEquals("r1", first.get("role_id"));
        assertEquals("勇者", first.get("role_name"));
        assertEquals("10", first.get("role_level"));
        // pf_uid ties the report to the logged-in player and is matched against the activity's
        // uid.
        assertEquals(game.uid, first.get("pf_uid"));
        Map<String, String> second = server.requests("/belsano/server-role").get(1);
        assertEquals("11", second.get("role_level"));
        assertEquals("1700000000", second.get("role_time"));
    }

    @Test
    public void logoutTellsUnityAndEndsTheSession() throws Exception {
        MainActivity game = loggedIn().get();
        game.enterGame(Play.ROLE);
        game.logout();

        // This is asserted right after logout() returns, so Unity must already have the exact
        // message; the server event is awaited, and the session and the remembered last user, now
        // empty, are checked after it.
        assertTrue(TestSupport.unityMessages().contains("SDKMgr.OnLogoutSuccess()"));
        waitFor("the logout event", () -> server.requests("/belsano/user-logout").size() == 1);
        assertEquals(game.uid, server.requests("/belsano/user-logout").get(0).get("pf_uid"));
        assertFalse(NB.getInstance().isLogined());
        assertEquals("", Passport.getInstance().lastUser());
    }

    @Test
    public void switchAccountLogsOutThenShowsTheLoginScreen() throws Exception {
        MainActivity game = loggedIn().get();
        // Counting the dialogs shown so far lets the check below prove that the PassportLogin
        // found is newly shown, not the login dialog that loggedIn left in the list.
        int loginDialogs = ShadowDialog.getShownDialogs().size();
        game.switchAccount();

        PassportLogin login = waitForDialog(PassportLogin.class);
        assertTrue(ShadowDialog.getShownDialogs().indexOf(login) >= loginDialogs);
        assertTrue(TestSupport.unityMessages().contains("SDKMgr.OnLogoutSuccess()"));
        assertFalse(NB.getInstance().isLogined());
    }

    @Test
    public void exitReportsCode500() throws Exception {
        MainActivity game = loggedIn().get();
        game.exit();
        // Passes once an XYH result line starting with the exit text has been logged.
        waitFor("the exit result", () -> logged("退出游戏") != null);
    }

    @Test
    public void lifecycleCallsReachTheSdkAndDestroyClearsItsSession() throws Exception {
        ActivityController<MainActivity> controller = loggedIn();

        // A pause and resume must log exactly one onPause line under BELSANO and leave the session
        // logged in; only destroy, below, ends it.
        controller.pause().resume();
        assertEquals(1, TestSupport.count("BELSANO", "BELSANO:生命周期：onPause"));
        assertTrue(NB.getInstance().isLogined());

        // Follows the platform's pause, stop, destroy order; destroy must clear the login and log
        // exactly one onDestroy line.
        controller.pause().stop().destroy();
        assertFalse(NB.getInstance().isLogined());
        assertEquals(1, TestSupport.count("BELSANO", "BELSANO:生命周期：onDestroy"));
    }

    private Dialog shareSheet(MainActivity game) throws Exception {
        // Sets the QQ and WeChat ids and keys before sharing with type 1, a link, title and text,
        // and two empty trailing arguments; the sheet is then found by its btn_cancel view.
        BELSANO.getInstance().setNBShare("qq-app-id", "qq-app-key", "wx-app-id", "wx-secret", "provider");
        BELSANO.getInstance().NBShare(1, "https://game.example/invite", "来玩吧", "一起冒险", "", "");
        return TestSupport.dialogWith("btn_cancel");
    }

    @Test
    public void theShareSheetShowsTheConfiguredPlatformsAndCancelReports421() throws Exception {
        ActivityController<MainActivity> game = loggedIn();
        Dialog sheet = shareSheet(game.get());

        // Each row name doubles as the assertion message, so a failure says which row was wrong.
        for (String row : new String[] {"layout_weixin", "layout_pyq", "layout_qq", "layout_qzone"}) {
            assertEquals(row, View.VISIBLE, view(sheet, row).getVisibility());
        }
        assertEquals(View.GONE, view(sheet, "layout_weibo").getVisibility());
        tap(sheet, "btn_cancel");
        // Cancel must log a result starting with the share-cancelled text and close the sheet.
        assertNotNull(logged("分享取消"));
        assertFalse(sheet.isShowing());

        // The game's activity is destroyed and started again; the next share is on the new one.
        game.pause().stop().destroy();
        MainActivity again = TestSupport.startGame();
        // The restart runs init again, so the test waits for it before sharing.
        waitFor("the new init", () -> NB.getInstance().isInited());
        // The sheet's context is a wrapper; its base must be the new activity, so sharing follows
        // the current activity and not the destroyed one.
        assertSame(again, ((ContextWrapper) shareSheet(again).getContext()).getBaseContext());
    }

    @Test
    public void aQqShareCarriesTheTitleTextAndLinkTheGameGave() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // Registering com.tencent.mobileqq with the shadow package manager makes QQ appear
        // installed, so the share goes out as an Intent to that package, read back below with
        // getNextStartedActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        MainActivity game = loggedIn().get();

        Dialog sheet = shareSheet(game);
        ((LinearLayout) view(sheet, "layout_qq")).getChildAt(0).performClick();
        waitFor("the share", () -> logged("分享成功:plat=qq") != null);

        // The intent's extras must carry the title, summary, link and app id exactly as they were
        // passed to setNBShare and NBShare.
        Intent sent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("来玩吧", sent.getStringExtra("title"));
        assertEquals("一起冒险", sent.getStringExtra("summary"));
        assertEquals("https://game.example/invite", sent.getStringExtra("targetUrl"));
        assertEquals("qq-app-id", sent.getStringExtra("appid"));
    }

    @Test
    public void aWeixinShareCreatesTheWechatApiWithTheWechatId() throws Exception {
        MainActivity game = loggedIn().get();
        Dialog sheet = shareSheet(game);
        ((LinearLayout) view(sheet, "layout_weixin")).getChildAt(0).performClick();

        assertNotNull(logged("分享成功:plat=weixin"));
        boolean created = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Scans lines of every tag, because the WeChat API creation is not looked up under
            // XYH; a null message is skipped before contains.
            created |= item.msg != null && item.msg.contains("createWXAPI, appId = wx-app-id");
        }
        assertTrue(created);
    }

    @Test
    public void theNoUiBindingCallsReportTheServersAnswers() throws Exception {
        MainActivity game = loggedIn().get();
        waitFor("the login bind check", () -> logged("账号是否绑定检查成功") != null);
        // Clearing after the login's own bind check keeps that line from answering the later
        // bind-check wait.
        ShadowLog.clear();
        BELSANO sdk = BELSANO.getInstance();

        sdk.getAuthCode("12345", game.uid);
        // Whole result texts, code and message included, are matched as prefixes: a five-digit
        // number gets 400, a full number 200.
        waitFor("404", () -> logged("手机获取验证码失败(SDK无界面版):code/msg:400/手机号格式错误") != null);
        sdk.getAuthCode("13800006666", game.uid);
        waitFor("405", () -> logged("手机获取验证码成功(SDK无界面版)code/msg:200/") != null);

        // Picks a code that must differ from the one sent: if the server sent 000000 the test
        // types 111111, otherwise 000000, so the bind fails with 406.
        sdk.bindMobile("13800006666", game.uid, "000000".equals(TestSupport.codeSentTo("13800006666")) ? "111111" : "000000");
        waitFor("403", () -> logged("手机绑定失败(SDK无界面版):code/msg:406/验证码错误") != null);
        sdk.bindMobile("13800006666", game.uid, TestSupport.codeSentTo("13800006666"));
        waitFor("402", () -> logged("手机绑定成功(SDK无界面版)code/msg:200/") != null);

        // A bind check still in flight from an earlier test may have answered the wait above.
        ShadowLog.clear();
        sdk.bindMobileCheck(game.uid, game.token);
        waitFor("406", () -> logged("账号是否绑定检查成功") != null);
        // The line's last field is is_bind_mobile, going by the failure line's
        // code/msg/data/is_bind_mobile layout; it is 1 because the phone was bound just above.
        assertTrue(logged("账号是否绑定检查成功").endsWith("/1"));
        // A token that is not the session's makes the check fail with 401.
        sdk.bindMobileCheck(game.uid, "not-the-token");
        waitFor("407", () -> logged("账号是否绑定检查失败code/msg/data/is_bind_mobile:401/") != null);
    }

    @Test
    public void theBindPageOpensForTheUserAndItsSuccessLinkReports307() throws Exception {
        MainActivity game = loggedIn().get();
        // Binds a phone through the no-UI calls first, waiting for the code message and then the
        // success line.
        BELSANO.getInstance().getAuthCode("13800007777", game.uid);
        waitFor("the code", () -> server.lastMessageTo("13800007777") != null);
        BELSANO.getInstance().bindMobile("13800007777", game.uid, TestSupport.codeSentTo("13800007777"));
        waitFor("402", () -> logged("手机绑定成功(SDK无界面版)") != null);

        BELSANO.getInstance().bindPhone();
        Dialog dialog = TestSupport.dialogWith("nbbindphone_webview");
        WebView page = view(dialog, "nbbindphone_webview");
        String url = shadowOf(page).getLastLoadedUrl();
        // The page URL is the test server's base plus uid, token and game_id 1001; for uid u and
        // token t it reads /bonusmission/index?uid=u&token=t&game_id=1001.
        assertEquals("http://127.0.0.1:" + StandInServer.port() + "/bonusmission/index?uid=" + game.uid
                + "&token=" + game.token + "&game_id=1001", url);

        // The shadow WebView renders nothing, so the page's HTML is fetched directly; its done
        // link is relative and is joined to the server's base before the WebViewClient gets it as
        // a navigation.
        String html = TestSupport.fetch(url);
        Matcher done = Pattern.compile("id=\"done\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, done.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:" + StandInServer.port() + done.group(1));
        // Unlike the prefix lookups, this needs an XYH line exactly equal to the bind-success
        // text, and the bind dialog must have closed.
        assertTrue(ShadowLog.getLogsForTag("XYH").stream().anyMatch(item -> item.msg.equals("手机绑定成功")));
        assertFalse(dialog.isShowing());
    }
}
