/*
 * Supplies the two pages of the points screen to a ViewPager. The constructor builds one
 * AllScoreFragment and one PendingScoreFragment, labels each through setTag and stores them in
 * list, whose order sets both page order and page count. getItem hands back those same instances,
 * and getPageTitle asks the fragment at that position for getmTag.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvonor.user.fywl.base.BaseFragment;
import com.garvonor.user.fywl.ui.fragments.AllScoreFragment;
import com.garvonor.user.fywl.ui.fragments.PendingScoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的积分的两个viewPage的适配器
 */

public class ScoreViewPageAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private BaseFragment allScoreFragment;
    private BaseFragment pendingScoreFragment;
    private List<BaseFragment> list = new ArrayList<BaseFragment>();

    public ScoreViewPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
        allScoreFragment = new AllScoreFragment();
        allScoreFragment.setTag("全部积分");
        pendingScoreFragment = new PendingScoreFragment();
        pendingScoreFragment.setTag("待处理积分");
        // Adding order matters: the all-points page becomes position 0 and the pending page
        // position 1.
        list.add(allScoreFragment);
        list.add(pendingScoreFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getmTag();
    }
}
