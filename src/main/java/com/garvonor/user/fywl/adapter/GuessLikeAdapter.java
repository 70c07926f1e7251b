/*
 * Shows recommended shops as list rows with a picture, name, opening hours, class name and
 * distance, reading every field from the entry at the row's position. Missing pictures, names or
 * class names fall back to a default image or empty text. Row views are reused through a holder
 * kept in the view tag.
 */
package com.garvonor.user.fywl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.GuessYouLikeBean;

import java.util.List;

public class GuessLikeAdapter extends BaseAdapter {
    private List<GuessYouLikeBean.ListBean> mGuessList;

    public GuessLikeAdapter(List<GuessYouLikeBean.ListBean> guessList) {
        mGuessList = guessList;
    }

    @Override
    public int getCount() {
        return mGuessList.size();
    }

    @Override
    public Object getItem(int i) {
        return mGuessList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GuessLikeAdapter.ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new GuessLikeAdapter.ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_guesslike_item, null);
            viewHolder.iv_shop_head = (ImageView) view.findViewById(R.id.iv_shop_head);
            viewHolder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            viewHolder.tv_shop_hours = (TextView) view.findViewById(R.id.tv_shop_hours);
            viewHolder.tv_shop_introduce = (TextView) view.findViewById(R.id.tv_shop_introduce);
            viewHolder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);

            view.setTag(viewHolder);
        } else {
            viewHolder = (GuessLikeAdapter.ViewHolder) view.getTag();
        }

        // Only the first URL of the entry's picture list is shown; an empty or absent list shows
        // the seller default image without loading anything.
        if (mGuessList.get(i).getList() != null && mGuessList.get(i).getList().size() > 0) {
            Glide.with(viewGroup.getContext()).load(mGuessList.get(i).getList().get(0)).placeholder(R.mipmap.ph_img)
                    .error(R.mipmap.ph_img).fitCenter()
                    .into(viewHolder.iv_shop_head);
        } else {
            viewHolder.iv_shop_head.setImageResource(R.mipmap.ic_seller_img);
        }

        if (mGuessList.get(i).getName() != null) {
            viewHolder.tv_shop_name.setText(mGuessList.get(i).getName());
        } else {
            viewHolder.tv_shop_name.setText("");
        }
        // Begin and end times are shown as returned, joined by a dash.
        viewHolder.tv_shop_hours.setText("营业时间: " + mGuessList.get(i).getBeginTime() + "-" + mGuessList.get(i).getEndTime());

        if (mGuessList.get(i).getClassId() != null && mGuessList.get(i).getClassId().getName() != null) {
            viewHolder.tv_shop_introduce.setText(mGuessList.get(i).getClassId().getName());
        } else {
            viewHolder.tv_shop_introduce.setText("");
        }

        // The distance arrives as a string and is treated as a count of metres.
        String distence = mGuessList.get(i).getDistance();

        if (distence != null) {
            // Four or more characters are turned into kilometres by placing a point before the
            // last three digits and dropping the last digit, so 12345 shows as 12.34公里; shorter
            // values such as 850 show as 850米.
            if (distence.length() >= 4) {
                // start is everything but the last three characters, which makes it the kilometre
                // part.
                String start = distence.substring(0, distence.length() - 3);
                viewHolder.tv_distance.setText(start + "." + distence.substring(start.length(), distence.length() - 1) + "公里");

            } else {
                viewHolder.tv_distance.setText(distence + "米");
            }

        } else {
            viewHolder.tv_distance.setText("");
        }

        return view;
    }

    static class ViewHolder {
        ImageView iv_shop_head;
        TextView tv_shop_name;
        TextView tv_shop_hours;
        TextView tv_shop_introduce;
        TextView tv_distance;
    }
}
