/*
 * Binds a seller list to rows that show a head image, name, opening hours, category name and
 * distance. The image is the first entry of the seller's list, loaded with Glide using a
 * placeholder and an error fallback. A seller with no images gets the fallback resource directly.
 * Distance strings are shown in 米 below four characters and as 公里 otherwise.
 */
package com.garvonor.user.fywl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.ClassDetailBean;

import java.util.List;

public class ClassDetialAdapter extends BaseAdapter {


    private List<ClassDetailBean.SellerlistBean> mSellerlistBeanList;

    public ClassDetialAdapter(List<ClassDetailBean.SellerlistBean> sellerlist) {
        this.mSellerlistBeanList = sellerlist;
    }

    @Override
    public int getCount() {
        return mSellerlistBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSellerlistBeanList.get(position);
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
            convertView = View.inflate(parent.getContext(), R.layout.adapter_guesslike_item, null);
            viewHolder.iv_shop_head = (ImageView) convertView.findViewById(R.id.iv_shop_head);
            viewHolder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            viewHolder.tv_shop_hours = (TextView) convertView.findViewById(R.id.tv_shop_hours);
            viewHolder.tv_shop_introduce = (TextView) convertView.findViewById(R.id.tv_shop_introduce);
            viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null or empty image list sets the fallback image directly, which also replaces any
        // image a recycled row still showed.
        if (mSellerlistBeanList.get(position).getList() != null && !mSellerlistBeanList.get(position).getList().isEmpty()) {
            Glide.with(parent.getContext())
                    .load(mSellerlistBeanList.get(position).getList().get(0))
                    .placeholder(R.mipmap.ph_img)
                    .error(R.mipmap.ic_seller_img)
                    .fitCenter()
                    .into(viewHolder.iv_shop_head);
        } else {
            viewHolder.iv_shop_head.setImageResource(R.mipmap.ic_seller_img);
        }

        viewHolder.tv_shop_name.setText(mSellerlistBeanList.get(position).getName());
        // Begin and end times are joined with '-' as given, without formatting.
        viewHolder.tv_shop_hours.setText("营业时间: " + mSellerlistBeanList.get(position).getBeginTime() + "-" + mSellerlistBeanList.get(position).getEndTime());
        // A null classId sets empty text so a recycled row does not keep another seller's
        // category.
        if (mSellerlistBeanList.get(position).getClassId() != null) {
            viewHolder.tv_shop_introduce.setText(mSellerlistBeanList.get(position).getClassId().getName());
        } else {
            viewHolder.tv_shop_introduce.setText("");
        }

        String distence = mSellerlistBeanList.get(position).getDistance();
        if (distence != null) {
            // Reads the string as a count of metres. With four or more characters, all but the
            // last three digits form the whole kilometres, and the next two digits follow the
            // point, truncated rather than rounded. For example, "12345" gives start "12" and then
            // "34", so the text reads 距离12.34公里. "850" reads 距离850米.
            if (distence.length() >= 4) {
                String start = distence.substring(0, distence.length() - 3);
                viewHolder.tv_distance.setText("距离" + start + "." + distence.substring(start.length(), distence.length() - 1) + "公里");
            } else {
                viewHolder.tv_distance.setText("距离" + distence + "米");
            }
        } else {
            viewHolder.tv_distance.setText("");
        }


        return convertView;
    }

    static class ViewHolder {
        ImageView iv_shop_head;
        TextView tv_shop_name;
        TextView tv_shop_hours;
        TextView tv_shop_introduce;
        TextView tv_distance;
    }
}
