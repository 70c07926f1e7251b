/*
 * Shows a gold account bill as a list, one row per entry, with a date header above the first entry
 * of each group. For each row it picks the event text, the signed amount and its colour from the
 * entry's itype, and shows the full creation time. Tapping a row opens DetailAccountActivity with
 * that entry. Rows are reused through a holder kept in the view tag.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.GoldBillBean;
import com.garvonor.user.fywl.ui.activities.DetailAccountActivity;
import com.garvonor.user.fywl.utils.ConstantValue;

import java.util.List;

public class GoldBillAdapter extends BaseAdapter {
    private List<GoldBillBean.ListBean> list;

    public GoldBillAdapter(List<GoldBillBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * tvDate         日期分组标题
     * tv_give        变动事件
     * tv_score_state 变动值
     * tv_score_time  变动时间
     */
    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        GoldBillAdapter.ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new GoldBillAdapter.ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_gold_bill_item, null);
            viewHolder.tv_give = (TextView) view.findViewById(R.id.tv_give);
            viewHolder.tv_score_state = (TextView) view.findViewById(R.id.tv_score_value);
            viewHolder.tv_score_time = (TextView) view.findViewById(R.id.tv_score_time);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GoldBillAdapter.ViewHolder) view.getTag();
        }

        final GoldBillBean.ListBean gold = list.get(i);

        // The header key is the creation time up to two characters past its first dash; for a time
        // that begins with a four-digit year, a dash and a two-digit month, that is the first
        // seven characters.
        final String date = gold.getCreateTime().substring(0, gold.getCreateTime().indexOf("-") + 3);
        // A header shows on the first row and whenever the key differs from the row above, so
        // entries with the same key form one group only when they sit next to each other in the
        // list.
        if (i == 0 || isShowDate(list.get(i - 1).getCreateTime().substring(0, gold.getCreateTime().indexOf("-") + 3), date)) {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            viewHolder.tvDate.setText(date);
        } else {
            viewHolder.tvDate.setVisibility(View.GONE);
        }

        // itype: 1 消费, 2 充值, 3 风米转云米, 4 退款; payType: 1 支付宝, 2 微信
        if (gold.getItype().equals("1")) {
            // Consumption is the only type shown as a deduction, with a minus sign and dark text;
            // the other types get a plus sign and orange text.
            viewHolder.tv_give.setText("消费 - " + gold.getName());
            viewHolder.tv_score_state.setText("-" + ConstantValue.df.format(gold.getAmount()));
            viewHolder.tv_score_state.setTextColor(viewGroup.getResources().getColor(R.color.color_212121));
        } else if (gold.getItype().equals("2")) {
            if (gold.getPayType().equals("1")) {
                viewHolder.tv_give.setText("充值 - 支付宝支付");
            } else if (gold.getPayType().equals("2")) {
                viewHolder.tv_give.setText("充值 - 微信支付");
            }
            viewHolder.tv_score_state.setText("+" + ConstantValue.df.format(gold.getAmount()));

            viewHolder.tv_score_state.setTextColor(viewGroup.getResources().getColor(R.color.color_fb8c00));
        } else if (gold.getItype().equals("3")) {
            viewHolder.tv_give.setText("充值 - 风米转云米");
            viewHolder.tv_score_state.setText("+" + ConstantValue.df.format(gold.getAmount()));
            viewHolder.tv_score_state.setTextColor(viewGroup.getResources().getColor(R.color.color_fb8c00));
        } else if (gold.getItype().equals("4")) {
            viewHolder.tv_give.setText("退款 - " + gold.getName());

            viewHolder.tv_score_state.setText("+" + ConstantValue.df.format(gold.getAmount()));
            viewHolder.tv_score_state.setTextColor(viewGroup.getResources().getColor(R.color.color_fb8c00));
        }

        viewHolder.tv_score_time.setText(gold.getCreateTime());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is put in a Bundle under glob, and that Bundle is itself the glob
                // extra, so the receiver reads the extra Bundle first and then the parcelable
                // inside it.
                Bundle b = new Bundle();
                b.putParcelable("glob", gold);

                Intent in = new Intent(viewGroup.getContext(), DetailAccountActivity.class);
                in.putExtra("glob", b);
                viewGroup.getContext().startActivity(in);
            }
        });
        return view;
    }

    /**
     * Returns true when the two keys differ, which is when a new header is needed.
     */
    private boolean isShowDate(String previousItem, String currentItem) {
        if (!previousItem.equals(currentItem)) {
            return true;
        }
        return false;
    }

    static class ViewHolder {
        TextView tv_give;
        TextView tv_score_state;
        TextView tv_score_time;
        TextView tvDate;
    }
}
