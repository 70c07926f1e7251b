package com.garvonor.user.fywl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.user.fywl.ui.activities.LoginActivity;
import com.garvonor.user.fywl.ui.activities.MainActivity;
import com.garvonor.user.fywl.utils.VariableValue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the jobs' tests share: the replacement backend on a free loopback port (one per JVM, since
 * HttpCore reads the base-URL setting once), the location stand-in's fix, and the host's part of
 * starting screens and letting the main looper run.
 */
public abstract class AppTestSupport {

    @BeforeClass
    public static void startBackend() {
        if (System.getProperty("fywl.baseUrl") == null) {
            System.setProperty("fywl.baseUrl", BackendServer.start(0).baseUrl());
        }
        System.setProperty("amap.location.latitude", "22.543099");
        System.setProperty("amap.location.longitude", "114.057868");
        System.setProperty("amap.location.city", "深圳市");
    }

    /** The app keeps its session in static fields, which outlive one test in the same JVM. */
    @Before
    public void loggedOut() {
        VariableValue.clearVariable(RuntimeEnvironment.getApplication());
    }

    /** Lets the answers still on their way land in this test, not in the next one's screens. */
    @After
    public void letAnswersLand() {
        int quiet = 0;
        for (int i = 0; i < 150 && quiet < 10; i++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            idleFor(20);
        }
    }

    /** Logs in through the login screen, as a user does, and returns the main screen it opens. */
    public static MainActivity logIn(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, password);
        click(login, R.id.bn_login);
        idleUntil("login", () -> VariableValue.isLogin);
        return awaitNext(MainActivity.class);
    }

    /** Runs the main looper until the condition holds (server answers arrive there). */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(what, e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending network answers arrive for a while. */
    public static void idleFor(int millis) {
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
    }

    /** Starts the activity the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) fail("no activity was started, expected " + expected.getSimpleName());
        if (!expected.getName().equals(intent.getComponent().getClassName()))
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits until the app starts an activity of the given class, then starts it. */
    public static <T extends Activity> T awaitNext(final Class<T> expected) {
        idleUntil("start of " + expected.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            while (i != null && (i.getComponent() == null || !expected.getName().equals(i.getComponent().getClassName()))) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            }
            return i != null;
        });
        return startNext(expected);
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (!v.performClick()) fail("nothing handled the click on " + a.getResources().getResourceEntryName(id));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Test set-up straight against the backend (not through the app): GET path?k=v&… → the JSON answer. */
    public static com.google.gson.JsonObject api(String path, String... kv) {
        StringBuilder url = new StringBuilder(System.getProperty("fywl.baseUrl")).append(path).append('?');
        try {
            for (int i = 0; i < kv.length; i += 2)
                url.append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
            try (java.io.InputStream in = new java.net.URL(url.toString()).openStream()) {
                return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in, "UTF-8")).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(url.toString(), e);
        }
    }

    /** Registers a user at the backend and logs it in there; returns the session id. */
    public static String registeredUser(String phone, String userName, String password) {
        String code = api("phsys/phoneCodeUser", "phone", phone, "itype", "1", "sysType", "1", "user_type", "1").get("code").getAsString();
        api("phuser/regist.action", "userName", userName, "password", password, "phoneNum", phone,
                "phoneIdentifyingCode", code, "recommendCode", "", "registType", "1");
        return api("phuser/login.action", "userName", phone, "password", password, "loginType", "1",
                "userType", "1", "deviceType", "2", "deviceToken", "").get("sessionId").getAsString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
