/*
 * Shows the merchant-joining page: it inflates a fixed layout and sets the title, with no further
 * behaviour.
 */
package com.garvonor.user.fywl.ui.activities;

import android.view.View;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;

/**
 * 商家加盟
 */
public class ShopAddActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        View view=View.inflate(this, R.layout.actiivty_shop_add,null);
        return view;
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("商家加盟");
    }
}
