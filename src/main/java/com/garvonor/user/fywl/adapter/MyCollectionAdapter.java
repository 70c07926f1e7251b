/*
 * Shows the user's collected sellers as list rows with a picture, name, business text, opening
 * hours and distance, all read from each entry's seller. While setShowButton(true) is in effect,
 * rows also show a check box whose state lives in checkedIds, so a row keeps its own seller's
 * choice even after its view is reused. Each user change to a box is reported to the collect
 * listener. Row views are reused through a holder kept in the view tag.
 */
package com.garvonor.user.fywl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.MyCollectionBean;
import com.garvonor.user.fywl.interf.CustomItemClickList;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {

    private List<MyCollectionBean.ListBean> list;
    private CustomItemClickList.CollectListener mCollectListener;
    /**
     * Decides at each bind whether the check boxes are shown; it starts hidden.
     */
    private boolean isShowButton = false;
    /** The seller ids whose boxes are checked, as reported to mCollectListener. */
    private List<String> checkedIds = new ArrayList<>();

    public MyCollectionAdapter(List<MyCollectionBean.ListBean> list, CustomItemClickList.CollectListener collectListener) {
        this.list = list;
        mCollectListener = collectListener;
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
        MyCollectionAdapter.ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_collection_item, null);
            viewHolder = new MyCollectionAdapter.ViewHolder();
            viewHolder.iv_shop_head = (ImageView) view.findViewById(R.id.iv_shop_head);
            viewHolder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            viewHolder.tv_shop_hours = (TextView) view.findViewById(R.id.tv_shop_hours);
            viewHolder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            viewHolder.tv_shop_introduce = (TextView) view.findViewById(R.id.tv_shop_introduce);
            viewHolder.rbCheck = (CheckBox) view.findViewById(R.id.radbtn_cancel_collection);

            view.setTag(viewHolder);
        } else {
            viewHolder = (MyCollectionAdapter.ViewHolder) view.getTag();
        }


        final MyCollectionBean.ListBean collection = list.get(i);
        if (isShowButton) {
            viewHolder.rbCheck.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind so it reports the seller id of the row now
            // shown, with true when checked. The box shows that seller's own choice; the earlier
            // listener is taken off first so that a reused row reports nothing for its last seller.
            viewHolder.rbCheck.setOnCheckedChangeListener(null);
            viewHolder.rbCheck.setChecked(checkedIds.contains(collection.getSellerId().getId()));
            viewHolder.rbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCancel) {
                    // isCancel is the new checked state; the id is added or removed so that later
                    // binds can restore the box.
                    if (isCancel) {
                        checkedIds.add(collection.getSellerId().getId());
                    } else {
                        checkedIds.remove(collection.getSellerId().getId());
                    }
                    // The listener may be null, in which case only checkedIds changes.
                    if (mCollectListener != null) {
                        mCollectListener.toCancelCollect(isCancel, collection.getSellerId().getId());
                    }
                }
            });
        } else {
            // Outside edit mode the box is cleared and hidden, so a recycled row never shows a
            // stale tick.
            viewHolder.rbCheck.setChecked(false);
            viewHolder.rbCheck.setVisibility(View.GONE);
        }

        // Four or more characters become kilometres, with a point before the last three digits and
        // the last digit dropped, so 2500 shows as 2.50公里, while 999 shows as 999米.
        String distence = collection.getSellerId().getDistance();
        if (distence != null) {
            if (distence.length() >= 4) {
                String start = distence.substring(0, distence.length() - 3);
                viewHolder.tv_distance.setText(start + "." + distence.substring(start.length(), distence.length() - 1) + "公里");

            } else {
                viewHolder.tv_distance.setText(distence + "米");
            }
        } else {
            viewHolder.tv_distance.setText("");
        }


        // Name and business text are set as returned, without the fallbacks used for distance and
        // picture.
        viewHolder.tv_shop_name.setText(collection.getSellerId().getName());
        viewHolder.tv_shop_introduce.setText(collection.getSellerId().getBusiness());
        // The hours are read again through list.get(i), which is the same entry as collection.
        viewHolder.tv_shop_hours.setText("营业时间: " + list.get(i).getSellerId().getBeginTime() + "-" + list.get(i).getSellerId().getEndTime());

        // The picture loads only when the first URL is present; otherwise the placeholder shows.
        if (collection.getSellerId().getList() != null && !collection.getSellerId().getList().isEmpty()
                && collection.getSellerId().getList().get(0) != null) {
            Glide.with(viewGroup.getContext()).load(collection.getSellerId().getList().get(0)).placeholder(R.mipmap.ph_img)
                    .error(R.mipmap.ph_img).into(viewHolder.iv_shop_head);
        } else {
            viewHolder.iv_shop_head.setImageResource(R.mipmap.ph_img);
        }
        return view;
    }

    /**
     * Only stores the flag; visible rows change the next time they are bound, so the list has to
     * redraw after the mode is switched.
     */
    public void setShowButton(boolean showButton) {
        isShowButton = showButton;
    }

    static class ViewHolder {
        ImageView iv_shop_head;
        TextView tv_shop_name;
        TextView tv_shop_hours;
        TextView tv_shop_introduce;
        TextView tv_distance;
        CheckBox rbCheck;
    }
}
