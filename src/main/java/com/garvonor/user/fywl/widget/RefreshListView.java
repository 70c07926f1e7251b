/*
 * A ListView that asks a listener for more data when a scroll state change finds the last row on
 * screen. Every constructor runs initParams, which makes the list its own scroll listener and adds
 * a footer view with dividers off. The isLoadMore flag makes the request fire once, then re-arms
 * it after the last row scrolls away.
 */
package com.garvonor.user.fywl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.interf.CustomItemClickList;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private View mFootView;
    private CustomItemClickList.OnListRefreshMoreData mMoreDataListener;
    /**
     * Starts true, so the first scroll state change that reaches the end triggers a load.
     */
    private boolean isLoadMore = true;

    public RefreshListView(Context context) {
        super(context);
        initParams();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
    }

    public void setListener(CustomItemClickList.OnListRefreshMoreData listener) {
        mMoreDataListener = listener;
    }

    /**
     * 初始化参数
     */
    private void initParams() {

        setOnScrollListener(this);
        mFootView = View.inflate(getContext(), R.layout.footer_view, null);
        if (mFootView != null) {
            addFooterView(mFootView);
        }
        setFooterDividersEnabled(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // getCount includes the footer, so this holds when the footer row is visible; setListener
        // must have been called first.
        if (getLastVisiblePosition() == getCount() - 1 && isLoadMore) {

            isLoadMore = false;
            setRefresh(true);
            mMoreDataListener.refreshMoreCallBack();
        }
        // Re-arms loading only after the last row has left the screen.
        if (getLastVisiblePosition() != getCount() - 1 && !isLoadMore) {

            isLoadMore = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void setRefresh(boolean isNeedRefresh) {

        if (isNeedRefresh) {

            mFootView.setVisibility(VISIBLE);
        } else {
            mFootView.setVisibility(GONE);
        }
    }
}
