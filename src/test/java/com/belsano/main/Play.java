package com.belsano.main;

import static com.tortemex.ro.nbsdku.TestSupport.tap;
import static com.tortemex.ro.nbsdku.TestSupport.type;
import static com.tortemex.ro.nbsdku.TestSupport.waitFor;
import static com.tortemex.ro.nbsdku.TestSupport.waitForDialog;

import com.tortemex.ro.nbsdku.MainActivity;
import com.tortemex.ro.nbsdku.TestSupport;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The start of each test, a fresh process and a reset stand-in server, and what a player does again
 * and again: register elsewhere, log in, close the real-name dialog.
 */
abstract class Play {
    /** The role a game reports when it enters. */
    static final String ROLE = "{\"serverId\":\"s1\",\"serverName\":\"一服\",\"roleId\":\"r1\","
            + "\"roleName\":\"勇者\",\"roleLevel\":\"10\",\"roleCreateTime\":\"1700000000\"}";

    /**
     * Reset by setUp for each test, so no account or message from an earlier test is left.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Drops the last test's SDK state and restarts the application before the server is reset.
        TestSupport.freshProcess();
        server = TestSupport.server();
    }

    /** Registers an account through the passport host, as another device would; returns its uid. */
    static String register(String username, String password, String udid) throws Exception {
        JSONObject reply = TestSupport.post("/passport/user/register", "username", username,
                "password", password, "password_repeat", password, "udid", udid);
        return reply.getJSONObject("data").getString("uid");
    }

    /**
     * Counts every OnLoginSuccess told to Unity in this test; callers compare it with a count
     * taken before a login.
     */
    static int loginSuccesses() {
        return TestSupport.count(UnityPlayer.TAG, "SDKMgr.OnLoginSuccess(");
    }

    /** The platform asks an unverified user for the real name; the player closes the dialog. */
    static void closeRealNameDialog(int loginsBefore) throws Exception {
        tap(waitForDialog(NBAuthentication.class), "go_Shutdown");
        // Only an OnLoginSuccess beyond the given count ends the wait, so an earlier login in the
        // same test cannot satisfy it.
        waitFor("OnLoginSuccess", () -> loginSuccesses() > loginsBefore);
    }

    /** The game calls login(); the player types the account into the login dialog and taps login. */
    static void loginWithTheDialog(MainActivity game, String username, String password) throws Exception {
        game.login();
        PassportLogin login = waitForDialog(PassportLogin.class);
        type(login, "username", username);
        type(login, "password", password);
        tap(login, "loginBtn1");
    }

    /** A started game whose player, registered elsewhere, logged in with the dialog and closed the real-name dialog. */
    static ActivityController<MainActivity> loggedIn() throws Exception {
        // Registered before the game starts, so the login dialog signs into an account that
        // already exists on the server.
        register("player01", "secret1", "another-device");
        ActivityController<MainActivity> game = TestSupport.startedGame();
        loginWithTheDialog(game.get(), "player01", "secret1");
        // The player reads the real-name dialog while the side bar arrives.
        waitFor("the side bar", () -> PassportFloatView.ISSHOW);
        // 0 because no login success has been told to Unity yet in this test.
        closeRealNameDialog(0);
        return game;
    }
}
