/*
 * Robolectric tests drive the app's gold-bean payments, recharges, bills, scores and pay-password
 * screens from the user's side and check what each screen shows. Each test opens MainActivity as a
 * given user, taps views by id, waits for the next activity, dialog or toast, and asserts the
 * texts that appear. Some tests call server actions through api to seed state or to check the
 * result behind the screens. VariableValue.loginBean and the AlipayPaid switch are static state
 * shared with the app. The private helpers at the end open the recharge and bill screens, start
 * PayActivity from a pay code, wait for the pay-type dialog and find list rows.
 */
package com.garvonor.user.fywl;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayPaid;
import com.garvonor.user.fywl.dialog.PayTypeDialog;
import com.garvonor.user.fywl.ui.activities.AuthActivity;
import com.garvonor.user.fywl.ui.activities.ChangeInputPayPasswordActivity;
import com.garvonor.user.fywl.ui.activities.ChangePayPasswordActivity;
import com.garvonor.user.fywl.ui.activities.DetailAccountActivity;
import com.garvonor.user.fywl.ui.activities.DetailIntgralActivity;
import com.garvonor.user.fywl.ui.activities.ForgetPaywordCodeActivity;
import com.garvonor.user.fywl.ui.activities.ForgetPaywordIdActivity;
import com.garvonor.user.fywl.ui.activities.ForgetpaywordSettingPaywordActivity;
import com.garvonor.user.fywl.ui.activities.HasAuthActivity;
import com.garvonor.user.fywl.ui.activities.MainActivity;
import com.garvonor.user.fywl.ui.activities.MyGoldBeanBillActivity;
import com.garvonor.user.fywl.ui.activities.MyScoreActivity;
import com.garvonor.user.fywl.ui.activities.PayActivity;
import com.garvonor.user.fywl.ui.activities.PaySuccessActivity;
import com.garvonor.user.fywl.ui.activities.RechargeActivity;
import com.garvonor.user.fywl.ui.activities.RechargeDetailActivity;
import com.garvonor.user.fywl.ui.activities.RechargeRecordActivity;
import com.garvonor.user.fywl.ui.activities.RechargeSuccessActivity;
import com.garvonor.user.fywl.ui.activities.ScorePlatformInfoActivity;
import com.garvonor.user.fywl.ui.activities.SetttingActivity;
import com.garvonor.user.fywl.ui.activities.SettingPayPasswordSuccessActivity;
import com.garvonor.user.fywl.ui.activities.SettingPayWordActivity;
import com.garvonor.user.fywl.ui.activities.ShowScorePlatformInfoActivity;
import com.garvonor.user.fywl.ui.fragments.AllScoreFragment;
import com.garvonor.user.fywl.ui.fragments.PendingScoreFragment;
import com.garvonor.user.fywl.utils.VariableValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J16–J19, J25, J32, J35, J36, J38: gold beans, payment, recharge, scores and the pay password. */
@RunWith(RobolectricTestRunner.class)
public class GoldJobsTest extends AppTestSupport {

    /**
     * ZHANG is the seeded account most tests log in as. ID is the identity number that freshUser
     * registers, so forgotPayPassword accepts it and rejects the variants built from it.
     */
    private static final String ZHANG = "13800000000", ID = "110101199002023456";

    // ---- J16 pay a merchant ----

    @Test
    public void payMerchant() {
        MainActivity main = mine(ZHANG);
        // The balance is read as text before paying and parsed, so it can serve as the baseline
        // for the bill screen's figure later.
        double before = Double.parseDouble(text(main, R.id.tv_my_gold_amount));
        PayActivity pay = payCode();
        // The shop name comes from the part of the pay code after "&" and is wrapped in the
        // transfer title.
        assertEquals("向“老王川菜馆”转账", text(pay, R.id.tv_shop_name));
        type(pay, R.id.edt_number, "12.5");
        click(pay, R.id.btn_pay);
        // The keypad sits in the latest dialog. The payment goes through with 123456, which makes
        // it ZHANG's pay password in the test data.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.pwd_view), "123456");
        PaySuccessActivity done = awaitNext(PaySuccessActivity.class);
        assertEquals("老王川菜馆", text(done, R.id.tv_payee));
        // The typed "12.5" is shown with two decimals on the success screen.
        assertEquals("12.50", text(done, R.id.tv_amount));
        MyGoldBeanBillActivity bill = goldBill(main);
        // The bill's balance must be exactly 12.5 lower, within 0.001 for double rounding. For
        // example, 100.00 before must give 87.50.
        assertEquals(before - 12.5, Double.parseDouble(text(bill, R.id.tv_my_gold_amount)), 0.001);
        // rowIn returns the first row in list order whose title starts with the prefix, so this is
        // the newest spending at that shop. Its value is signed and has two decimals.
        View row = rowIn(bill, R.id.tv_give, "消费 - 老王川菜馆");
        assertEquals("-12.50", text(row, R.id.tv_score_value));
    }

    @Test
    public void payRefusals() {
        MainActivity main = mine(ZHANG);
        double before = Double.parseDouble(text(main, R.id.tv_my_gold_amount));
        PayActivity pay = payCode();
        // A trailing dot passes the input filter, but it is refused when the pay button is
        // pressed.
        type(pay, R.id.edt_number, "12.");
        click(pay, R.id.btn_pay);
        assertEquals("请输入正确的金额", lastToast());
        type(pay, R.id.edt_number, "1.234");
        assertEquals("1.23", text(pay, R.id.edt_number)); // three decimals never stand
        // Asking for one more than the balance, formatted with two decimals (87.50 gives "88.50"),
        // passes the format check and reaches the balance check.
        type(pay, R.id.edt_number, String.format("%.2f", before + 1));
        click(pay, R.id.btn_pay);
        // The refusal comes as a dialog, not a toast. Its confirm button offers a recharge instead
        // of retrying.
        View notEnough = dialog(pay, "1").getView();
        assertEquals("云米不足", text(notEnough, R.id.tv_title));
        assertEquals("充值云米", text(notEnough, R.id.tv_sure));
        // Confirming opens RechargeActivity. The test then goes on with the same PayActivity
        // instance.
        notEnough.findViewById(R.id.tv_sure).performClick();
        awaitNext(RechargeActivity.class);
        type(pay, R.id.edt_number, "1.23");
        click(pay, R.id.btn_pay);
        View keypad = ShadowDialog.getLatestDialog().findViewById(R.id.pwd_view);
        // 111111 is a wrong password for ZHANG, so the server answer is a toast and no
        // PaySuccessActivity.
        press(keypad, "111111");
        awaitToast("支付密码错误");
        // After a wrong password no dot is left in the keypad, so the next try starts from zero
        // digits.
        assertNull("the keypad is cleared", find(keypad, "●"));
        // The balance is unchanged, which proves that neither the insufficient-balance refusal nor
        // the wrong password charged anything.
        assertEquals(before, Double.parseDouble(text(goldBill(main), R.id.tv_my_gold_amount)), 0.001);
    }

    @Test
    public void payCodeOfAnUnknownMerchantKeepsThePlaceholder() {
        // Logging in first gives PayActivity a session for whatever it asks the server.
        mine(ZHANG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        // Seller s99 has no seeded merchant. The name after "&" is the only name the screen has.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent.putExtra("pay", "fywl://fywlPay/?s99&旧店")).setup().get();
        // The assertion waits until pending answers have come, so a lookup of s99 had the chance
        // to replace the name and must not have done so.
        letAnswersLand();
        assertEquals("向“旧店”转账", text(pay, R.id.tv_shop_name));
    }

    // ---- J17 recharge, J18 recharge records ----

    @Test
    public void rechargePaidWithAlipay() {
        // The recharge screen is opened from ZHANG's Mine tab.
        RechargeActivity recharge = recharge(mine(ZHANG));
        ((GridView) recharge.findViewById(R.id.gd_recharge_number)).performItemClick(null, 8, 8);
        // Position 8 is the "more" cell. It opens a dialog for a free amount instead of choosing a
        // fixed one.
        View input = dialog(recharge, "12").getView();
        ((EditText) input.findViewById(R.id.edt_recharge_value)).setText("88.8");
        // 88.8 is above the 50.00 minimum that rechargeRefusals checks, so it goes on to the
        // pay-type choice.
        input.findViewById(R.id.tv_confirm).performClick();
        Dialog payType = awaitPayType();
        // The pay-type dialog pads the amount to two decimals behind a yuan sign: 88.8 becomes
        // ￥88.80.
        assertEquals("￥88.80", text(payType.findViewById(R.id.tv_recharge_value), 0));
        // AlipayPaid is a static switch that makes the Alipay step answer as paid. The finally
        // block turns it off again, so a failing assertion cannot leak a paid answer into
        // rechargeRefusals, which needs the unpaid one.
        AlipayPaid.set(true);
        try {
            payType.findViewById(R.id.rl_alipay).performClick();
            payType.findViewById(R.id.btn_pay).performClick();
            RechargeSuccessActivity done = awaitNext(RechargeSuccessActivity.class);
            // The success screen shows the amount as it was entered, "88.8", without padding. The
            // promised score equals the amount one to one.
            assertEquals("88.8", text(done, R.id.tv_recharge_value));
            assertEquals("恭喜您即将获得88.8积分", text(done, R.id.tv_recharge_score));
            double shown = VariableValue.loginBean.goldAmount;
            // Recreating the success screen must leave loginBean.goldAmount as it was, so
            // rebuilding the screen does not credit the recharge a second time.
            done.recreate();
            idleFor(100);
            assertEquals(shown, VariableValue.loginBean.goldAmount, 0.001);
        } finally {
            AlipayPaid.set(false);
        }
    }

    @Test
    public void rechargeRefusals() {
        MainActivity main = mine(ZHANG);
        RechargeActivity recharge = recharge(main);
        GridView amounts = recharge.findViewById(R.id.gd_recharge_number);
        // The position-8 view is handed back as the convertView for position 0. The amount label
        // must be visible again, so the adapter has to reset the visibility it sets for the "more"
        // cell.
        View more = amounts.getAdapter().getView(8, null, amounts); // the "more" cell's view reused for 50元
        assertEquals(View.VISIBLE, amounts.getAdapter().getView(0, more, amounts).findViewById(R.id.tv_recharge_value).getVisibility());
        amounts.performItemClick(null, 8, 8);
        View input = dialog(recharge, "12").getView();
        ((EditText) input.findViewById(R.id.edt_recharge_value)).setText("49.99");
        input.findViewById(R.id.tv_confirm).performClick();
        // 49.99 is refused on the client against the 50.00 minimum, with the minimum shown to two
        // decimals.
        assertEquals("最少充值50.00元", lastToast());
        ((EditText) input.findViewById(R.id.edt_recharge_value)).setText("60");
        // A valid 60 is sent, and then the dialog is closed at once.
        input.findViewById(R.id.tv_confirm).performClick();
        input.findViewById(R.id.iv_close).performClick();
        recharge.getSupportFragmentManager().executePendingTransactions(); // closed before the answer comes
        // The answer to the 60 request arrives after its dialog is gone. The test only goes on if
        // that late answer is handled without a crash.
        idleFor(300);
        amounts.performItemClick(null, 0, 0); // 50元, paid with Alipay, which answers unpaid
        Dialog payType = awaitPayType();
        payType.findViewById(R.id.rl_alipay).performClick();
        payType.findViewById(R.id.btn_pay).performClick();
        // AlipayPaid is off here, so the Alipay step answers unpaid and the failure shows as a
        // toast.
        awaitToast("支付失败");
        click(recharge, R.id.tv_right);
        RechargeRecordActivity records = awaitNext(RechargeRecordActivity.class);
        // Records are listed newest first, so row 0 is the 50 recharge that just failed.
        View newest = row(listed(records), 0);
        assertEquals("充值-支付宝支付", text(newest, R.id.tv_give));
        assertEquals("充值失败", text(newest, R.id.tv_score_state));
        // This screen formats the value with two leading spaces and one decimal, unlike the
        // two-decimal bill.
        assertEquals("  50.0", text(newest, R.id.tv_score_value));
        // The Mine tab and the gold bill must show the same balance after the failed and abandoned
        // recharges. The bill's figure is reformatted to two decimals because the two screens may
        // format differently.
        assertEquals(text(main, R.id.tv_my_gold_amount), String.format("%.2f", Double.parseDouble(text(goldBill(main), R.id.tv_my_gold_amount))));
    }

    @Test
    public void rechargeRecordAndDetail() {
        RechargeActivity recharge = recharge(mine(ZHANG));
        click(recharge, R.id.tv_right);
        RechargeRecordActivity records = awaitNext(RechargeRecordActivity.class);
        // The first record marked successful is opened. For ZHANG it is a seeded Alipay recharge
        // of 200.
        rowIn(records, R.id.tv_score_state, "充值成功").performClick();
        RechargeDetailActivity detail = awaitNext(RechargeDetailActivity.class);
        assertEquals("200.00", text(detail, R.id.tv_recharge_number));
        assertEquals("充值成功", text(detail, R.id.tv_recharge_state));
        assertEquals("支付宝", text(detail, R.id.tv_pay_type));
        // The reward is the amount in score, 200.00 to 200.00积分. Recharge serial numbers begin
        // with "R".
        assertEquals("200.00积分", text(detail, R.id.tv_reward));
        assertTrue(text(detail, R.id.tv_serial_number).startsWith("R"));
    }

    // ---- J19 gold bill ----

    @Test
    public void goldBillAndDetail() {
        MainActivity main = mine(ZHANG);
        MyGoldBeanBillActivity bill = goldBill(main);
        // The bill's balance is parsed and reformatted because only the value, not the text
        // format, must match the Mine tab.
        assertEquals(text(main, R.id.tv_my_gold_amount), String.format("%.2f", Double.parseDouble(text(bill, R.id.tv_my_gold_amount))));
        assertNotNull(rowIn(bill, R.id.tv_give, "充值 - 支付宝支付"));
        View spent = rowIn(bill, R.id.tv_give, "消费 - ");
        // The merchant name is whatever follows the consumption prefix in the row title.
        String name = text(spent, R.id.tv_give).substring("消费 - ".length());
        spent.performClick();
        DetailAccountActivity detail = awaitNext(DetailAccountActivity.class);
        assertEquals("消费", text(detail, R.id.tv_type));
        assertEquals(name, text(detail, R.id.tv_remark));
        // The bill row carries a minus sign, while the detail shows the bare amount. For example,
        // "-12.50" against "12.50".
        assertEquals(text(spent, R.id.tv_score_value), "-" + text(detail, R.id.tv_memory));
        // Consumption numbers begin with "P", where recharge serial numbers begin with "R".
        assertTrue(text(detail, R.id.tv_num).startsWith("P"));
    }

    @Test
    public void goldBillPageThatFailedComesWithTheNextPullUp() {
        String silver = "13530000000"; // the seeded holder of silver: 11 conversions make 11 bills
        // A separate API session for the silver holder is needed because switchGoldAccount takes a
        // sessionId.
        String session = api("phuser/login.action", "userName", silver, "password", "abc123", "loginType", "1",
                "userType", "1", "deviceType", "2", "deviceToken", "").get("sessionId").getAsString();
        // Each conversion of 1 with pay password 123456 adds one bill. Eleven bills are one more
        // than the 10 rows of the first page.
        for (int i = 0; i < 11; i++) api("phuser/switchGoldAccount.action", "money", "1", "payPwd", "123456", "sessionId", session);
        MyGoldBeanBillActivity bill = goldBill(mine(silver));
        ListView list = bill.findViewById(R.id.refresh_listview);
        // Offline, the pull-up at the end of the list fails and shows the data-failure toast.
        offline(true);
        bill.refreshMoreCallBack(); // the list's pull-up at its end
        awaitToast("获取数据失败");
        offline(false);
        // The second pull-up must still ask for page 2. If the failed attempt had moved the page
        // counter, page 2 would be skipped and the count would stay at 10.
        bill.refreshMoreCallBack();
        idleUntil("page 2", () -> items(list).getCount() > 10);
    }

    // ---- J25 scores ----

    @Test
    public void scoresAndDetail() {
        MainActivity main = mine(ZHANG);
        click(main, R.id.ll_my_score);
        MyScoreActivity scores = awaitNext(MyScoreActivity.class);
        // The score screen holds two fragments, each with its own refresh_listview. They are read
        // separately, not through the activity.
        AllScoreFragment all = fragment(scores, AllScoreFragment.class);
        PendingScoreFragment pending = fragment(scores, PendingScoreFragment.class);
        ListView allList = all.getView().findViewById(R.id.refresh_listview);
        ListView pendingList = pending.getView().findViewById(R.id.refresh_listview);
        // The wait covers both lists because they load independently.
        idleUntil("scores", () -> items(allList).getCount() > 0 && items(pendingList).getCount() > 0);
        // tv_my_socre holds ZHANG's total score, which matches the seeded 200.00 recharge reward.
        assertEquals("200.00", ((TextView) all.getView().findViewById(R.id.tv_my_socre)).getText().toString());
        View done = row(allList, rowWith(allList, R.id.tv_score_state, "处理成功"));
        assertEquals("充值赠送", text(done, R.id.tv_give));
        assertEquals("+200.00", text(done, R.id.tv_score_value));
        View failed = row(allList, rowWith(allList, R.id.tv_score_state, "处理失败"));
        // The successful item is rebound into the failed row's view. The colours must then match
        // the success row, so the colour comes from the item's state and is not left over from the
        // reused view.
        items(allList).getView(rowWith(allList, R.id.tv_score_state, "处理成功"), failed, allList); // the failed row's view reused
        assertEquals(((TextView) done.findViewById(R.id.tv_score_value)).getCurrentTextColor(),
                ((TextView) failed.findViewById(R.id.tv_score_value)).getCurrentTextColor());
        done.performClick();
        DetailIntgralActivity detail = awaitNext(DetailIntgralActivity.class);
        assertEquals("处理成功", text(detail, R.id.tv_istatus));
        assertEquals("200.00", text(detail, R.id.tv_integral));
        // The pending fragment must list only rows in the 待处理 state.
        for (View row : rows(pendingList)) assertEquals("待处理", text(row, R.id.tv_score_state));
        View waiting = rows(pendingList).get(0);
        waiting.performClick();
        detail = awaitNext(DetailIntgralActivity.class);
        assertEquals("待处理", text(detail, R.id.tv_istatus));
        // The detail's source field repeats the row's title.
        assertEquals(text(waiting, R.id.tv_give), text(detail, R.id.tv_from));
    }

    @Test
    public void scoresStopLoadingOnAFailureAndOnAnExpiredSession() {
        MainActivity main = mine(ZHANG);
        // Going offline before opening makes the first load of the score fragments fail.
        offline(true);
        click(main, R.id.ll_my_score);
        AllScoreFragment all = fragment(awaitNext(MyScoreActivity.class), AllScoreFragment.class);
        awaitToast("获取数据失败");
        idleFor(200);
        // After the failure no progress dialog may stay on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());

        offline(false);
        // A second login of the same user through the API replaces the session, which leaves the
        // app's session expired, as the test's name has it.
        api("phuser/login.action", "userName", ZHANG, "password", "abc123", "loginType", "1", "userType", "1", "deviceType", "2", "deviceToken", "");
        SwipeRefreshLayout swipe = all.getView().findViewById(R.id.swipe_fresh);
        pullToRefresh(swipe);
        // The refresh is answered with a login dialog, and the swipe spinner must be stopped after
        // it.
        dialog(all, "login");
        assertFalse(swipe.isRefreshing());
    }

    // ---- J32 real name and first pay password ----

    @Test
    public void realNameAndFirstPayPassword() {
        // The new user has no real name, so the settings row is not yet 已认证.
        MainActivity main = freshUser("13520000032", false);
        SetttingActivity settings = settings(main);
        assertNotEquals("已认证", text(settings, R.id.tv_auth_info));
        click(settings, R.id.ll_user_confirm);
        AuthActivity auth = awaitNext(AuthActivity.class);
        // Each field is touched before typing because the clear icons follow the field that was
        // touched last.
        touch(auth.findViewById(R.id.edt_name));
        type(auth, R.id.edt_name, "王五");
        touch(auth.findViewById(R.id.edt_id));
        // The 17-character number, one short, still enables submit. The format check happens only
        // on submit.
        type(auth, R.id.edt_id, "11010119900202345");
        assertTrue(auth.findViewById(R.id.btn_submit).isEnabled());
        click(auth, R.id.btn_submit);
        assertEquals("身份证格式不正确", lastToast());
        touch(auth.findViewById(R.id.edt_name));
        click(auth, R.id.iv_delete_id); // the name field was touched last
        // The ID field's clear icon is hidden while the name field is the one last touched.
        assertEquals(View.GONE, auth.findViewById(R.id.iv_delete_id).getVisibility());
        type(auth, R.id.edt_id, ID);
        click(auth, R.id.btn_submit);
        SettingPayWordActivity payWord = awaitNext(SettingPayWordActivity.class);
        assertEquals("王五", text(payWord, R.id.tv_user_name));
        assertEquals(ID, text(payWord, R.id.tv_id_card));
        type(payWord, R.id.edt_pay_pass_word, "123456");
        // Entering the second password completes the form without a button, so the mismatch toast
        // appears at once.
        type(payWord, R.id.edt_pay_pass_word_again, "654321");
        assertEquals("两次输入的密码不一致", lastToast());
        type(payWord, R.id.edt_pay_pass_word_again, "123456");
        awaitNext(SettingPayPasswordSuccessActivity.class);
        assertEquals("实名认证成功", lastToast());
        settings = settings(main); // right after, before any profile re-read
        // The settings screen shows 已认证 from the state set by the flow, before the profile is read
        // again.
        assertEquals("已认证", text(settings, R.id.tv_auth_info));
        click(settings, R.id.ll_user_confirm);
        awaitNext(HasAuthActivity.class);
        revisitMineTab(main); // back on the Mine tab the profile is read again
        click(settings(main), R.id.ll_user_confirm);
        HasAuthActivity has = awaitNext(HasAuthActivity.class);
        assertEquals("王五", text(has, R.id.tv_show));
        assertEquals("1101**********3456", text(has, R.id.tv_phone_show)); // the profile masks the ID number
    }

    // ---- J35 change the pay password ----

    @Test
    public void changePayPassword() {
        // freshUser with a real name sets the pay password 111111 through the API.
        MainActivity main = freshUser("13520000035", true);
        click(settings(main), R.id.ll_change_pay_password);
        ChangeInputPayPasswordActivity old = awaitNext(ChangeInputPayPasswordActivity.class);
        // Six correct digits move on by themselves to the new-password screen.
        type(old, R.id.edt_pay_pass_word, "111111");
        ChangePayPasswordActivity change = awaitNext(ChangePayPasswordActivity.class);
        touch(change.findViewById(R.id.edt_pay_pass_word));
        type(change, R.id.edt_pay_pass_word, "222222");
        touch(change.findViewById(R.id.edt_pay_pass_word_again));
        type(change, R.id.edt_pay_pass_word_again, "333333");
        // The mismatch wording here differs from the first-time setting screen's "两次输入的密码不一致".
        assertEquals("两次密码不一致", lastToast());
        type(change, R.id.edt_pay_pass_word_again, "222222");
        awaitToast("支付密码修改成功");
        // Success closes the change screen.
        assertTrue(change.isFinishing());
        click(settings(main), R.id.ll_change_pay_password);
        old = awaitNext(ChangeInputPayPasswordActivity.class);
        type(old, R.id.edt_pay_pass_word, "222222"); // the new one is now the pay password
        awaitNext(ChangePayPasswordActivity.class);
    }

    // ---- J36 forgot pay password ----

    @Test
    public void forgotPayPassword() throws Exception {
        MainActivity main = freshUser("13520000036", true);
        click(settings(main), R.id.ll_change_pay_password);
        ChangeInputPayPasswordActivity old = awaitNext(ChangeInputPayPasswordActivity.class);
        // 999999 is not the old password 111111, so a dialog offers recovery instead of a toast.
        type(old, R.id.edt_pay_pass_word, "999999");
        View wrong = dialog(old, "1").getView();
        assertEquals("原密码输入错误", text(wrong, R.id.tv_title));
        assertEquals("忘记密码", text(wrong, R.id.tv_sure));
        wrong.findViewById(R.id.tv_sure).performClick();
        ForgetPaywordCodeActivity code = awaitNext(ForgetPaywordCodeActivity.class);
        // The phone is masked to its first three and last four digits: 13520000036 shows as
        // 135****0036.
        assertEquals("135****0036", text(code, R.id.tv_phone));
        // smsCode returns the code sent to the number when get-code is tapped, so the test can
        // type it.
        String sms = smsCode("13520000036", () -> click(code, R.id.tv_get_code));
        awaitToast("验证码已发送");
        type(code, R.id.et_phone_code, sms);
        click(code, R.id.btn_next);
        ForgetPaywordIdActivity id = awaitNext(ForgetPaywordIdActivity.class);
        // Sixteen characters fail the local format check.
        type(id, R.id.edt_name, "1101011990020234");
        click(id, R.id.btn_submit);
        assertEquals("身份证格式不正确", lastToast());
        // A number of the right length that differs from the registered ID passes the format check
        // but is refused by the server.
        type(id, R.id.edt_name, "110101199002023457");
        click(id, R.id.btn_submit);
        awaitToast("身份证错误");
        type(id, R.id.edt_name, ID);
        click(id, R.id.btn_submit);
        ForgetpaywordSettingPaywordActivity reset = awaitNext(ForgetpaywordSettingPaywordActivity.class);
        touch(reset.findViewById(R.id.edt_pay_pass_word));
        type(reset, R.id.edt_pay_pass_word, "444444");
        touch(reset.findViewById(R.id.edt_pay_pass_word_again));
        type(reset, R.id.edt_pay_pass_word_again, "444444");
        assertTrue(reset.findViewById(R.id.btn_confirm).isEnabled());
        click(reset, R.id.btn_confirm);
        awaitToast("支付密码重置成功");
        // The server confirms 444444 as the pay password for the app's current session, not only
        // through the toast.
        assertTrue(api("phuser/checkPayPassword", "payPassword", "444444", "sessionId",
                VariableValue.loginBean.getSessionId()).get("success").getAsBoolean());
    }

    // ---- J38 score platform account ----

    @Test
    public void scorePlatformAccount() {
        // This user has no real name, which the score platform form does not need.
        MainActivity main = freshUser("13520000038", false);
        click(settings(main), R.id.ll_score_info_setting);
        ScorePlatformInfoActivity edit = awaitNext(ScorePlatformInfoActivity.class);
        touch(edit.findViewById(R.id.edt_account));
        type(edit, R.id.edt_account, "ww38");
        touch(edit.findViewById(R.id.edt_phone));
        // A 10-digit phone is refused with a toast when saving.
        type(edit, R.id.edt_phone, "1391234567");
        click(edit, R.id.btn_save);
        assertEquals("手机号格式错误", lastToast());
        touch(edit.findViewById(R.id.edt_account));
        click(edit, R.id.iv_delete_phone); // the phone's clear icon, the account field touched last
        // The account field still has text and was touched last, so its clear icon stays.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_delete_account).getVisibility());
        // With the phone cleared, save is disabled until both fields are filled.
        assertFalse(edit.findViewById(R.id.btn_save).isEnabled());
        type(edit, R.id.edt_phone, "13912345678");
        click(edit, R.id.btn_save);
        awaitToast("保存成功");
        // The screen closes only after a delay following the save toast. The clock is moved 1000
        // ms before checking that it is finishing.
        clock(1000);
        assertTrue(edit.isFinishing());
        revisitMineTab(main);
        click(main, R.id.ll_my_score); // the profile now has the platform account
        awaitNext(MyScoreActivity.class);
        click(settings(main), R.id.ll_score_info_setting);
        // Once an account is saved, the same settings row opens the read-only screen instead of
        // the form.
        ShowScorePlatformInfoActivity show = awaitNext(ShowScorePlatformInfoActivity.class);
        assertEquals("ww38", text(show, R.id.tv_show));
        assertEquals("13912345678", text(show, R.id.tv_phone_show));
    }

    // ---- helpers ----

    /** A new user of this class's phone prefix; with a real name and pay password 111111 when asked. */
    private static MainActivity freshUser(String phone, boolean realName) {
        // The second argument is built from the phone's last four digits, so 13520000035 gives
        // "gold0035". The password is abc123.
        String session = registeredUser(phone, "gold" + phone.substring(7), "abc123");
        // The real name and pay password are set through the API before the app opens, so the
        // screens start from that state.
        if (realName) api("phuser/userIdentityPwd", "identityNum", ID, "trueName", "王五", "payPwd", "111111", "sessionId", session);
        return mine(phone);
    }

    private static RechargeActivity recharge(MainActivity main) {
        // gold_recharge on the Mine tab is the entry to recharging.
        click(main, R.id.gold_recharge);
        return awaitNext(RechargeActivity.class);
    }

    private static MyGoldBeanBillActivity goldBill(MainActivity main) {
        click(main, R.id.ll_my_gold_bean);
        // goldBill waits for rows before returning, so callers read a loaded balance and list.
        MyGoldBeanBillActivity bill = awaitNext(MyGoldBeanBillActivity.class);
        listed(bill);
        return bill;
    }

    /** PayActivity as ScanActivity starts it for the pay code fywl://fywlPay/?sellerId&account. */
    private static PayActivity payCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        // The seller id follows "?" and the display name follows "&". s1 is the seeded merchant.
        intent.putExtra("pay", "fywl://fywlPay/?s1&老王川菜馆");
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    private static Dialog awaitPayType() {
        // The instanceof check skips the amount-input dialog, which may still be the latest one
        // while the pay-type dialog is on its way.
        idleUntil("pay type dialog", () -> ShadowDialog.getLatestDialog() instanceof PayTypeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the keys of the 6-digit keypad. */
    private static void press(View keypad, String digits) {
        // Each character is found by its text in the keypad and clicked once, in order.
        for (char c : digits.toCharArray()) find(keypad, String.valueOf(c)).performClick();
    }

    /** The screen's list, once its rows have come. */
    private static ListView listed(Activity a) {
        ListView list = a.findViewById(R.id.refresh_listview);
        // The wait ends once the adapter has at least one row, not once every page has loaded.
        idleUntil("rows", () -> items(list).getCount() > 0);
        return list;
    }

    /** The first row of the screen's list whose text starts with the prefix. */
    private static View rowIn(Activity a, int id, String prefix) {
        // The lookup waits for rows first and returns the first match in list order.
        ListView list = listed(a);
        return row(list, rowWith(list, id, prefix));
    }
}
