/*
 * Lets the user pick a city and returns its name and id to the caller through setResult under
 * "city_key" and "city_id_key". The full list is kept in the shared VariableValue.allCity_lists:
 * when it is empty it is fetched through the presenter and filled in onReceiveDataFromNetSuccess,
 * and in both cases alphaIndexer is built from it to map each first letter to a list position.
 * Scrolling the list or touching the letter bar shows a floating letter, which OverlayThread hides
 * one second after the last event. Typing in the search box hides the full list and hands the
 * uppercased text to cityView; the matches arrive in resultCallBack and are shown from
 * city_result.
 */
package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.CityAdapter;
import com.garvonor.user.fywl.adapter.ResultListAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.CityBean;
import com.garvonor.user.fywl.bean.TemCityBean;
import com.garvonor.user.fywl.imp.CityImp;
import com.garvonor.user.fywl.interf.CityView;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.PingYinUtil;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市选择
 */

public class CitySelecterActivity extends BaseActivity implements AbsListView.OnScrollListener, TextWatcher, CustomItemClickList.CityResultListner {


    // 访问网络 获取城市信息的监听器
    private Presenter presenter;
    // 首字母
    private TextView overlay;
    // listview 显示在弹出框中 右侧竖值排列的字母
    private MyLetterListView letterListView;
    // 提供操作overlay的方法，如WindowManager.addView(View view, ViewGroup.LayoutParams params)
    private WindowManager windowManager;
    // handler 清除弹出显示字母的view
    private Handler handler;
    // city item 滑动
    private boolean isScroll = false;
    // 城市列表
    private ListView lvCity;
    private EditText etSeach;
    // 搜索结果 列表
    private ListView resultList;
    // 当前城市
    private TextView tvCurrentCity;
    private FrameLayout ivBack;
    // 取消按钮
    private TextView tvCancle;
    private TextView tv_noresult;
    private ResultListAdapter resultListAdapter;
    // 存放搜索查找的数据
    private ArrayList<CityBean> city_result = new ArrayList<>();
    /**
     * Despite the name this is a Runnable posted on handler, not a thread; one shared instance
     * lets removeCallbacks cancel a pending hide before a new one is posted.
     */
    private OverlayThread overlayThread;
    /**
     * Set in initOverlay once overlay exists; onScroll shows a letter only while this is true.
     */
    private boolean mReady;
    private CityAdapter cityAdapter;
    private CityView cityView;
    /**
     * Sent as the request type to getCitys; the network reply handler does not check the type.
     */
    private int citySelecter = 0;
    /**
     * <首字母，当前首字母出现的位置>
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<>();

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_city_selecter, null);
    }

    @Override
    protected void initContentView() {
        hideTitieBar();
        initView();
        presenter = new PresenterImpl(this);
        cityView = new CityImp(this);
        // The adapter wraps the shared list itself, so filling that list in place and calling
        // notifyDataSetChanged is enough to show newly loaded cities.
        cityAdapter = new CityAdapter(mContext,VariableValue.allCity_lists);
        lvCity.setAdapter(cityAdapter);
        resultListAdapter = new ResultListAdapter(this, city_result);
        resultList.setAdapter(resultListAdapter);
        // The list is fetched only once per process; alphaIndexer belongs to this instance, so it
        // must be rebuilt from the cached list on every launch.
        if (VariableValue.allCity_lists.size() <= 0) {
            showProgress(true);
            presenter.getCitys(citySelecter, new HashMap<String, String>());
        }else {
            cityView.setAlaphaData(alphaIndexer,VariableValue.allCity_lists);
        }
        overlayThread = new OverlayThread();
        handler = new Handler();
        // The overlay and handler must exist before initListener registers the scroll and letter
        // callbacks, which use both.
        initOverlay();
        initListener();
    }

    private void initView() {
        tvCurrentCity = (TextView) findViewById(R.id.tv_current_city);
        ivBack = (FrameLayout) findViewById(R.id.fl_back);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tv_noresult = (TextView) findViewById(R.id.tv_noresult);
        resultList = (ListView) findViewById(R.id.search_result);
        lvCity = (ListView) findViewById(R.id.lv_city);
        etSeach = (EditText) findViewById(R.id.et_seach);
        letterListView = (MyLetterListView) findViewById(R.id.myLetterListView);
        tvCurrentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                // The current-location row returns the located city instead of a list entry.
                in.putExtra("city_key", VariableValue.locationCity);
                in.putExtra("city_id_key", VariableValue.locationCityId);
                setResult(RESULT_OK, in);
                finish();
            }
        });
        // The label is replaced by locationCity only when VariableValue.city is set; otherwise it
        // keeps its layout text.
        if (VariableValue.city != null){
            tvCurrentCity.setText(VariableValue.locationCity);
        }

    }
    /**
     * 初始化监听器
     */
    private void initListener() {
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        lvCity.setOnScrollListener(this);
        etSeach.addTextChangedListener(this);
        // Both views use this activity as their listener, which is handled by the onClick override
        // below.
        tvCancle.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        lvCity.setOnItemClickListener(new CityItemClick());
        resultList.setOnItemClickListener(new ResultItemClick());
    }


    /**
     * 滑动城市列表（按下/松开滑动）时，设置flag
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only user-driven scrolling sets the flag; the letter bar clears it, so a jump made
        // through setSelection does not overwrite the touched letter.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    /**
     * 获取滑动城市列表时，获取当前条目的名称，并在屏幕显示，发送消息后，最多1秒钟消失
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // firstVisibleItem is used directly as an index into the shared list, since the adapter
        // shows that same list.
        if (isScroll && mReady) {
            String name = VariableValue.allCity_lists.get(firstVisibleItem).getName();
            String mName = VariableValue.allCity_lists.get(firstVisibleItem).getFLetter();
            // The overlay shows the first character of the converted letter, uppercased: a result
            // starting with "b" shows "B".
            mName = PingYinUtil.converterToFirstSpell(mName).substring(0, 1).toUpperCase();
            overlay.setText(mName);
            overlay.setVisibility(View.VISIBLE);
            // Cancelling before reposting keeps the letter visible until one second after the last
            // scroll event, not the first.
            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // toString() never returns null, so in practice this branch runs on any non-empty text;
        // resultCallBack then chooses between the result list and the no-result text.
        if (s.toString() != null && !"".equals(s.toString())) {
            city_result.clear();
            letterListView.setVisibility(View.GONE);
            lvCity.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            tvCancle.setVisibility(View.VISIBLE);

            cityView.queryHistoryCity(s.toString().toUpperCase(),VariableValue.allCity_lists);
        } else {
            // An empty box restores full-list mode, with the same visibility changes as the Cancel
            // button.
            letterListView.setVisibility(View.VISIBLE);
            lvCity.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            tv_noresult.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            tvCancle.setVisibility(View.GONE);
        }
    }



    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * 模糊搜索城市处理后的回调数据
     */
    @Override
    public void resultCallBack(List<CityBean> result) {
        // resultListAdapter holds this same list instance, so it is refilled in place rather than
        // replaced; an empty result shows the no-result text instead of the list.
        city_result.clear();
        city_result.addAll(result);
        if (city_result.size() <= 0) {
            tv_noresult.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        } else {
            tv_noresult.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            resultListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity sees the click first; ids not matched below get no extra handling here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancle:
                letterListView.setVisibility(View.VISIBLE);
                lvCity.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                tv_noresult.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.GONE);
                // Clearing the text also triggers onTextChanged with empty text, which repeats the
                // same visibility reset.
                etSeach.setText("");
                break;
            case R.id.fl_back:
                finish();
                break;
        }
    }

    /**
     * 城市listview 的 item click
     */
    private class CityItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent in = new Intent();
            in.putExtra("city_key", VariableValue.allCity_lists.get(position).getName());
            in.putExtra("city_id_key", VariableValue.allCity_lists.get(position).getId());
            setResult(RESULT_OK, in);
            finish();
        }
    }

    /**
     * 城市搜索结果listview 的  item click
     */
    private class ResultItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent in = new Intent();
            // Positions refer to city_result, the list resultListAdapter is showing.
            in.putExtra("city_key", city_result.get(position).getName());
            in.putExtra("city_id_key", city_result.get(position).getId());
            setResult(RESULT_OK, in);
            finish();
        }
    }

    /**
     * 对弹出在屏幕的字母的view 视图处理
     */
    private void initOverlay() {
        mReady = true;
        // The overlay is inflated with no parent and added directly to the WindowManager as its
        // own window; the not-focusable and not-touchable flags keep input going to the list
        // beneath it.
        overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        // This window stays attached until onDestroy removes it.
        windowManager.addView(overlay, params);
    }

    /***
     * 显示右侧首字母的 发送消息和接收消息的处理
     */
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Clearing the flag stops the onScroll call caused by setSelection from replacing the
            // touched letter with one computed from the list.
            isScroll = false;
            // 判断当前Map中是否含有该点击或滑动的字母，有这该key在HashMap中存在
            if (alphaIndexer.get(s) != null) {
                // Letters missing from alphaIndexer are ignored, with no jump and no overlay.
                int position = alphaIndexer.get(s);
                lvCity.setSelection(position);
                overlay.setText(s);
                overlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1000);
            }
        }
    }

    // 设置overlay不可见
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            // Uses GONE, while initOverlay starts the view as INVISIBLE; either way it is hidden.
            overlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        TemCityBean temCityBean = GsonUtils.getGsonBean(receiveContent, TemCityBean.class);
        // Any reply is read as the city list, because only one request is made here; transData
        // fills the shared list, then alphaIndexer is rebuilt from it before the adapter is
        // notified.
        if (temCityBean.isSuccess()){
            cityView.transData(VariableValue.allCity_lists, temCityBean);
            cityView.setAlaphaData(alphaIndexer,VariableValue.allCity_lists);
            showProgress(false);
            cityAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with addView in initOverlay; removeViewImmediate detaches the overlay window
        // synchronously while the activity is destroyed.
        super.onDestroy();
        // 回收内存
        windowManager.removeViewImmediate(overlay);
    }
}
