/*
 * Drives the profile side of the user app under Robolectric. Each test logs in a fixture account
 * or a newly registered one, works the Mine tab and the screens it opens, and checks the results
 * both on the views and on the server. The server is also called directly through api, to create
 * fans, orders or logins and to read back the session's profile. Message and fans lists are paged
 * through offline failures, and avatar tests feed a picture file through a system property and
 * look for red pixels in the server's copy and in the image views. Helpers at the bottom read the
 * profile and avatar, tap fragment views, open the nickname screen and run the pause and resume
 * that follow the picture pick.
 */
package com.garvonor.user.fywl;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonor.user.fywl.ui.activities.AboutUsActivity;
import com.garvonor.user.fywl.ui.activities.ChangeUserInfoActivity;
import com.garvonor.user.fywl.ui.activities.DetailAccountActivity;
import com.garvonor.user.fywl.ui.activities.DetailWithDrawActivity;
import com.garvonor.user.fywl.ui.activities.LoginActivity;
import com.garvonor.user.fywl.ui.activities.MainActivity;
import com.garvonor.user.fywl.ui.activities.MessageActivity;
import com.garvonor.user.fywl.ui.activities.MessageDetailActivity;
import com.garvonor.user.fywl.ui.activities.MyFans2Activity;
import com.garvonor.user.fywl.ui.activities.MyFansActivity;
import com.garvonor.user.fywl.ui.activities.MyFansDetailActivity;
import com.garvonor.user.fywl.ui.activities.OthersActivity;
import com.garvonor.user.fywl.ui.activities.RechargeDetailActivity;
import com.garvonor.user.fywl.ui.activities.SetttingActivity;
import com.garvonor.user.fywl.ui.activities.ShareCodeActivity;
import com.garvonor.user.fywl.ui.activities.ShopAddActivity;
import com.garvonor.user.fywl.ui.fragments.MineFragment;
import com.garvonor.user.fywl.ui.fragments.ShopFansFragment;
import com.garvonor.user.fywl.ui.fragments.UserFansFragment;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.VariableValue;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J26–J31 and J39: messages, fans, the share code, the Mine tab, avatar, nickname and the static pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends AppTestSupport {

    // ---- J26 ----

    @Test
    public void messagesCountUnreadMarkReadAndOpenTheirRecords() {
        // Logs in an account with three unread messages; each opened message lowers the title
        // count by one, and the counts hold after reopening.
        MineFragment mine = mineTab(logIn("13540000000", "abc123"));
        tap(mine, R.id.iv_remind1);
        MessageActivity messages = awaitNext(MessageActivity.class);
        idleUntil("unread count", () -> text(messages, R.id.tv_title).equals("消息(3)"));
        ListView list = (ListView) messages.findViewById(R.id.refresh_listview);

        // Rows are found by their content text, so the test does not depend on message order.
        int system = rowWith(list, R.id.tv_content, "系统维护通知");
        assertEquals("系统消息", text(row(list, system), R.id.tv_msg_title));
        // The blue circle marks an unread row and is hidden once the message is read.
        assertEquals(View.VISIBLE, row(list, system).findViewById(R.id.blue_circle).getVisibility());
        tapRow(list, system);
        WebView page = (WebView) awaitNext(MessageDetailActivity.class).findViewById(R.id.webview);
        // The detail loads the message body as HTML data with a base URL, read back from the
        // WebView shadow.
        assertEquals("<p>今晚22点系统维护一小时。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        idleUntil("marked read", () -> text(messages, R.id.tv_title).equals("消息(2)"));
        assertEquals(View.GONE, row(list, system).findViewById(R.id.blue_circle).getVisibility());

        tapRow(list, rowWith(list, R.id.tv_content, "充值成功：50.00元"));
        RechargeDetailActivity recharge = awaitNext(RechargeDetailActivity.class);
        idleUntil("recharge record", () -> text(recharge, R.id.tv_recharge_number).equals("50.00"));
        assertEquals("充值成功", text(recharge, R.id.tv_recharge_state));
        assertEquals("微信", text(recharge, R.id.tv_pay_type));
        // Before the count reaches 1, the recharge's read mark and recount have to land ahead of
        // the next tap.
        letAnswersLand(); // its read mark's recount lands before the next row's, as with a user's pace

        tapRow(list, rowWith(list, R.id.tv_content, "消费：30.00云米"));
        DetailAccountActivity bill = awaitNext(DetailAccountActivity.class);
        idleUntil("bill record", () -> text(bill, R.id.tv_remark).equals("海港火锅"));
        assertEquals("消费", text(bill, R.id.tv_type));
        assertEquals("30.00", text(bill, R.id.tv_memory));
        idleUntil("marked read", () -> text(messages, R.id.tv_title).equals("消息(1)"));

        tapRow(list, rowWith(list, R.id.tv_content, "提现申请已提交：80.00风米"));
        DetailWithDrawActivity withdrawal = awaitNext(DetailWithDrawActivity.class);
        idleUntil("withdrawal record", () -> text(withdrawal, R.id.tv_istatus).equals("处理中"));
        assertEquals("银行卡6222 **** **** 1234", text(withdrawal, R.id.tv_withdraw));
        assertEquals("80.00", text(withdrawal, R.id.tv_integral));
        // The withdrawal was the last unread message, so the count reaches 0.
        idleUntil("marked read", () -> text(messages, R.id.tv_title).equals("消息(0)"));

        tap(mine, R.id.iv_remind1);
        MessageActivity again = awaitNext(MessageActivity.class);
        // A new messages screen fetches the counts again, so 0 here means the read marks were
        // stored.
        idleUntil("kept read on the server", () -> text(again, R.id.tv_title).equals("消息(0)"));

        // After this direct login the app's session no longer gets records, so both detail screens
        // opened below stay empty.
        api("phuser/login.action", "userName", "13540000000", "password", "abc123", "loginType", "1",
                "userType", "1", "deviceType", "2", "deviceToken", ""); // the account logs in elsewhere
        ListView rows = (ListView) again.findViewById(R.id.refresh_listview);
        tapRow(rows, rowWith(rows, R.id.tv_content, "充值成功：50.00元"));
        RechargeDetailActivity noRecharge = awaitNext(RechargeDetailActivity.class);
        tapRow(rows, rowWith(rows, R.id.tv_content, "消费：30.00云米"));
        DetailAccountActivity noBill = awaitNext(DetailAccountActivity.class);
        letAnswersLand();
        // Empty text rather than stale values shows the failed answers left the fields unset.
        assertEquals("", text(noRecharge, R.id.tv_recharge_number));
        assertEquals("", text(noBill, R.id.tv_memory));
    }

    /**
     * Eleven orders make eleven messages, one page of ten plus one; an offline load-more toasts
     * and the retry adds the eleventh; a refresh while the user scrolls must end on the first page
     * alone.
     */
    @Test
    public void messagesPageOnAfterAFailedLoadAndScrollWhileRefreshing() {
        String session = registeredUser("13540000060", "xiaoxi60", "abc123");
        // Each order adds one message, so eleven orders give exactly one row on page 2.
        for (int i = 0; i < 11; i++) api("phuser/consumerMakeOrder.action", "sessionId", session, "transfer_amount", "100", "transferType", "2");
        tap(mineTab(logIn("13540000060", "abc123")), R.id.iv_remind1);
        MessageActivity messages = awaitNext(MessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.refresh_listview);
        idleUntil("page 1", () -> items(list).getCount() == 10);
        offline(true);
        loadMore(list);
        awaitToast("获取数据失败");
        offline(false);
        loadMore(list);
        idleUntil("page 2", () -> items(list).getCount() == 11);

        // Scrolled to the top so the swipe layout can start a refresh.
        list.setSelection(0);
        clock(50);
        pullToRefresh((SwipeRefreshLayout) messages.findViewById(R.id.swipe_fresh));
        list.scrollListBy(300); // the user scrolls on before the answer lands
        // Ending at 10 shows the scroll did not trigger a load-more that appended page 2 after the
        // refresh replaced the list.
        idleUntil("page 1 again", () -> items(list).getCount() == 10);
    }

    // ---- J27 ----

    @Test
    public void myFansCountsTheTabsListsUserFansAndOffersSharingWhenEmpty() {
        // Registers the first account and reads its share code from the server profile.
        String code = api("phuser/getMyMessage.action", "sessionId", registeredUser("13540000010", "fans54a", "abc123"))
                .getAsJsonObject("user").get("ShareCode").getAsString();
        String sms = smsCode("13540000011", () -> api("phsys/phoneCodeUser", "phone", "13540000011", "itype", "1", "sysType", "1", "user_type", "1"));
        // Registering the second account with that code makes it a user fan of the first.
        assertTrue(api("phuser/regist.action", "userName", "fans54b", "password", "abc123", "phoneNum", "13540000011",
                "phoneIdentifyingCode", sms, "recommendCode", code, "registType", "1").get("success").getAsBoolean());

        tap(mineTab(logIn("13540000010", "abc123")), R.id.ll_my_fans);
        MyFans2Activity fans = awaitNext(MyFans2Activity.class);
        TabLayout tabs = (TabLayout) fans.findViewById(R.id.tb_content);
        // Tab labels carry the counts; String.valueOf turns each label into text that can be
        // compared.
        idleUntil("fan counts", () -> "用户粉丝 (1)".equals(String.valueOf(tabs.getTabAt(0).getText()))
                && "商家粉丝 (0)".equals(String.valueOf(tabs.getTabAt(1).getText())));
        assertEquals("1", text(fans, R.id.tv_fans_count));

        View users = fragment(fans, UserFansFragment.class).getView();
        // The list layer becomes visible only once fans exist; with none the share button shows
        // instead.
        idleUntil("user fans", () -> users.findViewById(R.id.swipe_fresh).getVisibility() == View.VISIBLE);
        ListView list = (ListView) users.findViewById(R.id.refresh_listview);
        assertEquals("fans54b", text(row(list, 0), R.id.tv_fans_name));
        // The fan's phone is shown grouped 3-4-4.
        assertEquals("135 4000 0011", text(row(list, 0), R.id.tv_fans_phone));
        assertEquals(View.GONE, users.findViewById(R.id.btn_share).getVisibility());

        // This account has no seller fans, so that tab offers sharing.
        View share = fragment(fans, ShopFansFragment.class).getView().findViewById(R.id.btn_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The share screen shows the same code the server returned.
        assertEquals(code, text(awaitNext(ShareCodeActivity.class), R.id.tv_shape_code));
    }

    @Test
    public void aSellerFanWithoutAPhoneShowsNone() {
        tap(mineTab(logIn("13800000000", "abc123")), R.id.ll_my_fans);
        View sellers = fragment(awaitNext(MyFans2Activity.class), ShopFansFragment.class).getView();
        ListView list = (ListView) sellers.findViewById(R.id.refresh_listview);
        idleUntil("seller fans", () -> items(list).getCount() == 3);
        View reused = row(list, rowWith(list, R.id.tv_fans_name, "老王川菜馆"));
        items(list).getView(rowWith(list, R.id.tv_fans_name, "海港火锅"), reused, list);
        // Empty text, not the phone left in the reused view.
        assertEquals("", text(reused, R.id.tv_fans_phone));
    }

    /** MyFansActivity and MyFansDetailActivity are declared but nothing in the app starts them. */
    @Test
    public void fansScreenSearchesByNicknameAndShowsAFansRecords() {
        // Logs in so the directly launched screen has a session.
        logIn("13800000000", "abc123");
        MyFansActivity fans = launch(MyFansActivity.class);
        ListView list = (ListView) fans.findViewById(R.id.refresh_listview);
        // More than three fans, users and merchants mixed, as the type labels below show.
        idleUntil("fans", () -> list.getAdapter().getCount() > 3);
        assertEquals("用户", text(row(list, rowWith(list, R.id.tv_nick_name, "李四")), R.id.tv_type));
        assertEquals("商户", text(row(list, rowWith(list, R.id.tv_nick_name, "万家便利超市")), R.id.tv_type));

        type(fans, R.id.edt_search_keyword, "李四");
        // The second child of the search bar is the search button; assertTrue checks that a
        // listener handled the click.
        assertTrue(((ViewGroup) fans.findViewById(R.id.ll_seach)).getChildAt(1).performClick());
        // The nickname search narrows the list to two fans.
        idleUntil("search", () -> list.getAdapter().getCount() == 2);
        assertEquals("lisi02", text(row(list, 0), R.id.tv_id));
        tapRow(list, 0);

        MyFansDetailActivity detail = awaitNext(MyFansDetailActivity.class);
        ListView records = (ListView) detail.findViewById(R.id.refresh_listview);
        idleUntil("fan records", () -> records.getAdapter().getCount() == 3);
        assertEquals("李四", text(detail, R.id.tv_nick_name));
        assertEquals("27.00", text(detail, R.id.tv_sliver_value));
        assertEquals("会员充值", text(row(records, 0), R.id.tv_give));
        // The score is shown as a double's string form, so 12 reads 12.0.
        assertEquals("12.0", text(row(records, 0), R.id.tv_score_state));
        assertEquals("15.0", text(row(records, 1), R.id.tv_score_state));
    }

    @Test
    public void fansSearchResultIsNotFollowedByTheNextFansPage() {
        // Registers an owner, then eleven fans, fans41n10 to fans41n20, with its share code, so
        // the unfiltered list spans two pages.
        String code = api("phuser/getMyMessage.action", "sessionId", registeredUser("13541000000", "fans41", "abc123"))
                .getAsJsonObject("user").get("ShareCode").getAsString();
        for (int i = 10; i <= 20; i++) {
            // i runs from 10 to 20, always two digits, so each phone has eleven digits; for i = 15
            // it is 13541000015.
            String phone = "135410000" + i, sms = smsCode(phone, () -> api("phsys/phoneCodeUser", "phone", phone, "itype", "1", "sysType", "1", "user_type", "1"));
            api("phuser/regist.action", "userName", "fans41n" + i, "password", "abc123", "phoneNum", phone,
                    "phoneIdentifyingCode", sms, "recommendCode", code, "registType", "1");
        }
        logIn("13541000000", "abc123");
        MyFansActivity fans = launch(MyFansActivity.class);
        ListView list = (ListView) fans.findViewById(R.id.refresh_listview);
        idleUntil("fans page 1", () -> items(list).getCount() == 10);
        type(fans, R.id.edt_search_keyword, "fans41n15");
        ((ViewGroup) fans.findViewById(R.id.ll_seach)).getChildAt(1).performClick();
        // The search narrows the list to the one matching fan.
        idleUntil("search", () -> items(list).getCount() == 1);
        // Loading more after a search must toast no more data and must not append page 2 of the
        // unfiltered list.
        loadMore(list);
        assertEquals("没有更多数据!", lastToast());
        assertEquals("fans41n15", text(row(list, 0), R.id.tv_nick_name));
        assertEquals(1, items(list).getCount());
    }

    // ---- J28 ----

    @Test
    public void shareCodeShowsItsQrAndSharingReportsTheAppMissing() throws Exception {
        MineFragment mine = mineTab(logIn("13800000000", "abc123"));
        tap(mine, R.id.ll_share_code);
        ShareCodeActivity share = awaitNext(ShareCodeActivity.class);
        assertEquals("AB12CD", text(share, R.id.tv_shape_code));
        // Reads the shown QR bitmap and decodes it with ZXing to check the link it carries.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_shape_code)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("https://www.share.example/static/map/zc/register1.html?recommendCode=AB12CD", new MultiFormatReader()
                .decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());

        click(share, R.id.iv_right);
        idleFor(100);
        // The share dialog is found by its tag and offers three targets.
        GridView targets = (GridView) dialog(share, "shareDialog").getDialog().findViewById(R.id.gv_share);
        assertEquals(3, targets.getAdapter().getCount());
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        // The last line logged under the tag share is onError, the outcome when the chosen target
        // app is missing.
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("share");
        assertEquals("onError", log.get(log.size() - 1).msg);
    }

    // ---- J29 ----

    @Test
    public void mineTabShowsTheProfileAndCallsTheRecommender() {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        MineFragment mine = mineTab(logIn("13700000000", "abc123"));
        View v = mine.getView();
        assertEquals("李四", text(v, R.id.tv_nick));
        assertEquals("我的推荐人zhangsan01", text(v, R.id.tv_recomment));
        assertEquals("13800000000", text(v, R.id.tv_recomment_phone));
        // Formatted with the app's ConstantValue.df, so the server amount and the shown text match
        // digit for digit.
        assertEquals(ConstantValue.df.format(profile().get("goldAmount").getAsDouble()), text(v, R.id.tv_my_gold_amount));

        tap(mine, R.id.ll_recommand);
        idleFor(100);
        // The call dialog, tagged phone, shows the recommender's number.
        TextView phone = (TextView) dialog(mine, "phone").getDialog().findViewById(R.id.phone);
        assertEquals("13800000000", phone.getText().toString());
        phone.performClick();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void loggedOutEveryMineRowLeadsToLogin() {
        // Logged out: the no-login label shows.
        MineFragment mine = mineTab(launch(MainActivity.class));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_no_login).getVisibility());
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        // Each listed row is tapped in turn and must start LoginActivity; the queue was emptied
        // just above, so each read sees only that tap's start.
        for (int id : new int[]{R.id.ll_state, R.id.iv_head, R.id.iv_setting, R.id.iv_remind1, R.id.gold_recharge,
                R.id.ll_share_code, R.id.ll_my_score, R.id.ll_my_slivr_bean, R.id.ll_my_gold_bean, R.id.ll_my_fans,
                R.id.ll_my_collection, R.id.ll_recommand, R.id.ll_about_us, R.id.ll_others}) {
            tap(mine, id);
            Intent next = shadowOf(app()).getNextStartedActivity();
            // The resource entry name is the failure message, naming the row that did not lead to
            // login.
            assertEquals(app().getResources().getResourceEntryName(id), LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    // ---- J30 ----

    @Test
    public void newAvatarIsCompressedUploadedAndShown() throws Exception {
        registeredUser("13540000030", "avatar54", "abc123");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A 600 by 400 solid red picture, so any part of it tests as red.
        Bitmap red = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File picture = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Names the file the picture pick returns.
        System.setProperty("picture.selector.file", picture.getPath());
        try {
            MainActivity main = logIn("13540000030", "abc123");
            MineFragment mine = mineTab(main);
            ImageView head = (ImageView) mine.getView().findViewById(R.id.iv_head);
            // The default head must not look red, or the later checks would pass without an
            // upload.
            assertFalse(isRed(head));
            tap(mine, R.id.iv_head);
            // Waits until the server profile gains an Avatar.
            idleUntil("upload", () -> avatar() != null);
            try (InputStream in = new URL(avatar()).openStream()) {
                // The uploaded image's centre pixel (300, 200) must still be red.
                assertTrue(isRed(BitmapFactory.decodeStream(in).getPixel(300, 200)));
            }
            idleUntil("new avatar shown", () -> isRed(head));
            // The pause and resume after the pick must not replace the new head.
            returnFromPicker(main);
            assertTrue(isRed(head));
            // A fresh login loads the head from the server, not from the earlier view.
            ImageView again = (ImageView) mineTab(logIn("13540000030", "abc123")).getView().findViewById(R.id.iv_head);
            idleUntil("avatar from the server", () -> isRed(again));
        } finally {
            // Cleared in finally so later tests get no picture even if this one fails.
            System.clearProperty("picture.selector.file");
        }
    }

    // ---- J31 ----

    @Test
    public void nicknameChangeIsSavedAndShownOnTheMineTab() {
        registeredUser("13540000040", "nick54", "abc123");
        MainActivity main = logIn("13540000040", "abc123");
        ChangeUserInfoActivity change = nicknameScreen(mineTab(main));
        type(change, R.id.edt_nick, "小五");
        // The save button is enabled while the nickname is non-empty.
        assertTrue(change.findViewById(R.id.btn_pay).isEnabled());
        click(change, R.id.btn_pay);
        idleUntil("saved", change::isFinishing);
        assertEquals("修改成功", lastToast());
        // Revisiting the tab fetches the profile again, so the new nickname comes from the server.
        View mine = revisitMineTab(main).getView();
        idleUntil("nickname from the server", () -> text(mine, R.id.tv_nick).equals("小五"));
    }

    // ---- J39 ----

    @Test
    public void staticPagesMerchantLinkAndNotificationSettings() {
        // With notifications disabled the launch shows a dialog asking to enable them.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity guest = launch(MainActivity.class);
        idleFor(100);
        DialogFragment notify = dialog(guest, "notifi");
        assertEquals("请您去开启系统通知权限", text(notify.getView(), R.id.tv_title));
        notify.getView().findViewById(R.id.tv_sure).performClick();
        // Its confirm button opens the system settings.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        // The merchant join row opens an external web link.
        tap(mineTab(guest), R.id.ll_shop_add);
        Intent join = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.galmetro.wulian.seller", join.getDataString());
        // Launched directly to check its title.
        assertEquals("商家加盟", text(launch(ShopAddActivity.class), R.id.tv_title));

        MineFragment mine = mineTab(logIn("13700000000", "abc123"));
        tap(mine, R.id.ll_about_us);
        assertEquals("关于我们", text(awaitNext(AboutUsActivity.class), R.id.tv_title));
        tap(mine, R.id.ll_others);
        assertEquals("其他", text(awaitNext(OthersActivity.class), R.id.tv_title));
    }

    // ---- error paths ----

    @Test
    public void mineTabUnreadablePictureIsNotUploadedAndAnExpiredSessionAsksToLogIn() throws Exception {
        registeredUser("13540000050", "expire54", "abc123");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Bytes that are not an image, under a picture's extension.
        File notAPicture = new File(app().getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        System.setProperty("picture.selector.file", notAPicture.getPath());
        MainActivity main = logIn("13540000050", "abc123");
        try {
            MineFragment mine = mineTab(main);
            tap(mine, R.id.iv_head);
            idleFor(500);
            // The unreadable picture leads to no upload, so the profile keeps no Avatar.
            assertEquals(null, avatar());
            returnFromPicker(main);
        } finally {
            System.clearProperty("picture.selector.file");
        }

        // A direct login makes the app's session invalid.
        api("phuser/login.action", "userName", "13540000050", "password", "abc123", "loginType", "1",
                "userType", "1", "deviceType", "2", "deviceToken", "");
        // Revisiting the tab sends a request with the invalid session, which brings up the login
        // dialog.
        MineFragment mine = revisitMineTab(main);
        View relogin = dialog(mine, "login").getView();
        assertEquals("您的账号已在别处登录，请重新登录", text(relogin, R.id.tv_title));
        assertEquals("登录", text(relogin, R.id.tv_sure));
        relogin.findViewById(R.id.tv_sure).performClick();
        awaitNext(LoginActivity.class);
        // Confirming clears the login flag as well as opening the login screen.
        assertFalse(VariableValue.isLogin);
    }

    @Test
    public void emptyNicknameCannotBeSaved() {
        ChangeUserInfoActivity change = nicknameScreen(mineTab(logIn("13800000000", "abc123")));
        // The nickname field is filled from the profile.
        assertEquals("张三", text(change, R.id.edt_nick));
        assertTrue(change.findViewById(R.id.btn_pay).isEnabled());
        type(change, R.id.edt_nick, "");
        assertFalse(change.findViewById(R.id.btn_pay).isEnabled());
    }

    @Test
    public void typedEmailIsSavedWithThePrefilledNickname() {
        ChangeUserInfoActivity change = nicknameScreen(mineTab(logIn("13800000000", "abc123")));
        enter(change, R.id.edt_email, "zs@example.com");
        assertTrue(change.findViewById(R.id.btn_pay).isEnabled());
        type(change, R.id.edt_nick, ""); // the email field was touched last
        assertFalse(change.findViewById(R.id.btn_pay).isEnabled());
        // The nickname is typed back so only the email differs.
        type(change, R.id.edt_nick, "张三");
        click(change, R.id.btn_pay);
        idleUntil("saved", change::isFinishing);
        // The stored email shows that the save sent the typed email along with the nickname.
        assertEquals("zs@example.com", profile().getAsJsonObject("user").get("Email").getAsString());
    }

    // ---- helpers ----

    /**
     * The picture stand-in hands its pick back without a picker screen covering the app, so the
     * pause and resume of the main screen around the picker are done here, as the system would.
     */
    private static void returnFromPicker(MainActivity main) {
        // A plain Instrumentation drives the activity's lifecycle callbacks directly.
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(main);
        system.callActivityOnResume(main);
        idleFor(100);
        // After the resume the upload flag must be cleared.
        assertFalse(ConstantValue.isUploadPhoto);
    }

    private static ChangeUserInfoActivity nicknameScreen(MineFragment mine) {
        tap(mine, R.id.iv_setting);
        click(awaitNext(SetttingActivity.class), R.id.ll_user_info_setting);
        return awaitNext(ChangeUserInfoActivity.class);
    }

    /** The avatar URL the server keeps for the app's session, or null. */
    private static String avatar() {
        JsonObject user = profile().getAsJsonObject("user");
        // null when the profile has no Avatar key.
        return user.has("Avatar") ? user.get("Avatar").getAsString() : null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The profile the server keeps for the app's session. */
    private static JsonObject profile() {
        // Uses the app's current session, so after a login elsewhere it reads that newer session's
        // state.
        return api("phuser/getMyMessage.action", "sessionId", VariableValue.loginBean.getSessionId());
    }

    private static void tap(Fragment f, int id) {
        // performClick returns false when no click listener is set, which fails the test.
        if (!f.getView().findViewById(id).performClick()) fail("nothing handled the tap");
    }

    /** Whether the image view's picture is red at its centre. */
    private static boolean isRed(ImageView view) {
        Drawable d = view.getDrawable();
        // For a cross-fade the last layer is the picture it fades to, so that is the one checked.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
        if (d == null) return false;
        // Draws into a 40 by 40 bitmap and samples the centre, (20, 20), whatever the image's size
        // or scaling.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 40, 40);
        d.draw(new Canvas(b));
        return isRed(b.getPixel(20, 20));
    }

    private static boolean isRed(int c) {
        // Pure red (255, 0, 0) passes; grey (128, 128, 128) fails on the red channel.
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }
}
