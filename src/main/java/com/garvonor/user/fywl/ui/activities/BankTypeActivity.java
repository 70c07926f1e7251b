/*
 * Bank picker that requests the bank list once when the screen is built and shows it in a grid.
 * The GridView's adapter reads from the same list that the network reply fills. Tapping an entry
 * stores its id and name in static fields of ConstantValue and closes the screen, so the choice
 * goes back through shared state rather than through a result intent.
 */
package com.garvonor.user.fywl.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.BankTypeAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.BankTypeBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BankTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * 银行卡列表
     */
    private GridView lv_banktype;
    /**
     * This list is shared with bankTypeAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged. Assigning a new list would leave the grid showing the old one.
     */
    private List<BankTypeBean.BankListBean> list;
    private BankTypeAdapter bankTypeAdapter;
    private Presenter presenter;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_banktype, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("选择银行卡");
        lv_banktype = (GridView) findViewById(R.id.lv_banktype);
        list = new ArrayList<>();
        bankTypeAdapter = new BankTypeAdapter(list);
        lv_banktype.setAdapter(bankTypeAdapter);
        presenter = new PresenterImpl(this);
        // Issued once per creation. Until the reply arrives the grid is empty, so no item can be
        // clicked.
        presenter.getBankList(0);
        lv_banktype.setOnItemClickListener(this);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        BankTypeBean bankTypeBean = GsonUtils.getGsonBean(receiveContent, BankTypeBean.class);
        if (bankTypeBean.isSuccess()) {
            // addAll appends, so every successful reply adds entries. With one request per
            // creation the list is filled once.
            list.addAll(bankTypeBean.getBankList());
            bankTypeAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showMessageShortTime(bankTypeBean.getMsg());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the shared list directly; this is valid because the adapter was
        // built on that same list.
        BankTypeBean.BankListBean bankListBean = list.get(position);
        // The id and name are written together before finish, so they always describe the same
        // entry.
        ConstantValue.bankId = bankListBean.getId();
        ConstantValue.bankName = bankListBean.getName();
        finish();
    }
}
