/*
 * Shows pending score records, one per row, under month headers, with a title, a formatted score,
 * a status and the time trimmed to minutes. The month header logic matches the other record
 * adapters: it is always shown on the first row and is otherwise shown only when the month prefix
 * changes from the row above. The score colour and sign depend on istatus. Tapping a row opens
 * DetailIntgralActivity with the record passed as a Parcelable.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.PendingScoreBean;
import com.garvonor.user.fywl.ui.activities.DetailIntgralActivity;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.List;

public class PendingScoreAdapter extends BaseAdapter {
    private List<PendingScoreBean.ListBean> list;

    public PendingScoreAdapter(List<PendingScoreBean.ListBean> pendingScoreBeanList) {
        this.list=pendingScoreBeanList;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The holder type comes from AllScoreAdapter and shares the adapter_score_item layout, so
        // every recycled view here carries that type as its tag.
        AllScoreAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AllScoreAdapter.ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_score_item, null);
            viewHolder.tv_give = (TextView) convertView.findViewById(R.id.tv_give);
            viewHolder.tv_score_state = (TextView) convertView.findViewById(R.id.tv_score_state);
            viewHolder.tv_score_value = (TextView) convertView.findViewById(R.id.tv_score_value);
            viewHolder.tv_score_time = (TextView) convertView.findViewById(R.id.tv_score_time);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AllScoreAdapter.ViewHolder) convertView.getTag();
        }
        final PendingScoreBean.ListBean score=list.get(position);
        // indexOf("-") + 3 cuts a YYYY-MM-DD... time down to its 7-character YYYY-MM month prefix.
        String date=score.getCreateTime().substring(0, score.getCreateTime().indexOf("-")+3);
        // Row 0 always shows the header; later rows compare their month with the previous row's
        // month.
        if (position!=0){
            if (!isShowDate(list.get(position-1).getCreateTime().substring(0, score.getCreateTime().indexOf("-") + 3),date)){
                viewHolder.tvDate.setVisibility(View.GONE);
            }else {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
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
        // lastIndexOf(":") finds the colon before the seconds, so hh:mm:ss is cut to hh:mm.
        if (list.get(position).getCreateTime()!=null)
            viewHolder.tv_score_time.setText(list.get(position).getCreateTime().substring(0, list.get(position).getCreateTime().lastIndexOf(":")));

        // Itype "1" is labelled as a recharge bonus; every other value gets the transfer bonus
        // label.
        if (score.getItype().equals("1")){
            viewHolder.tv_give.setText("充值赠送");
        }else {
            viewHolder.tv_give.setText("风米转云米赠送");
        }

        // The default is a "+" prefix in the layout's orange. Status "2" below replaces it with
        // the bare value in red.
        viewHolder.tv_score_value.setText("+"+ConstantValue.df.format(score.getScore()));
        viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.color_fb8c00));
        // Status "1" is pending, "2" failed and "3" succeeded; only "2" changes the score value
        // set above.
        if (score.getIstatus().equals("1")) {
            viewHolder.tv_score_state.setText("待处理");
        }else if (score.getIstatus().equals("2")) {
            viewHolder.tv_score_state.setText("处理失败");
            viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.redfe62f6));
            viewHolder.tv_score_value.setText(ConstantValue.df.format(score.getScore()));
        }else if (score.getIstatus().equals("3")) {
            viewHolder.tv_score_state.setText("处理成功");
        }

        // The bean goes into an inner Bundle with dialog_type "2", and that Bundle is stored as
        // the "integral" extra, so the receiver must read the Bundle first and then the bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b=new Bundle();
                b.putString("dialog_type","2");
                b.putParcelable("integral",score);
                Intent in=new Intent(parent.getContext(),DetailIntgralActivity.class);
                in.putExtra("integral",b);
                parent.getContext().startActivity(in);
            }
        });


        return convertView;
    }
    /**
     * True when the months differ, meaning the current row starts a new month group.
     */
    private boolean isShowDate(String createTime,String time){
        return !createTime.equals(time);
    }
    static class ViewHolder {
        TextView tv_give,tv_score_state,tv_score_value,tv_score_time,tvDate;
    }
}
