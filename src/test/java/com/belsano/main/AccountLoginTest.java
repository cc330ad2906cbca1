package com.belsano.main;

import static com.tortemex.ro.nbsdku.TestSupport.tap;
import static com.tortemex.ro.nbsdku.TestSupport.type;
import static com.tortemex.ro.nbsdku.TestSupport.view;
import static com.tortemex.ro.nbsdku.TestSupport.waitFor;
import static com.tortemex.ro.nbsdku.TestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsano.helper.NBUtils;
import com.tortemex.ro.nbsdku.MainActivity;
import com.tortemex.ro.nbsdku.TestSupport;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests the passport login dialogs under Robolectric. Each test creates accounts with
 * Play.register, starts MainActivity through TestSupport, and taps or types into views by their
 * resource-id names. It then checks what Unity was told, the latest toast, what Passport saved and
 * the requests logged on the server field inherited from Play. TestSupport.freshProcess between
 * two starts shows what outlives a restart, such as the last user and the saved passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends Play {

    @Test
    public void loginWithARegisteredAccountTellsUnityThePassportUidThenChecksTheBinding() throws Exception {
        // The account is made on some other device, so nothing is saved on this one and the login
        // dialog starts empty.
        String uid = Play.register("alice01", "secret1", "another-device");
        MainActivity game = TestSupport.startGame();

        // The name is typed with a capital and a trailing space, yet lastUser is expected as
        // "alice01", so the login stores the name lower-cased and trimmed.
        Play.loginWithTheDialog(game, "Alice01 ", "secret1");
        Play.closeRealNameDialog(0);

        // Index 1 skips the message sent before the login, and the regex strips the
        // SDKMgr.OnLoginSuccess( ) wrapper so only the JSON argument is parsed.
        JSONObject told = new JSONObject(TestSupport.unityMessages().get(1).replaceFirst("^SDKMgr.OnLoginSuccess\\((.*)\\)$", "$1"));
        assertEquals(uid, told.getString("uid"));
        assertFalse(told.getString("token").isEmpty());
        assertEquals("alice01", Passport.getInstance().lastUser());
        waitFor("the bind check", () -> TestSupport.logged("XYH", "账号是否绑定检查成功code/msg/data/is_bind_mobile:200/ok/") != null);
        // The last slash-separated field of that log line is is_bind_mobile; it is 0 because the
        // account has no phone.
        assertTrue(TestSupport.logged("XYH", "账号是否绑定检查成功").endsWith("/0"));
    }

    @Test
    public void savedAccountsFillTheDialogAndAWrongPasswordDropsTheSavedOne() throws Exception {
        // Registering with this device's own id is what makes both accounts appear in the dialog;
        // bob02, registered first, fills the fields.
        String udid = NBUtils.getSPUuid(RuntimeEnvironment.getApplication());
        Play.register("bob02", "secret2", udid);
        Play.register("carol03", "secret3", udid);
        MainActivity game = TestSupport.startGame();

        game.login();
        PassportLogin login = waitForDialog(PassportLogin.class);
        EditText username = view(login, "username");
        EditText password = view(login, "password");
        assertEquals("bob02", username.getText().toString());
        assertEquals("secret2", password.getText().toString());

        // Each tap flips the password field between visible and hidden input types; the check
        // after each tap proves the toggle works in both directions.
        tap(login, "pwdToggleBtn");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        tap(login, "pwdToggleBtn");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        tap(login, "moreUserBtn");
        ScrollView more = view(login, "moreUserLayout");
        assertEquals(View.VISIBLE, more.getVisibility());
        LinearLayout list = (LinearLayout) more.getChildAt(0);
        // One button per saved account, in registration order, so child 1 is carol03.
        assertEquals(2, list.getChildCount());
        Button carol = (Button) list.getChildAt(1);
        assertEquals("carol03", carol.getText().toString());
        carol.performClick();
        assertEquals("carol03", username.getText().toString());
        assertEquals("secret3", password.getText().toString());
        // Picking an account fills both fields and hides the list again.
        assertEquals(View.INVISIBLE, more.getVisibility());

        type(login, "password", "not-the-password");
        tap(login, "loginBtn1");
        waitFor("the toast", () -> "密码错误".equals(TestSupport.latestToast()));
        // Only the account that failed loses its saved password; bob02 keeps his, the dialog stays
        // open and Unity hears of no login.
        assertEquals("", Passport.getInstance().getPwd("carol03"));
        assertEquals("secret2", Passport.getInstance().getPwd("bob02"));
        assertTrue(login.isShowing());
        assertEquals(0, Play.loginSuccesses());
    }

    @Test
    public void registerRefusesATakenNameThenLogsTheNewAccountIn() throws Exception {
        Play.register("taken04", "whatever", "another-device");
        MainActivity game = TestSupport.startGame();
        game.login();
        tap(waitForDialog(PassportLogin.class), "userRegBtn1");

        PassportReg reg = waitForDialog(PassportReg.class);
        type(reg, "username", "taken04");
        type(reg, "password1", "pass1234");
        type(reg, "password2", "pass1234");
        tap(reg, "regBtn");
        // A taken name is refused with a toast and the dialog stays, so the same form is edited
        // and sent again below.
        waitFor("the refusal", () -> "帐号已被注册".equals(TestSupport.latestToast()));

        type(reg, "username", "dave05");
        tap(reg, "regBtn");
        Play.closeRealNameDialog(0);
        assertEquals("dave05", Passport.getInstance().lastUser());
        assertEquals("pass1234", Passport.getInstance().getPwd("dave05"));
        // The server accepts the new password, so the account really exists there and is not only
        // saved locally.
        assertEquals(200, TestSupport.post("/passport/user/login", "username", "dave05", "password", "pass1234")
                .getInt("code"));
    }

    @Test
    public void quickRegisterLogsInAndSavesTheAccountImageToTheGallery() throws Exception {
        MainActivity game = TestSupport.startGame();
        game.login();
        tap(waitForDialog(PassportLogin.class), "qregBtn1");

        PassportSaveAccountImage save = waitForDialog(PassportSaveAccountImage.class);
        // The name is generated, and quick-register names start with "nb".
        assertTrue(Passport.getInstance().lastUser().startsWith("nb"));

        // The permission is granted before the tap so the save can write to the pictures folder;
        // exactly one file is expected there afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(save, "save_ok_bt");
        assertEquals("已保存账号密码截图", TestSupport.latestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        // The name, the password and the service QQ are stamped in red, each on its line (baseline in dp from the bottom).
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        for (int line : new int[] {135, 80, 25}) {
            int red = 0;
            for (int y = image.getHeight() - (int) ((line + 10) * dp); y < image.getHeight() - line * dp; y++) {
                for (int x = (int) (140 * dp); x < image.getWidth(); x++) {
                    int pixel = image.getPixel(x, y);
                    red += Color.red(pixel) > 180 && Color.green(pixel) < 120 && Color.blue(pixel) < 120 ? 1 : 0;
                }
            }
            assertTrue("no stamped text on the line " + line + "dp from the bottom", red > 10);
        }

        Play.closeRealNameDialog(0);
    }

    @Test
    public void theNextStartLogsTheLastAccountInAutomaticallyAndCanSwitchAccount() throws Exception {
        Play.register("erin06", "secret6", "another-device");
        MainActivity game = TestSupport.startGame();
        Play.loginWithTheDialog(game, "erin06", "secret6");
        Play.closeRealNameDialog(0);

        // With a fresh process only saved state is left, so the login shows the auto-login dialog
        // for the last user instead of the login form.
        TestSupport.freshProcess();
        game = TestSupport.startGame();
        game.login();
        PassportAutoLogin auto = waitForDialog(PassportAutoLogin.class);
        assertEquals("erin06", ((TextView) view(auto, "username")).getText().toString());
        Play.closeRealNameDialog(1);
        // One login request came from the dialog and one from the automatic login.
        assertEquals(2, server.requests("/passport/user/login").size());

        TestSupport.freshProcess();
        game = TestSupport.startGame();
        game.login();
        tap(waitForDialog(PassportAutoLogin.class), "switchUsername");
        PassportLogin login = waitForDialog(PassportLogin.class);
        assertEquals("erin06", ((EditText) view(login, "username")).getText().toString());
        // Switching clears the last user but still pre-fills the name.
        assertEquals("", Passport.getInstance().lastUser());
        Thread.sleep(1600); // past the auto login's check, which the switch cancelled
        TestSupport.waitFor("the main thread", () -> true);
        // The count is still 2, so the automatic login that the switch cancelled did not log in a
        // third time, and the form is still showing.
        assertEquals(2, Play.loginSuccesses());
        assertTrue(login.isShowing());
    }

    @Test
    public void theAgreementComesFirstWhenThePlatformAsksAndDisagreeingAsksToThinkAgain() throws Exception {
        // An agreement setting of "1" puts the agreement dialog before the login form.
        server.settings.agreement = "1";
        MainActivity game = TestSupport.startGame();
        game.login();

        PassportAgreement agreement = waitForDialog(PassportAgreement.class);
        TextView text = view(agreement, "agreementTv");
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals(ConstNB.API_HOST + "/html/register-policy.html?g=1001",
                shadowOf(game).getNextStartedActivity().getDataString());
        // Disagreeing swaps the agree buttons for the think-again buttons, and thinkingBtn brings
        // them back.
        tap(agreement, "noAgreementBtn");
        assertEquals(View.VISIBLE, view(agreement, "isThinkLl").getVisibility());
        assertEquals(View.GONE, view(agreement, "isAgreeLl").getVisibility());
        tap(agreement, "thinkingBtn");
        assertEquals(View.VISIBLE, view(agreement, "isAgreeLl").getVisibility());

        tap(agreement, "yesAgreementBtn");
        waitForDialog(PassportLogin.class);
        assertFalse(agreement.isShowing());
        assertTrue(Passport.getInstance().isAgreeAgreement());
    }

    @Test
    public void theMinorsButtonOpensTheParentsPage() throws Exception {
        MainActivity game = TestSupport.startGame();
        game.login();
        PassportLogin login = waitForDialog(PassportLogin.class);
        assertEquals(View.VISIBLE, view(login, "minorsBtn").getVisibility());
        tap(login, "minorsBtn");
        assertEquals(ConstNB.API_HOST + "/html/parent.html", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void realNameRefusesAnInvalidIdAndAValidOneFinishesTheLogin() throws Exception {
        String uid = Play.register("frank07", "secret7", "another-device");
        MainActivity game = TestSupport.startGame();
        Play.loginWithTheDialog(game, "frank07", "secret7");

        NBAuthentication realName = waitForDialog(NBAuthentication.class);
        type(realName, "nb_name", "张三");
        // A five-digit ID is refused after the form is sent; the dialog stays open and Unity hears
        // of no login.
        type(realName, "IDnumber", "12345");
        tap(realName, "commit");
        waitFor("the refusal", () -> "身份证号码格式错误".equals(TestSupport.latestToast()));
        assertTrue(realName.isShowing());
        assertEquals(0, Play.loginSuccesses());

        type(realName, "IDnumber", "110101199003074514");
        tap(realName, "commit");
        tap(realName, "commit"); // a quick second tap sends the form again
        waitFor("OnLoginSuccess", () -> Play.loginSuccesses() == 1);
        assertFalse(realName.isShowing());
        List<java.util.Map<String, String>> auth = server.requests("/user/real-auth");
        // Three requests reached the server: the refused ID and both taps with the valid one.
        assertEquals(3, auth.size());
        assertEquals(uid, auth.get(auth.size() - 1).get("pf_uid"));
        long answered = System.currentTimeMillis() + 500;
        // Waiting half a second lets the second tap's answer arrive; the count stays 1, so the
        // duplicate answer does not log in twice.
        waitFor("the second answer", () -> System.currentTimeMillis() > answered);
        assertEquals(1, Play.loginSuccesses());

        TestSupport.freshProcess();
        game = TestSupport.startGame();
        game.login();
        // After a restart, the verified account logs in by itself without another real-name
        // dialog.
        waitFor("the verified auto login", () -> Play.loginSuccesses() == 2);
    }
}
