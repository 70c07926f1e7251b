/*
 * Draws one filled circle, centred and as large as the view allows, in a colour fixed at
 * construction; no other state is kept.
 */
package com.garvonor.user.fywl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 未读消息的蓝色圆点
 */
public class BlueCircleView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlueCircleView(Context context) {
        this(context, null);
    }

    public BlueCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF03A9F4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of the shorter side, so a 40×30 view gets radius 15 and the circle touches its top
        // and bottom edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
