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
        final Intent[] next = new Intent[1];
        idleUntil("start of " + expected.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            while (i != null && !expected.getName().equals(i.getComponent().getClassName())) {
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

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
