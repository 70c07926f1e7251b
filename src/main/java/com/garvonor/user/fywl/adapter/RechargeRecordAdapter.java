/*
 * Lists recharge records under month headers, each with a title, a time cut to minutes, an amount
 * and a result state. The title comes from itype and payType. istatus then overrides the state and
 * amount, red for failure and the accent colour with "+" for success. Tapping a row opens
 * RechargeDetailActivity with the record passed as a Serializable.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.RechargeRecordeBean;
import com.garvonor.user.fywl.ui.activities.RechargeDetailActivity;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.List;

public class RechargeRecordAdapter  extends BaseAdapter {
    private List<RechargeRecordeBean.ListBean> list;

    public RechargeRecordAdapter(List<RechargeRecordeBean.ListBean> list) {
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
        final RechargeRecordeBean.ListBean integral=list.get(position);
        // indexOf("-") + 3 keeps the 7-character YYYY-MM month prefix of the creation time.
        String date=integral.getCreateTime().substring(0, integral.getCreateTime().indexOf("-")+3);
        // Row 0 always gets a header; later rows show one only when their month differs from the
        // previous row's.
        if (position!=0){
            if (!isShowDate(list.get(position-1).getCreateTime().substring(0, integral.getCreateTime().indexOf("-") + 3),date)){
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

        // Splitting YYYY-MM-DD hh:mm:ss on the space gives the date and the clock, and splitting
        // the clock on ":" keeps hours and minutes; the time must contain a space and a colon.
        String[] dates=integral.getCreateTime().split(" ");
        String[] time=dates[1].split(":");
        viewHolder.tv_score_time.setText(dates[0]+" "+time[0]+":"+time[1]);

       // Itype "3" is a transfer-in and sets the title, the state, the "+" amount and the colours
       // in one go; itype "2" sets only the title, Alipay for payType "1" and WeChat Pay for "2".
       if (integral.getItype().equals("3")){
            viewHolder.tv_give.setText("充值-风米转入");
            viewHolder.tv_score_state.setText("充值成功");
            viewHolder.tv_score_state.setTextColor(Color.parseColor("#616161"));
            viewHolder.tv_score_value.setText("+"+integral.getAmount());
            viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.color_fb8c00));
        }else if (integral.getItype().equals("2")){
           if (integral.getPayType().equals("1")){
               viewHolder.tv_give.setText("充值-支付宝支付");
           }else if (integral.getPayType().equals("2")){
               viewHolder.tv_give.setText("充值-微信支付");
           }
       }

        // istatus is checked for null first and then overrides what was set above: "1" shows
        // failure with the amount in red behind two spaces instead of "+", and "2" shows success.
        if (integral.getIstatus()!=null&&integral.getIstatus().equals("1")) {
            viewHolder.tv_score_state.setText("充值失败");
            viewHolder.tv_score_state.setTextColor(Color.RED);
            viewHolder.tv_score_value.setText("  "+integral.getAmount());
            viewHolder.tv_score_value.setTextColor(Color.RED);
        }else if (integral.getIstatus()!=null&&integral.getIstatus().equals("2")) {
            viewHolder.tv_score_state.setText("充值成功");
            viewHolder.tv_score_state.setTextColor(Color.parseColor("#616161"));
            viewHolder.tv_score_value.setText("+"+integral.getAmount());
            viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.color_fb8c00));
        }

        // The bean is nested in a Bundle stored under the "integral" extra, so
        // RechargeDetailActivity must read that Bundle before the bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b=new Bundle();
                b.putSerializable("integral",integral);
                Intent in=new Intent(parent.getContext(),RechargeDetailActivity.class);
                in.putExtra("integral",b);
                parent.getContext().startActivity(in);
            }
        });


        return convertView;
    }
    /**
     * True when the two month prefixes differ, meaning a header is needed.
     */
    private boolean isShowDate(String createTime,String time){
        return !createTime.equals(time);
    }
    static class ViewHolder {
        TextView tv_give,tv_score_state,tv_score_value,tv_score_time,tvDate;
    }
}
