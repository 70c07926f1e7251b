/*
 * Feeds a list of fan rows from either of two bean lists, the kind being decided once from the
 * list passed to the constructor. judgeType checks the first element and sets type to 1 for
 * MyFansBean.ListBean rows, whose fan data sits under getToId(), or to 2 for flat
 * SeachFansBean.ListBean rows. getCount, getItem and getView all branch on that flag to read the
 * matching list. Each row shows photo, formatted fan amount, nickname, a user or merchant badge
 * with the account, and a phone icon that passes the fan's phone number to the listener.
 */
package com.garvonor.user.fywl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.MyFansBean;
import com.garvonor.user.fywl.bean.SeachFansBean;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.utils.ConstantValue;

import java.util.List;

/**
 * T only lets the constructor accept either list kind; the actual element kind is found at runtime
 * in judgeType.
 */
public class MyFansAdapter <T> extends BaseAdapter {
    /**
     * 1 means rows are read from list and 2 means they are read from seacBeans; the field that
     * does not match type stays null unless judgeType is later called with the other kind.
     */
    private int type=1;
    private List<MyFansBean.ListBean> list;
    private List<SeachFansBean.ListBean> seacBeans;
    /**
     * May be null; both phone click handlers check it before calling.
     */
    private CustomItemClickList.MyfansListener myfansListener;

    public MyFansAdapter(List<T> list, CustomItemClickList.MyfansListener myfansListener) {
       judgeType(list);
        this.myfansListener =myfansListener;
    }

    @Override
    public int getCount() {
        // With an empty constructor list, judgeType picks type 1, so this returns list.size(),
        // which is 0.
        return type==2 ? seacBeans.size() : list.size();
    }

    @Override
    public Object getItem(int position) {
        return type==2 ? seacBeans.get(position) : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // Children are looked up once per new row and kept in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_fans_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            viewHolder.iv_fans_head = (ImageView) convertView.findViewById(R.id.iv_fans_head);
            viewHolder.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
            viewHolder.tv_sliver_value = (TextView) convertView.findViewById(R.id.tv_sliver_value);
            viewHolder.ivPhone = (ImageView) convertView.findViewById(R.id.iv_phone);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Type 1 beans wrap the fan's fields in getToId(), so every value goes through that call.
        if (type==1){
            Glide.with(parent.getContext()).load(list.get(position).getToId().getPhoto()).
                    placeholder(R.mipmap.ph_img)
                    .error(R.mipmap.ph_img).into(viewHolder.iv_fans_head);
            viewHolder.tv_sliver_value.setText(ConstantValue.df.format(list.get(position).getToId().getFansAmount()));
            viewHolder.tv_nick_name.setText(list.get(position).getToId().getNickName());
            // Itype "1" gets the blue badge labelled user and "2" the seller badge labelled
            // merchant; the account is turned into text by concatenation with an empty string.
            if (list.get(position).getToId().getItype().equals("1")){
                viewHolder.tvType.setBackgroundResource(R.drawable.rect_blue_blue);
                viewHolder.tvType.setText("用户");
                viewHolder.tv_id.setText(""+list.get(position).getToId().getAccount());
            }else if (list.get(position).getToId().getItype().equals("2")){
                viewHolder.tvType.setBackgroundResource(R.drawable.rect_blue_seller);
                viewHolder.tvType.setText("商户");
                viewHolder.tv_id.setText(""+list.get(position).getToId().getAccount());
            }

            // A new listener is set on each bind, so a recycled row always dials the phone of the
            // position it now shows.
            viewHolder.ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myfansListener!=null)
                        myfansListener.toCallPhone(list.get(position).getToId().getPhone());
                }
            });
        }else if (type==2){
            // Same fields as type 1, but read directly from the search bean.
            Glide.with(parent.getContext()).load(seacBeans.get(position).getPhoto()).
                    placeholder(R.mipmap.ph_img)
                    .error(R.mipmap.ph_img).into(viewHolder.iv_fans_head);

            viewHolder.tv_sliver_value.setText(ConstantValue.df.format(seacBeans.get(position).getFansAmount()));
            viewHolder.tv_nick_name.setText(seacBeans.get(position).getNickName());
            if (seacBeans.get(position).getItype().equals("1")){
                viewHolder.tvType.setBackgroundResource(R.drawable.rect_blue_blue);
                viewHolder.tvType.setText("用户");
                viewHolder.tv_id.setText(""+seacBeans.get(position).getAccount());
            }else if (seacBeans.get(position).getItype().equals("2")){
                viewHolder.tvType.setBackgroundResource(R.drawable.rect_blue_seller);
                viewHolder.tvType.setText("商户");
                viewHolder.tv_id.setText(""+seacBeans.get(position).getAccount());
            }
            viewHolder.ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myfansListener!=null)
                        myfansListener.toCallPhone(seacBeans.get(position).getPhone());
                }
            });
        }


        return convertView;
    }

    /**
     * Only element 0 is inspected and the casts are unchecked, so the whole list is assumed to
     * hold one kind.
     */
    public void judgeType(List<T> list) {
        // With no element to test, type 1 is chosen so getCount works on this same list object;
        // items added later are read as MyFansBean rows.
        if (list.size()<=0){//空
            this.list= (List<MyFansBean.ListBean>) list;
            type=1;
        }else if (list.get(0) instanceof MyFansBean.ListBean){
            this.list= (List<MyFansBean.ListBean>) list;
            type=1;
        }else if (list.get(0) instanceof SeachFansBean.ListBean){
            this.seacBeans= (List<SeachFansBean.ListBean>) list;
            type=2;
        }else {
            // Any other element kind also falls back to type 1.
            this.list= (List<MyFansBean.ListBean>) list;
            type=1;
        }
    }

    static class ViewHolder {
        ImageView iv_fans_head;
        TextView tv_sliver_value,tvType,tv_nick_name,tv_id;
        ImageView ivPhone;
    }
}
