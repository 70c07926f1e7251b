/*
 * Drives the account and security screens end to end under Robolectric: each test prepares users
 * straight at the backend with registeredUser or api, then types, clicks and draws on real
 * activities. It waits on the main looper for toasts, dialogs and started activities through the
 * AppTestSupport helpers. Results are checked in the UI, in the static VariableValue login state,
 * in stored preferences and by fresh login attempts. Number 13700000000 serves as a phone that is
 * already registered.
 */
package com.garvonor.user.fywl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.garvonor.user.fywl.ui.activities.AgremmentActivity;
import com.garvonor.user.fywl.ui.activities.ChangeLoginPasswordActivity;
import com.garvonor.user.fywl.ui.activities.ChangePhoneNumberActivity;
import com.garvonor.user.fywl.ui.activities.ChangePwInputPasswordActivity;
import com.garvonor.user.fywl.ui.activities.CheckLoginActivity;
import com.garvonor.user.fywl.ui.activities.FindPwdActivity;
import com.garvonor.user.fywl.ui.activities.FirstRegisterActivity;
import com.garvonor.user.fywl.ui.activities.GestureEditActivity;
import com.garvonor.user.fywl.ui.activities.GestureUpdateActivity;
import com.garvonor.user.fywl.ui.activities.InputInitPasswordActivity;
import com.garvonor.user.fywl.ui.activities.LoginActivity;
import com.garvonor.user.fywl.ui.activities.MainActivity;
import com.garvonor.user.fywl.ui.activities.ReSuccessActivity;
import com.garvonor.user.fywl.ui.activities.RegistActivity;
import com.garvonor.user.fywl.ui.activities.SecondRegisterActivity;
import com.garvonor.user.fywl.ui.activities.SettingPwdActivity;
import com.garvonor.user.fywl.ui.activities.SetttingActivity;
import com.garvonor.user.fywl.ui.activities.WelcomeActivity;
import com.garvonor.user.fywl.utils.PreferenceUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.VerficationCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and security: version check, log in, register, recover and change passwords, phone, gesture lock, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {

    @Test
    public void versionCheckOffersOnlyAHigherVersion() {
        // Each launch below meets the version set just before it; the finally clears the property
        // so later tests in the JVM don't see it.
        System.setProperty("backend.version", "1.1");
        try {
            launch(WelcomeActivity.class);
            MainActivity main = awaitNext(MainActivity.class);
            View d = dialog(main, "versionDialog").getView();
            assertEquals("检测新版本:1.1,是否现在更新?", text(d, R.id.tv_title));
            d.findViewById(R.id.bn_sure).performClick();
            // getNextStartedActivity takes the market intent off the queue, so later awaitNext
            // calls don't meet it.
            Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertTrue(market.getDataString().endsWith("pkgname=com.galmetro.wulian.member"));
            System.setProperty("backend.version", "1.0");
            main = launch(MainActivity.class);
            // Absence can't be awaited like a dialog, so the test lets the version answer arrive
            // before asserting that no dialog was added.
            idleFor(1500);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("versionDialog"));
            System.setProperty("backend.version", "0.9.9"); // older, though its digits read as more
            main = launch(MainActivity.class);
            idleFor(1500);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("versionDialog"));
            System.setProperty("backend.version", "2.0-beta");
            // A version with a suffix still counts as higher than the one at which 1.0 showed no
            // dialog.
            assertEquals("检测新版本:2.0-beta,是否现在更新?", text(dialog(launch(MainActivity.class), "versionDialog").getView(), R.id.tv_title));
        } finally {
            System.clearProperty("backend.version");
        }
    }

    @Test
    public void logInByUserNameAfterAWrongPassword() {
        // Only the backend account is needed here; the returned session id is ignored.
        registeredUser("13500000301", "acctlogin301", "abc123");
        LoginActivity login = launch(LoginActivity.class);
        signIn(login, "acctlogin301", "wrong3");
        View d = dialog(login, "loginDialog").getView();
        assertEquals("密码错误", text(d, R.id.tv_title));
        // Re-entering from the dialog clears the password field, which the next assertion checks
        // before typing the right one.
        d.findViewById(R.id.tv_reinput).performClick();
        assertEquals("", text(login, R.id.et_pwd));
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.bn_login);
        awaitNext(MainActivity.class);
        awaitToast("登录成功");
        // The account was given by user name, yet the login data carries the registered phone.
        assertEquals("13500000301", VariableValue.loginBean.getPhone());
        // After a login by user name the stored login_type is "2".
        assertEquals("2", PreferenceUtils.getPrefString(login, "login_type", ""));
        assertTrue(PreferenceUtils.getPrefBoolean(login, "is_login", false));
    }

    @Test
    public void registerWithSmsCodeAndRecommender() {
        FirstRegisterActivity first = open(launch(LoginActivity.class), R.id.tv_register, FirstRegisterActivity.class);
        // sysType "1" makes verifyPhone return the second register screen.
        SecondRegisterActivity second = verifyPhone(first, "13500000401", "1");
        type(second, R.id.et_account, "lisi02");
        type(second, R.id.et_pwd, "abc401");
        type(second, R.id.et_re_pwd, "abc401");
        // The Mine tab later shows the recommender this code belongs to, zhangsan01.
        type(second, R.id.et_recommend_code, "AB12CD");
        second.findViewById(R.id.check).performClick();
        // The click is repeated on every poll until an activity start is queued, and awaitNext
        // then takes it.
        idleUntil("agreement", () -> {
            second.findViewById(R.id.tv_agreement).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        AgremmentActivity agreement = awaitNext(AgremmentActivity.class);
        // The agreement is loaded as data into the WebView, so its text is read from the shadow's
        // last loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("用户注册协议"));
        click(second, R.id.bn_success);
        // lisi02 is refused as taken; the same screen then takes a new name.
        awaitToast("该用户名已被使用");
        type(second, R.id.et_account, "acctnew401");
        click(second, R.id.bn_success);
        awaitToast("注册成功");
        MainActivity main = awaitNext(MainActivity.class);
        assertEquals("acctnew401", VariableValue.loginBean.getUsername());
        View mine = mineTab(main).getView();
        // The profile answer arrives asynchronously, so the recommender text is polled.
        idleUntil("recommender", () -> text(mine, R.id.tv_recomment).equals("我的推荐人zhangsan01"));
    }

    @Test
    public void registerRefusesBadCodesDifferingPasswordsNoAgreementAndATakenPhone() {
        FirstRegisterActivity first = open(launch(LoginActivity.class), R.id.tv_register, FirstRegisterActivity.class);
        type(first, R.id.et_input_phone, "13700000000");
        click(first, R.id.tv_verfication_code);
        View d = dialog(first, "verficationCode").getView();
        // A wrong picture code is refused before any SMS is sent.
        type(d, R.id.et_vcode, "0000");
        d.findViewById(R.id.bn_sure).performClick();
        awaitToast("图片验证码不正确");
        // The correct picture code is read from the captcha view itself; the SMS code is then
        // captured from the backend's console.
        String code = sms(() -> {
            type(d, R.id.et_vcode, ((VerficationCodeView) d.findViewById(R.id.check_code)).getCheckCode());
            d.findViewById(R.id.bn_sure).performClick();
        }, "13700000000");
        // A wrong SMS code keeps the user on the first screen.
        type(first, R.id.et_input_msg_code, "000000");
        click(first, R.id.bn_next);
        awaitToast("验证码错误");
        type(first, R.id.et_input_msg_code, code);
        click(first, R.id.bn_next);
        SecondRegisterActivity second = awaitNext(SecondRegisterActivity.class);
        type(second, R.id.et_account, "acctnew402");
        type(second, R.id.et_pwd, "abc402");
        // The toasts that follow show that password match and agreement are checked before the
        // taken phone is reported.
        type(second, R.id.et_re_pwd, "abc403");
        click(second, R.id.bn_success);
        awaitToast("两次输入的密码不一致");
        type(second, R.id.et_re_pwd, "abc402");
        click(second, R.id.bn_success);
        awaitToast("注册需勾选阅读并同意示例公司协议");
        second.findViewById(R.id.check).performClick();
        click(second, R.id.bn_success);
        // Only with every screen check passed does the taken phone get refused, and no login
        // happens.
        awaitToast("该手机号已注册");
        assertFalse(VariableValue.isLogin);
    }

    @Test
    public void recoverPasswordFromTheLoginDialog() {
        registeredUser("13500000501", "acctfind501", "abc123");
        LoginActivity login = launch(LoginActivity.class);
        // Signing in with the phone and a wrong password brings up the login dialog with its
        // forgotten-password link.
        signIn(login, "13500000501", "forgot5");
        dialog(login, "loginDialog").getView().findViewById(R.id.tv_forget_pwd).performClick();
        FirstRegisterActivity first = awaitNext(FirstRegisterActivity.class);
        // The register screen is reused for recovery, titled accordingly.
        assertEquals("密码找回", text(first, R.id.tv_title));
        // With sysType "2" verifyPhone returns null, so the reset screen is awaited separately.
        verifyPhone(first, "13500000501", "2");
        SettingPwdActivity set = awaitNext(SettingPwdActivity.class);
        newPassword(set, "new501", "new502");
        awaitToast("两次密码不一致");
        newPassword(set, "new501", "new501");
        awaitToast("密码重置成功");
        awaitNext(LoginActivity.class);
        // The old password is now refused and the new one accepted.
        assertEquals("密码错误", attempt("13500000501", "abc123"));
        assertNull(attempt("13500000501", "new501"));
    }

    @Test
    public void recoverPasswordThroughFindPwdAfterAWrongOldPassword() {
        registeredUser("13500000502", "acctfind502", "abc123");
        // settings logs in with abc123 and opens the settings, from which the change-password
        // screen opens.
        InputInitPasswordActivity in = open(settings("13500000502"), R.id.ll_change_login_password, InputInitPasswordActivity.class);
        fill(in, "wrong5", "new502", "new502");
        // The refusal dialog carries tag "1"; its confirm button reads as the forgotten-password
        // link.
        View d = dialog(in, "1").getView();
        assertEquals("原登录密码不正确", text(d, R.id.tv_title));
        assertEquals("忘记密码", text(d, R.id.tv_sure));
        d.findViewById(R.id.tv_sure).performClick();
        FindPwdActivity find = awaitNext(FindPwdActivity.class);
        type(find, R.id.et_phonenum, "13500000502");
        // The picture code is read from the screen's captcha view so the SMS request goes through.
        type(find, R.id.et_verfication_code, ((VerficationCodeView) find.findViewById(R.id.check_code)).getCheckCode());
        String code = sms(() -> click(find, R.id.tv_get_code), "13500000502");
        type(find, R.id.et_phonenum, "13700000000"); // another account than the code went to
        type(find, R.id.et_phone_code, code);
        click(find, R.id.bn_next);
        awaitToast("验证码错误");
        type(find, R.id.et_phonenum, "13500000502");
        // A wrong code passes this screen and reaches the reset screen; the refusal comes only
        // when the new password is saved.
        type(find, R.id.et_phone_code, "000000");
        click(find, R.id.bn_next);
        newPassword(awaitNext(SettingPwdActivity.class), "new502", "new502");
        awaitToast("验证码错误"); // the server checks the code
        // The recovery screen is still open underneath, so the right code is retyped there and a
        // new reset screen is awaited.
        type(find, R.id.et_phone_code, code);
        click(find, R.id.bn_next);
        newPassword(awaitNext(SettingPwdActivity.class), "new502", "new502");
        awaitToast("密码重置成功");
        awaitNext(LoginActivity.class);
        assertNull(attempt("13500000502", "new502"));
    }

    @Test
    public void logOutThenLeaveTheApp() {
        registeredUser("13500000601", "acctout601", "abc123");
        SetttingActivity settings = settings("13500000601");
        // Kept to prove later that logging out ended this session at the backend.
        String session = VariableValue.loginBean.getSessionId();
        clickText(settings, "退出登录");
        LoginActivity login = awaitNext(LoginActivity.class);
        assertFalse(VariableValue.isLogin);
        assertTrue(settings.isFinishing());
        // Logging out also clears the stored login flag; the default true would be returned only
        // if the key were absent.
        assertFalse(PreferenceUtils.getPrefBoolean(login, "is_login", true));
        // The old session id now gets scode -3 from the backend.
        assertEquals(-3, api("phuser/getMyMessage.action", "sessionId", session).get("scode").getAsInt());
        // The same login screen logs in again, so the exit below must finish it too.
        signIn(login, "13500000601", "abc123");
        MainActivity main = awaitNext(MainActivity.class);
        SetttingActivity again = settings(main);
        clickText(again, "退出应用");
        // Leaving the app finishes every activity still open, not just the settings screen.
        assertTrue(again.isFinishing() && main.isFinishing() && login.isFinishing());
    }

    @Test
    public void changeLoginPassword() {
        registeredUser("13500000701", "acctpwd701", "abc123");
        InputInitPasswordActivity in = open(settings("13500000701"), R.id.ll_change_login_password, InputInitPasswordActivity.class);
        assertEquals("acctpwd701 您好!", text(in, R.id.tv_user_name));
        // Plain setText without touching the fields still enables the next button.
        type(in, R.id.edt_init_password, "abc123"); // field to field with the keyboard, no touch
        type(in, R.id.edt_password, "new701");
        type(in, R.id.edt_password_again, "new702");
        assertTrue(in.findViewById(R.id.btn_next).isEnabled());
        click(in, R.id.btn_next);
        // Mismatching new passwords are refused by the screen before any request.
        awaitToast("两次密码不一致!");
        // fill touches each field before typing, then submits.
        fill(in, "abc123", "new701", "new701");
        awaitToast("密码修改成功");
        assertTrue(in.isFinishing());
        // The stored credentials still hold the old password, so the next start falls back to the
        // login screen with the phone prefilled.
        LoginActivity login = startAgainRefused();
        assertEquals("13500000701", text(login, R.id.et_account));
        signIn(login, "13500000701", "new701");
        awaitNext(MainActivity.class);
        // Only the new password works after the change.
        assertEquals("密码错误", attempt("13500000701", "abc123"));
    }

    @Test
    public void changeBoundPhone() {
        registeredUser("13500000801", "acctphone801", "abc123");
        ChangePwInputPasswordActivity pw = open(settings("13500000801"), R.id.ll_change_phone_number, ChangePwInputPasswordActivity.class);
        // On this screen edt_phone takes the login password.
        type(pw, R.id.edt_phone, "wrong8");
        click(pw, R.id.btn_ok);
        View d = dialog(pw, "1").getView();
        assertEquals("登录密码错误", text(d, R.id.tv_title));
        // Cancel closes the refusal dialog and leaves the password screen open for a retry.
        d.findViewById(R.id.tv_cancle).performClick();
        type(pw, R.id.edt_phone, "abc123");
        click(pw, R.id.btn_ok);
        ChangePhoneNumberActivity phone = awaitNext(ChangePhoneNumberActivity.class);
        enter(phone, R.id.edt_phone, "13700000000");
        // A code is sent even to the taken number; the refusal comes on submit.
        enter(phone, R.id.edt_auth_code, sms(() -> click(phone, R.id.tv_get_auth_code), "13700000000"));
        click(phone, R.id.btn_ok);
        awaitToast("该手机号已被使用");
        enter(phone, R.id.edt_phone, "13500000802");
        String code = sms(() -> click(phone, R.id.tv_get_auth_code), "13500000802");
        // A wrong code is entered first to check that the server refuses it.
        enter(phone, R.id.edt_auth_code, "000000");
        click(phone, R.id.iv_delete_phone); // the code field was touched last
        assertEquals(View.GONE, phone.findViewById(R.id.iv_delete_phone).getVisibility());
        // The phone is typed again before submitting with the wrong code.
        type(phone, R.id.edt_phone, "13500000802");
        click(phone, R.id.btn_ok);
        awaitToast("验证码错误");
        enter(phone, R.id.edt_auth_code, code);
        // With both fields filled the OK button is enabled.
        assertTrue(phone.findViewById(R.id.btn_ok).isEnabled());
        click(phone, R.id.btn_ok);
        awaitToast("手机号修改成功");
        // Success closes both the phone screen and the password screen before it.
        assertTrue(phone.isFinishing() && pw.isFinishing());
        // The next start is refused and still prefills the old phone, which no longer names an
        // account.
        assertEquals("13500000801", text(startAgainRefused(), R.id.et_account));
        assertEquals("该账号不存在", attempt("13500000801", "abc123"));
        // The same password now logs in with the new phone.
        assertNull(attempt("13500000802", "abc123"));
    }

    @Test
    public void setThenChangeTheGestureLock() {
        registeredUser("13500000901", "acctlock901", "abc123");
        GestureUpdateActivity g = open(settings("13500000901"), R.id.ll_gesture_password, GestureUpdateActivity.class);
        // Three points are under the four-point minimum, so the screen asks again and keeps no
        // first drawing.
        draw(g, 1, 2, 3);
        assertEquals("最少链接4个点, 请重新输入", text(g, R.id.text_tip));
        draw(g, 1, 2, 3, 6, 9);
        assertEquals("请在次绘制解锁图案", text(g, R.id.text_tip));
        // A second drawing differing from the first is refused; the first is kept, so drawing it
        // again completes the setting.
        draw(g, 1, 4, 7, 8, 9);
        assertEquals("与上一次绘制不一致，请重新绘制", text(g, R.id.text_tip));
        draw(g, 1, 2, 3, 6, 9);
        awaitToast("设置成功");
        assertTrue(g.isFinishing());
        // The screen only logs the server's answer, so the test waits for that log line before
        // reading state.
        awaitGestureSaved();
        g = open(settings("13500000901"), R.id.ll_gesture_password, GestureUpdateActivity.class);
        // The stored pattern is the drawn point numbers in order, here 1,2,3,6,9.
        assertEquals("12369", VariableValue.loginBean.getLock_Pwd());
        // Changing the lock first needs the current pattern; a wrong one is refused.
        draw(g, 7, 8, 9, 6, 3);
        assertEquals("手势密码不正确, 请重新输入", text(g, R.id.text_tip));
        draw(g, 1, 2, 3, 6, 9);
        assertEquals("请设置新的手势密码", text(g, R.id.text_tip));
        // The new pattern is drawn twice to confirm it.
        draw(g, 7, 5, 3, 6, 9);
        draw(g, 7, 5, 3, 6, 9);
        awaitToast("设置成功");
        awaitGestureSaved();
        // A fresh login reloads the user from the backend, proving the lock flag and pattern were
        // saved there.
        assertNull(attempt("13500000901", "abc123"));
        assertEquals("1", VariableValue.loginBean.getIs_lock());
        assertEquals("75369", VariableValue.loginBean.getLock_Pwd());
    }

    @Test
    public void forgottenGestureIsSetAgainAfterTheLoginPassword() {
        String session = registeredUser("13500000902", "acctlock902", "abc123");
        // Sets a gesture lock straight at the backend (passwordType 3, is_lock 1) so the screen
        // opens in check mode.
        api("phuser/changePassword.action", "password", "12369", "passwordType", "3", "is_lock", "1", "sessionId", session);
        GestureUpdateActivity g = open(settings("13500000902"), R.id.ll_gesture_password, GestureUpdateActivity.class);
        // The forgotten-gesture link opens the password check and finishes the gesture screen.
        CheckLoginActivity check = open(g, R.id.tv_forget_pwd, CheckLoginActivity.class);
        assertTrue(g.isFinishing());
        // The check screen prefills the account with the user name.
        assertEquals("acctlock902", text(check, R.id.et_account));
        // Five characters are refused for length before anything reaches the server.
        type(check, R.id.et_pwd, "abc12");
        click(check, R.id.bn_login);
        awaitToast("密码长度不能低于6位");
        type(check, R.id.et_pwd, "wrong9");
        click(check, R.id.bn_login);
        awaitToast("密码错误");
        type(check, R.id.et_pwd, "abc123");
        click(check, R.id.bn_login);
        awaitToast("验证成功!");
        GestureEditActivity edit = awaitNext(GestureEditActivity.class);
        draw(edit, 1, 2, 3);
        assertEquals("请绘制解锁图案,至少连接4个点", text(edit, R.id.text_tip));
        // The first drawing is kept; the differing second one is refused, and drawing the first
        // again completes it.
        draw(edit, 3, 5, 7, 8, 9);
        draw(edit, 1, 5, 9, 8, 7);
        assertEquals("两次绘制不一致，请重新绘制", text(edit, R.id.text_tip));
        draw(edit, 3, 5, 7, 8, 9);
        awaitToast("设置成功");
        // After the new gesture is set the main screen opens.
        awaitNext(MainActivity.class);
        awaitGestureSaved();
        assertNull(attempt("13500000902", "abc123"));
        assertEquals("35789", VariableValue.loginBean.getLock_Pwd());
    }

    @Test
    public void registActivityRegistersWhenStarted() {
        RegistActivity r = launch(RegistActivity.class);
        type(r, R.id.et_username, "acctold1001");
        type(r, R.id.et_phonenum, "13500001001");
        // The picture code is typed in upper case and still accepted.
        type(r, R.id.et_verfication_code, ((VerficationCodeView) r.findViewById(R.id.check_code)).getCheckCode().toUpperCase());
        type(r, R.id.et_phone_code, "000000");
        click(r, R.id.bn_next);
        awaitToast("请输入正确的手机验证码"); // no code sent to this phone yet
        // The code is sent, but the field still holds 000000, so the screen lets the wrong code
        // through.
        String code = sms(() -> click(r, R.id.tv_get_code), "13500001001");
        click(r, R.id.bn_next);
        awaitToast("请勾选协议");
        r.findViewById(R.id.check).performClick();
        click(r, R.id.bn_next);
        // The password screen opens even with the wrong SMS code; the server refuses it at
        // registration.
        ReSuccessActivity next = awaitNext(ReSuccessActivity.class);
        type(next, R.id.et_pwd, "abc1001");
        type(next, R.id.et_repwd, "abc1002");
        click(next, R.id.bn_success);
        awaitToast("两次密码不一致");
        type(next, R.id.et_repwd, "abc1001");
        click(next, R.id.bn_success);
        awaitToast("验证码错误"); // the server checks the code
        // The first register screen is still open, so the right code is typed there and the flow
        // repeats.
        type(r, R.id.et_phone_code, code);
        click(r, R.id.bn_next);
        next = awaitNext(ReSuccessActivity.class);
        type(next, R.id.et_pwd, "abc1001");
        type(next, R.id.et_repwd, "abc1001");
        click(next, R.id.bn_success);
        awaitToast("注册成功");
        // A registration through this screen goes on to setting a gesture lock.
        awaitNext(GestureEditActivity.class);
        assertEquals("acctold1001", VariableValue.loginBean.getUsername());
    }

    @Test
    public void changeLoginPasswordActivityWorksWhenStarted() {
        registeredUser("13500001101", "acctpwd1101", "abc123");
        // The screen is launched directly, so a session must exist first.
        logIn("13500001101", "abc123");
        ChangeLoginPasswordActivity c = launch(ChangeLoginPasswordActivity.class);
        enter(c, R.id.edt_password, "new1101");
        enter(c, R.id.edt_password_again, "new1102");
        assertTrue(c.findViewById(R.id.btn_revise).isEnabled());
        click(c, R.id.iv_delect_password); // the second field was touched last
        assertEquals(View.GONE, c.findViewById(R.id.iv_delect_password).getVisibility());
        // The delete icon cleared the first field, so it is typed again.
        type(c, R.id.edt_password, "new1101");
        click(c, R.id.btn_revise);
        awaitToast("两次密码不一致!");
        enter(c, R.id.edt_password_again, "new1101");
        click(c, R.id.btn_revise);
        awaitToast("密码修改成功");
        assertTrue(c.isFinishing());
        // The old password is refused and the new one accepted afterwards.
        assertEquals("密码错误", attempt("13500001101", "abc123"));
        assertNull(attempt("13500001101", "new1101"));
    }

    @Test
    public void anExpiredSessionAsksToLogInAgain() {
        registeredUser("13500001201", "acctgone1201", "abc123");
        SetttingActivity settings = settings("13500001201");
        // A second login at the backend ends the session the app holds.
        api("phuser/login.action", "userName", "13500001201", "password", "abc123", "loginType", "1"); // elsewhere: the app's session ends
        clickText(settings, "退出登录");
        // Logging out with the ended session brings up the login dialog tagged "login" instead of
        // the login screen.
        View d = dialog(settings, "login").getView();
        assertEquals("您的账号已在别处登录，请重新登录", text(d, R.id.tv_title));
        assertEquals("登录", text(d, R.id.tv_sure));
        d.findViewById(R.id.tv_sure).performClick();
        awaitNext(LoginActivity.class);
        // Confirming the dialog leads to the login screen with the login state cleared.
        assertFalse(VariableValue.isLogin);
    }

    // ---- helpers ----

    private static void signIn(LoginActivity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, password);
        click(login, R.id.bn_login);
    }

    /** The next start: its auto-login with the stored credentials is refused, and the login screen opens. */
    private static LoginActivity startAgainRefused() {
        // Launching the welcome screen runs its auto-login from the stored credentials.
        launch(WelcomeActivity.class);
        return awaitNext(LoginActivity.class);
    }

    /** Logs in on a new login screen: null when it worked, else the refusal the dialog shows. */
    private static String attempt(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        // Clears the static login state so isLogin reflects only this attempt.
        VariableValue.clearVariable(login);
        signIn(login, account, password);
        // Waits for either outcome: a login or the refusal dialog.
        idleUntil("login answer", () -> VariableValue.isLogin || login.getSupportFragmentManager().findFragmentByTag("loginDialog") != null);
        return VariableValue.isLogin ? null : text(dialog(login, "loginDialog").getView(), R.id.tv_title);
    }

    /** Logs the user in with password abc123 and opens the settings from the Mine tab. */
    private static SetttingActivity settings(String phone) {
        return settings(logIn(phone, "abc123"));
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> next) {
        // The click must be handled, or the test fails before waiting.
        click(from, id);
        return awaitNext(next);
    }

    private static void clickText(Activity a, String label) {
        // Finds the first view whose text equals the label exactly.
        View v = find(a.getWindow().getDecorView(), label);
        // Fails when no view shows the label or its click isn't handled.
        assertTrue("no view " + label, v != null && v.performClick());
    }

    /** Runs what sends an SMS code and returns the code the backend sent to the phone, once the app has its answer. */
    private static String sms(Runnable send, String phone) {
        // The code is taken from the backend's console output while send runs.
        String code = smsCode(phone, send);
        // Gives the app time to take in the send answer before the code is used.
        idleFor(300); // the app takes in the answer
        return code;
    }

    /** Passes the image captcha of the register / recovery screen, which then asks for the SMS code. */
    private static void captcha(FirstRegisterActivity first) {
        click(first, R.id.tv_verfication_code);
        View d = dialog(first, "verficationCode").getView();
        // The correct code is read from the captcha view on the dialog.
        type(d, R.id.et_vcode, ((VerficationCodeView) d.findViewById(R.id.check_code)).getCheckCode());
        d.findViewById(R.id.bn_sure).performClick();
    }

    private static SecondRegisterActivity verifyPhone(FirstRegisterActivity first, String phone, String sysType) {
        type(first, R.id.et_input_phone, phone);
        // Running the captcha inside sms captures the code sent to this phone.
        type(first, R.id.et_input_msg_code, sms(() -> captcha(first), phone));
        awaitToast("验证码已发送");
        click(first, R.id.bn_next);
        // Only sysType "1" leads to the second register screen; for others null is returned and
        // the caller awaits its own next screen.
        return "1".equals(sysType) ? awaitNext(SecondRegisterActivity.class) : null;
    }

    private static void newPassword(SettingPwdActivity set, String password, String again) {
        type(set, R.id.et_pwd, password);
        type(set, R.id.et_repwd, again);
        click(set, R.id.bn_update);
    }

    private static void fill(InputInitPasswordActivity in, String old, String password, String again) {
        // enter touches each field first, as this screen notes the field being typed into on
        // touch.
        enter(in, R.id.edt_init_password, old);
        enter(in, R.id.edt_password, password);
        enter(in, R.id.edt_password_again, again);
        // The next button must be enabled with all three fields filled, or the click below would
        // mean nothing.
        assertTrue(in.findViewById(R.id.btn_next).isEnabled());
        click(in, R.id.btn_next);
    }

    /** The gesture screens only log the server's answer. */
    private static void awaitGestureSaved() {
        idleUntil("gesture saved", () -> ShadowLog.getLogsForTag("result").stream().anyMatch(l -> l.msg.contains("手势密码设置成功")));
        // Clearing the log makes a later wait match only a new answer, not this one.
        ShadowLog.reset();
    }
}
