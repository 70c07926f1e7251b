/*
 * Shows message entries as list rows with a title chosen from itype, an unread dot controlled by
 * istatus, the abstract rendered as HTML, and only the date part of the creation time. Row views
 * are reused through a holder kept in the view tag. Each bind reads the entry at the row's
 * position from the caller's list.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.MsgBean;
import com.garvonor.user.fywl.widget.BlueCircleView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private List<MsgBean.ListBean> list;
    private Context mContext;

    public MessageAdapter(List<MsgBean.ListBean> list, Context context) {
        this.list = list;
        mContext = context;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_msg_item, null);
            viewHolder = new MessageAdapter.ViewHolder();

            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tv_msg_time = (TextView) view.findViewById(R.id.tv_msg_time);
            viewHolder.tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_msg_title);
            viewHolder.blueCircle = (BlueCircleView) view.findViewById(R.id.blue_circle);

            view.setTag(viewHolder);
        } else {
            viewHolder = (MessageAdapter.ViewHolder) view.getTag();
        }

        // The entry is read once here for the title and the dot; the time and the abstract read it
        // again by index.
        final MsgBean.ListBean listBean = list.get(i);
        // itype: 2 用户消息, 其他均显示为系统消息
        if (listBean.getItype().equals("1")) {
            viewHolder.tvTitle.setText("系统消息");
        } else if (listBean.getItype().equals("2")) {
            viewHolder.tvTitle.setText("用户消息");
        } else {
            viewHolder.tvTitle.setText("系统消息");
        }
        // istatus "1" 显示蓝点, "2" 或 null 隐藏
        if (listBean.getIstatus() == null) {
            viewHolder.blueCircle.setVisibility(View.GONE);
        } else {
            if (listBean.getIstatus().equals("1")) {
                viewHolder.blueCircle.setVisibility(View.VISIBLE);
            } else if (listBean.getIstatus().equals("2")) {
                viewHolder.blueCircle.setVisibility(View.GONE);
            }
        }
        // The creation time is split on spaces and only the first piece is shown, so a value of
        // the form date, space, time shows just the date, and a value without a space shows whole.
        String dateStr = list.get(i).getCreateTime();
        String[] dateSplit = dateStr.split(" ");

        // Html.fromHtml turns the abstract's markup into styled text, so tags in it are rendered
        // rather than shown.
        viewHolder.tv_content.setText(Html.fromHtml(list.get(i).getAbstractContent()));
        viewHolder.tv_msg_time.setText(dateSplit[0]);

        return view;
    }

    static class ViewHolder {
        TextView tv_content;
        TextView tv_msg_time;
        TextView tv_msg_title;
        BlueCircleView blueCircle;
        TextView tvTitle;
    }
}
