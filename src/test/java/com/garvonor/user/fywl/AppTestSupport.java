package com.garvonor.user.fywl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonor.user.fywl.ui.activities.LoginActivity;
import com.garvonor.user.fywl.ui.activities.MainActivity;
import com.garvonor.user.fywl.ui.activities.SetttingActivity;
import com.garvonor.user.fywl.ui.fragments.MineFragment;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.MyFragmentTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        offline(false);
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

    /** Makes every backend call fail (HTTP 503), or answer again; each test starts online. */
    public static void offline(boolean down) {
        System.setProperty("backend.offline", String.valueOf(down));
    }

    /** Lets pending network answers arrive for a while. */
    public static void idleFor(int millis) {
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
    }

    /** Moves the main looper's clock on, running what falls due (view frames, animations, delayed posts). */
    public static void clock(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
        type(a.getWindow().getDecorView(), id, text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (!v.performClick()) fail("nothing handled the click on " + a.getResources().getResourceEntryName(id));
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id), 0);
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
        String code = smsCode(phone, () -> api("phsys/phoneCodeUser", "phone", phone, "itype", "1", "sysType", "1", "user_type", "1"));
        api("phuser/regist.action", "userName", userName, "password", password, "phoneNum", phone,
                "phoneIdentifyingCode", code, "recommendCode", "", "registType", "1");
        return api("phuser/login.action", "userName", phone, "password", password, "loginType", "1",
                "userType", "1", "deviceType", "2", "deviceToken", "").get("sessionId").getAsString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast, then forgets it, so the same text later is a new toast. */
    public static void awaitToast(String text) {
        idleUntil("toast " + text, () -> text.equals(lastToast()));
        ShadowToast.reset();
    }

    /** The text of the TextView with the id in root (id 0: root itself). */
    public static String text(View root, int id) {
        return ((TextView) (id == 0 ? root : root.findViewById(id))).getText().toString();
    }

    /** The first view in v that shows the label. */
    public static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** The user's finger on a field (the screens note which field is being typed into on touch). */
    public static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Types after touching the field, for screens that learn the field from the touch. */
    public static void enter(Activity a, int id, String text) {
        touch(a.findViewById(id));
        type(a, id, text);
    }

    /** Waits until the dialog with the tag shows, in an activity or in a fragment's child manager. */
    public static DialogFragment dialog(Object host, String tag) {
        DialogFragment[] d = new DialogFragment[1];
        idleUntil("dialog " + tag, () -> {
            d[0] = (DialogFragment) (host instanceof Fragment ? ((Fragment) host).getChildFragmentManager()
                    : ((FragmentActivity) host).getSupportFragmentManager()).findFragmentByTag(tag);
            return d[0] != null && d[0].getDialog() != null && d[0].getDialog().isShowing();
        });
        return d[0];
    }

    /** The fragment of the type in the activity, once its view is made. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        Fragment[] found = new Fragment[1];
        idleUntil(type.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The list's own adapter, without the header and footer wrapper. */
    public static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Row i as the list's adapter draws it, headers left out. */
    public static View row(ListView list, int i) {
        return items(list).getView(i, null, list);
    }

    public static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < items(list).getCount(); i++) rows.add(row(list, i));
        return rows;
    }

    /** The index of the first row whose text in the view id starts with the prefix. */
    public static int rowWith(ListView list, int id, String prefix) {
        for (int i = 0; i < items(list).getCount(); i++) {
            View t = row(list, i).findViewById(id);
            if (t != null && text(t, 0).startsWith(prefix)) return i;
        }
        throw new AssertionError("no row " + prefix);
    }

    public static void tapRow(ListView list, int i) {
        list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), i);
    }

    /** Draws through the numbered points (1–9, row by row) of the screen's 3×3 gesture lock. */
    public static void draw(Activity a, int... points) {
        View lock = ((FrameLayout) a.findViewById(R.id.gesture_container)).getChildAt(0);
        int side = Math.min(lock.getWidth(), lock.getHeight()), cell = side / 3;
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            x = (lock.getWidth() - side) / 2f + cell * ((points[i] - 1) % 3) + cell / 2f;
            y = (lock.getHeight() - side) / 2f + cell * ((points[i] - 1) / 3) + cell / 2f;
            lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Switches MainActivity to the Mine tab; logged in, waits for the profile answer this asks for (it sets the fees) or the login dialog. */
    public static MineFragment mineTab(MainActivity main) {
        MyFragmentTabHost tabs = main.findViewById(R.id.tab_host);
        if (tabs.getCurrentTab() != 2) {
            VariableValue.costRatio = null;
            tabs.setCurrentTab(2);
        }
        MineFragment[] mine = new MineFragment[1];
        idleUntil("mine tab", () -> (mine[0] = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("我的")) != null
                && mine[0].getView() != null);
        if (VariableValue.isLogin) idleUntil("profile", () -> VariableValue.costRatio != null
                || mine[0].getChildFragmentManager().findFragmentByTag("login") != null);
        return mine[0];
    }

    /** Goes to the home tab and back to the Mine tab, which reads the profile again. */
    public static MineFragment revisitMineTab(MainActivity main) {
        ((MyFragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTab(0);
        idleFor(200);
        return mineTab(main);
    }

    /** Opens the settings from the Mine tab. */
    public static SetttingActivity settings(MainActivity main) {
        mineTab(main).getView().findViewById(R.id.iv_setting).performClick();
        return awaitNext(SetttingActivity.class);
    }

    /** Logs in with password abc123 and opens the Mine tab. */
    public static MainActivity mine(String phone) {
        MainActivity main = logIn(phone, "abc123");
        mineTab(main);
        return main;
    }

    /** Runs what makes the backend send an SMS code to the phone; the code, from the backend's console (the phone's inbox here). */
    public static String smsCode(String phone, Runnable send) {
        PrintStream console = System.out;
        StringBuffer inbox = new StringBuffer();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                inbox.append((char) b);
            }
        }, true));
        try {
            send.run();
            Matcher m = Pattern.compile("SMS code for " + phone + " \\(sysType \\d\\): (\\d+)\\R").matcher(inbox);
            if (!m.find()) idleUntil("SMS to " + phone, () -> m.reset().find());
            return m.group(1);
        } finally {
            System.setOut(console);
        }
    }

    /** A finger drags the layout down from its top and lets go, which starts its refresh. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 800; y += 20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 800, 0));
        if (!layout.isRefreshing()) fail("the pull was not taken for a refresh");
        // The spinner's settle animation only ends in drawn frames, which the host does not draw;
        // its end (the widget's own listener) is what starts the refresh.
        try {
            java.lang.reflect.Field settled = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            settled.setAccessible(true);
            ((Animation.AnimationListener) settled.get(layout)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list away from its end and back, as a user does to load more. */
    public static void loadMore(ListView list) {
        for (int position : new int[]{0, list.getCount() - 1}) {
            list.setSelection(position);
            clock(50);
            ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        idleFor(100);
    }
}
