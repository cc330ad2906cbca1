package com.tortemex.ro.nbsdku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Helpers shared by the tests: fresh SDK singletons, waiting on the main looper, Unity's messages. */
public final class TestSupport {
    /**
     * Every static, non-final field of its own type in these classes is nulled by freshProcess; a
     * singleton class left off this list keeps its state into the next test.
     */
    private static final String[] SINGLETONS = {
            "com.belsano.main.BELSANO", "com.belsano.main.NB", "com.belsano.main.NBHTTP",
            "com.belsano.main.Passport", "com.belsano.main.NBShare", "com.belsano.main.PassportQiYu",
            "com.belsano.main.PassportFloatView", "com.belsano.helper.NBLoading"};

    private TestSupport() {
    }

    /** Drops the SDK's singletons and MainActivity's init state, then starts the application again, as a new process would. */
    public static void freshProcess() throws Exception {
        // The old process's heartbeat timer ends with it.
        Class<?> nb = Class.forName("com.belsano.main.NB");
        Field instance = nb.getDeclaredField("sInstance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            // The timer is stopped while sInstance still reaches it, because once the field is
            // nulled below, that timer can no longer be reached.
            java.lang.reflect.Method stop = nb.getDeclaredMethod("stopGameOnlineTimer");
            stop.setAccessible(true);
            stop.invoke(instance.get(null));
        }
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Final fields cannot be set, and other statics are not touched, so ISSHOW and
                // initedState are reset by hand below.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType().getName().equals(name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // ISSHOW is public, so getField finds it without setAccessible.
        Class.forName("com.belsano.main.PassportFloatView").getField("ISSHOW").setBoolean(null, false);
        Field state = MainActivity.class.getDeclaredField("initedState");
        state.setAccessible(true);
        // 0 is the state before init; startedGame waits for 1 and InitFailureTest expects 2.
        state.set(null, 0);
        // Called only after every reset above, so the application builds its SDK objects anew, as
        // in a new process.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The stand-in server, started if need be, with nothing kept from an earlier test. */
    public static StandInServer server() throws IOException {
        StandInServer server = StandInServer.start();
        server.reset();
        return server;
    }

    /** Posts a form to the stand-in server as another client would, and returns its reply. */
    public static JSONObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // keysAndValues must hold key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keysAndValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://127.0.0.1:" + StandInServer.port() + path).openConnection();
        // Writing a body makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // "\\A" reads the whole body as one token; an empty body throws
            // NoSuchElementException.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** What a page at the url says, fetched as a browser would. */
    public static String fetch(String url) throws IOException {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs posted main-looper tasks first, so callbacks have landed before the condition
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked once more after the last idle, so one that holds right at
            // the deadline still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what + "; Unity was told " + unityMessages());
            }
            // The pause lets background threads, such as network calls, move on between checks.
            Thread.sleep(10);
        }
    }

    /** Unity starts the game's activity; returns it once init has succeeded. */
    public static MainActivity startGame() throws Exception {
        return startedGame().get();
    }

    /** Unity starts the game's activity; returns its controller once init has succeeded. */
    public static ActivityController<MainActivity> startedGame() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("OnInitSuccess", () -> controller.get().GetInitS() == 1);
        return controller;
    }

    /** Waits for a showing dialog of the type, the newest such, and returns it. */
    public static <T extends Dialog> T waitForDialog(Class<T> type) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        waitFor("a " + type.getSimpleName(), () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searched from the newest down, so a dialog opened again returns its latest instance.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Waits for a showing dialog that holds a view with the resource id of that name, the newest such. */
    public static Dialog dialogWith(String idName) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog with " + idName, () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog dialog = shown.get(i);
                // An unknown name gives id 0, which findViewById does not find, so that dialog is
                // skipped.
                int id = dialog.getContext().getResources().getIdentifier(idName, "id", "com.tortemex.ro.nbsdku");
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The view of the dialog with the resource id of that name. */
    public static <T extends View> T view(Dialog dialog, String idName) {
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", "com.tortemex.ro.nbsdku");
        T view = dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + idName + " in " + dialog);
        }
        return view;
    }

    public static void tap(Dialog dialog, String idName) {
        View view = view(dialog, idName);
        // performClick returns false when no listener is set, so a tap that did nothing fails the
        // test.
        if (!view.performClick()) {
            throw new AssertionError(idName + " has no click listener");
        }
    }

    public static void type(Dialog dialog, String idName, String text) {
        TextView field = view(dialog, idName);
        field.setText(text);
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every message sent to the game so far, as "object.method(arg)". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static boolean unityWasTold(String method) {
        // The "(" stops a method name from matching a longer one, as OnLogin would OnLoginSuccess.
        return logged(UnityPlayer.TAG, "SDKMgr." + method + "(") != null;
    }

    /** The first line logged under the tag that starts with the prefix, or null. */
    public static String logged(String tag, String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                return item.msg;
            }
        }
        return null;
    }

    /** How many lines logged under the tag start with the prefix. */
    public static int count(String tag, String prefix) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            count += item.msg.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }

    /** The six-digit code the stand-in server last sent to the address by SMS or mail. */
    public static String codeSentTo(String address) throws IOException {
        // String.valueOf turns no message into "null", which holds no digits, so the error below
        // is thrown instead of a NullPointerException.
        Matcher code = Pattern.compile("\\d{6}").matcher(String.valueOf(StandInServer.start().lastMessageTo(address)));
        if (!code.find()) {
            throw new AssertionError("no code was sent to " + address);
        }
        return code.group();
    }
}
