/*
 * Shows the static about-us screen: getContentView inflates its layout, and initContentView sets
 * the centred title text.
 */
package com.garvonor.user.fywl.ui.activities;

import android.view.View;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        // With a null parent, the root's layout attributes are not applied against any container.
        return View.inflate(this, R.layout.activity_about_us, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("关于我们");
    }

}
