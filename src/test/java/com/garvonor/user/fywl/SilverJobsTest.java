/*
 * Drives the silver-bean screens end to end under Robolectric, as a logged-in user would, and
 * checks both what the screens show and what the server reports afterwards. Each test starts from
 * a user set up by mine or registeredUser, moves through screens with click and awaitNext, and
 * waits on asynchronous replies with idleUntil or fixed idleFor pauses before reading any view.
 * The private helpers at the end wrap the recurring steps: opening the silver screen and waiting
 * for its data, choosing an account kind and filling its form, keying the pay password, and
 * finding record rows. Tests on the seeded user read the balance first and assert against that
 * value minus the amount moved, so they do not depend on a fixed starting balance.
 */
package com.garvonor.user.fywl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.garvonor.user.fywl.dialog.SwitchGoldBeanDialog;
import com.garvonor.user.fywl.ui.activities.AddAliPayAccountActivity;
import com.garvonor.user.fywl.ui.activities.AddBankPayAccountActivity;
import com.garvonor.user.fywl.ui.activities.AddWechatPayAccountActivity;
import com.garvonor.user.fywl.ui.activities.BankTypeActivity;
import com.garvonor.user.fywl.ui.activities.ChangeGoldActivity;
import com.garvonor.user.fywl.ui.activities.ChangeWithDrawAccountActivity;
import com.garvonor.user.fywl.ui.activities.DetailWithDrawActivity;
import com.garvonor.user.fywl.ui.activities.JinDouSuccessActivity;
import com.garvonor.user.fywl.ui.activities.MainActivity;
import com.garvonor.user.fywl.ui.activities.MyGoldBeanBillActivity;
import com.garvonor.user.fywl.ui.activities.MySilverBeanActivity;
import com.garvonor.user.fywl.ui.activities.SelectWithDrawAcounntActivity;
import com.garvonor.user.fywl.ui.activities.SetttingActivity;
import com.garvonor.user.fywl.ui.activities.SettingWithDrawAccountActiivty2;
import com.garvonor.user.fywl.ui.activities.SettingWithDrawAccountActivity;
import com.garvonor.user.fywl.ui.activities.SliverBeanHistoryActivity;
import com.garvonor.user.fywl.ui.activities.WdMemoryActivity;
import com.garvonor.user.fywl.ui.activities.WithDrawActivity;
import com.garvonor.user.fywl.ui.activities.WithDrawSuccessActivity;
import com.garvonor.user.fywl.ui.fragments.ChangeFragment;
import com.garvonor.user.fywl.ui.fragments.IncomeFragment;
import com.garvonor.user.fywl.ui.fragments.WithDrawFragment;
import com.garvonor.user.fywl.utils.VariableValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J20–J24, silver beans (风米): balance, conversion into gold, records, withdrawal accounts, withdrawal.
 * Seeded user 1353 (13530000000) holds silver, an Alipay account, income and records; fresh users
 * (1353000xxxx) have none.
 */
@RunWith(RobolectricTestRunner.class)
public class SilverJobsTest extends AppTestSupport {

    /**
     * ME is the seeded user; PWD is only the login password given to fresh users, while the pay
     * password is keyed separately in the pay dialog.
     */
    private static final String ME = "13530000000", PWD = "abc123";

    @Test
    public void j20_showsBalanceAndIncome() {
        MySilverBeanActivity silver = silver(ME);
        // The expected balance comes from the server with the logged-in session, and both sides
        // are compared as doubles within 0.001, so "512.5" and "512.50" count as equal.
        String balance = api("phuser/getSilverBean.action", "sessionId", VariableValue.loginBean.getSessionId())
                .get("silverBean").getAsString();
        assertEquals(Double.parseDouble(balance), amount(silver, R.id.tv_sliver_bean_value), 0.001);
        assertEquals("12.00", text(silver, R.id.tv_income_value));
        assertEquals("57.00", text(silver, R.id.tv_income_total));
    }

    @Test
    public void j21_convertsSilverIntoGold() {
        MainActivity main = mine(ME);
        // Gold is read on the main screen before converting, so the bill check at the end can wait
        // for exactly this value plus 95.
        double gold = amount(main, R.id.tv_my_gold_amount);
        MySilverBeanActivity silver = silverOf(main);
        double before = amount(silver, R.id.tv_sliver_bean_value);
        click(silver, R.id.btn_change);
        ChangeGoldActivity change = awaitNext(ChangeGoldActivity.class);
        // The 5% fee drives the figures below: 100 silver in, 5.00 fee, 95.00 into gold.
        assertTrue(text(change, R.id.tv_hint).contains("需收取手续费5%"));
        type(change, R.id.edt_input, "100");
        click(change, R.id.btn_pay);
        payPassword("123456");
        JinDouSuccessActivity done = awaitNext(JinDouSuccessActivity.class);
        assertEquals("¥100.00", text(done, R.id.tv_memory));
        assertEquals("手续费: 5.00", text(done, R.id.tv_cost_ratio));
        assertTrue(text(done, R.id.tv_integral).contains("95.00"));
        // The conversion form closes itself once the success screen is shown.
        assertTrue(change.isFinishing());
        assertEquals(before - 100, amount(shown(launch(MySilverBeanActivity.class)), R.id.tv_sliver_bean_value), 0.001);
        MyGoldBeanBillActivity bill = launch(MyGoldBeanBillActivity.class);
        // Emptiness is tested first because amount parses the text and Double.parseDouble throws
        // on an empty string; with 200 gold before, the wait ends at 295.
        idleUntil("gold bill", () -> !text(bill, R.id.tv_my_gold_amount).isEmpty() && Math.abs(amount(bill, R.id.tv_my_gold_amount) - (gold + 95)) < 0.001);
    }

    @Test
    public void j21_refusesEmptyTooMuchAndAWrongPayPassword() {
        MySilverBeanActivity silver = silver(ME);
        double before = amount(silver, R.id.tv_sliver_bean_value);
        click(silver, R.id.btn_change);
        ChangeGoldActivity change = awaitNext(ChangeGoldActivity.class);
        // Empty input and "0" get the same toast, so zero is treated as no amount.
        click(change, R.id.btn_pay);
        assertEquals("请输入转云米数量", lastToast());
        type(change, R.id.edt_input, "0");
        click(change, R.id.btn_pay);
        assertEquals("请输入转云米数量", lastToast());
        // The amount is the balance plus 100, for example 512.5 becomes "612.5", which is always
        // above the balance.
        type(change, R.id.edt_input, String.valueOf(before + 100));
        click(change, R.id.btn_pay);
        assertEquals("金额超出风米余额", lastToast());
        type(change, R.id.edt_input, "100");
        click(change, R.id.btn_pay);
        payPassword("111111");
        assertEquals("支付密码错误", refusal(change));
        // After a wrong pay password, a freshly launched silver screen still shows the starting
        // balance.
        assertEquals(before, amount(shown(launch(MySilverBeanActivity.class)), R.id.tv_sliver_bean_value), 0.001);
    }

    @Test
    public void j22_readsIncomeConversionAndWithdrawalRecords() {
        click(silver(ME), R.id.tv_right);
        SliverBeanHistoryActivity history = awaitNext(SliverBeanHistoryActivity.class);
        View income = row(history, IncomeFragment.class, 0);
        assertEquals("来自粉丝-赵六", text(income, R.id.tv_give));
        assertEquals("会员充值", text(income, R.id.tv_score_state));
        assertEquals("+12.00", text(income, R.id.tv_score_value));
        View change = row(history, ChangeFragment.class, 0);
        assertEquals("转为云米(含手续费)", text(change, R.id.tv_give));
        assertEquals("操作成功", text(change, R.id.tv_score_state));
        // Tapping a conversion row opens the same detail screen that withdrawal rows use.
        change.performClick();
        DetailWithDrawActivity detail = awaitNext(DetailWithDrawActivity.class);
        assertEquals("转云米成功", text(detail, R.id.tv_istatus));
        // The withdrawal is matched by its state rather than by position, since this tab also
        // holds rows in other states, as the pending row j24 puts at the top shows.
        View withdrawal = rowWhere(history, "处理成功");
        assertEquals("转入支付宝", text(withdrawal, R.id.tv_give));
        withdrawal.performClick();
        DetailWithDrawActivity withdrawn = awaitNext(DetailWithDrawActivity.class);
        assertEquals("支付宝135 **** 0000", text(withdrawn, R.id.tv_withdraw));
        // The service phone arrives after the rest of the detail, so it is waited for rather than
        // read at once.
        idleUntil("service phone", () -> text(withdrawn, R.id.tv_hint).contains("客服电话400-800-1234"));
    }

    @Test
    public void j23_addsAndChangesEachKindOfAccount() {
        registeredUser("13530000101", "silveracc101", PWD);
        MainActivity main = mine("13530000101");
        SetttingActivity settings = settings(main);
        // A fresh user is used so that the account list starts empty.
        click(settings, R.id.ll_tixian); // no account yet: straight to the kind of account
        save(pick(R.id.rl_alipay, AddAliPayAccountActivity.class), "ali101@example.com", "王一");
        assertEquals("添加成功", lastToast());
        click(settings, R.id.ll_tixian);
        AddBankPayAccountActivity bank = pick(R.id.rl_bank, AddBankPayAccountActivity.class);
        save(bank, "6222021234567890123", "王一");
        // The bank name is filled in from the card-number lookup made while typing, not from
        // anything the test enters.
        assertEquals("中国工商银行", text(bank, R.id.tv_card_name));
        click(settings, R.id.ll_tixian); // now the account list
        ChangeWithDrawAccountActivity list = awaitNext(ChangeWithDrawAccountActivity.class);
        click(list, R.id.iv_right);
        save(pick(R.id.rl_wechat, AddWechatPayAccountActivity.class), "wx_wang101", null);
        // One account of each kind has been added.
        assertEquals(3, accounts().size());
        int[] kinds = {R.id.rl_alipay, R.id.rl_bank, R.id.rl_wechat};
        String[] changed = {"ali102@example.com", "6217001234567890", "wx_wang102"};
        // Each pass opens a fresh list, taps row i's change button, picks the matching kind and
        // saves a new value; WeChat (index 2) takes no name.
        for (int i = 0; i < 3; i++) {
            ChangeWithDrawAccountActivity again = shownList(launch(ChangeWithDrawAccountActivity.class), 3);
            row(again.findViewById(R.id.lv_accouont), i).findViewById(R.id.ll_change).performClick();
            Class<? extends Activity> screen = i == 0 ? AddAliPayAccountActivity.class : i == 1 ? AddBankPayAccountActivity.class : AddWechatPayAccountActivity.class;
            save(pick(kinds[i], screen), changed[i], i == 2 ? null : "王二");
        }
        List<String> now = accounts();
        // Still three accounts after three changes, each holding its new value, so a change
        // replaces an account rather than adding one.
        assertEquals(3, now.size());
        for (String account : changed) assertTrue(now.toString(), now.contains(account));
    }

    @Test
    public void j23_unknownCardPrefixFindsNoBank() {
        registeredUser("13530000102", "silveracc102", PWD);
        MainActivity main = mine("13530000102");
        click(settings(main), R.id.ll_tixian);
        AddBankPayAccountActivity bank = pick(R.id.rl_bank, AddBankPayAccountActivity.class);
        // enter rather than save, because save asserts the button is enabled, which is exactly
        // what should not happen here.
        enter(bank, "9999991234567890", "王三");
        assertEquals("获取失败", lastToast());
        assertEquals("", text(bank, R.id.tv_card_name));
        assertFalse(bank.findViewById(R.id.btn_save).isEnabled());
    }

    @Test
    public void j23_keyboardNextAndAPastedCardCountForTheirOwnFields() {
        registeredUser("13530000105", "silveracc105", PWD);
        SetttingActivity settings = settings(mine("13530000105"));
        click(settings, R.id.ll_tixian);
        AddAliPayAccountActivity ali = pick(R.id.rl_alipay, AddAliPayAccountActivity.class);
        next(ali, R.id.edit_account_name, "ali105@example.com", "王六");
        assertTrue(ali.findViewById(R.id.btn_save).isEnabled());
        // Leaves the Alipay form without saving, so the next tap on the withdrawal entry opens the
        // kind screen again.
        ali.onBackPressed();
        click(settings, R.id.ll_tixian);
        AddBankPayAccountActivity bank = pick(R.id.rl_bank, AddBankPayAccountActivity.class);
        next(bank, R.id.edit_account_name, "6222021234567890123", "王六"); // the card number pasted in one step
        // Pasted whole, the card passes 6 and 8 digits without a pause, so the test waits until
        // the lookup enables saving.
        idleUntil("bank looked up", () -> bank.findViewById(R.id.btn_save).isEnabled());
        assertEquals("中国工商银行", text(bank, R.id.tv_card_name));
        // Cutting the card back to 12 digits must disable saving again even though a bank name was
        // found.
        enter(bank, R.id.edt_account, "622202123456"); // digits taken away again
        assertFalse(bank.findViewById(R.id.btn_save).isEnabled());
    }

    @Test
    public void j23_accountListPagesAgainFromTheFirstAfterAnAdd() {
        String session = registeredUser("13530000106", "silveracc106", PWD);
        // Eleven WeChat accounts (withdrawType "3") are made through the API, one more than the 10
        // rows the list shows as its first page.
        for (int i = 0; i < 11; i++) api("phuser/setWithdrawAccount", "accountNum", "wx106_" + i, "realName", "王七", "withdrawType", "3", "sessionId", session);
        mine("13530000106");
        // The controller is kept so that the list can be paused and resumed at the end.
        ActivityController<ChangeWithDrawAccountActivity> c = Robolectric.buildActivity(ChangeWithDrawAccountActivity.class).setup();
        ChangeWithDrawAccountActivity list = shownList(c.get(), 10);
        ListView lv = list.findViewById(R.id.lv_accouont);
        offline(true);
        // Loading more while offline must only toast; the next attempt online brings in the
        // eleventh row.
        list.refreshMoreCallBack(); // pulled up at the list's end
        awaitToast("获取数据失败");
        offline(false);
        list.refreshMoreCallBack();
        shownList(list, 11);
        offline(true);
        list.onRefresh(); // pulled down
        awaitToast("获取数据失败");
        // After a failed pull-down the list view must still show one row per adapter item, once
        // its header and footer views are taken away.
        assertEquals(items(lv).getCount(), lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        offline(false);
        list.onRefresh();
        // A successful pull-down reloads only the first page of 10.
        shownList(list, 10);
        list.refreshMoreCallBack();
        shownList(list, 11);
        click(list, R.id.iv_right);
        save(pick(R.id.rl_wechat, AddWechatPayAccountActivity.class), "wx106_new", null);
        // After an add, resuming the list reloads it from the first page, so it shows 10 rows
        // although 12 accounts now exist.
        c.pause().resume();
        idleUntil("first page again", () -> items(lv).getCount() == 10);
    }

    @Test
    public void j23_orphanAccountScreensWorkWhenStarted() {
        registeredUser("13530000103", "silveracc103", PWD);
        mine("13530000103");
        // These two form screens are started directly with a kind extra instead of through the
        // kind screen.
        ActivityController<SettingWithDrawAccountActivity> c = Robolectric.buildActivity(SettingWithDrawAccountActivity.class, kind(1)).setup();
        SettingWithDrawAccountActivity setting = c.get();
        enter(setting, R.id.edt_account, "6227001234567890");
        enter(setting, R.id.edt_name_input, "王四");
        click(setting, R.id.edt_bank);
        BankTypeActivity banks = awaitNext(BankTypeActivity.class);
        GridView grid = banks.findViewById(R.id.lv_banktype);
        idleUntil("banks", () -> grid.getAdapter().getCount() > 1);
        // Chooses the grid's second bank (position 1); the name it must show after resuming is
        // checked below.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertTrue(banks.isFinishing());
        c.pause().resume();
        assertEquals("中国建设银行", text(setting, R.id.edt_bank));
        click(setting, R.id.btn_pay);
        idleUntil("saved", setting::isFinishing);
        assertEquals("添加成功", lastToast());
        assertEquals(1, accounts().size());

        // kind(2) must label the account field as a WeChat account.
        SettingWithDrawAccountActiivty2 form = Robolectric.buildActivity(SettingWithDrawAccountActiivty2.class, kind(2)).setup().get();
        assertEquals("微信账号", text(form, R.id.tv_account));
        enter(form, R.id.edt_account, "wx_wang103");
        enter(form, R.id.edt_name, "王四");
        assertTrue(form.findViewById(R.id.btn_save).isEnabled());
    }

    @Test
    public void j23_orphanAccountScreensCountEachFieldsOwnText() {
        registeredUser("13530000107", "silveracc107", PWD);
        mine("13530000107");
        ActivityController<SettingWithDrawAccountActivity> c = Robolectric.buildActivity(SettingWithDrawAccountActivity.class, kind(1)).setup();
        click(c.get(), R.id.edt_bank);
        GridView grid = awaitNext(BankTypeActivity.class).findViewById(R.id.lv_banktype);
        idleUntil("banks", () -> grid.getAdapter().getCount() > 1);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        c.pause().resume(); // the bank name is filled in before any account is typed
        enter(c.get(), R.id.edt_name_input, "王八");
        // With a bank and a name but no account number, the pay button must stay disabled.
        assertFalse(c.get().findViewById(R.id.btn_pay).isEnabled());

        SettingWithDrawAccountActiivty2 form = Robolectric.buildActivity(SettingWithDrawAccountActiivty2.class, kind(0)).setup().get();
        next(form, R.id.edt_name, "ali107@example.com", "王八");
        assertTrue(form.findViewById(R.id.btn_save).isEnabled());
    }

    @Test
    public void j24_withdrawsToAnAccount() {
        MySilverBeanActivity silver = silver(ME);
        double before = amount(silver, R.id.tv_sliver_bean_value);
        click(silver, R.id.btn_withdraw);
        // The seeded user has a single account; tapping its row opens the amount screen.
        ChangeWithDrawAccountActivity list = shownList(awaitNext(ChangeWithDrawAccountActivity.class), 1);
        row(list.findViewById(R.id.lv_accouont), 0).findViewById(R.id.ll_all).performClick();
        WdMemoryActivity memory = awaitNext(WdMemoryActivity.class);
        assertEquals("支付宝 135 **** 0000", text(memory, R.id.tv_account));
        type(memory, R.id.edt_input, "100");
        click(memory, R.id.btn_pay);
        payPassword("123456");
        WithDrawSuccessActivity done = awaitNext(WithDrawSuccessActivity.class);
        assertEquals("支付宝 135 **** 0000", text(done, R.id.tv_payee));
        // The amount and fee show here with one decimal, unlike the conversion screen; on 100 the
        // fee is 5.0.
        assertEquals("¥100.0", text(done, R.id.tv_pay_time));
        assertEquals("¥5.0", text(done, R.id.tv_serial_number));
        click(done, R.id.btn_pay_success);
        // One tap on the success button closes the amount screen, the account list and the silver
        // screen.
        assertTrue(memory.isFinishing() && list.isFinishing() && silver.isFinishing());
        assertEquals(before - 100, amount(shown(launch(MySilverBeanActivity.class)), R.id.tv_sliver_bean_value), 0.001);
        // The new withdrawal is the first record of its tab, pending and shown as -100.00.
        View record = row(launch(SliverBeanHistoryActivity.class), WithDrawFragment.class, 0);
        assertEquals("处理中", text(record, R.id.tv_score_state));
        assertEquals("-100.00", text(record, R.id.tv_score_value));
    }

    @Test
    public void j24_refusesOddAmountsTooMuchAndAWrongPayPassword() {
        MySilverBeanActivity silver = silver(ME);
        double before = amount(silver, R.id.tv_sliver_bean_value);
        click(silver, R.id.btn_withdraw);
        ChangeWithDrawAccountActivity list = shownList(awaitNext(ChangeWithDrawAccountActivity.class), 1);
        row(list.findViewById(R.id.lv_accouont), 0).findViewById(R.id.ll_all).performClick();
        WdMemoryActivity memory = awaitNext(WdMemoryActivity.class);
        // The balance must be on screen before typing, so the over-balance check has a figure to
        // compare with.
        idleUntil("balance", () -> text(memory, R.id.tv_sliver_value).contains("."));
        // A lone "." counts as no amount.
        type(memory, R.id.edt_input, ".");
        click(memory, R.id.btn_pay);
        assertEquals(" 请输入提款金额", lastToast());
        // 150 is refused as not a multiple of 100.
        type(memory, R.id.edt_input, "150");
        click(memory, R.id.btn_pay);
        assertEquals("请输入100的整数倍!", lastToast());
        // The cast applies to before alone, so 512.5 gives 512 / 100 = 5, then 6 * 100 = 600: a
        // multiple of 100 above the balance, which reaches the balance check rather than the
        // multiple check.
        type(memory, R.id.edt_input, String.valueOf(((int) before / 100 + 1) * 100));
        click(memory, R.id.btn_pay);
        assertEquals("金额超出风米余额!", lastToast());
        type(memory, R.id.edt_input, "100");
        click(memory, R.id.btn_pay);
        payPassword("111111");
        assertEquals("支付密码错误", refusal(memory));
        assertEquals(before, amount(shown(launch(MySilverBeanActivity.class)), R.id.tv_sliver_bean_value), 0.001);
    }

    @Test
    public void j24_noSilverAndNoAccountLeadsToAddingOne() {
        // A fresh user has neither silver nor a withdrawal account.
        registeredUser("13530000104", "silveracc104", PWD);
        MySilverBeanActivity silver = silver("13530000104");
        click(silver, R.id.tv_right);
        View noIncome = fragment(awaitNext(SliverBeanHistoryActivity.class), IncomeFragment.class).getView();
        idleUntil("placeholder", () -> noIncome.findViewById(R.id.placeholder).getVisibility() == View.VISIBLE);
        assertEquals("您还没有相关记录", text(noIncome, R.id.tv_placeholder));
        click(silver, R.id.btn_change);
        // Conversion is refused below 100 silver before any form opens.
        assertEquals("风米不足100，暂不能转云米", lastToast());
        click(silver, R.id.btn_withdraw);
        // The no-account prompt is a dialog fragment tagged "silver"; its confirm button leads to
        // the account screen.
        View noAccount = dialog(silver, "silver").getView();
        assertEquals("您还没有设置提现账户信息,不能提现", text(noAccount, R.id.tv_title));
        noAccount.findViewById(R.id.tv_sure).performClick();
        WithDrawActivity withdraw = awaitNext(WithDrawActivity.class);
        ListView accounts = withdraw.findViewById(R.id.lv_withdraw_account);
        // The adapter's last item is the footer holding the add button.
        View footer = accounts.getAdapter().getView(accounts.getAdapter().getCount() - 1, null, accounts);
        footer.findViewById(R.id.btn_add_account).performClick();
        save(pick(R.id.rl_alipay, AddAliPayAccountActivity.class), "ali104@example.com", "王五");
        WithDrawActivity again = launch(WithDrawActivity.class);
        ListView listed = again.findViewById(R.id.lv_withdraw_account);
        // More than one item means an account row besides the footer.
        idleUntil("account", () -> listed.getAdapter().getCount() > 1);
        assertEquals("支付宝 ali **** .com", text(row(listed, 0), R.id.tv_account));
    }

    @Test
    public void j24_buttonsWaitForTheRepliesTheyNeed() {
        MainActivity main = mine(ME);
        // Going offline before opening the silver screen leaves it without its balance and account
        // replies.
        offline(true);
        click(main, R.id.ll_my_slivr_bean);
        MySilverBeanActivity silver = awaitNext(MySilverBeanActivity.class);
        awaitToast("获取数据失败");
        click(silver, R.id.btn_withdraw);
        click(silver, R.id.btn_change);
        // With those replies missing, neither button opens the dialog tagged "silver".
        assertEquals(null, silver.getSupportFragmentManager().findFragmentByTag("silver"));
    }

    // ---- the screens as a user goes through them ----

    private static MySilverBeanActivity silver(String phone) {
        return silverOf(mine(phone));
    }

    /**
     * Opens the silver screen from the main screen's entry and waits until its figures are loaded.
     */
    private static MySilverBeanActivity silverOf(MainActivity main) {
        click(main, R.id.ll_my_slivr_bean);
        return shown(awaitNext(MySilverBeanActivity.class));
    }

    /** Waits for the balance and lets the account check (asked alongside it) come back too. */
    private static MySilverBeanActivity shown(MySilverBeanActivity silver) {
        idleUntil("balance", () -> !text(silver, R.id.tv_income_total).isEmpty());
        // A fixed pause, since no view change marks the account check's reply.
        idleFor(300);
        return silver;
    }

    private static ChangeWithDrawAccountActivity shownList(ChangeWithDrawAccountActivity list, int rows) {
        ListView lv = list.findViewById(R.id.lv_accouont);
        // Returns as soon as at least rows items are loaded; more rows also pass.
        idleUntil("accounts", () -> items(lv).getCount() >= rows);
        return list;
    }

    /** The account numbers the settings list shows, a row each. */
    private static List<String> accounts() {
        ChangeWithDrawAccountActivity list = launch(ChangeWithDrawAccountActivity.class);
        // A fixed pause instead of a wait, because how many rows should appear is not known here.
        idleFor(500);
        ListView lv = list.findViewById(R.id.lv_accouont);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < items(lv).getCount(); i++) numbers.add(text(row(lv, i), R.id.tv_pay_type_account));
        return numbers;
    }

    /** On the account-kind screen: choose a kind, go on, and get its add screen. */
    private static <T extends Activity> T pick(int kind, Class<T> screen) {
        // The caller's last tap must have opened the kind screen; kind is the id of the row to
        // choose.
        SelectWithDrawAcounntActivity select = awaitNext(SelectWithDrawAcounntActivity.class);
        click(select, kind);
        click(select, R.id.btn_pay);
        return awaitNext(screen);
    }

    /** Fills an add-account screen and saves; it closes on success. */
    private static void save(Activity add, String account, String name) {
        enter(add, account, name);
        // Checked first so that a disabled button fails here rather than as a timeout while
        // waiting for the screen to close.
        assertTrue(add.findViewById(R.id.btn_save).isEnabled());
        click(add, R.id.btn_save);
        idleUntil("saved", add::isFinishing);
    }

    /** Types the account key by key (a card's bank is looked up at 6 and 8 digits), then the name. */
    private static void enter(Activity add, String account, String name) {
        EditText field = add.findViewById(R.id.edt_account);
        touch(field);
        for (char key : account.toCharArray()) {
            field.append(String.valueOf(key));
            // For "6222021234567890123" the loop pauses after "622202" and "62220212", letting
            // each lookup reply arrive before more keys are typed.
            if (field.length() == 6 || field.length() == 8) idleFor(300);
        }
        // A null name skips the name field, as the WeChat forms are filled here.
        if (name != null) enter(add, R.id.edit_account_name, name);
    }

    /** Types the account in one step after a touch, then the name with no touch, as after the keyboard's next key. */
    private static void next(Activity add, int nameField, String account, String name) {
        enter(add, R.id.edt_account, account);
        type(add, nameField, name);
    }

    /** Keys in the pay password on the SwitchGoldBeanDialog's keypad. */
    private static void payPassword(String digits) {
        // The latest dialog must be the pay-password dialog opened by the pay button just tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SwitchGoldBeanDialog);
        // Each digit is pressed by finding the keypad view whose text is that digit.
        for (char digit : digits.toCharArray()) find(dialog.findViewById(R.id.pwd_view), String.valueOf(digit)).performClick();
    }

    /** The message of the refusal dialog the pay-password dialog shows. */
    private static String refusal(FragmentActivity a) {
        // The refusal is the dialog fragment tagged "1", and its title holds the message.
        return text(dialog(a, "1").getView(), R.id.tv_title);
    }

    /** Row i of a records tab, once loaded. */
    private static View row(FragmentActivity history, Class<? extends Fragment> tab, int i) {
        // Looks through the activity's fragments for the one of the requested tab class, then
        // reads its refresh list.
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (!tab.isInstance(f)) continue;
            ListView lv = f.getView().findViewById(R.id.refresh_listview);
            // Waits until row i exists, so index 0 means at least one item.
            idleUntil(tab.getSimpleName(), () -> items(lv).getCount() > i);
            return row(lv, i);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static View rowWhere(FragmentActivity history, String state) {
        // The loop has no bound of its own; it ends when a row in the wanted state is found.
        for (int i = 0; ; i++) {
            View r = row(history, WithDrawFragment.class, i);
            if (state.equals(text(r, R.id.tv_score_state))) return r;
        }
    }

    /**
     * The kind goes into a Bundle under "withdraw", and that Bundle into the intent under the same
     * key.
     */
    private static Intent kind(int payType) {
        Bundle b = new Bundle();
        b.putInt("withdraw", payType);
        return new Intent().putExtra("withdraw", b);
    }

    private static double amount(Activity a, int id) {
        // Throws NumberFormatException if the view is still empty, so callers wait for text first.
        return Double.parseDouble(text(a, id));
    }
}
