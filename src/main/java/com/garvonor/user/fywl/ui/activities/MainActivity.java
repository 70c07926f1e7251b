/*
 * Runs the main screen as a tab host whose tabs come from MainTab, one fragment class per tab.
 * Setup builds the tabs, shows a prompt dialog when system notifications are off, and asks the
 * presenter for the latest version. The reply comes back in onReceiveDataFromNetSuccess with type
 * 1 and may open an update dialog. Location results arrive through locationCallBack: with no
 * stored city id, the city list is fetched first (reply type 0) and the home and seller fragments
 * are refreshed only after it arrives. Fragments are looked up by tag, and each tag is its tab's
 * resource name as set in initTab.
 */
package com.garvonor.user.fywl.ui.activities;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.TemCityBean;
import com.garvonor.user.fywl.bean.VersionCodeBean;
import com.garvonor.user.fywl.dialog.ConfirmAuthDialog;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.dialog.VersionDialog;
import com.garvonor.user.fywl.enumation.MainTab;
import com.garvonor.user.fywl.imp.CityImp;
import com.garvonor.user.fywl.interf.CityView;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.ui.fragments.ClassifyFragment;
import com.garvonor.user.fywl.ui.fragments.LocationFragment;
import com.garvonor.user.fywl.ui.fragments.MineFragment;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.MyLocation;
import com.garvonor.user.fywl.utils.NotificationsUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.MyFragmentTabHost;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener, View.OnTouchListener, CustomItemClickList.LocationListener  {

    private MyFragmentTabHost mTabHost;
    /**
     * Request code matched in onRequestPermissionsResult, where a grant of either coarse location
     * or camera under this code starts its own action.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;
    private ConfirmAuthDialog confirmAuthDialog;
    /**
     * Set to true in onReceiveDataFromNetSuccess when the server version string equals "2".
     */
    private boolean isCloseBack = false;
    private Presenter presenter;

    @Override
    protected View getContentView() {
        return View.inflate(getApplication(), R.layout.activity_main, null);
    }

    @Override
    protected void initContentView() {
        hideTitieBar();
        setActivityMoveToBg(true);
        presenter = new PresenterImpl(this);
        confirmAuthDialog = new ConfirmAuthDialog();

        mTabHost = (MyFragmentTabHost) findViewById(R.id.tab_host);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        // setShowDividers exists only from API 11, so older devices skip it; SHOW_DIVIDER_NONE
        // turns off dividers between tab indicators.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        // The tabs must exist before setCurrentTab(0) selects the first one. The listener is
        // attached afterwards, so that first selection is not reported to onTabChanged.
        initTab();
        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(this);
        boolean isOpen = NotificationsUtils.isNotificationEnabled(mContext);
        if (!isOpen){
            IntegralDialog.getInstanceVerfication("请您去开启系统通知权限","5").show(getSupportFragmentManager(),"notifi");
        }
        // The first argument 1 is the type that onReceiveDataFromNetSuccess later receives, which
        // sends the reply to the version branch.
        presenter.getVersion(1,getVersionOptions());
    }

    private Map<String,String> getVersionOptions() {
        Map<String,String> maps = new HashMap<>();
        maps.put("type","3");
        return maps;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is read at the same index as permissions. Each granted permission is
        // handled on its own, so a single result can both start location and open the scan screen.
        for (int i = 0; i < permissions.length; i++) {
            Log.d("permissions","onRequestPermissionsResult:==index:"+i+"requestCode:"+requestCode+"permissions:"+permissions[i]+"grantResults:"+grantResults[i]);
            if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    MyLocation.getInstance().setLocationListener(this);
                    MyLocation.getInstance().startLocation();
                    Log.d("result", "===获取了定位的权限");
                }
                else if(grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.CAMERA)) {
                    goToOtherActivity(ScanActivity.class);
                }
            }else if(requestCode == 102) {
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.CAMERA)) {
                    Fragment mineFragment = getSupportFragmentManager().findFragmentByTag(MainTab.DATA.getResName());
                    if (mineFragment != null) {
                        ((MineFragment) mineFragment).updateHead();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag makes the real-name dialog appear once. After it is set, later resumes
        // skip the dialog even while the login still lacks real-name info.
        if (VariableValue.loginBean != null && !VariableValue.loginBean.isHasRealnameInfo() && !ConstantValue.isConfirmDialogShow) {
            confirmAuthDialog.show(getSupportFragmentManager(), "1");
            ConstantValue.isConfirmDialogShow = true;
        }
    }

    public void changeTab(int index) {
        // Indexes follow MainTab.values() order, because initTab adds the tabs in that order.
        mTabHost.setCurrentTab(index);
    }

    private void initTab() {
        MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
        // Each MainTab value yields one tab. Its resource name is used as the tab tag, the
        // indicator title and the text placed in the bundle.
        for (int i = 0; i < size; i++) {
            MainTab mainTab = tabs[i];
            TabHost.TabSpec tab = mTabHost.newTabSpec(mainTab.getResName());

            View indicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_indicator, null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            title.setText(mainTab.getResName());
            ImageView imageView = (ImageView) indicator.findViewById(R.id.tab_imageview);
            Drawable drawable = this.getResources().getDrawable(mainTab.getResIcon());
            imageView.setImageDrawable(drawable);

            tab.setIndicator(indicator);
            // The tab host needs a content factory, but the view it returns is only a placeholder.
            // The visible content is the fragment class passed to addTab below.
            tab.setContent(new TabHost.TabContentFactory() {

                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });

            Bundle bundle = new Bundle();
            bundle.putString("key", "content: "+ mainTab.getResName());
            // The bundle goes to addTab together with the fragment class, under the key "key".
            mTabHost.addTab(tab,mainTab.getClz(), bundle);
            // getChildAt(i) is the indicator just added, because tabs are appended in loop order.
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
        }
    }

    @Override
    public void onTabChanged(String tabId) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the tab widget still handles the tap and
        // switches tabs.
        return false;
    }

    @Override
    public void locationCallBack(boolean isSuccess) {
        if (isSuccess) {
            // A null or empty city id means no city is known yet. The city list is then requested
            // with empty params and type 0, and the refresh below is deferred to the type 0 reply.
            if (VariableValue.cityId == null || VariableValue.cityId.equals("")) {
                showProgress(true);
                presenter.getCitys(0,new HashMap<String, String>());
            }else {
                Fragment classityFragment = getSupportFragmentManager().findFragmentByTag(MainTab.HomePage.getResName());
                if (classityFragment != null) {
                    ((ClassifyFragment) classityFragment).refreshLocation(VariableValue.city, true);
                }
                Fragment locationFragment = getSupportFragmentManager().findFragmentByTag(MainTab.SELLER.getResName());
                if (locationFragment != null) {
                    ((LocationFragment) locationFragment).updateLocation(VariableValue.city,VariableValue.cityId);
                }
            }

        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        if (type == 0) {
            TemCityBean temCityBean = GsonUtils.getGsonBean(receiveContent,TemCityBean.class);
            // On success, CityImp converts the bean into VariableValue.allCity_lists before the
            // fragments read VariableValue.city and cityId. The progress indicator is cleared only
            // on this path.
            if (temCityBean.isSuccess()) {
                CityView cityView = new CityImp();
                cityView.transData(VariableValue.allCity_lists,temCityBean);
                showProgress(false);
                Fragment classityFragment = getSupportFragmentManager().findFragmentByTag(MainTab.HomePage.getResName());
                if (classityFragment != null) {
                    ((ClassifyFragment) classityFragment).refreshLocation(VariableValue.city, true);
                }
                Fragment locationFragment = getSupportFragmentManager().findFragmentByTag(MainTab.SELLER.getResName());
                if (locationFragment != null) {
                    ((LocationFragment) locationFragment).updateLocation(VariableValue.city,VariableValue.cityId);
                }
            }
        }else if(1 == type) {
            VersionCodeBean versionCodeBean = GsonUtils.getGsonBean(receiveContent,VersionCodeBean.class);
            if (versionCodeBean.isSuccess()) {
                // compareVersion returns true only when the server version is strictly newer.
                // Equal versions fall through to the else branch and only log.
                if (compareVersion(getVersion(),versionCodeBean.getVersion().getVersion())) {
                    if (versionCodeBean.getVersion().getVersion().equals("2")){
                        isCloseBack = true;
                    }
                    VersionDialog.getInsance(versionCodeBean.getVersion().getVersion(),versionCodeBean.getVersion().getContent(),versionCodeBean.getVersion().getUpdateType()).show(getSupportFragmentManager(),"versionDialog");
                    Log.d("version", "有更新的版本" + versionCodeBean.getVersion().getVersion());
                }else {
                    Log.d("version", "最高的版本" + versionCodeBean.getVersion().getVersion());
                }
            }
        }
    }

    // Compares versions part by part between the dots, each part as an integer.
    private boolean compareVersion(String currentVerstion,String serverVersion) {
        // "1.0.1" against "2.0" compares 1 with 2 first, so the result is true. Characters other
        // than digits are left out of a part ("2.0-beta" reads as 2.0), and a missing part is 0.
        String[] mine = currentVerstion.split("\\."), server = serverVersion.split("\\.");
        for (int i = 0; i < Math.max(mine.length, server.length); i++) {
            int myVersion = Integer.valueOf("0" + (i < mine.length ? mine[i] : "").replaceAll("\\D", ""));
            int serVersion = Integer.valueOf("0" + (i < server.length ? server[i] : "").replaceAll("\\D", ""));
            if (myVersion < serVersion) {
                return true;
            }else if (myVersion > serVersion) {
                return false;
            }
        }
        return false;
    }

    public String getVersion()
    {
        String versionName;
        try
        {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            Log.d("version","versionName:"+info.versionName+" versionCode:"+info.versionCode);
        } catch (Exception e)
        {
            e.printStackTrace();
            // If the package lookup fails, "1.0.0" is used.
            versionName = "1.0.0";
        }
        return versionName;
    }
}
