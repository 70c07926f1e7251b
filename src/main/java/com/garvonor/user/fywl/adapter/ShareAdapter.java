/*
 * Fills a share-target list with one icon and one caption per row, read by position from two
 * parallel lists. Rows come from item_share and are reused through a ViewHolder kept in each
 * view's tag.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.user.fywl.R;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private List<Integer> imgRes;
    private List<String> mShare;

    private Context mContext;
    private LayoutInflater mLayout;

    public ShareAdapter(List<Integer> imgRes, List<String> share,Context context) {

        this.imgRes = imgRes;
        mContext = context;
        mShare = share;

        mLayout = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Count comes from imgRes only, so mShare needs at least as many entries for getView to
        // read.
        return imgRes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId gives 0 for all rows, so rows are told
        // apart only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh ;
        // A view is inflated and its children looked up only when no recycled view is offered;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayout.inflate(R.layout.item_share, parent, false);
            vh.ivIc = (ImageView) convertView.findViewById(R.id.iv_share);
            vh.tvShare = (TextView) convertView.findViewById(R.id.tv_share);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.ivIc.setImageResource(imgRes.get(position));
        vh.tvShare.setText(mShare.get(position));
        return convertView;
    }

    class ViewHolder {
        ImageView ivIc;
        TextView tvShare;
    }
}
