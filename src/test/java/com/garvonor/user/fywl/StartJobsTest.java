/*
 * Four Robolectric tests launch WelcomeActivity and wait for the activity it starts next. The
 * first test seeds nothing and expects MainActivity with three tabs. The other three first seed
 * the default SharedPreferences through store. A stored account and password lead to MainActivity
 * logged in. A stored gesture code routes through GestureVerifyActivity before MainActivity. A
 * wrong stored password leads to LoginActivity.
 */
package com.garvonor.user.fywl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garvonor.user.fywl.ui.activities.GestureVerifyActivity;
import com.garvonor.user.fywl.ui.activities.LoginActivity;
import com.garvonor.user.fywl.ui.activities.MainActivity;
import com.garvonor.user.fywl.ui.activities.WelcomeActivity;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.MyFragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J1, the start: WelcomeActivity routes a first start, a stored login, the gesture lock and a refused login. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestSupport {

    /**
     * Seeds a saved login: the is_login flag, the account and the password; when gesture is not
     * null it also sets is_open_gesture to "1" and stores the gesture code.
     */
    private static void store(String account, String password, String gesture) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        prefs.putBoolean("is_login", true).putString("login_account", account).putString("login_pwd_key", password);
        if (gesture != null) prefs.putString("is_open_gesture", "1").putString("guster_code", gesture);
        // commit writes synchronously, so the values are in place before the test launches the
        // activity.
        prefs.commit();
    }

    @Test
    public void firstStartReachesTheThreeTabs() {
        launch(WelcomeActivity.class);
        MainActivity main = awaitNext(MainActivity.class);
        MyFragmentTabHost tabs = (MyFragmentTabHost) main.findViewById(R.id.tab_host);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        // Walks the tabs from index 2 down to 0; after each switch it checks that a fragment is
        // attached under that tab's tag.
        for (int i = 2; i >= 0; i--) {
            tabs.setCurrentTab(i);
            idleFor(200);
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()));
        }
    }

    @Test
    public void storedCredentialsLogInAgain() {
        // Nothing here registers this account, so the test relies on the backend already holding
        // 13800000000 with password abc123 and user name zhangsan01.
        store("13800000000", "abc123", null);
        launch(WelcomeActivity.class);
        awaitNext(MainActivity.class);
        assertTrue(VariableValue.isLogin);
        assertEquals("zhangsan01", VariableValue.loginBean.getUsername());
    }

    @Test
    public void gestureLockUnlocksIntoMain() {
        // The gesture 12369 is set on the server with passwordType 3 and is_lock 1, and it is also
        // stored locally; draw then enters points 1, 2, 3, 6, 9, which are the same digits in the
        // same order.
        String session = registeredUser("13550000001", "startgesture", "abc123");
        api("phuser/changePassword.action", "password", "12369", "passwordType", "3", "is_lock", "1", "sessionId", session);
        store("13550000001", "abc123", "12369");
        launch(WelcomeActivity.class);
        GestureVerifyActivity verify = awaitNext(GestureVerifyActivity.class);
        draw(verify, 1, 2, 3, 6, 9);
        awaitNext(MainActivity.class);
        assertEquals("验证成功!", lastToast());
    }

    @Test
    public void refusedCredentialsLeadToLogin() {
        // This is the account from storedCredentialsLogInAgain with a wrong password, so the login
        // is refused and isLogin stays false.
        store("13800000000", "not-the-password", null);
        launch(WelcomeActivity.class);
        awaitNext(LoginActivity.class);
        assertTrue(!VariableValue.isLogin);
    }
}
