/*
 * Shows the city search results. getView inflates item_city_result only for new cells, caches its
 * TextView in a ViewHolder tag, and on each bind sets the name of the city at that position.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.CityBean;

import java.util.List;

/**
 * City search results, one name per row. The caller refills the same list and notifies.
 */
public class ResultListAdapter extends BaseAdapter {
    private List<CityBean> results;
    private LayoutInflater mLayout;

    public ResultListAdapter(Context context, List<CityBean> results) {
        // Holding the reference, not a copy, is what lets the caller refill the list and notify.
        // If the caller swaps in a new list object, this adapter keeps showing the old one.
        this.results = results;
        mLayout = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever the results are refilled.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mLayout.inflate(R.layout.item_city_result, parent, false);
            viewHolder.tv_result_city = (TextView) view.findViewById(R.id.tv_result_city);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_result_city.setText(results.get(position).getName());
        return view;
    }

    static class ViewHolder {
        TextView tv_result_city;
    }
}
