/*
 * Draws a 3×3 grid of circles centred in the view, filled for each digit 1–9 found in the string
 * given to setPath and outlined otherwise; setPath invalidates so onDraw repaints from it.
 */
package com.garvonor.user.fywl.widget.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的小九宫格预览, 点亮 setPath 传入的编号 (1-9) 对应的点
 */
public class LockIndicator extends View {

    private String mPath = "";
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2);
    }

    public void setPath(String path) {
        mPath = path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are square and the grid is centred on the longer side, e.g. 90×120 gives cell 30,
        // left 0, top 15.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float left = (getWidth() - cell * 3) / 2;
        float top = (getHeight() - cell * 3) / 2;
        for (int i = 0; i < 9; i++) {
            // '1' + i is the digit's char code, so index 4 looks for '5'; order and repeats in the
            // path don't matter.
            boolean selected = mPath.indexOf('1' + i) >= 0;
            mPaint.setColor(selected ? 0xFF03A9F4 : 0xFFBDBDBD);
            mPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + cell * (i % 3) + cell / 2, top + cell * (i / 3) + cell / 2, cell / 3, mPaint);
        }
    }
}
