/*
 * Shows the static 其他 screen from its layout, with only a title set and no requests or click
 * handling of its own.
 */
package com.garvonor.user.fywl.ui.activities;

import android.view.View;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;

/**
 * 其他
 *
 */
public class OthersActivity extends BaseActivity{

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_others, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("其他");
    }

}
