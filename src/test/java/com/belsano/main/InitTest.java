/*
 * Robolectric tests of what MainActivity's start does: the init result sent to Unity, the accounts
 * saved for this device, and a forced update with its download and install hand-off. Each test
 * sets the test server's settings or registers accounts first. It then builds the activity with
 * Robolectric.buildActivity(...).setup(), which runs it from create to resume. Finally it waits
 * for OnInitSuccess or for the update dialog.
 */
package com.belsano.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.belsano.helper.NBUtils;
import com.tortemex.ro.nbsdku.MainActivity;
import com.tortemex.ro.nbsdku.TestSupport;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends Play {

    @Test
    public void initTellsUnityThePfidAndReportsTheDeviceStart() throws Exception {
        // The pfid is set before the activity starts and must come back inside the OnInitSuccess
        // message.
        server.settings.pfid = "pf-42";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestSupport.waitFor("OnInitSuccess", () -> TestSupport.unityWasTold("OnInitSuccess"));

        assertTrue(TestSupport.unityMessages().contains("SDKMgr.OnInitSuccess(pf-42)"));
        // Once init succeeds, GetInitS gives 1, device-start is reported once, and game/check
        // carries game_id 1001.
        assertEquals(1, activity.GetInitS());
        assertEquals(1, server.requests("/belsano/device-start").size());
        assertEquals("1001", server.requests("/game/check").get(0).get("game_id"));
    }

    @Test
    public void theAccountsKnownForThisDeviceAreSavedAtInit() throws Exception {
        // This is the udid the SDK stores for the app, so the two accounts registered with it
        // count as this device's, while other03 from another-device must not be saved.
        String udid = NBUtils.getSPUuid(RuntimeEnvironment.getApplication());
        TestSupport.post("/passport/user/register", "username", "alice01", "password", "secret1",
                "password_repeat", "secret1", "udid", udid);
        TestSupport.post("/passport/user/register", "username", "bob02", "password", "secret2",
                "password_repeat", "secret2", "udid", udid);
        TestSupport.post("/passport/user/register", "username", "other03", "password", "secret3",
                "password_repeat", "secret3", "udid", "another-device");

        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor("OnInitSuccess", () -> TestSupport.unityWasTold("OnInitSuccess"));

        // The accounts are saved in registration order with their passwords, and there is no last
        // user, since nobody has logged in yet.
        assertEquals(java.util.Arrays.asList("alice01", "bob02"), Passport.getInstance().getUsers());
        assertEquals("secret2", Passport.getInstance().getPwd("bob02"));
        assertEquals("", Passport.getInstance().lastUser());
    }

    @Test
    public void aMinimumVersionAboveTheAppsForcesTheUpdateAndDownloadsIt() throws Exception {
        // With min_ver and version both 2.0.0 and up_method 1, the test expects an update that
        // cannot be refused.
        server.settings.versionInfo = new JSONObject().put("min_ver", "2.0.0").put("version", "2.0.0")
                .put("title", "发现新版本").put("intro", "修复问题").put("up_method", 1)
                .put("url", "http://127.0.0.1:" + StandInServer.port() + "/download/game.apk");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestSupport.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(update).getTitle().toString());
        // The negative button is hidden so the update cannot be declined, and init's success must
        // not reach Unity while the dialog shows.
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(TestSupport.unityWasTold("OnInitSuccess"));

        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download's end opens the APK and ends the process, so run the main looper one task at
        // a time and stop once the progress bar moves.
        long deadline = System.currentTimeMillis() + 10_000;
        ProgressBar bar = null;
        // Polls for up to 10 s: it runs one main-looper task if any is queued, otherwise sleeps 5
        // ms for the download, then looks for a showing dialog other than the update one that
        // holds a ProgressBar; the loop ends once that bar's progress is non-zero.
        while (bar == null || bar.getProgress() == 0) {
            assertTrue("no download progress", System.currentTimeMillis() < deadline);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(5);
            }
            Dialog hud = ShadowDialog.getLatestDialog();
            bar = hud != update && hud.isShowing() ? find(hud.getWindow().getDecorView(), ProgressBar.class) : null;
        }

        // What the download's end hands the installer: the package, lent through the app's file provider.
        File apk = new File(Environment.getExternalStorageDirectory(), "belsano/update.apk");
        // mkdirs runs before the write so the belsano folder exists in the test's storage.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "the package".getBytes(StandardCharsets.UTF_8));
        NBUtils.openApk(activity, apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The intent must carry a content URI, the package-archive MIME type and a read grant, and
        // reading the URI back must give the bytes written.
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertEquals("the package", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Depth-first search of the view tree in pre-order, root first; returns the first view of the
     * type, or null if none matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
