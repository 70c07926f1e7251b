/*
 * Binds each fan record in the given list to one row of a list view, reusing row views through a
 * holder kept in the view tag. Every bind loads the round avatar and fills in the name, the spaced
 * phone number, the last login and the registration time. It also wires the phone text to the
 * callback supplied at construction. The adapter reads the caller's list directly, so its size and
 * order are whatever that list holds when the view asks.
 */
package com.garvonor.user.fywl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.FansBean2;
import com.garvonor.user.fywl.utils.DateUtils;
import com.garvonor.user.fywl.utils.GlideCircleTrans;

import java.util.List;

public class FansAdapter2 extends BaseAdapter {
    private List<FansBean2.ListBean> list;
    private FansAdapter2.OnPhoneClickListener onPhoneClickListener;

    public FansAdapter2(List<FansBean2.ListBean> list, OnPhoneClickListener onPhoneClickListener) {
        this.list = list;
        this.onPhoneClickListener = onPhoneClickListener;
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FansAdapter2.ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_fans_item2, null);

            viewHolder = new FansAdapter2.ViewHolder();
            viewHolder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
            viewHolder.tv_fans_login_time = (TextView) view.findViewById(R.id.tv_fans_login_time);
            viewHolder.tv_register_time = (TextView) view.findViewById(R.id.tv_register_time);
            viewHolder.tv_fans_name = (TextView) view.findViewById(R.id.tv_fans_name);
            viewHolder.tv_fans_phone = (TextView) view.findViewById(R.id.tv_fans_phone);

            // The holder is stored on the row so that a recycled row skips the findViewById
            // lookups in the else branch.
            view.setTag(viewHolder);
        } else {
            viewHolder = (FansAdapter2.ViewHolder) view.getTag();
        }
        FansBean2.ListBean bean = list.get(i);

        // The avatar falls back to the no_fans image while loading and when the photo fails or is
        // absent, and is cropped to fill before being turned into a circle.
        Glide.with(viewGroup.getContext()).load(bean.getPhoto()).placeholder(R.mipmap.no_fans).error(R.mipmap.no_fans).centerCrop().bitmapTransform(new GlideCircleTrans(viewGroup.getContext())).into(viewHolder.iv_head);

        viewHolder.tv_fans_name.setText(bean.getNickName());
        if (bean.getPhone() != null) {
            // The number is split 3-4-4, so a value such as 12345678901 shows as 123 4567 8901;
            // this needs at least 11 characters.
            viewHolder.tv_fans_phone.setText(bean.getPhone().substring(0, 3) + " " + bean.getPhone().substring(3, 7) + " " + bean.getPhone().substring(7, 11));
        } else {
            viewHolder.tv_fans_phone.setText("");
        }
        viewHolder.tv_fans_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPhoneClickListener != null) {
                    // The callback receives the text as shown, with its spaces, or an empty string
                    // for a row without a phone; a null callback makes the tap do nothing.
                    onPhoneClickListener.onClickPhone(((TextView) view).getText().toString());
                }
            }
        });
        viewHolder.tv_fans_login_time.setText(DateUtils.getLoginDate(bean.getLoginTime()));
        viewHolder.tv_register_time.setText("注册时间 " + DateUtils.getDate(bean.getRegistTime()));

        return view;
    }

    static class ViewHolder {
        ImageView iv_head;
        TextView tv_fans_login_time;
        TextView tv_register_time;
        TextView tv_fans_name;
        TextView tv_fans_phone;
    }

    public interface OnPhoneClickListener {
        void onClickPhone(String phone);
    }
}
