/*
 * Keeps an entry in two shared pieces of state: pointStates per dot and inputCode, the numbers of
 * the dots in order of selection. Touch events change them and onDraw renders them. A press wipes
 * the previous entry, each move selects dots the finger comes near, and lifting hands the sequence
 * to checkCode, which reports it for setup or compares it with the password. A failed entry stays
 * drawn in the error colour until the delayed reset from clearDrawlineState or the next press.
 */
package com.garvonor.user.fywl.widget.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.garvonor.user.fywl.widget.gesture.common.Constants;

/**
 * 九宫格的点和手指连线. 点 n (1-9) 的中心: 边长 side = min(宽, 高), 格宽 cell = side / 3,
 * x = (宽 - side) / 2 + cell * ((n - 1) % 3) + cell / 2, y = (高 - side) / 2 + cell * ((n - 1) / 3) + cell / 2;
 * 手指离中心不超过 cell / 3 即选中该点. 抬起时把选中点的编号串回调出去.
 */
public class GestureDrawline extends View {

    private boolean isVerify;
    private String passWord;
    private GestureCallBack callBack;
    /**
     * Indexed 0 to 8 while inputCode holds the numbers 1 to 9; only a NORMAL dot can be selected,
     * so each number appears at most once per entry.
     */
    private int[] pointStates = new int[9];
    private StringBuilder inputCode = new StringBuilder();
    private boolean isDrawing;
    private float touchX;
    private float touchY;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Replaces the state array and empties the sequence; ACTION_DOWN also runs it directly to
     * start a fresh entry.
     */
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            inputCode.setLength(0);
            pointStates = new int[9];
            invalidate();
        }
    };

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
    }

    public void clearDrawlineState(long delayTime) {
        // Removing first means only the most recent delay takes effect.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayTime);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // index is 0-based: index % 3 is the column and index / 3 the row. On a 600×900 view, cell
        // is 200 and the grid starts 150 down, so index 4, dot 5, is at (300, 450).
        return (getWidth() - cell() * 3) / 2 + cell() * (index % 3) + cell() / 2;
    }

    private float centerY(int index) {
        return (getHeight() - cell() * 3) / 2 + cell() * (index / 3) + cell() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clearRunnable);
                // Cancels any pending delayed clear and starts from a blank grid, so a failed
                // entry vanishes as soon as the user touches again.
                clearRunnable.run();
                isDrawing = true;
                selectPoint();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDrawing) {
                    selectPoint();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrawing) {
                    isDrawing = false;
                    // The final position is tested once more so a dot reached only by the last
                    // event still counts.
                    selectPoint();
                    checkCode();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Stops drawing without a check, leaving the partial entry on screen until the
                // next press or a clear.
                isDrawing = false;
                break;
        }
        invalidate();
        return true;
    }

    private void selectPoint() {
        for (int i = 0; i < 9; i++) {
            float dx = touchX - centerX(i);
            float dy = touchY - centerY(i);
            // Compares squared distances: cell * cell / 9 is (cell / 3) squared, so with 200-pixel
            // cells the finger must come within about 66.7 pixels. Only dots near a reported touch
            // point are added, so a dot crossed between two events is not.
            if (pointStates[i] == Constants.POINT_STATE_NORMAL && dx * dx + dy * dy <= cell() * cell() / 9) {
                pointStates[i] = Constants.POINT_STATE_SELECTED;
                inputCode.append(i + 1);
            }
        }
    }

    private void checkCode() {
        // A touch that selected no dot reports nothing.
        if (inputCode.length() == 0) {
            return;
        }
        String code = inputCode.toString();
        if (!isVerify) {
            callBack.onGestureCodeInput(code);
        } else if (code.equals(passWord)) {
            callBack.checkedSuccess();
        } else {
            // Only dots of the failed entry turn WRONG, which makes onDraw use the error colour
            // for them and for the lines.
            for (int i = 0; i < 9; i++) {
                if (pointStates[i] == Constants.POINT_STATE_SELECTED) {
                    pointStates[i] = Constants.POINT_STATE_WRONG;
                }
            }
            callBack.checkedFail();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cell();
        boolean isWrong = false;
        // Stroke width for rings and lines scales with the cell; 200-pixel cells give about 6.7
        // pixels.
        mPaint.setStrokeWidth(cell / 30);
        for (int i = 0; i < 9; i++) {
            int color = 0xFFBDBDBD;
            if (pointStates[i] == Constants.POINT_STATE_SELECTED) {
                color = 0xFF03A9F4;
            } else if (pointStates[i] == Constants.POINT_STATE_WRONG) {
                color = 0xFFC70C1E;
                isWrong = true;
            }
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), cell / 4, mPaint);
            // Selected and wrong dots get a filled centre a third of the ring's radius; normal
            // dots show only the ring.
            if (pointStates[i] != Constants.POINT_STATE_NORMAL) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), cell / 12, mPaint);
            }
        }
        // isWrong was set while drawing the dots, so all lines turn red if any dot is wrong.
        mPaint.setColor(isWrong ? 0xFFC70C1E : 0xFF03A9F4);
        for (int i = 1; i < inputCode.length(); i++) {
            // Subtracting '1' turns a stored number back into the 0-based index that centerX and
            // centerY take.
            int from = inputCode.charAt(i - 1) - '1';
            int to = inputCode.charAt(i) - '1';
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), mPaint);
        }
        if (isDrawing && inputCode.length() > 0) {
            int last = inputCode.charAt(inputCode.length() - 1) - '1';
            // While the finger is down, a loose line runs from the last selected dot to the
            // current touch point.
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, mPaint);
        }
    }

    public interface GestureCallBack {

        /**
         * 设置模式下绘制完成, inputCode 为依次选中的点的编号
         */
        void onGestureCodeInput(String inputCode);

        /**
         * 校验模式下与密码一致
         */
        void checkedSuccess();

        /**
         * 校验模式下与密码不一致
         */
        void checkedFail();
    }
}
