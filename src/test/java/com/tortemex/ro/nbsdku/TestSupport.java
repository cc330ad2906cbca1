package com.tortemex.ro.nbsdku;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/** Helpers shared by the tests: fresh SDK singletons, waiting on the main looper, Unity's messages. */
final class TestSupport {
    private static final String[] SINGLETONS = {
            "com.belsano.main.BELSANO", "com.belsano.main.NB", "com.belsano.main.NBHTTP",
            "com.belsano.main.Passport", "com.belsano.main.NBShare", "com.belsano.main.PassportQiYu",
            "com.belsano.main.PassportFloatView", "com.belsano.helper.NBLoading"};

    private TestSupport() {
    }

    /** Drops the SDK's singletons and MainActivity's init state, as a new process would start. */
    static void freshProcess() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType().getName().equals(name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Field state = MainActivity.class.getDeclaredField("initedState");
        state.setAccessible(true);
        state.set(null, 0);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what + "; Unity was told " + unityMessages());
            }
            Thread.sleep(10);
        }
    }

    /** Every message sent to the game so far, as "object.method(arg)". */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static boolean unityWasTold(String method) {
        for (String message : unityMessages()) {
            if (message.startsWith("SDKMgr." + method + "(")) {
                return true;
            }
        }
        return false;
    }
}
