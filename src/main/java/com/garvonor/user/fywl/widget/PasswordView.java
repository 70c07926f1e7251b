/*
 * Builds its whole layout in code: a title row with a close key, six cells that show ● per entered
 * digit, and a 4×3 keypad. mPassword holds the digits; each key press edits it and calls
 * showPassword to refresh the cells, and reaching six digits hands the password to
 * OnPasswordInputFinish. The close key is reported through PasswordViewAction, and clearTextView
 * empties the entry for another attempt.
 */
package com.garvonor.user.fywl.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.user.fywl.interf.OnPasswordInputFinish;

/**
 * 6位支付密码输入: 关闭按钮, 6个密码格子和一个数字键盘
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {

    private static final int PASSWORD_SIZE = 6;
    /**
     * Read three per row into four rows; the empty entry becomes a blank cell with no click
     * listener, and the last entry is the delete key, recognised in onClick by its text.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private TextView[] tvPasswords = new TextView[PASSWORD_SIZE];
    private TextView tvClose;
    private StringBuilder mPassword = new StringBuilder();
    private OnPasswordInputFinish mOnPasswordInputFinish;
    private PasswordViewAction mPasswordViewAction;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        int padding = dp(12);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        tvClose = newText(context, "×", 24);
        tvClose.setOnClickListener(this);
        titleLayout.addView(tvClose, new LayoutParams(dp(48), dp(48)));
        titleLayout.addView(newText(context, "请输入支付密码", 16), new LayoutParams(0, dp(48), 1));
        // An empty 48dp view balances the close key so the title stays centred.
        titleLayout.addView(new View(context), new LayoutParams(dp(48), 1));
        addView(titleLayout);

        LinearLayout passwordLayout = new LinearLayout(context);
        passwordLayout.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < PASSWORD_SIZE; i++) {
            tvPasswords[i] = newText(context, "", 20);
            // newBorder makes a new drawable on each call, so every cell and key gets its own.
            tvPasswords[i].setBackground(newBorder(0xFFFFFFFF));
            passwordLayout.addView(tvPasswords[i], new LayoutParams(0, dp(44), 1));
        }
        addView(passwordLayout);

        for (int row = 0; row < KEYS.length / 3; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                // row * 3 + column walks KEYS in order; row 3, column 1 is index 10, the "0" key.
                TextView key = newText(context, KEYS[row * 3 + column], 22);
                key.setBackground(newBorder(0xFFF5F5F5));
                if (!KEYS[row * 3 + column].equals("")) {
                    key.setOnClickListener(this);
                }
                rowLayout.addView(key, new LayoutParams(0, dp(52), 1));
            }
            addView(rowLayout);
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        mOnPasswordInputFinish = onPasswordInputFinish;
    }

    public void setPasswordViewAction(PasswordViewAction passwordViewAction) {
        mPasswordViewAction = passwordViewAction;
    }

    /**
     * 清空已输入的密码
     */
    public void clearTextView() {
        mPassword.setLength(0);
        showPassword();
    }

    @Override
    public void onClick(View v) {
        // Tested first because the close key is also a TextView and its "×" would otherwise be
        // appended as a digit.
        if (v == tvClose) {
            if (mPasswordViewAction != null) {
                mPasswordViewAction.passwordViewAaction();
            }
            return;
        }
        // The digit is taken from the key's label, so labels in KEYS are exactly the characters
        // that end up in the password.
        String key = ((TextView) v).getText().toString();
        if (key.equals("删除")) {
            // Delete on an empty entry changes nothing but still refreshes the cells.
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
            showPassword();
        } else if (mPassword.length() < PASSWORD_SIZE) {
            mPassword.append(key);
            showPassword();
            if (mPassword.length() == PASSWORD_SIZE && mOnPasswordInputFinish != null) {
                mOnPasswordInputFinish.inputFinish(mPassword.toString());
            }
        }
    }

    private void showPassword() {
        for (int i = 0; i < PASSWORD_SIZE; i++) {
            // Cells before the current length show a dot and the rest are blank; with three
            // digits, cells 0 to 2 are filled.
            tvPasswords[i].setText(i < mPassword.length() ? "●" : "");
        }
    }

    private TextView newText(Context context, String text, int sp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(0xFF212121);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private GradientDrawable newBorder(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(1, 0xFFE0E0E0);
        return drawable;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel; 12dp at density 2.75 gives 33 + 0.5, truncated to 33.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface PasswordViewAction {
        void passwordViewAaction();
    }
}
