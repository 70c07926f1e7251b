/*
 * Shows records as tabs. A SliverHistoryAdapter supplies the pages to a ViewPager, and
 * setupWithViewPager makes the TabLayout take its tabs and titles from that adapter. Tab text is
 * black, and light blue for the selected tab.
 */
package com.garvonor.user.fywl.ui.activities;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.SliverHistoryAdapter;
import com.garvonor.user.fywl.base.BaseActivity;

/**
 * 风米记录
 */
public class SliverBeanHistoryActivity extends BaseActivity {

    private TabLayout tablayout;
    private ViewPager viewpager;
    private SliverHistoryAdapter adapter;

    @Override
    protected View getContentView() {
        View view= View.inflate(this,R.layout.activity_sliver_history,null);
        return view;
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("记录");
        tablayout = (TabLayout)findViewById(R.id.tablayout);
        tablayout.setTabTextColors(Color.BLACK, Color.parseColor("#03A9F4"));
        viewpager = (ViewPager)findViewById(R.id.viewpager);
        adapter=new SliverHistoryAdapter(getSupportFragmentManager(),this);
        viewpager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        viewpager.setOffscreenPageLimit(3);
        tablayout.setupWithViewPager(viewpager);
    }
}
