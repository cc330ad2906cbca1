/*
 * Robolectric tests of the passport dialogs: guest play with its time limit, SMS login, password
 * recovery by phone or mail, password change and moving a bound phone between accounts. Accounts
 * are set up directly through the test server's passport endpoints with TestSupport.post. Each
 * test then drives the dialogs with tap and type, waiting for every next dialog with
 * waitForDialog. Results are read from toasts, Unity messages or later passport requests.
 * Verification codes are read back with TestSupport.codeSentTo, so no test hard-codes one.
 */
package com.belsano.main;

import static com.tortemex.ro.nbsdku.TestSupport.tap;
import static com.tortemex.ro.nbsdku.TestSupport.type;
import static com.tortemex.ro.nbsdku.TestSupport.view;
import static com.tortemex.ro.nbsdku.TestSupport.waitFor;
import static com.tortemex.ro.nbsdku.TestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortemex.ro.nbsdku.MainActivity;
import com.tortemex.ro.nbsdku.TestSupport;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GuestPhoneRecoveryTest extends Play {

    /** An account registered elsewhere, with the phone bound to it through the passport host. */
    private JSONObject accountWithPhone(String username, String password, String mobile) throws Exception {
        // Registering from another-device keeps the account out of the list that init saves for
        // this device, so the player has to type the name.
        Play.register(username, password, "another-device");
        // Logging in over HTTP yields the uid and token that the bind request needs.
        JSONObject user = TestSupport.post("/passport/user/login", "username", username, "password", password)
                .getJSONObject("data");
        if (mobile != null) {
            // With a mobile, a bind code is requested and then used with replace 0, and the bind
            // must answer 200.
            TestSupport.post("/passport/mobile/sendcode", "mobile", mobile, "codetype", "bind");
            assertEquals(200, TestSupport.post("/passport/mobile/bind", "mobile", mobile, "smscode", TestSupport.codeSentTo(mobile),
                    "uid", user.getString("uid"), "token", user.getString("token"), "replace", "0").getInt("code"));
        }
        return user;
    }

    @Test
    public void aGuestPlaysUntilTheAllowanceIsUsedThenMustGiveTheRealName() throws Exception {
        // The settings are changed before the game starts, so its first requests see them.
        server.settings.mode = "1";
        server.settings.guestAllowance = new long[] {120, 60};
        MainActivity game = TestSupport.startGame();

        game.login();
        waitForDialog(PassportGuestLogin.class);
        // Closing the real-name dialog with go_Shutdown lets the guest login finish; a guest name
        // is expected to start with g.
        tap(waitForDialog(NBAuthentication.class), "go_Shutdown");
        waitFor("OnLoginSuccess", () -> TestSupport.unityWasTold("OnLoginSuccess"));
        assertTrue(Passport.getInstance().getGuestUserName().startsWith("g"));
        assertTrue(Passport.getInstance().isGuest());

        // Advances the main looper by 95 seconds of fake time; the reminder saying only one minute
        // remains must then show, still closable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        NBAuthentication reminder = waitForDialog(NBAuthentication.class);
        assertTrue(((TextView) view(reminder, "authenticationMsgTv")).getText().toString().contains("仅剩1分钟"));
        assertEquals(View.VISIBLE, view(reminder, "go_Shutdown").getVisibility());
        tap(reminder, "go_Shutdown");

        // Thirty more seconds, 125 in all, bring the forced dialog: a toast says the guest time is
        // over and the close button is gone, so the player cannot skip giving the real name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        NBAuthentication forced = waitForDialog(NBAuthentication.class);
        assertEquals("游客体验时间结束！", TestSupport.latestToast());
        assertEquals(View.GONE, view(forced, "go_Shutdown").getVisibility());
    }

    @Test
    public void smsLoginAcceptsOnlyTheCodeTheServerSent() throws Exception {
        MainActivity game = TestSupport.startGame();
        game.login();
        tap(waitForDialog(PassportLogin.class), "phoneRegBtn");

        PassportPhoneReg phone = waitForDialog(PassportPhoneReg.class);
        type(phone, "etPhoneNumber", "13800001111");
        tap(phone, "btGetCode");
        waitFor("the code", () -> "验证码已发送".equals(TestSupport.latestToast()));
        Button getCode = view(phone, "btGetCode");
        // Once a code is sent, the button is disabled and shows a countdown ending in the
        // seconds-until-retry text.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后可重新获取"));

        // Types a code that cannot match: 111111 if the server sent 000000, otherwise 000000.
        type(phone, "etAuthCode", "000000".equals(TestSupport.codeSentTo("13800001111")) ? "111111" : "000000");
        tap(phone, "PhoneloginBtn");
        waitFor("the refusal", () -> "验证码错误".equals(TestSupport.latestToast()));
        // A wrong code keeps the dialog open for another try.
        assertTrue(phone.isShowing());

        type(phone, "etAuthCode", TestSupport.codeSentTo("13800001111"));
        tap(phone, "PhoneloginBtn");
        tap(waitForDialog(NBAuthentication.class), "go_Shutdown");
        waitFor("OnLoginSuccess", () -> TestSupport.unityWasTold("OnLoginSuccess"));
        // The phone number becomes the last user, with a non-empty token saved for it.
        assertEquals("13800001111", Passport.getInstance().lastUser());
        assertFalse(Passport.getInstance().getToken("13800001111").isEmpty());
    }

    @Test
    public void recoverySendsAnUnboundAccountToCustomerServiceAndResetsABoundOneByPhone() throws Exception {
        accountWithPhone("nophone08", "oldpass1", null);
        accountWithPhone("grace08", "oldpass1", "13800002222");
        MainActivity game = TestSupport.startGame();
        game.login();

        // An account with neither phone nor mail gets PassportRetrievePwdA; tapping its row must
        // lead back to the login dialog, which the next askToRecover waits for.
        askToRecover("nophone08");
        tap(waitForDialog(PassportRetrievePwdA.class), "retrievePwdRelativeL");

        askToRecover("grace08");
        PassportRetrievePwdB ways = waitForDialog(PassportRetrievePwdB.class);
        // The phone is masked to its first three and last four digits, so 13800002222 shows as
        // 138****2222; the mail row is hidden because no address is set.
        assertEquals("138****2222", ((TextView) view(ways, "phoneTextv")).getText().toString());
        assertEquals(View.GONE, view(ways, "mailRelativeL").getVisibility());
        tap(ways, "phoneRelativeL");

        resetByCodeAndLogIn("13800002222", "grace08");
    }

    @Test
    public void recoveryByMailResetsThePasswordOfAnAccountWithAMailAddress() throws Exception {
        accountWithPhone("lily13", "oldpass1", null);
        server.setEmail("lily13", "lily13@example.com");
        MainActivity game = TestSupport.startGame();
        game.login();

        askToRecover("lily13");
        PassportRetrievePwdB ways = waitForDialog(PassportRetrievePwdB.class);
        assertEquals("li****@example.com", ((TextView) view(ways, "mailTextv")).getText().toString());
        tap(ways, "mailRelativeL");
        resetByCodeAndLogIn("lily13@example.com", "lily13");
    }

    /** From the login dialog the player asks to recover the account's password. */
    private static void askToRecover(String username) throws Exception {
        tap(waitForDialog(PassportLogin.class), "retrievePassTextV");
        PassportRetrievePwd retrieve = waitForDialog(PassportRetrievePwd.class);
        type(retrieve, "confirmAccountEditT", username);
        tap(retrieve, "confirmAccountBtn");
    }

    /** On the recovery's verify screen: the code sent to the address, a new password, a login with it. */
    private void resetByCodeAndLogIn(String address, String username) throws Exception {
        PassportRetrievePwdBVerify verify = waitForDialog(PassportRetrievePwdBVerify.class);
        type(verify, "etPhoneOrMail", address);
        tap(verify, "btGetCode");
        // String.valueOf turns a missing message into the text null, so the wait polls without a
        // NullPointerException until a message containing findpass arrives.
        waitFor("the code", () -> String.valueOf(server.lastMessageTo(address)).contains("findpass"));
        type(verify, "etAuthCode", TestSupport.codeSentTo(address));
        tap(verify, "nextBtn");

        PassportEditPwd edit = waitForDialog(PassportEditPwd.class);
        type(edit, "EditPwdText1", "newpass2");
        type(edit, "EditPwdText2", "newpass2");
        tap(edit, "verifyEditPwdBtn");
        waitFor("the reset", () -> "密码已重置".equals(TestSupport.latestToast()));

        // After the reset toast the login dialog returns, and the new password must log in through
        // it.
        PassportLogin login = waitForDialog(PassportLogin.class);
        type(login, "username", username);
        type(login, "password", "newpass2");
        tap(login, "loginBtn1");
        tap(waitForDialog(NBAuthentication.class), "go_Shutdown");
        waitFor("OnLoginSuccess", () -> TestSupport.unityWasTold("OnLoginSuccess"));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndSavesTheNewOne() throws Exception {
        accountWithPhone("henry09", "oldpass1", null);
        MainActivity game = TestSupport.startGame();
        game.login();
        tap(waitForDialog(PassportLogin.class), "retrieveUserTextV");

        PassportChangePwd change = waitForDialog(PassportChangePwd.class);
        type(change, "username", "henry09");
        type(change, "password_old", "not-it");
        type(change, "password", "newpass3");
        type(change, "password_repeat", "newpass3");
        tap(change, "changePwdBtn");
        // A wrong old password is refused by toast and the dialog stays open; the retry changes
        // only the old-password field and keeps the new ones typed.
        waitFor("the refusal", () -> "原密码错误".equals(TestSupport.latestToast()));
        assertTrue(change.isShowing());

        type(change, "password_old", "oldpass1");
        tap(change, "changePwdBtn");
        waitFor("the change", () -> "密码修改成功".equals(TestSupport.latestToast()));
        waitForDialog(PassportLogin.class);
        // The locally saved password is replaced, and the server now refuses the old one with 406.
        assertEquals("newpass3", Passport.getInstance().getPwd("henry09"));
        assertEquals(406, TestSupport.post("/passport/user/login", "username", "henry09", "password", "oldpass1").getInt("code"));
    }

    @Test
    public void bindingAPhoneOfAnotherAccountAsksBeforeMovingIt() throws Exception {
        // Set before the game starts; with it, logging in is expected to lead to
        // PassportPhoneBind.
        server.settings.askPhoneBind = "1";
        accountWithPhone("ivy10", "oldpass1", "13800003333");
        accountWithPhone("jack11", "oldpass1", null);
        MainActivity game = TestSupport.startGame();
        Play.loginWithTheDialog(game, "jack11", "oldpass1");

        PassportPhoneBind bind = waitForDialog(PassportPhoneBind.class);
        type(bind, "etPhoneNumber", "13800003333");
        // ivy10's setup already sent a code to this number, so the message recorded before the tap
        // is non-null and the wait can compare it with the newer one.
        String earlier = server.lastMessageTo("13800003333");
        tap(bind, "btGetCode");
        waitFor("the code", () -> !earlier.equals(server.lastMessageTo("13800003333")));
        type(bind, "etAuthCode", TestSupport.codeSentTo("13800003333"));
        tap(bind, "BindBtn");

        waitFor("the replace question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation must name the number's current owner, ivy10; accepting it moves the
        // number.
        assertTrue(shadowOf(replace).getMessage().toString().contains("ivy10"));
        replace.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the binding", () -> "绑定成功".equals(TestSupport.latestToast()));
        assertFalse(bind.isShowing());
        // Afterwards jack11 shows the masked number and ivy10 an empty one.
        assertEquals("138****3333", TestSupport.post("/passport/user/is-bind", "condition", "jack11")
                .getJSONObject("data").getString("mobile"));
        assertEquals("", TestSupport.post("/passport/user/is-bind", "condition", "ivy10")
                .getJSONObject("data").getString("mobile"));
    }
}
