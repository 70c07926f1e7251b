/*
 * Shows the user's silver balance and a fan count split into user fans and seller fans. onCreate
 * fires three presenter requests tagged 0, 1 and 2, then binds the views and loads the avatar.
 * Each reply is routed by its tag to one handler. The two fan handlers share userFans and
 * sellerFans, so the correct total shows whatever order the replies arrive in. The class extends
 * AppCompatActivity directly and implements PresenterView itself, so its own failure handler is
 * the one that runs.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.FansViewPageAdapter;
import com.garvonor.user.fywl.bean.FansBean2;
import com.garvonor.user.fywl.bean.SilverBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.interf.PresenterView;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GlideCircleTrans;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class MyFans2Activity extends AppCompatActivity implements View.OnClickListener,
        PresenterView {
    private ImageView iv_back;
    private ViewPager viewPager;
    private TabLayout tb_content;
    private FragmentPagerAdapter fansViewPageAdapter;
    private Presenter    presenter;
    private ImageView iv_head;

    /**
     * Both counts start at 0, and each is overwritten only by its own reply.
     */
    private int sellerFans;
    private int userFans;
    private TextView tv_name;
    private TextView tv_value;
    private TextView tv_fans_count;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfans2);
        fansViewPageAdapter = new FansViewPageAdapter(getSupportFragmentManager(), this);
        presenter = new PresenterImpl(this);
        presenter.getMySilveryBean(0, getSilveryParams());
        presenter.getUserFans(1, getUserFansParams());
        presenter.getSellerFans(2, getSellerFansParams());
        initView();
        tv_name.setText(VariableValue.account);
        // Memory and disk caching are both off, so the avatar is fetched from headUrl on every
        // open. The same placeholder covers loading and errors, and the image is center-cropped
        // and then passed through GlideCircleTrans.
        Glide.with(this).load(VariableValue.headUrl).skipMemoryCache(true).diskCacheStrategy(
                DiskCacheStrategy.NONE) .placeholder(R.mipmap.no_fans) .error(R.mipmap.no_fans).centerCrop().bitmapTransform(new GlideCircleTrans(
                this)).into(iv_head);
    }

    private Map<String, String> getSilveryParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    private Map<String, String> getUserFansParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        // Both fan requests ask for page 0 with size 10; only the returned fan count is used here.
        params.put("pageNo", "0");
        params.put("pageSize", "10");
        return params;
    }

    private Map<String, String> getSellerFansParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("pageNo", "0");
        params.put("pageSize", "10");
        return params;
    }

    private void initView() {
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_fans_count = (TextView) findViewById(R.id.tv_fans_count);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        viewPager.setAdapter(fansViewPageAdapter);
        // Keeps up to two pages on each side of the current one alive instead of rebuilding them
        // on swipe.
        viewPager.setOffscreenPageLimit(2);
        tb_content = (TabLayout) findViewById(R.id.tb_content);
        tb_content.setupWithViewPager(viewPager);
        // Both tabs show a count of 0 until the fan replies replace the text.
        tb_content.getTabAt(0).setText("用户粉丝 (" + 0 + ")");
        tb_content.getTabAt(1).setText("商家粉丝 (" + 0 + ")");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // Tags other than 0, 1 and 2 are ignored.
        switch (type) {
            case 0:
                handlerMySilveryBeanInfo(receiveContent);
                break;
            case 1:
                handlerGetMyUserFansInfo(receiveContent);
                break;
            case 2:
                handlerGetMySellerFansInfo(receiveContent);
                break;
        }
    }

    private void handlerMySilveryBeanInfo(String receiveContent) {
        SilverBean silverBean = GsonUtils.getGsonBean(receiveContent,
                SilverBean.class);
        // The balance is formatted with the shared ConstantValue.df before being split into whole
        // and fractional parts.
        String content = ConstantValue.df.format(silverBean.getSilverBean());
        tv_value.setText(Html.fromHtml(convertSpan(content)));
    }
    /**
     * 将小数部分显示为较小的字号
     */
    private String convertSpan(String amount) {
        // split takes a regex, so the dot is escaped. "12.50" yields "12" and "50", and the
        // fractional part is wrapped in two nested small tags for a smaller size.
        String[] strs = amount.split("\\.");
        return strs[0] +".<font><small><small>" + strs[1] + "</small></small></font>";
    }

    private void handlerGetMyUserFansInfo(String receiveContent) {
        FansBean2 fansBean2 = GsonUtils.getGsonBean(receiveContent,
                FansBean2.class);
        userFans = fansBean2.getFansNum();
        // If 5 user fans arrive first, the total shows 5; when 3 seller fans arrive later, the
        // seller handler shows 8.
        int fans = userFans + sellerFans;
        tv_fans_count.setText(String.valueOf(fans));
        TabLayout.Tab userTab = tb_content.getTabAt(0);
        userTab.setText("用户粉丝 (" + userFans + ")");
    }

    private void handlerGetMySellerFansInfo(String receiveContent) {
        FansBean2 fansBean2 = GsonUtils.getGsonBean(receiveContent,
                FansBean2.class);
        sellerFans = fansBean2.getFansNum();
        int fans = userFans + sellerFans;
        tv_fans_count.setText(String.valueOf(fans));
        TabLayout.Tab shopTab = tb_content.getTabAt(1);
        shopTab.setText("商家粉丝 (" + sellerFans + ")");
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // Failure only shows a toast; the balance, counts and tabs keep their last values.
        ToastUtils.showMessageShortTime("网络连接错误");
    }
}
