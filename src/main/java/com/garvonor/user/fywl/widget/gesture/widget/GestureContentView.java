/*
 * Wraps one GestureDrawline, handing it the mode, password and callback, and makes it fill this
 * group. The width comes from the parent, or from the screen when the parent sets none; the height
 * is asked to equal the width, within what the parent allows. clearDrawlineState passes straight
 * through to the child.
 */
package com.garvonor.user.fywl.widget.gesture.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 手势密码的容器: 放一个画点和连线的 GestureDrawline, 宽取父布局的宽, 高不超过宽.
 * 9个点排成居中的正方形九宫格, 编号 1-9 从左到右、从上到下.
 */
public class GestureContentView extends ViewGroup {

    private GestureDrawline gestureDrawline;

    /**
     * @param isVerify 是否为校验模式, 校验模式下绘制完与 passWord 比较
     * @param passWord 校验模式下的正确密码
     */
    public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
        super(context);
        gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(gestureDrawline);
    }

    /**
     * 把手势密码加到父布局里
     */
    public void setParentView(ViewGroup parent) {
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 延迟 delayTime 毫秒后清除绘制的连线和点的状态
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width spec gives no usable size, so the screen width is used.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // resolveSize returns the width when the height spec is UNSPECIFIED, the smaller of width
        // and limit when AT_MOST, and the given height when EXACTLY, so the area is square only in
        // the first two cases.
        int height = resolveSize(width, heightMeasureSpec);
        gestureDrawline.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child fills this group from its origin, so all dot coordinates are relative to this
        // view.
        gestureDrawline.layout(0, 0, r - l, b - t);
    }
}
