/*
 * Shows tabbed pages from ScoreViewPageAdapter in a ViewPager, with the tab bar bound to the pager
 * and a back button in a custom title bar that closes the screen.
 */
package com.garvonor.user.fywl.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.ScoreViewPageAdapter;
import com.garvonor.user.fywl.base.BaseActivity;

/**
 * 我的积分
 */
public class MyScoreActivity extends BaseActivity {
    private TabLayout tb_content;
    private ViewPager vp_content;
    private ImageView iv_back;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_my_score, null);
    }

    @Override
    protected void initContentView() {
        tb_content = (TabLayout) findViewById(R.id.tb_content);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        scoreViewPageAdapter = new ScoreViewPageAdapter(getSupportFragmentManager(), this);
        vp_content.setAdapter(scoreViewPageAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their fragments.
        vp_content.setOffscreenPageLimit(2);
        // TabLayout builds its tabs from the adapter's page titles and stays in step with swipes.
        tb_content.setupWithViewPager(vp_content);
    }

    private FragmentPagerAdapter scoreViewPageAdapter;

    @Override
    protected void initActionBarView() {

    }

    @Override
    protected View getTitleBarView() {
        // iv_back is found through findViewById in initContentView, so it must be in this title
        // bar or in the content layout.
        return View.inflate(this, R.layout.title_bar_tablayout, null);
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is handled, and other clicks are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
