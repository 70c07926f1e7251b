/*
 * Shows recommended categories in a RecyclerView, one row per ClassBean.ListBean, with the bean's
 * name as text and its icon URL loaded into the image. When loading fails, a bundled drawable from
 * intRes is used instead. Rows are inflated from rv_guess_like_item, and taps are passed to the
 * supplied RecommendItemClick as the row position.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.ClassBean;
import com.garvonor.user.fywl.interf.CustomItemClickList;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayout;
    private CustomItemClickList.RecommendItemClick mItemClick;
    private List<ClassBean.ListBean> mClassBeanList;
    private String[] names = {"美食", "旅游出行", "超市", "家具材料", "医药医疗", "生活服务", "数码家电", "更多"};
    /**
     * Fallback icons are indexed by adapter position, so position 0 uses the first entry and
     * position 7 the last; there are eight, the same count as names.
     */
    private int[] intRes = {R.mipmap.cate, R.mipmap.travel, R.mipmap.shop,
            R.mipmap.building, R.mipmap.medical, R.mipmap.live, R.mipmap.numerical_code, R.mipmap.more};

    public RecommendAdapter(Context mContext, List<ClassBean.ListBean> classBeanList, CustomItemClickList.RecommendItemClick itemClick) {
        this.mContext = mContext;
        this.mItemClick = itemClick;
        mLayout = LayoutInflater.from(mContext);
        this.mClassBeanList = classBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayout.inflate(R.layout.rv_guess_like_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tvName.setText(mClassBeanList.get(position).getName());
        // Glide loads the remote icon, shows the intRes drawable at this same position if loading
        // fails, and scales the image to fit inside ivPic.
        Glide.with(mContext).load(mClassBeanList.get(position).getIcon()).error(intRes[position]).fitCenter().into(viewHolder.ivPic);
        // A new listener is attached on every bind and keeps the position of that bind, which it
        // hands to onReItemClick; without a callback, taps do nothing.
        viewHolder.llTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClick != null) {
                    mItemClick.onReItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the bean list alone, not names or intRes.
        return mClassBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private TextView tvName;
        private LinearLayout llTab;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_guesslike);
            tvName = (TextView) itemView.findViewById(R.id.tv_guesslike);
            llTab = (LinearLayout) itemView.findViewById(R.id.ll_tab);

        }
    }
}
