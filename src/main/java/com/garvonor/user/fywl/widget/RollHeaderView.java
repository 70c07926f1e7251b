/*
 * Hosts a full-size ViewPager whose adapter builds one ImageView per URL when the pager asks for a
 * page and removes it when the pager drops it. setImgUrlData has to be called before any page can
 * appear, and each call installs a new adapter. The list is kept as given, not copied, and is read
 * on each getCount and instantiateItem.
 */
package com.garvonor.user.fywl.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 商家图片轮播: 每个图片地址一页, 用 Glide 加载
 */
public class RollHeaderView extends FrameLayout {

    private ViewPager mViewPager;
    private List<String> mImgUrls;

    public RollHeaderView(Context context) {
        this(context, null);
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImgUrlData(List<String> imgUrls) {
        mImgUrls = imgUrls;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImgUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the ImageViews themselves, so identity is the whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide loads asynchronously, so the page is added empty and filled when loading
                // finishes; CENTER_CROP fills the page and trims the overflow.
                Glide.with(getContext()).load(mImgUrls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with addView in instantiateItem; without it dropped pages would stay in
                // the pager.
                container.removeView((View) object);
            }
        });
    }
}
