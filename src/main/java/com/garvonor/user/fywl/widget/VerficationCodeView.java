/*
 * Picks four characters from CHARS when built and again on invaliChenkCode, and on every onDraw
 * renders them with fresh random colours, vertical shifts and three random lines. The code
 * therefore stays the same between regenerations while its look changes on each redraw.
 * getCheckCode hands the code out lower-cased.
 */
package com.garvonor.user.fywl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码: 随机4个字符, 带干扰线, 点击后调用 invaliChenkCode 换一个
 */
public class VerficationCodeView extends View {

    /**
     * Digits 0 and 1 and the letters i, l and o in either case are absent.
     */
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ";
    private static final int CODE_SIZE = 4;

    private Random mRandom = new Random();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCheckCode;

    public VerficationCodeView(Context context) {
        this(context, null);
    }

    public VerficationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createCode();
    }

    /**
     * 验证码, 小写
     */
    public String getCheckCode() {
        // Lower-cased, so the caller has to lower-case the typed text too before comparing.
        return mCheckCode.toLowerCase();
    }

    /**
     * 重新生成验证码并重画
     */
    public void invaliChenkCode() {
        createCode();
        invalidate();
    }

    private void createCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_SIZE; i++) {
            code.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
        }
        mCheckCode = code.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(0xFFEEEEEE);
        float cell = width / (float) CODE_SIZE;
        mPaint.setTextSize(height * 0.6f);
        mPaint.setFakeBoldText(true);
        for (int i = 0; i < CODE_SIZE; i++) {
            mPaint.setColor(randomColor());
            // Character i starts a quarter cell into cell i; the baseline is 70% of the height
            // shifted by a random amount from -height/10 to +height/10, so at height 100 it lands
            // between 60 and 80.
            canvas.drawText(mCheckCode.substring(i, i + 1), cell * i + cell / 4, height * 0.7f + mRandom.nextInt(height / 5 + 1) - height / 10, mPaint);
        }
        mPaint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            mPaint.setColor(randomColor());
            // nextInt(width + 1) lets the ends fall anywhere from 0 to the edge inclusive.
            canvas.drawLine(mRandom.nextInt(width + 1), mRandom.nextInt(height + 1), mRandom.nextInt(width + 1), mRandom.nextInt(height + 1), mPaint);
        }
    }

    private int randomColor() {
        // Each channel is 0 to 159 of 255, keeping the colours on the darker side.
        return 0xFF000000 | (mRandom.nextInt(160) << 16) | (mRandom.nextInt(160) << 8) | mRandom.nextInt(160);
    }
}
