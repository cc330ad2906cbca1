/*
 * The README's example, not a test: it starts the stand-in server and does Unity's part under
 * Robolectric. It launches the real MainActivity, calls its methods as a game's scripts would, taps
 * what a player must tap, and prints each message the game is sent (UnityPlayer.UnitySendMessage).
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tortemex.ro.nbsdku.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameSession {
    private int printed;

    @Test
    public void play() throws Exception {
        StandInServer.start();
        System.out.println("stand-in server on 127.0.0.1:" + StandInServer.port());

        System.out.println("> Unity starts MainActivity");
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("init", () -> told("OnInitSuccess") || told("OnInitFailed"));
        System.out.println("> GetInitS() = " + game.GetInitS());
    }

    /** Runs the app's main thread until the condition holds, printing what Unity is told. */
    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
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

    private boolean told(String method) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith("SDKMgr." + method + "(")) {
                return true;
            }
        }
        return false;
    }

    private void printNewMessages() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        for (; printed < items.size(); printed++) {
            System.out.println("Unity <- " + items.get(printed).msg);
        }
    }
}
