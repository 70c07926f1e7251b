/*
 * Supplies the bank names to an adapter-backed view. getCount and getItem read the held list, and
 * getView inflates item_bank_type only when no recycled cell is given. It keeps that cell's name
 * TextView in a ViewHolder tag, so later binds only set the text.
 */
package com.garvonor.user.fywl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.BankTypeBean;

import java.util.List;

/**
 * One cell per bank, showing its name. Reads the caller's list live, so the caller only appends
 * and notifies.
 */
public class BankTypeAdapter extends BaseAdapter {
    private List<BankTypeBean.BankListBean> list;

    /**
     * The list reference is kept, not copied. A null list makes getCount throw on its size() call.
     */
    public BankTypeAdapter(List<BankTypeBean.BankListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches a bank only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means there is no cell to recycle. Otherwise the holder stored by setTag at
        // inflation is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_type, parent, false);
            viewHolder.tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_bank_name.setText(list.get(position).getName());
        return view;
    }

    static class ViewHolder {
        TextView tv_bank_name;
    }
}
