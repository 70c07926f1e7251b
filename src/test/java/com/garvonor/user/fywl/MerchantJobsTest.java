/*
 * Drives the user app's merchant screens under Robolectric. Each test launches the main screen and
 * steers it with taps, typed text, letter-bar touches, list paging and pull-to-refresh. It then
 * waits on looper time until views show the expected merchants, cities, toasts or started
 * activities. Location fixes are fed through system properties and camera codes through temporary
 * PNG files, and both must be set before the screen that uses them opens. The city and coordinate
 * fields of VariableValue are static and carry over between tests, so freshProcess resets them
 * before each test and backInShenzhen lets pending work land, restores the default fix and resets
 * them again.
 */
package com.garvonor.user.fywl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.garvonor.user.fywl.ui.activities.CitySelecterActivity;
import com.garvonor.user.fywl.ui.activities.ClassDetailActivity;
import com.garvonor.user.fywl.ui.activities.DetailMarchantActivity;
import com.garvonor.user.fywl.ui.activities.FirstRegisterActivity;
import com.garvonor.user.fywl.ui.activities.LoginActivity;
import com.garvonor.user.fywl.ui.activities.MainActivity;
import com.garvonor.user.fywl.ui.activities.MarchantMapActivity;
import com.garvonor.user.fywl.ui.activities.MyCollectionActivity;
import com.garvonor.user.fywl.ui.activities.PayActivity;
import com.garvonor.user.fywl.ui.activities.ScanActivity;
import com.garvonor.user.fywl.ui.activities.SeachMarchantStopActivity;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.MyFragmentTabHost;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7–J15: location and city, home tab, categories, map, search, merchant detail, collections, scanning. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // QR pictures are real PNGs, written and read back
public class MerchantJobsTest extends AppTestSupport {

    /**
     * Login name of the account whose collections two tests change; both log in with it, so they
     * share its server-side collection list.
     */
    private static final String COLLECTOR = "13510000000";

    /** A fresh process: no located city yet; the user has granted location, camera, storage and calls. */
    @Before
    public void freshProcess() {
        // The chained assignment nulls all four city fields at once, so every test starts as if no
        // city had been located or chosen; searchBeforeTheCityAndTheFixShowsItsResultsOnce asserts
        // that cityId is still null.
        VariableValue.city = VariableValue.cityId = VariableValue.locationCity = VariableValue.locationCityId = null;
        // Zero for both coordinates means no fix yet;
        // searchBeforeTheCityAndTheFixShowsItsResultsOnce waits for lat to turn non-zero as its
        // sign that a fix arrived.
        VariableValue.lat = VariableValue.lon = 0;
        // Granted up front so location, camera, storage and call flows run without a permission
        // request; merchantDetailScanWaitsForTheCameraGrant revokes the camera again to reach that
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    /** Lets this test's location fixes and answers land before the next test starts from scratch. */
    @After
    public void backInShenzhen() {
        // Runs 300 ms of looper time so fixes and answers this test started land now, not inside
        // the next test's reset state.
        idleFor(300);
        // Restores the default fix that several tests overwrite; tests that set nothing rely on
        // it, such as the home list whose first merchant is the one nearest this position.
        System.setProperty("amap.location.latitude", "22.543099");
        System.setProperty("amap.location.longitude", "114.057868");
        System.setProperty("amap.location.city", "深圳市");
        // Drops any QR picture path the scan helpers left, so a later camera use does not decode
        // an old code.
        System.clearProperty("camera.picture.file");
        // Reset once more because answers delivered during the idle above may have written the
        // city fields again.
        freshProcess();
    }

    /**
     * Sets a Guangzhou fix before launch, then checks the resolved city id, the home tab's label
     * and merchants, and that the map tab reaches the same city with a marker at a merchant's
     * position there.
     */
    @Test
    public void locatingResolvesTheCityForBothTabs() {
        System.setProperty("amap.location.latitude", "23.12911");
        System.setProperty("amap.location.longitude", "113.264385");
        System.setProperty("amap.location.city", "广州市");
        MainActivity main = start();
        assertEquals("440100", VariableValue.cityId);
        assertEquals("广州市", text(home(main), R.id.tv_location));
        // Order as well as content is checked, so a change in how the home list sorts would fail
        // here.
        assertEquals(Arrays.asList("陶陶居酒家", "天河运动馆"), names(homeList(main)));
        View map = mapTab(main);
        // The map tab sets its label from its own look-up, which can land after mapTab returns, so
        // the test waits for it instead of asserting at once.
        idleUntil("the map's city", () -> "广州市".equals(text(map, R.id.tv_location)));
        // marker compares coordinates with ==, so these literals must match the marker positions
        // exactly.
        assertNotNull(marker(map, 23.137, 113.323));
    }

    @Test
    public void aFixWithoutACityNameFindsTheCityFromItsPosition() {
        // An empty city name leaves the app to find the city from the coordinates, still the
        // Shenzhen defaults; that look-up answers asynchronously, hence the wait on the label.
        System.setProperty("amap.location.city", "");
        MainActivity main = start();
        idleUntil("the city", () -> "深圳市".equals(text(home(main), R.id.tv_location)));
        assertEquals("440300", VariableValue.cityId);
    }

    /**
     * Picks Beijing through the picker's pinyin search and checks that home and map both follow,
     * then reopens the picker and taps the current-location city to return to Shenzhen.
     */
    @Test
    public void choosingACityMovesHomeAndMap() {
        MainActivity main = start();
        // The map tab is opened first so its fragment exists and can react to the city change; the
        // home tab is then made current again for the click on its location row.
        View map = mapTab(main);
        tabs(main).setCurrentTab(0);
        settle();
        home(main).findViewById(R.id.ll_location).performClick();
        CitySelecterActivity cities = awaitNext(CitySelecterActivity.class);
        // The city list fills asynchronously; the current-city label and the search are checked
        // only once entries exist.
        idleUntil("cities", () -> ((ListView) cities.findViewById(R.id.lv_city)).getAdapter().getCount() > 0);
        assertEquals("深圳市", text(cities, R.id.tv_current_city));
        // A pinyin prefix narrows the search results to exactly one city.
        type(cities, R.id.et_seach, "bei");
        ListView found = (ListView) cities.findViewById(R.id.search_result);
        assertEquals(Arrays.asList("北京市"), texts(found, R.id.tv_result_city));
        // Clicked with a null view, so this works only while the listener goes by position rather
        // than by the row view.
        found.performItemClick(null, 0, 0);
        // The picker finishes itself; back delivers its result to MainActivity, which is how both
        // tabs learn the choice.
        back(cities, main);
        idleUntil("Beijing merchants", () -> names(homeList(main)).contains("老北京炸酱面馆"));
        assertEquals("北京市", text(home(main), R.id.tv_location));
        assertEquals("110100", VariableValue.cityId);
        // The map moves only after its own merchant request for the new city is answered, so its
        // marker is waited for separately.
        idleUntil("Beijing on the map", () -> marker(map, 39.913, 116.411) != null);
        assertEquals("北京市", text(map, R.id.tv_location));

        home(main).findViewById(R.id.ll_location).performClick();
        CitySelecterActivity again = awaitNext(CitySelecterActivity.class);
        // The current-city label is itself clickable and chooses the located city, which brings
        // both tabs back to Shenzhen.
        click(again, R.id.tv_current_city);
        back(again, main);
        idleUntil("back in Shenzhen", () -> names(homeList(main)).contains("老王川菜馆"));
        assertEquals("深圳市", text(home(main), R.id.tv_location));
    }

    /**
     * Checks the eight-cell category grid and the toast of its last cell, paging of the home list
     * from 10 to 12 rows with a no-more toast after that, and that pull-to-refresh cuts it back to
     * the first page.
     */
    @Test
    public void homeTabShowsCategoriesAndPagesGuessYouLike() {
        MainActivity main = start();
        RecyclerView grid = (RecyclerView) home(main).findViewById(R.id.rv_recommed);
        // Grid children exist only after binding and layout, so the count reaches 8 only once the
        // categories have loaded.
        idleUntil("categories", () -> grid.getChildCount() == 8);
        assertEquals("美食", text(grid.getChildAt(0), R.id.tv_guesslike));
        // The eighth cell opens no screen; it only shows a toast.
        grid.getChildAt(7).findViewById(R.id.ll_tab).performClick();
        assertEquals("更多分类敬请期待", lastToast());

        ListView list = homeList(main);
        // A page holds 10 rows; the second page adds 2 to make 12, and the third request returns
        // nothing and toasts.
        assertEquals(10, names(list).size());
        assertEquals("老王川菜馆", names(list).get(0)); // nearest first
        loadMore(list);
        idleUntil("page 2", () -> names(list).size() == 12);
        loadMore(list);
        assertEquals("没有更多数据", lastToast());
        // Scrolled to the top first, because SwipeRefreshLayout starts a refresh only when its
        // list cannot scroll further up.
        list.setSelection(0);
        settle();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home(main).findViewById(R.id.refresh);
        pullToRefresh(swipe);
        // Both the row count and the spinner are checked, so a refresh that replaced the rows but
        // left the spinner running would fail.
        idleUntil("page 1 again", () -> names(list).size() == 10 && !swipe.isRefreshing());
    }

    /**
     * Opens the first category and checks its four merchants in order, that loading more reports
     * no more data, and that the third row opens that merchant's detail.
     */
    @Test
    public void categoryListsItsMerchants() {
        MainActivity main = start();
        RecyclerView grid = (RecyclerView) home(main).findViewById(R.id.rv_recommed);
        idleUntil("categories", () -> grid.getChildCount() == 8);
        grid.getChildAt(0).findViewById(R.id.ll_tab).performClick();
        ClassDetailActivity food = awaitNext(ClassDetailActivity.class);
        assertEquals("美食", text(food, R.id.tv_title));
        ListView list = (ListView) food.findViewById(R.id.refresh_listview);
        idleUntil("food merchants", () -> names(list).size() == 4);
        assertEquals(Arrays.asList("老王川菜馆", "粤香茶餐厅", "海港火锅", "阳光烘焙坊"), names(list));
        loadMore(list);
        assertEquals("没有更多数据", lastToast());
        // Position 2 gives 海港火锅, the third entry of names(), so this list has no header row before
        // its merchants.
        list.performItemClick(null, 2, 0);
        assertEquals("海港火锅", detailName(awaitNext(DetailMarchantActivity.class)));
    }

    /**
     * Taps a merchant pin on the map tab and checks the bottom card, which opens the detail; then
     * picks Guangzhou through the picker's letter bar and checks that both tabs move.
     */
    @Test
    public void mapMarkersFillTheCardAndOpenTheDetail() {
        MainActivity main = start();
        View map = mapTab(main);
        idleUntil("markers", () -> marker(map, 22.541, 114.0601) != null);
        settle();
        View pin = marker(map, 22.541, 114.0601);
        // Guards against a marker view that fills the MapView, which any tap would hit: the pin
        // must be narrower than a quarter of the map.
        assertTrue("a pin, not the whole map", pin.getWidth() < ((View) pin.getParent()).getWidth() / 4);
        tapOn(pin);
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_bottom_layer).getVisibility());
        assertEquals("老王川菜馆", text(map, R.id.tv_merchant_name));
        assertEquals("美食", text(map, R.id.tv_classity));
        // Only the start is compared, so text after the opening hours does not affect the check.
        assertTrue(text(map, R.id.tv_bussniess_time).startsWith("营业时间: 09:00-22:00"));
        map.findViewById(R.id.ll_bottom_layer).performClick();
        assertEquals("老王川菜馆", detailName(awaitNext(DetailMarchantActivity.class)));

        map.findViewById(R.id.ll_location).performClick();
        CitySelecterActivity cities = awaitNext(CitySelecterActivity.class);
        ListView all = (ListView) cities.findViewById(R.id.lv_city);
        idleUntil("cities", () -> all.getAdapter().getCount() > 0);
        View letters = cities.findViewById(R.id.myLetterListView);
        // The test treats the letter bar as 27 equal slices and touches the middle of slice 6, the
        // one for G; a different letter count or order on the bar would move the touch to another
        // letter.
        float y = letters.getHeight() * 6.5f / 27; // "G"
        // A single ACTION_DOWN is sent, with no move or up, and it is enough to scroll the city
        // list.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        settle();
        assertEquals("广州市", text(all.getChildAt(0), R.id.tv_city_name));
        // After the jump the list is scrolled, so the clicked position is the first visible one
        // rather than 0.
        all.performItemClick(all.getChildAt(0), all.getFirstVisiblePosition(), 0);
        back(cities, main);
        idleUntil("Guangzhou on the map", () -> marker(map, 23.137, 113.323) != null);
        assertEquals("广州市", text(map, R.id.tv_location));
        idleUntil("Guangzhou at home", () -> names(homeList(main)).contains("陶陶居酒家"));
    }

    /**
     * A fix in a city the service does not serve: choosing the current city from the map tab's
     * picker must leave the map's label on that city.
     */
    @Test
    public void mapStaysPutForACityItCannotFind() {
        System.setProperty("amap.location.latitude", "31.298886");
        System.setProperty("amap.location.longitude", "120.585316");
        System.setProperty("amap.location.city", "苏州市"); // a city the platform does not serve
        // launch rather than start, since start waits for a non-empty home list.
        MainActivity main = launch(MainActivity.class);
        tabs(main).setCurrentTab(1);
        // Repeats the first steps of mapTab but skips its wait for markers.
        clock(1000);
        View map = main.getSupportFragmentManager().findFragmentByTag("商家").getView();
        // The city field is set from the fix, so the picker's current city is known before it
        // opens.
        idleUntil("located", () -> "苏州市".equals(VariableValue.locationCity));
        map.findViewById(R.id.ll_location).performClick();
        CitySelecterActivity cities = awaitNext(CitySelecterActivity.class);
        click(cities, R.id.tv_current_city);
        back(cities, main);
        // A fixed wait instead of a condition, because the check is that nothing changes and there
        // is no event to wait for.
        idleFor(300);
        assertEquals("苏州市", text(map, R.id.tv_location));
    }

    /**
     * Checks that an empty query only toasts, that the newest five searches are kept newest first,
     * that a history row reruns its word, and that clearing the history is stored.
     */
    @Test
    public void searchFindsMerchantsAndKeepsTheNewestFiveKeywords() {
        MainActivity main = start();
        SeachMarchantStopActivity search = openSearch(main);
        searchFor(search, "");
        assertEquals("请输入搜索内容!", lastToast());
        for (String word : new String[]{"川菜", "KTV", "酒店", "美发", "超市", "火锅"}) searchFor(search, word);
        ListView results = (ListView) search.findViewById(R.id.lv_marchant);
        // The results follow the last word searched, 火锅, which matches one merchant.
        idleUntil("results", () -> names(results).equals(Arrays.asList("海港火锅")));
        results.performItemClick(null, 0, 0);
        assertEquals("海港火锅", detailName(awaitNext(DetailMarchantActivity.class)));
        searchFor(search, "没有这家店");
        awaitToast("搜索不到任何内容");

        // Finishing and reopening builds a new screen, so the history it shows must have been
        // stored, not held in the old list.
        search.finish();
        SeachMarchantStopActivity again = openSearch(main);
        ListView history = (ListView) again.findViewById(R.id.lv_history);
        // Seven searches in all, the last being 没有这家店; with five kept, 川菜 and KTV are dropped and
        // the rest appear newest first.
        assertEquals(Arrays.asList("没有这家店", "火锅", "超市", "美发", "酒店"), texts(history, R.id.tv_history));
        // Row 2 of that history is 超市, so rerunning it shows the single supermarket match.
        history.performItemClick(null, 2, 0);
        ListView results2 = (ListView) again.findViewById(R.id.lv_marchant);
        idleUntil("supermarket", () -> names(results2).equals(Arrays.asList("万家便利超市")));
        again.finish();
        SeachMarchantStopActivity third = openSearch(main);
        third.findViewById(R.id.fl_clear).performClick();
        assertEquals(0, ((ListView) third.findViewById(R.id.lv_history)).getAdapter().getCount());
        third.finish();
        // A fourth screen confirms the clear was stored and not only applied to the third screen's
        // list.
        assertEquals(0, ((ListView) openSearch(main).findViewById(R.id.lv_history)).getAdapter().getCount());
    }

    /**
     * Without a fix or city a search still shows results; after a city is picked and a late fix
     * arrives, a repeated search shows its one match once; an offline refresh then toasts and
     * stops its spinner.
     */
    @Test
    public void searchBeforeTheCityAndTheFixShowsItsResultsOnce() {
        // With all three properties cleared the app receives no fix.
        for (String axis : new String[]{"latitude", "longitude", "city"}) System.clearProperty("amap.location." + axis);
        MainActivity main = launch(MainActivity.class);
        SeachMarchantStopActivity search = openSearch(main);
        // No city is known yet when the first search runs.
        assertEquals(null, VariableValue.cityId);
        searchFor(search, "火锅");
        assertEquals(View.VISIBLE, search.findViewById(R.id.lv_marchant).getVisibility());
        search.finish();

        home(main).findViewById(R.id.ll_location).performClick();
        CitySelecterActivity cities = awaitNext(CitySelecterActivity.class);
        idleUntil("cities", () -> ((ListView) cities.findViewById(R.id.lv_city)).getAdapter().getCount() > 0);
        // The first result for this prefix is the city whose id is asserted just after the picker
        // returns.
        type(cities, R.id.et_seach, "shen");
        ((ListView) cities.findViewById(R.id.search_result)).performItemClick(null, 0, 0);
        back(cities, main);
        assertEquals("440300", VariableValue.cityId);
        System.setProperty("amap.location.latitude", "22.543099"); // the phone gets its fix only now
        System.setProperty("amap.location.longitude", "114.057868");
        System.setProperty("amap.location.city", "深圳市");
        SeachMarchantStopActivity again = openSearch(main);
        searchFor(again, "火锅");
        ListView results = (ListView) again.findViewById(R.id.lv_marchant);
        // lat turning non-zero shows the late fix arrived, so the search may be answered both
        // before and after it.
        idleUntil("located", () -> VariableValue.lat != 0);
        // The extra time lets a second answer land before the list is read, so a duplicated row
        // would show up in the comparison.
        idleFor(500);
        assertEquals(Arrays.asList("海港火锅"), names(results));

        // With requests failing, the refresh below has to take its failure path.
        offline(true);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) again.findViewById(R.id.refresh);
        pullToRefresh(swipe);
        awaitToast("获取数据失败");
        // The spinner must be stopped on failure as well as on success.
        assertFalse(swipe.isRefreshing());
    }

    /**
     * Walks the nearest merchant's detail: its fields, the call dialog, the merchant map with its
     * popup card, calling from the card, and the navigation dialog, which toasts that the map app
     * is missing and starts a market link instead.
     */
    @Test
    public void merchantDetailMapCallAndNavigation() {
        MainActivity main = start();
        // Position 1, not 0: the home list has one header row, so position 1 is its first
        // merchant, 老王川菜馆, which names() lists at index 0.
        homeList(main).performItemClick(null, 1, 0);
        DetailMarchantActivity detail = awaitNext(DetailMarchantActivity.class);
        assertEquals("老王川菜馆", detailName(detail));
        assertEquals("美食", text(detail, R.id.tv_label));
        assertEquals("深圳市福田区深南大道6008号", text(detail, R.id.tv_location));
        assertEquals("川菜", text(detail, R.id.tv_shop_summary));
        assertEquals("营业时间: 09:00-22:00", text(detail, R.id.tv_shop_hours));
        assertTrue(text(detail, R.id.tv_introduce).startsWith("正宗川味"));
        click(detail, R.id.fl_call);
        call(detail, "0755-83451234");

        click(detail, R.id.ll_locaiton);
        MarchantMapActivity onMap = awaitNext(MarchantMapActivity.class);
        idleUntil("merchant marker", () -> marker(onMap.findViewById(R.id.map), 22.541, 114.0601) != null);
        // The card is a popup window outside the activity's view tree, so it is read from the
        // latest popup the application shadow recorded.
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("老王川菜馆", text(card, R.id.tv_merchant_name));
        assertEquals("深圳市福田区深南大道6008号", text(card, R.id.tv_bussniess_time));
        // The distance depends on the fix, so only the metre suffix is checked.
        assertTrue(text(card, R.id.tv_dist).endsWith("米"));
        card.findViewById(R.id.fl_call_marchant).performClick();
        call(onMap, "0755-83451234");
        card.findViewById(R.id.fl_go_merchant).performClick();
        // The navigation dialog is found by its tag, map.
        DialogFragment navigation = dialog(onMap, "map");
        navigation.getDialog().findViewById(R.id.gaode).performClick();
        assertEquals("您尚未安装高德地图", lastToast());
        // The missing map app leads to a market intent, which is the next started activity.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.autonavi.minimap", market.getDataString());
    }

    /**
     * With the camera revoked, tapping scan must only request the permission; the scanner opens
     * once the grant arrives through onRequestPermissionsResult.
     */
    @Test
    public void merchantDetailScanWaitsForTheCameraGrant() {
        DetailMarchantActivity detail = nearestDetail(ready(logIn("zhangsan01", "abc123")));
        // Revokes the camera; the loop below empties the started-activity queue so the next reads
        // see only what the scan tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        click(detail, R.id.iv_zxing);
        // Robolectric records requestPermissions as a started activity with this action; the null
        // after it shows the scanner was not opened before the grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 0 is PackageManager.PERMISSION_GRANTED, given here for two entries; the request code and
        // permissions are taken from the recorded request.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        awaitNext(ScanActivity.class);
    }

    /**
     * Toggles the star three times on the nearest merchant, then in My Collection checks one row,
     * confirms recycled row views show each row's own check state, and deletes the checked row.
     */
    @Test
    public void collectFromTheDetailThenDeleteFromMyCollection() {
        MainActivity main = ready(logIn(COLLECTOR, "abc123"));
        DetailMarchantActivity detail = nearestDetail(main);
        View star = detail.findViewById(R.id.rabbtn_collection);
        assertFalse(starred(star));
        star.performClick();
        // The star changes only after the server answers, so each toggle waits.
        idleUntil("collected", () -> starred(star));
        assertEquals("收藏成功", lastToast());
        star.performClick();
        idleUntil("uncollected", () -> !starred(star));
        assertEquals("取消收藏成功", lastToast());
        star.performClick();
        idleUntil("collected again", () -> starred(star));

        MyCollectionActivity mine = openCollection(main);
        ListView list = (ListView) mine.findViewById(R.id.refresh_listview);
        // Two entries: the merchant just collected and one the account already held.
        assertEquals(Arrays.asList("老王川菜馆", "粤香茶餐厅"), names(list));
        // tv_right switches edit mode: it reads 完成 while editing and 编辑 again after the delete.
        click(mine, R.id.tv_right);
        assertEquals("完成", text(mine, R.id.tv_right));
        settle();
        list.getChildAt(0).findViewById(R.id.radbtn_cancel_collection).performClick();
        assertEquals("删除(1)", text(mine, R.id.bn_del));
        View first = list.getChildAt(0);
        android.widget.Checkable box = first.findViewById(R.id.radbtn_cancel_collection);
        items(list).getView(1, first, list); // the checked row's view reused for the other shop
        // Binding row 1 into the checked view must clear the box, so the check state has to come
        // from the item, not from the recycled view.
        assertFalse(box.isChecked());
        items(list).getView(0, first, list);
        assertTrue(box.isChecked());
        // Rebinding views must not change the count of checked items.
        assertEquals("删除(1)", text(mine, R.id.bn_del));
        click(mine, R.id.bn_del);
        idleUntil("deleted", () -> names(list).equals(Arrays.asList("粤香茶餐厅")));
        assertEquals("取消收藏成功", lastToast());
        assertEquals("编辑", text(mine, R.id.tv_right));
    }

    /**
     * Collecting while logged out opens login; in edit mode, deleting with nothing checked toasts
     * and leaves the list as it was.
     */
    @Test
    public void collectingNeedsLoginAndDeletingNeedsAChoice() {
        DetailMarchantActivity detail = nearestDetail(start());
        click(detail, R.id.rabbtn_collection);
        awaitNext(LoginActivity.class);

        MyCollectionActivity mine = openCollection(ready(logIn(COLLECTOR, "abc123")));
        ListView list = (ListView) mine.findViewById(R.id.refresh_listview);
        List<String> before = names(list);
        click(mine, R.id.tv_right);
        click(mine, R.id.bn_del); // the screen keeps this button hidden until a row is checked
        assertEquals("请选择一个收藏!", lastToast());
        // Waits so that a delete sent by mistake could land before the list is compared.
        idleFor(200);
        assertEquals(before, names(list));
    }

    /**
     * Eleven collections make one page of ten plus one; an offline load-more must not stop the
     * next one, and an offline delete must still close its progress dialog.
     */
    @Test
    public void myCollectionPagesOnAfterAFailedLoadAndAFailedDeleteEndsItsProgress() {
        String session = registeredUser("13510000026", "shoucang26", "abc123");
        // Adds collections straight through the API: sellers s1 to s11 give 11 entries, so page 2
        // holds exactly one.
        for (int i = 1; i <= 11; i++) api("phuser/addMyCollection.action", "sellerId", "s" + i, "sessionId", session);
        MyCollectionActivity mine = openCollection(ready(logIn("13510000026", "abc123")));
        ListView list = (ListView) mine.findViewById(R.id.refresh_listview);
        assertEquals(10, names(list).size());
        offline(true);
        loadMore(list);
        idleFor(500);
        offline(false);
        // Retried online; reaching 11 rows shows the failed attempt neither ended paging nor
        // skipped the page.
        loadMore(list);
        idleUntil("page 2", () -> names(list).size() == 11);

        offline(true);
        click(mine, R.id.tv_right);
        settle();
        list.getChildAt(0).findViewById(R.id.radbtn_cancel_collection).performClick();
        click(mine, R.id.bn_del);
        // The latest dialog is the delete's progress, which must close even though the request
        // failed.
        idleUntil("the failed delete closes its progress", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Scanning a share code opens registration with the code as an extra, both from the camera and
     * from a picture picked in the album.
     */
    @Test
    public void scanningAShareCodeOpensRegistrationWithTheRecommendCode() throws IOException {
        String share = "https://www.share.example/static/map/zc/register1.html?recommendCode=AB12CD";
        ScanActivity scan = scan(start(), share);
        FirstRegisterActivity register = awaitNext(FirstRegisterActivity.class);
        assertEquals("AB12CD", register.getIntent().getStringExtra("recommend_code"));
        assertEquals("register", register.getIntent().getStringExtra("dialog_type"));

        // The camera gets no code, so only the album pick supplies one.
        System.clearProperty("camera.picture.file");
        click(scan, R.id.tv_right);
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        // Hands back the temp PNG as the chosen picture; receiveResult delivers it to the
        // scanner's onActivityResult.
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(qr(share)))));
        assertEquals("AB12CD", awaitNext(FirstRegisterActivity.class).getIntent().getStringExtra("recommend_code"));
    }

    /**
     * A share link without the parameter gives no extra (null), while an empty parameter gives an
     * empty string, so the two cases stay distinct.
     */
    @Test
    public void scanningAShareCodeWithoutARecommendCodeOpensRegistration() throws IOException {
        MainActivity main = start();
        scan(main, "https://www.share.example/static/map/zc/register1.html");
        assertNull(awaitNext(FirstRegisterActivity.class).getIntent().getStringExtra("recommend_code"));
        scan(main, "https://www.share.example/static/map/zc/register1.html?recommendCode=");
        assertEquals("", awaitNext(FirstRegisterActivity.class).getIntent().getStringExtra("recommend_code"));
    }

    /**
     * Logged out, a pay code leads to login; logged in, the same code picked from the album opens
     * payment to the number after the ampersand and finishes the scanner.
     */
    @Test
    public void scanningAPayCodeOpensPaymentOrLogin() throws IOException {
        scan(start(), "fywl://fywlPay/?s1&13912345678");
        awaitNext(LoginActivity.class);

        MainActivity main = ready(logIn("zhangsan01", "abc123"));
        System.clearProperty("camera.picture.file");
        home(main).findViewById(R.id.iv_zxing).performClick();
        ScanActivity scan = awaitNext(ScanActivity.class);
        click(scan, R.id.tv_right);
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        // The album is opened with ACTION_GET_CONTENT, answered below with the PNG's file URI.
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(new File(qr("fywl://fywlPay/?s1&13912345678"))));
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, picked);
        PayActivity pay = awaitNext(PayActivity.class);
        // The payee shown is the part of the code after the ampersand.
        assertEquals("向“13912345678”转账", text(pay, R.id.tv_shop_name));
        assertTrue(scan.isFinishing());
    }

    /**
     * A code from elsewhere toasts, keeps the scanner open and starts no other screen.
     */
    @Test
    public void scanningAForeignCodeSaysSo() throws IOException {
        ScanActivity scan = scan(start(), "https://www.example.com/hello");
        awaitToast("不是云风物联所提供的二维码");
        assertFalse(scan.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Starts the main screen and waits until the home tab shows the located city's merchants. */
    private static MainActivity start() {
        return ready(launch(MainActivity.class));
    }

    private static MainActivity ready(MainActivity main) {
        // Ready means the home list shows at least one merchant row.
        idleUntil("home list", () -> names(homeList(main)).size() > 0);
        return main;
    }

    private static MyFragmentTabHost tabs(MainActivity main) {
        return (MyFragmentTabHost) main.findViewById(R.id.tab_host);
    }

    private static View home(MainActivity main) {
        // Tab fragments are found by their tags, which are the tab labels.
        return main.getSupportFragmentManager().findFragmentByTag("首页").getView();
    }

    private static ListView homeList(MainActivity main) {
        return (ListView) home(main).findViewById(R.id.lv_classify_content);
    }

    /** Opens the map tab and lets its delayed map set-up, first fix and merchant answer run. */
    private static View mapTab(MainActivity main) {
        tabs(main).setCurrentTab(1);
        // Advances 1000 ms so the map's delayed set-up runs; more than one child on the MapView is
        // taken as the first marker having been added.
        clock(1000);
        View map = main.getSupportFragmentManager().findFragmentByTag("商家").getView();
        idleUntil("map markers", () -> ((MapView) map.findViewById(R.id.map)).getChildCount() > 1);
        idleFor(300); // the fix's city look-up and the camera's second merchant answer
        return map;
    }

    /** The marker view (a child of the MapView) standing at the point, if any. */
    private static View marker(View root, double lat, double lng) {
        // Accepts either the MapView itself or a root that contains it under R.id.map.
        MapView map = root instanceof MapView ? (MapView) root : (MapView) root.findViewById(R.id.map);
        for (int i = 0; i < map.getChildCount(); i++) {
            // Marker views carry their Marker as the view tag, which is how each child is matched
            // to a position.
            Object tag = map.getChildAt(i).getTag();
            // Exact double equality, so callers pass the same literals the markers were placed at.
            if (tag instanceof Marker && ((Marker) tag).getOptions().getPosition().latitude == lat
                    && ((Marker) tag).getOptions().getPosition().longitude == lng) return map.getChildAt(i);
        }
        // null when no marker stands at that point.
        return null;
    }

    /** A finger on the map at the pin's centre: the map hands the touch to what lies there. */
    private static void tapOn(View pin) {
        ViewGroup map = (ViewGroup) pin.getParent();
        // The pin's edges are in its parent's coordinates, so this centre is already in the
        // MapView's space the event is dispatched in.
        float x = (pin.getLeft() + pin.getRight()) / 2f, y = (pin.getTop() + pin.getBottom()) / 2f;
        // A down and an up at the same point make a tap the map passes on to the pin.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Hands a finished picker's result back to the main screen, as the system does. */
    private static void back(Activity picker, MainActivity main) {
        // A picker that has not finished has no result to hand back.
        assertTrue(picker.isFinishing());
        // receiveResult matches the picker's own start intent against the main screen's
        // started-for-result records to find the request code.
        shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    private static SeachMarchantStopActivity openSearch(MainActivity main) {
        home(main).findViewById(R.id.rl_search).performClick();
        return awaitNext(SeachMarchantStopActivity.class);
    }

    private static void searchFor(SeachMarchantStopActivity search, String word) {
        EditText box = (EditText) search.findViewById(R.id.et_seach);
        box.setText(word);
        // Fires the keyboard's search action, as pressing search on the keyboard would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Short wait for the search to run.
        idleFor(100);
    }

    private static DetailMarchantActivity nearestDetail(MainActivity main) {
        // Position 1 is the first merchant, after the home list's header row.
        homeList(main).performItemClick(null, 1, 0);
        DetailMarchantActivity detail = awaitNext(DetailMarchantActivity.class);
        // Called for its wait until the name shows; the name itself is not needed.
        detailName(detail);
        // Extra time for the rest of the detail, such as the collection star, to settle.
        idleFor(200);
        return detail;
    }

    private static String detailName(DetailMarchantActivity detail) {
        // The name stays empty until the detail answer lands.
        idleUntil("merchant detail", () -> text(detail, R.id.tv_marchant_name).length() > 0);
        return text(detail, R.id.tv_marchant_name);
    }

    private static boolean starred(View star) {
        // Starred means the background was created from R.mipmap.star; any other drawable counts
        // as not starred.
        return shadowOf(star.getBackground()).getCreatedFromResId() == R.mipmap.star;
    }

    private static MyCollectionActivity openCollection(MainActivity main) {
        mineTab(main).getView().findViewById(R.id.ll_my_collection).performClick();
        MyCollectionActivity mine = awaitNext(MyCollectionActivity.class);
        // Waits for at least one collected merchant, so it suits only accounts that hold
        // collections.
        idleUntil("my collection", () -> names((ListView) mine.findViewById(R.id.refresh_listview)).size() > 0);
        return mine;
    }

    /** The call dialog shows the number; tapping it dials. */
    private static void call(FragmentActivity screen, String tel) {
        // The call dialog is found by its tag, phone.
        TextView phone = (TextView) dialog(screen, "phone").getDialog().findViewById(R.id.phone);
        assertEquals(tel, phone.getText().toString());
        phone.performClick();
        // Tapping the number starts an ACTION_CALL with a tel: URI, which needs the CALL_PHONE
        // grant from freshProcess.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());
    }

    /** Points the camera at a QR code of the text and opens the scanner from the home tab's title bar. */
    private static ScanActivity scan(MainActivity main, String text) throws IOException {
        // Must be set before the scanner opens so it sees this picture.
        System.setProperty("camera.picture.file", qr(text));
        home(main).findViewById(R.id.iv_zxing).performClick();
        return awaitNext(ScanActivity.class);
    }

    private static String qr(String text) throws IOException {
        // A new temp file per code, removed when the JVM exits.
        File png = File.createTempFile("qrcode", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Encodes the text as a 400 by 400 QR image with no logo (null) and writes it as
            // lossless PNG.
            CodeUtils.createImage(text, 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getPath();
    }

    /** The merchant names the list's rows show, headers and footers left out. */
    private static List<String> names(ListView list) {
        return texts(list, R.id.tv_shop_name);
    }

    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // rows(list) yields only item rows, which names() depends on for its positions.
        for (View row : rows(list)) out.add(text(row, id));
        return out;
    }

    /** Lets the views lay out (frames run on the looper's clock). */
    private static void settle() {
        // 50 ms of clock time, enough for a layout pass.
        clock(50);
    }
}
