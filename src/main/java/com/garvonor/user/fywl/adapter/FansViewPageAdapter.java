/*
 * Supplies two fixed pages to a view pager: user fans at position 0 and shop fans at position 1,
 * each created once in the constructor and kept for the adapter's life.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvonor.user.fywl.base.BaseFragment;
import com.garvonor.user.fywl.ui.fragments.ShopFansFragment;
import com.garvonor.user.fywl.ui.fragments.UserFansFragment;

import java.util.ArrayList;
import java.util.List;

public class FansViewPageAdapter extends FragmentPagerAdapter {


    private BaseFragment userFansFragment;
    private BaseFragment shopFansFragment;
    private List<BaseFragment> list = new ArrayList<>();

    private Context mContext;

    public FansViewPageAdapter(FragmentManager fm, Context mContext) {
        super(fm);

        this.mContext = mContext;

        userFansFragment = new UserFansFragment();
        shopFansFragment = new ShopFansFragment();

        // These tags double as the tab titles that getPageTitle reads back through getmTag.
        userFansFragment.setTag("用户粉丝");
        shopFansFragment.setTag("商家粉丝");
        list.add(userFansFragment);
        list.add(shopFansFragment);

    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        // The count is always two, matching the fragments added in the constructor.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return list.get(position).getmTag();
    }

}
