package com.garvonor.user.fywl;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host set-up: lets Android's own TabHost code run in place of Robolectric's older fake, whose
 * getTabWidget() is null for a host inflated with the Application context (as MainActivity does).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
