/*
 * Shows score records as rows, inserting a month header above the first record of each month. The
 * header reads 本月 when the month matches VariableValue.getmYearMonth(). Each row shows the time up
 * to the last colon, a source label chosen by itype, the amount and a status label chosen by
 * istatus. Tapping a row opens DetailIntgralActivity with a bundle holding dialog_type "1" and the
 * record.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.AllScoreBean;
import com.garvonor.user.fywl.ui.activities.DetailIntgralActivity;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.List;

public class AllScoreAdapter extends BaseAdapter {
    private List<AllScoreBean.ListBean> list;

    public AllScoreAdapter(List<AllScoreBean.ListBean> scoreList) {
        this.list = scoreList;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_score_item, null);
            viewHolder.tv_give = (TextView) convertView.findViewById(R.id.tv_give);
            viewHolder.tv_score_state = (TextView) convertView.findViewById(R.id.tv_score_state);
            viewHolder.tv_score_value = (TextView) convertView.findViewById(R.id.tv_score_value);
            viewHolder.tv_score_time = (TextView) convertView.findViewById(R.id.tv_score_time);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AllScoreBean.ListBean integral = list.get(position);

        // Keeps createTime up to two characters after the first '-', so a value shaped like
        // yyyy-MM-dd HH:mm:ss becomes yyyy-MM.
        String strCurDate = integral.getCreateTime().substring(0, integral.getCreateTime().indexOf("-") + 3);
        // The row above is cut at the current record's dash position, so both times must share one
        // layout. A header shows at position 0 and wherever the month differs from the row above,
        // which means records of one month must be adjacent to share a header.
        if (position == 0 || isShowDate(list.get(position-1).getCreateTime().substring(0, integral.getCreateTime().indexOf("-") + 3),strCurDate)) {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            if (strCurDate.equals(VariableValue.getmYearMonth())) {
                viewHolder.tvDate.setText("本月");
            }else{
                viewHolder.tvDate.setText(strCurDate);
            }
        }else {
            viewHolder.tvDate.setVisibility(View.GONE);
        }
        if (integral.getCreateTime() != null) {
            // Cuts at the last ':', so HH:mm:ss becomes HH:mm.
            viewHolder.tv_score_time.setText(integral.getCreateTime().substring(0, integral.getCreateTime().lastIndexOf(":")));
        }
        // itype "1" gives 充值赠送; every other value gives the second label.
        if (integral.getItype().equals("1")) {
            viewHolder.tv_give.setText("充值赠送");
        } else {
            viewHolder.tv_give.setText("风米转云米赠送");
        }
        // The sign and colour are reset on every bind because status 2 below replaces both, and a
        // recycled row would otherwise keep the failed style.
        viewHolder.tv_score_value.setText("+" + ConstantValue.df.format(integral.getScore()));
        viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.color_fb8c00));
        // Status codes 1 to 7 each map to a label; any other code leaves whatever label the
        // recycled view last held.
        if (integral.getIstatus().equals("1")) {
            viewHolder.tv_score_state.setText("待处理");
        } else if (integral.getIstatus().equals("2")) {
            viewHolder.tv_score_state.setText("处理失败");
            viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.redfe62f6));
            viewHolder.tv_score_value.setText(ConstantValue.df.format(integral.getScore()));
        } else if (integral.getIstatus().equals("3")) {
            viewHolder.tv_score_state.setText("处理成功");
        } else if (integral.getIstatus().equals("4")) {
            viewHolder.tv_score_state.setText("拒绝");
        } else if (integral.getIstatus().equals("5")) {
            viewHolder.tv_score_state.setText("信息错误");
        } else if (integral.getIstatus().equals("6")) {
            viewHolder.tv_score_state.setText("异常");
        } else if (integral.getIstatus().equals("7")) {
            viewHolder.tv_score_state.setText("冻结积分大于提现积分");
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("dialog_type", "1");
                b.putParcelable("integral", integral);
                Intent in = new Intent(parent.getContext(), DetailIntgralActivity.class);
                in.putExtra("integral", b);
                parent.getContext().startActivity(in);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tv_give;
        TextView tv_score_state;
        TextView tv_score_value;
        TextView tv_score_time;
        TextView tvDate;
    }

    /**
     * Returns true when the two month strings differ, which is what makes a new header appear.
     */
    private boolean isShowDate(String createTime,String startCreateTime){
        if (!createTime.equals(startCreateTime)) {
            return true;
        }
        return false;
    }
}
