package com.belsano.main;

import static com.tortemex.ro.nbsdku.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsano.helper.NBImageUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.tortemex.ro.nbsdku.MainActivity;
import com.tortemex.ro.nbsdku.TestSupport;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/**
 * Tests the floating ball the SDK shows after login, and the side panel it opens. Private fields
 * of PassportFloatView are read by reflection to reach the ball's view and its window position.
 * Panel rows are built fresh from the list's adapter, so each check of a red dot or label reads
 * the adapter's data at that moment. Links in the web pages are followed by fetching the HTML and
 * calling the page's WebViewClient directly, because the shadow WebView loads no page.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBallTest extends Play {

    /** The floating ball's view, once the ball has been added over the activity. */
    private static View ball() throws Exception {
        // The ball is added after a delay, so the main looper runs 600 ms of posted work before
        // the view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Field view = PassportFloatView.class.getDeclaredField("mPopView");
        view.setAccessible(true);
        View ball = (View) view.get(PassportFloatView.getInstance(NB.getInstance().getContext()));
        waitFor("the ball", ball::isAttachedToWindow);
        return ball;
    }

    private static void tapTheBall(View ball) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point with no move in between count as a tap, not a drag.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The player drags the ball by dx and lets go at once. */
    private static void dragAndRelease(View ball, int dx) {
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 5 + dx, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 5 + dx, 5, 0));
    }

    private static View panel(String idName) {
        View content = NB.getInstance().getLeftPopupWindows().getContentView();
        // Views are looked up by name in the app's package, because the panel's ids are resources
        // of the game app.
        return content.findViewById(content.getResources().getIdentifier(idName, "id", "com.tortemex.ro.nbsdku"));
    }

    private static View row(int position) {
        ListView list = (ListView) panel("mm_ListV");
        // The row is made with no view to recycle, so every call inflates a new row.
        return list.getAdapter().getView(position, null, list);
    }

    private static ImageView redDot(int position) {
        View row = row(position);
        return row.findViewById(row.getResources().getIdentifier("mm_ImageRed", "id", "com.tortemex.ro.nbsdku"));
    }

    private static boolean redDotOn(int position) {
        return redDot(position).getVisibility() == View.VISIBLE;
    }

    private static String loadedPage() {
        return shadowOf((WebView) panel("mm_WebV")).getLastLoadedUrl();
    }

    @Test
    public void afterLoginTheBallOpensThePanelOfTheServersItemsAndAcksTheRedPoint() throws Exception {
        ActivityController<MainActivity> game = loggedIn();
        View ball = ball();
        waitFor("the red-point check", () -> server.requests("/redpoint/check").size() == 1);
        assertEquals(View.VISIBLE, ball.getVisibility());

        tapTheBall(ball);
        waitFor("the ack", () -> server.requests("/redpoint/ack").size() == 1);
        assertTrue(NB.getInstance().getLeftPopupWindows().isShowing());
        assertEquals(View.INVISIBLE, ball.getVisibility());
        ListView list = (ListView) panel("mm_ListV");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("帐号", ((TextView) row(1).findViewById(row(1).getResources()
                .getIdentifier("mm_TextV", "id", "com.tortemex.ro.nbsdku"))).getText().toString());
        ImageView dot = redDot(0);
        assertEquals(View.VISIBLE, dot.getVisibility());
        waitFor("the red dot's image", () -> dot.getDrawable() != null);
        assertFalse(redDotOn(1));
        assertTrue(loadedPage().startsWith("http://127.0.0.1:" + StandInServer.port() + "/sidebar/notice?"));

        list.performItemClick(row(1), 1, 1);
        assertTrue(loadedPage().startsWith("http://127.0.0.1:" + StandInServer.port() + "/sidebar/account?"));
        assertTrue(loadedPage().contains("uid=" + game.get().uid));

        NB.getInstance().getLeftPopupWindows().dismiss();
        game.pause();
        assertEquals(View.INVISIBLE, ball.getVisibility());
        game.resume();
        assertEquals(View.VISIBLE, ball.getVisibility());

        game.get().logout();
        assertFalse(ball.isAttachedToWindow());
    }

    @Test
    public void aSecondReleaseWhileTheBallSnapsLeftSendsItToTheRightEdge() throws Exception {
        loggedIn();
        View ball = ball();
        Field field = PassportFloatView.class.getDeclaredField("mLayoutParams");
        field.setAccessible(true);
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) field.get(PassportFloatView.getInstance(ball.getContext()));
        int width = ball.getResources().getDisplayMetrics().widthPixels;

        // With a width of 1080, the first drag moves the ball 530 px, which is still left of the
        // middle, so it starts snapping left. The second drag of 540 px lands right of the middle
        // while that snap is running.
        dragAndRelease(ball, width / 2 - 10);
        dragAndRelease(ball, width / 2);
        int rightEdge = width - ball.getWidth();
        waitFor("the right edge", () -> place.x == rightEdge);
        // Checking again after 300 ms proves the left snap that was already running does not pull
        // the ball back.
        Thread.sleep(300);
        assertEquals(rightEdge, place.x);
    }

    @Test
    public void aServiceNotificationThatStartedTheGameOpensCustomerServiceOnceItStarts() throws Exception {
        register("player01", "secret1", "another-device");
        // This extra is what a customer-service notification puts in the intent, so the service
        // screen is expected to open once the login finishes.
        Intent notified = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "a staff message");
        MainActivity game = Robolectric.buildActivity(MainActivity.class, notified).setup().get();
        waitFor("OnInitSuccess", () -> game.GetInitS() == 1);
        loginWithTheDialog(game, "player01", "secret1");
        waitFor("the service screen", () -> TestSupport.logged(Unicorn.TAG, "openServiceActivity 返回") != null);
    }

    @Test
    public void theAccountPageOfAGuestVerifiedOnTheWebTurnsTheSavedGuestIntoAnAccount() throws Exception {
        MainActivity game = guestPlaying();
        assertTrue(Passport.getInstance().isGuest());
        String guest = Passport.getInstance().getGuestUserName();
        // Real-name verification is posted straight to the server under the guest's uid, as the
        // web page would do it, before the account page is opened.
        TestSupport.post("/user/real-auth", "rn_name", "张三", "rn_id", "110101199003074514", "pf_uid", game.uid);

        followTheAccountPageLink("verified");

        assertFalse(Passport.getInstance().isGuest());
        assertEquals(guest, Passport.getInstance().lastUser());
        // The guest's name becomes the saved account, and the SDK marks the guest as verified.
        assertTrue(NB.getInstance().getGuestAuthentication());
    }

    /** A game in guest mode whose player logged in as a guest and closed the real-name dialog. */
    private MainActivity guestPlaying() throws Exception {
        // Mode "1" is guest mode: the login finishes as a guest without a form.
        server.settings.mode = "1";
        MainActivity game = TestSupport.startGame();
        game.login();
        Play.closeRealNameDialog(0);
        return game;
    }

    /** The player opens the account page from the ball and follows its link of the id. */
    private static void followTheAccountPageLink(String id) throws Exception {
        tapTheBall(ball());
        ((ListView) panel("mm_ListV")).performItemClick(row(1), 1, 1);
        String html = TestSupport.fetch(loadedPage());
        // The page's link with the given id is a relative path, so the host and port are added
        // before the WebViewClient is called.
        Matcher link = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        WebView page = (WebView) panel("mm_WebV");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:" + StandInServer.port() + link.group(1));
    }

    @Test
    public void aGuestWhoBindsAPhoneOnTheAccountPageLogsInWithThePhoneAtTheNextStart() throws Exception {
        MainActivity game = guestPlaying();
        TestSupport.post("/bonusmission/get-auth-code", "uid", game.uid, "mobile", "13800005555");
        // The phone is bound on the server with the code it sent, before the account page is
        // visited.
        TestSupport.post("/bonusmission/bind-mobile", "uid", game.uid, "mobile", "13800005555", "smscode",
                TestSupport.codeSentTo("13800005555"));

        followTheAccountPageLink("bound");
        assertFalse(Passport.getInstance().isGuest());
        assertEquals("13800005555", Passport.getInstance().lastUser());

        TestSupport.freshProcess();
        TestSupport.startGame().login();
        Play.closeRealNameDialog(1);
        // The first login after the restart sends the phone number as the username.
        assertEquals("13800005555", server.requests("/passport/user/login").get(0).get("username"));
    }

    @Test
    public void customerServiceStartsWithTheKefuKeyShowsUnreadMessagesAndOpensFromThePanel() throws Exception {
        ActivityController<MainActivity> game = loggedIn();
        tapTheBall(ball());
        assertNotNull(TestSupport.logged(Unicorn.TAG, "init kefu-local"));
        assertNotNull(TestSupport.logged(Unicorn.TAG, "setUserInfo " + game.get().uid));
        // No unread messages yet, so the customer-service row has no dot; receiving two messages
        // turns it on.
        assertFalse(redDotOn(2));

        Unicorn.receiveMessages(2);
        assertTrue(redDotOn(2));

        ((ListView) panel("mm_ListV")).performItemClick(row(2), 2, 2);
        assertNotNull(TestSupport.logged(Unicorn.TAG, "openServiceActivity 返回 user=" + game.get().uid));

        game.get().logout();
        assertNotNull(TestSupport.logged(Unicorn.TAG, "logout"));
        // Logout only logs customer service out; its cache is cleared when the activity is
        // destroyed.
        game.pause().stop().destroy();
        assertNotNull(TestSupport.logged(Unicorn.TAG, "clearCache"));
    }

    @Test
    public void nbImageUtilsDownloadsAJpgAndStampsTheNameOnIt() throws Exception {
        // The external storage must be mounted, or the download and the stamped copy have nowhere
        // to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity game = TestSupport.startGame();
        NBImageUtils images = NBImageUtils.getInstance();
        images.downloadImg(game, "http://127.0.0.1:" + StandInServer.port() + "/images/hero.jpg");

        File original = new File(images.getLocalOrgImagePath("hero"));
        waitFor("the download", () -> original.length() > 0);
        // The stamped copy is written under a path named by the text, and it keeps the width of
        // the downloaded image.
        assertTrue(images.addText2Bitmap("勇者"));
        File stamped = new File(images.getLocalDstImagePath("勇者"));
        assertTrue(stamped.length() > 0);
        assertEquals(400, images.getLocalBitmap(stamped.getPath()).getWidth());
    }
}
