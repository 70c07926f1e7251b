/*
 * Backs a grid of recharge choices in which each cell shows an amount and its bonus points, and
 * one chosen cell is highlighted. Index 8 is a special cell that hides both values and shows only
 * tv_recharge_more; every other index reads its bean. The chosen index is kept in the field
 * position and set through setPosition. Cells at that index get blue text and the blue drawable,
 * and all others get dark text and the gray drawable.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.RechargeBean;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    private List<RechargeBean> rechargeList;
    /**
     * Index of the highlighted cell; -1 matches no cell, so nothing is highlighted at first.
     */
    private int position=-1;
    /**
     * Both drawables are loaded once in the constructor and shared by every cell.
     */
    private Drawable gray;
    private Drawable blue;

    public RechargeAdapter(List<RechargeBean> list , Context context) {
        this.rechargeList=list;
        gray = context.getResources().getDrawable(R.drawable.rect_gray);
        blue = context.getResources().getDrawable(R.drawable.rect_blue);
    }

    @Override
    public int getCount() {
        return rechargeList.size();
    }

    @Override
    public Object getItem(int position) {
        return rechargeList.get(position);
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
            convertView = View.inflate(parent.getContext(), R.layout.grid_recharge_item, null);
            viewHolder.tv_recharge_value = (TextView) convertView.findViewById(R.id.tv_recharge_value);
            viewHolder.tv_score_value = (TextView) convertView.findViewById(R.id.tv_score_value);
            viewHolder.tv_recharge_more = (TextView) convertView.findViewById(R.id.tv_recharge_more);
            viewHolder.ll_bg =(LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Cell 8 never reads rechargeList, yet getCount is the list size, so the list needs at
        // least 9 entries for this cell to appear, and entry 8's data is ignored.
        if (position==8){
            viewHolder.tv_recharge_value.setVisibility(View.GONE);
            viewHolder.tv_score_value.setVisibility(View.GONE);
            viewHolder.tv_recharge_more.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_recharge_value.setVisibility(View.VISIBLE);
            viewHolder.tv_score_value.setVisibility(View.VISIBLE);
            viewHolder.tv_recharge_more.setVisibility(View.GONE);
            RechargeBean rechargeBean=rechargeList.get(position);
            viewHolder.tv_recharge_value.setText(rechargeBean.getRechargeValue());
            viewHolder.tv_score_value.setText("返积分 " +rechargeBean.getRechargeScore());
        }

        // When index 8 is selected it also recolours and re-backgrounds the "more" text, besides
        // the hidden value views and the outer layout.
        if (position==this.position){
            if (position==8) {
                viewHolder.tv_recharge_more.setTextColor(Color.parseColor("#03A9F4"));
                viewHolder.tv_recharge_more.setBackground(blue);
            }
            viewHolder.tv_recharge_value.setTextColor(Color.parseColor("#03A9F4"));
            viewHolder.tv_score_value.setTextColor(Color.parseColor("#03A9F4"));
            viewHolder.ll_bg.setBackground(blue);
        }else {
            // Every colour and both backgrounds are reset here, so a recycled cell keeps no
            // earlier highlight.
            viewHolder.tv_recharge_more.setTextColor(Color.parseColor("#212121"));
            viewHolder.tv_recharge_value.setTextColor(Color.parseColor("#212121"));
            viewHolder.tv_score_value.setTextColor(Color.parseColor("#212121"));
            viewHolder.ll_bg.setBackground(gray);
            viewHolder.tv_recharge_more.setBackground(gray);
        }

        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the grid for the highlight to
     * move.
     */
    public void setPosition(int position) {
        this.position=position;
    }

    static class ViewHolder {
        TextView tv_recharge_value,tv_score_value,tv_recharge_more;
        LinearLayout ll_bg;
    }

}
