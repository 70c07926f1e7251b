/*
 * Accepts up to six digits and shows them as a row of six bordered cells with a dot in each filled
 * cell instead of the text. A watcher reports the length after every change and the full text when
 * the sixth digit arrives; the two callbacks are separate and either may be unset.
 */
package com.garvonor.user.fywl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 6位支付密码输入框: 画6个格子, 每输入一位画一个圆点
 */
public class PasswordEditText extends EditText {

    private static final int PASSWORD_SIZE = 6;

    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallBack mInputCallBack;
    private InputCharSize mInputCharSize;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // With the length capped at six, extra typing is dropped and afterTextChanged never sees
        // more than six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_SIZE)});
        setCursorVisible(false);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xFFE0E0E0);
        mDotPaint.setColor(0xFF212121);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on deletions too, so listeners see the count fall as well as rise.
                if (mInputCharSize != null) {
                    mInputCharSize.onInputCharSize(s.length());
                }
                // Fires each time the length becomes six, so deleting and retyping the last digit
                // reports the password again.
                if (s.length() == PASSWORD_SIZE && mInputCallBack != null) {
                    mInputCallBack.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        mInputCallBack = inputCallBack;
    }

    public void setInputCharSize(InputCharSize inputCharSize) {
        mInputCharSize = inputCharSize;
    }

    /**
     * 关闭软键盘
     */
    public void hideSortInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking 1 pixel off width and height keeps the right and bottom border lines inside the
        // view; a 301×51 view gets 50×50 cells.
        float cell = (getWidth() - 1) / (float) PASSWORD_SIZE;
        float height = getHeight() - 1;
        // super.onDraw is not called, so the typed text itself never appears, only the grid and
        // dots.
        canvas.drawRect(0, 0, cell * PASSWORD_SIZE, height, mBorderPaint);
        for (int i = 1; i < PASSWORD_SIZE; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, mBorderPaint);
        }
        int length = getText().length();
        for (int i = 0; i < length; i++) {
            // Dot i sits in the middle of cell i with radius an eighth of the smaller cell side,
            // 6.25 for 50×50 cells.
            canvas.drawCircle(cell * i + cell / 2, height / 2, Math.min(cell, height) / 8, mDotPaint);
        }
    }

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    public interface InputCharSize {
        void onInputCharSize(int size);
    }
}
