/*
 * Renders money records in a ListView from a list that may hold SwitchGoldBean.ListBean,
 * IncomeBean.ListBean or WithDrawHistoryBean.ListBean items, choosing the row text by instanceof.
 * All three kinds share adapter_score_item and one flow: cut the year-month from createTime, show
 * a month header when it differs from the previous row's, then fill in the description, amount,
 * status and time. Conversion and withdrawal rows open DetailWithDrawActivity on tap with the bean
 * in a Bundle; income rows register no click handler. Items of any other type leave the recycled
 * row's text as it was.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.IncomeBean;
import com.garvonor.user.fywl.bean.SwitchGoldBean;
import com.garvonor.user.fywl.bean.WithDrawHistoryBean;
import com.garvonor.user.fywl.ui.activities.DetailWithDrawActivity;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.List;

/**
 * 描述：云米的adapter
 */
public class SwitchGoldBeanAdapter<T> extends BaseAdapter {
    /**
     * Raw list; the element type is checked only at runtime, by instanceof in getView.
     */
    private List<T> list;

    public SwitchGoldBeanAdapter(List<T> list) {
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem yields null for every row, while getItemId uses the position itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The row is inflated without a parent, and the looked-up views go into a holder
            // stored in the tag, so recycled rows skip findViewById.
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
        T t = list.get(position);
        if (t instanceof SwitchGoldBean.ListBean) {
            final SwitchGoldBean.ListBean swithGold = (SwitchGoldBean.ListBean) list.get(position);

            // Year-month prefix: for a createTime laid out as yyyy-MM-dd HH:mm:ss, indexOf("-") is
            // 4, so substring(0, 7) keeps yyyy-MM. A time with no hyphen gives -1 + 3 = 2 and a
            // two-character prefix.
            String date = swithGold.getCreateTime().substring(0, swithGold.getCreateTime().indexOf("-") + 3);
            //判断是否显示日期
            if (position == 0 || isShowDate((((SwitchGoldBean.ListBean) list.get(position - 1)).getCreateTime().substring(0, swithGold.getCreateTime().indexOf("-") + 3)), date)) {
                // The header shows on the first row and wherever the month changes from the row
                // above, so the list must arrive grouped by month for each month to get one
                // header. The row above is cut at this row's hyphen offset, so both times need the
                // same layout.
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                // A month equal to VariableValue.getmYearMonth() is labelled 本月 instead of its
                // yyyy-MM text.
                if (date.equals(VariableValue.getmYearMonth())) {
                    viewHolder.tvDate.setText("本月");
                } else {
                    viewHolder.tvDate.setText(date);

                }
            } else {
                // Hidden explicitly because a recycled row may still show a header from an earlier
                // position.
                viewHolder.tvDate.setVisibility(View.GONE);
            }
            viewHolder.tv_give.setText("转为云米(含手续费)");

            // lastIndexOf(":") drops the seconds, turning yyyy-MM-dd HH:mm:ss into yyyy-MM-dd
            // HH:mm.
            viewHolder.tv_score_time.setText(swithGold.getCreateTime().substring(0, swithGold.getCreateTime().lastIndexOf(":")));
            // Status 1 shows the amount as a deduction in the dark color with a success label.
            // Status 2 shows it unsigned in red with a failure label. Other values set neither,
            // keeping the recycled row's text.
            if (swithGold.getIstatus().equals("1")) {
                viewHolder.tv_score_value.setText("-" + ConstantValue.df.format(swithGold.getSilverAmount()));
                viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.color_212121));
                viewHolder.tv_score_state.setText("操作成功");
            } else if (swithGold.getIstatus().equals("2")) {
                viewHolder.tv_score_value.setText("" + ConstantValue.df.format(swithGold.getSilverAmount()));
                viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.redfe62f6));

                viewHolder.tv_score_state.setText("操作失败");
            }
            // The listener is replaced on each bind and keeps this row's bean. The Bundle under
            // extra key "bean" carries the parcelable bean and dialog_type 2 for conversions.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(parent.getContext(), DetailWithDrawActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("bean", swithGold);
                    b.putString("dialog_type", "2");
                    in.putExtra("bean", b);
                    parent.getContext().startActivity(in);
                }
            });
        } else if (t instanceof IncomeBean.ListBean) {
            final IncomeBean.ListBean income = (IncomeBean.ListBean) list.get(position);
            String date = income.getCreateTime().substring(0, income.getCreateTime().indexOf("-") + 3);
            //判断是否显示日期
            if (position == 0 || isShowDate((((IncomeBean.ListBean) list.get(position - 1)).getCreateTime().substring(0, income.getCreateTime().indexOf("-") + 3)), date)) {
                viewHolder.tvDate.setVisibility(View.VISIBLE);

                if (date.equals(VariableValue.getmYearMonth())) {
                    viewHolder.tvDate.setText("本月");
                } else {
                    viewHolder.tvDate.setText(date);

                }
            } else {
                viewHolder.tvDate.setVisibility(View.GONE);
            }

            viewHolder.tv_give.setText("来自粉丝-" + income.getNickName());
            // itype 1 and 2 choose the source label and its color; income amounts always carry a
            // plus sign.
            if (income.getItype().equals("1")) {
                viewHolder.tv_score_state.setText("会员充值");
                viewHolder.tv_score_state.setTextColor(parent.getResources().getColor(R.color.color_616161));
            } else if (income.getItype().equals("2")) {
                viewHolder.tv_score_state.setText("商家入账");
                viewHolder.tv_score_state.setTextColor(parent.getResources().getColor(R.color.color_fb8c00));
            }
            viewHolder.tv_score_time.setText(income.getCreateTime().substring(0, income.getCreateTime().lastIndexOf(":")));
            viewHolder.tv_score_value.setText("+" + ConstantValue.df.format(income.getAmount()));
        } else if (t instanceof WithDrawHistoryBean.ListBean) {
            final WithDrawHistoryBean.ListBean bean = (WithDrawHistoryBean.ListBean) list.get(position);
            String date = bean.getCreateTime().substring(0, bean.getCreateTime().indexOf("-") + 3);
            //判断是否显示日期
            if (position == 0 || isShowDate((((WithDrawHistoryBean.ListBean) list.get(position - 1))
                    .getCreateTime().substring(0, bean.getCreateTime().indexOf("-") + 3)), date)) {
                viewHolder.tvDate.setVisibility(View.VISIBLE);

                if (date.equals(VariableValue.getmYearMonth())) {
                    viewHolder.tvDate.setText("本月");
                } else {
                    viewHolder.tvDate.setText(date);

                }
            } else {
                viewHolder.tvDate.setVisibility(View.GONE);
            }

            // The destination label follows the account's itype, with 1, 2 and 3 each mapping to a
            // different withdrawal target; other values leave tv_give unchanged.
            if (bean.getAccountId().getItype().equals("1")) {
                viewHolder.tv_give.setText("转入支付宝");
            } else if (bean.getAccountId().getItype().equals("2")) {
                viewHolder.tv_give.setText("转入银行卡");
            } else if (bean.getAccountId().getItype().equals("3")) {
                viewHolder.tv_give.setText("转入微信");
            }
            // Statuses 1 (in progress) and 2 (done) both count as deducted and show a minus sign
            // in the dark color; any other status is shown as failed, unsigned and in red.
            if (bean.getIstatus().equals("1") || bean.getIstatus().equals("2")) {

                viewHolder.tv_score_value.setText("-" + ConstantValue.df.format(bean.getAmount()));
                viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.color_212121));
                if (bean.getIstatus().equals("1")) {
                    viewHolder.tv_score_state.setText("处理中");
                } else if (bean.getIstatus().equals("2")) {
                    viewHolder.tv_score_state.setText("处理成功");
                }
            } else {
                viewHolder.tv_score_state.setText("处理失败");

                viewHolder.tv_score_value.setText("" + ConstantValue.df.format(bean.getAmount()));
                viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.redfe62f6));

            }
            viewHolder.tv_score_time.setText(bean.getCreateTime().substring(0, bean.getCreateTime().lastIndexOf(":")));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(parent.getContext(), DetailWithDrawActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("bean", bean);
                    // Same extra layout as the conversion row, but with dialog_type 3 for
                    // withdrawals.
                    b.putString("dialog_type", "3");
                    in.putExtra("bean", b);
                    parent.getContext().startActivity(in);
                }
            });
        }

        return convertView;
    }


    /**
     * 两个年月不同时显示日期
     */
    private boolean isShowDate(String date1, String date2) {
        // Plain string inequality of the two year-month prefixes; identical prefixes hide the
        // header.
        if (!date1.equals(date2)) {
            return true;
        }
        return false;
    }

    /**
     * Holds the five text views of adapter_score_item; static, so it keeps no reference to the
     * adapter.
     */
    static class ViewHolder {
        private TextView tv_give;
        private TextView tv_score_state;
        private TextView tv_score_time;
        private TextView tvDate;
        private TextView tv_score_value;
    }
}
