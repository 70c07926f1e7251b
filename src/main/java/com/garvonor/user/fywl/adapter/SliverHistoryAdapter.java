/*
 * Supplies three record pages to a ViewPager: income, conversion to 云米, and withdrawal. The
 * constructor creates one fragment of each, gives each a label through setTag and appends it to
 * list. List order fixes the page positions 0 to 2 and the count, and getPageTitle returns the
 * fragment's getmTag.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvonor.user.fywl.base.BaseFragment;
import com.garvonor.user.fywl.ui.fragments.ChangeFragment;
import com.garvonor.user.fywl.ui.fragments.IncomeFragment;
import com.garvonor.user.fywl.ui.fragments.WithDrawFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：收益记录、转云米记录和提现记录的适配器
 */

public class SliverHistoryAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private BaseFragment incommeFragment;
    private BaseFragment changeFragment;
    private BaseFragment withDrawFragment;
    private List<BaseFragment> list = new ArrayList<BaseFragment>();

    public SliverHistoryAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
        // Each fragment is created once here, and getItem returns these same instances rather than
        // new ones.
        incommeFragment = new IncomeFragment();
        incommeFragment.setTag("收益记录");
        list.add(incommeFragment);

        changeFragment = new ChangeFragment();
        changeFragment.setTag("转云米记录");
        list.add(changeFragment);

        withDrawFragment = new WithDrawFragment();
        withDrawFragment.setTag("提现记录");
        list.add(withDrawFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return  list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getmTag();
    }
}
