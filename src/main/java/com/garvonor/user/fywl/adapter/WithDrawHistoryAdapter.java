/*
 * Shows withdrawal records in a ListView, one adapter_score_item row per
 * WithDrawHistoryBean.ListBean. Each row gets the time as given, the amount prefixed by a plus
 * sign and a fixed success label. Rows are recycled through a holder kept in each view's tag.
 */
package com.garvonor.user.fywl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.WithDrawHistoryBean;

import java.util.List;

/**
 * 提现记录适配器
 */

public class WithDrawHistoryAdapter extends BaseAdapter {
    private List<WithDrawHistoryBean.ListBean> list;

    public WithDrawHistoryAdapter(List<WithDrawHistoryBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other BaseAdapters here, getItem returns the bean at that position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder type is AllScoreAdapter.ViewHolder, so the tag on a recycled view must be of
        // that type for the cast in the else branch to succeed.
        AllScoreAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AllScoreAdapter.ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_score_item, null);
            viewHolder.tv_give = (TextView) convertView.findViewById(R.id.tv_give);
            viewHolder.tv_score_state = (TextView) convertView.findViewById(R.id.tv_score_state);
            viewHolder.tv_score_value = (TextView) convertView.findViewById(R.id.tv_score_value);
            viewHolder.tv_score_time = (TextView) convertView.findViewById(R.id.tv_score_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AllScoreAdapter.ViewHolder) convertView.getTag();
        }

        // createTime is shown in full, and the status text is the same for every bean.
        viewHolder.tv_score_time.setText(list.get(position).getCreateTime());
        viewHolder.tv_score_value.setText("+" + list.get(position).getAmount());
        viewHolder.tv_score_state.setText("提现成功");
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_give;
        private TextView tv_score_state;
        private TextView tv_score_time;
        private TextView tv_score_value;
    }
}
