package com.garvonor.user.fywl.enumation;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.ui.fragments.ClassifyFragment;
import com.garvonor.user.fywl.ui.fragments.LocationFragment;
import com.garvonor.user.fywl.ui.fragments.MineFragment;

/**
 * The bottom tabs of MainActivity, in tab order. resName is both the tab caption and the tag of
 * the tab's fragment; resIcon is a selector that follows the tab's selected state.
 */
public enum MainTab {

    HomePage("首页", R.drawable.tab_home_selector, ClassifyFragment.class),

    SELLER("商家", R.drawable.tab_seller_selector, LocationFragment.class),

    DATA("我的", R.drawable.tab_mine_selector, MineFragment.class);

    private String resName;
    private int resIcon;
    private Class<?> clz;

    MainTab(String resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public String getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
