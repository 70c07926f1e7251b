/*
 * Lists plain history strings, one text row each, reusing rows through a holder kept in the view
 * tag.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private List<String> hisotrys;
    private Context mContext;
    private LayoutInflater mLayout;


    public HistoryAdapter(List<String> hisotrys, Context context) {
        this.hisotrys = hisotrys;
        mContext = context;
        mLayout = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hisotrys.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0 for every row, so callers must read the string
        // from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder vh;
        if (v == null) {
            vh = new ViewHolder();
            // Inflating against the parent without attaching lets the row take the parent's layout
            // parameters while the list view adds the row itself.
            v = mLayout.inflate(R.layout.item_history, parent, false);
            vh.tvHistory = (TextView) v.findViewById(R.id.tv_history);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        vh.tvHistory.setText(hisotrys.get(position));
        return v;
    }

    class ViewHolder {
        TextView tvHistory;
    }
}
