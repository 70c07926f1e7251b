/*
 * Keeps one TabInfo per tab, in the order added, and on every tab change builds one fragment
 * transaction that hides each other tab's fragment and adds or shows the selected one. setup must
 * run before addTab, since addTab looks fragments up through the manager that setup stores. The
 * host registers itself as TabHost's own listener and forwards each change to the caller's
 * listener after committing.
 */
package com.garvonor.user.fywl.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * TabHost whose tabs are support Fragments put in containerId under the tab's tag. A fragment is
 * created the first time its tab is selected and is then only hidden and shown, so its view stays
 * alive for the screens that call into it.
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;

    /**
     * fragment starts as whatever the manager already holds under the tag and stays null until the
     * tab is first selected if nothing is found.
     */
    private static final class TabInfo {
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        private Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public MyFragmentTabHost(Context context) {
        super(context, null);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        super.setOnTabChangedListener(this);
    }

    /**
     * Overridden so a caller's listener is stored for forwarding instead of replacing this host as
     * TabHost's listener, which would stop fragment switching.
     */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        mTabs.add(info);
        // The TabInfo goes into mTabs first because TabHost makes the first added tab current and
        // calls onTabChanged at once, which must already find it.
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (TabInfo tab : mTabs) {
            if (!tab.tag.equals(tabId)) {
                if (tab.fragment != null) {
                    ft.hide(tab.fragment);
                }
            } else if (tab.fragment == null) {
                tab.fragment = Fragment.instantiate(mContext, tab.clss.getName(), tab.args);
                ft.add(mContainerId, tab.fragment, tab.tag);
            } else {
                ft.show(tab.fragment);
            }
        }
        // commit only schedules the transaction, so the fragment is not yet attached when the
        // forwarded listener runs.
        ft.commit();
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }
}
