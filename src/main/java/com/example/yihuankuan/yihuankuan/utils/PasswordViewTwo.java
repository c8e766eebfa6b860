/*
 * Builds a password entry from an inflated layout, six box views added in code and the number pad,
 * and keeps the typed digits in one StringBuilder. Key presses from the pad are the only input.
 * Each one edits the builder, then showBoxes redraws every box from its length, and reaching six
 * characters triggers the finish callback. The builder is never cleared here, so a second entry in
 * the same view starts from whatever is left in it.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.view.activity.OnPasswordInputFinish;

/**
 * Six-digit payment password entry: a title with a cancel button, six boxes that show a dot per
 * digit, and the number pad. The sixth digit hands the password to OnPasswordInputFinish once;
 * further keys are ignored until 删除 frees a box.
 */
public class PasswordViewTwo extends LinearLayout {
    private static final int LENGTH = 6;
    private StringBuilder password = new StringBuilder();
    private TextView[] boxes = new TextView[LENGTH];
    private TextView imgCancel;
    private VirtualKeyboardView virtualKeyboardView;
    private OnPasswordInputFinish onPasswordInputFinish;

    public PasswordViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_password_view_two, this, true);
        imgCancel = findViewById(R.id.img_cancel);
        virtualKeyboardView = findViewById(R.id.virtual_keyboard_view);
        LinearLayout boxRow = findViewById(R.id.ll_pass);
        for (int i = 0; i < LENGTH; i++) {
            // Boxes are inflated with attachToRoot false and added explicitly, so the array holds
            // a direct reference to each one.
            boxes[i] = (TextView) LayoutInflater.from(context).inflate(R.layout.item_password_box, boxRow, false);
            boxRow.addView(boxes[i]);
        }
        virtualKeyboardView.setOnKeyClickListener(new VirtualKeyboardView.OnKeyClickListener() {
            @Override
            public void onKey(String key) {
                if (VirtualKeyboardView.DELETE.equals(key)) {
                    if (password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                    }
                    showBoxes();
                } else if (password.length() < LENGTH) {
                    password.append(key);
                    showBoxes();
                    // After 删除 brings the length back to five, the next digit fires the callback
                    // again with the new password.
                    if (password.length() == LENGTH && onPasswordInputFinish != null) {
                        onPasswordInputFinish.inputFinish(password.toString());
                    }
                }
            }
        });
    }

    private void showBoxes() {
        for (int i = 0; i < LENGTH; i++) {
            // For "123", boxes 0-2 show a dot and boxes 3-5 are blank. The digits themselves are
            // never shown.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    public TextView getImgCancel() {
        return imgCancel;
    }

    public VirtualKeyboardView getVirtualKeyboardView() {
        return virtualKeyboardView;
    }
}
