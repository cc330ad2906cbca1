package com.belsano.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belsano.helper.NBMsa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Checks that the application started by Robolectric is BELSANOApplication and that, at start, it
 * read the settings, so every host points to the local server's port. It also checks the game id
 * and key, the first GDT log line and that the OAID from NBMsa is cached in the BELSANO_MSA
 * preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationStartReadsTheSettingsFileAndCachesTheOaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BELSANOApplication);

        String host = "http://127.0.0.1:" + StandInServer.port();
        assertEquals(host, ConstNB.API_HOST);
        assertEquals(host, ConstNB.EVENT_HOST);
        assertEquals(host, PassportConst.SDK_HOST);
        assertEquals("1001", ConstNB.GAME_ID);
        assertEquals("local-game-key", ConstNB.GAME_KEY);
        assertEquals("init 1110", ShadowLog.getLogsForTag("GDT").get(0).msg);

        String oaid = NBMsa.getOAID(app);
        assertEquals(oaid, app.getSharedPreferences("BELSANO_MSA", 0).getString("oaid", ""));
    }
}
