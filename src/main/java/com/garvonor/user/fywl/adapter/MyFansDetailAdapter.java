/*
 * Lists fan income records grouped by month, each row showing a title chosen by the fan type, the
 * record time and the amount. A month header appears only on the first row and on rows whose month
 * differs from the row above. setFansType must run before the first getView, because getView
 * compares mType with "1" and mType starts out null.
 */
package com.garvonor.user.fywl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.MyFansDetailBean;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.List;

public class MyFansDetailAdapter extends BaseAdapter {
    private List<MyFansDetailBean.ListBean> list;
    /**
     * Set only through setFansType; "1" labels every row as member recharge, and any other value
     * labels it as merchant income.
     */
    private String mType;

    public MyFansDetailAdapter(List<MyFansDetailBean.ListBean> list) {
        this.list=list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_myfans_detail_item, null);
            viewHolder.tv_give = (TextView) convertView.findViewById(R.id.tv_give);
            viewHolder.tv_score_state = (TextView) convertView.findViewById(R.id.tv_score_state);
            viewHolder.tv_score_time = (TextView) convertView.findViewById(R.id.tv_score_time);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyFansDetailBean.ListBean fansRecord=list.get(position);

        // The title depends only on the fan type, so every row shows the same one.
        if (mType.equals("1")){
            viewHolder.tv_give.setText("会员充值");
        }else {
            viewHolder.tv_give.setText("商家入账");
        }
        // Month prefix: for a time shaped YYYY-MM-DD hh:mm:ss, indexOf("-") is 4, so substring(0,
        // 7) keeps YYYY-MM.
        String date=fansRecord.getCreateTime().substring(0, fansRecord.getCreateTime().indexOf("-")+3);
        // Headers mark month changes between neighbouring rows, so the grouping reads right only
        // when the list is ordered by time.
        if (position!=0){
            if (!isShowDate(list.get(position-1).getCreateTime().substring(0, fansRecord.getCreateTime().indexOf("-") + 3),date)){
                viewHolder.tvDate.setVisibility(View.GONE);
            }else {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                // The month from VariableValue.getmYearMonth() is shown as "this month" instead of
                // its digits.
                if (date.equals(VariableValue.getmYearMonth())){
                    viewHolder.tvDate.setText("本月");
                }else {
                    viewHolder.tvDate.setText(date);
                }
            }
        }else {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            if (date.equals(VariableValue.getmYearMonth())){
                viewHolder.tvDate.setText("本月");
            }else {
                viewHolder.tvDate.setText(date);
            }
        }
        viewHolder.tv_score_time.setText(list.get(position).getCreateTime());
        viewHolder.tv_score_state.setText(String.valueOf(list.get(position).getAmount()));
        return convertView;
    }

    /**
     * Redraws at once so the titles switch to the new type.
     */
    public void setFansType(String type) {
        this.mType=type;
        notifyDataSetChanged();
    }
    /**
     * True when the two month prefixes differ, which means this row needs a header.
     */
    private boolean isShowDate(String createTime,String time){
        return !createTime.equals(time);
    }
    static class ViewHolder {
        TextView tv_give,tv_score_state,tv_score_time,tvDate;
    }
}
