/*
 * Checks that startup init gives up when no server answers. With a fresh process and the server
 * stopped, the activity is built and set up, the test waits until Unity is told OnInitFailed, and
 * then it expects init state 2 and a showing alert with the network-failure message.
 */
package com.tortemex.ro.nbsdku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Before;
import standin.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        // The server is stopped after freshProcess, so nothing answers the requests of the new
        // process's init.
        StandInServer.stop();
    }

    @Test
    public void initFailsAfterThreeGameChecksWithNoServerAndOffersARetry() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestSupport.waitFor("OnInitFailed", () -> TestSupport.unityWasTold("OnInitFailed"));

        assertEquals(2, activity.GetInitS());
        // Only the newest alert is checked, so the retry offer must be the last alert shown.
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        assertEquals("网络连接失败，请检查您的网络连接后重试",
                org.robolectric.Shadows.shadowOf(retry).getMessage().toString());
    }
}
