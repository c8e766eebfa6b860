/*
 * Inflates a layout with a collapse bar, then builds the key grid in code from KEYS, three keys
 * per row. Every key with text gets its own click listener that forwards that text. The listener
 * field is read at click time, so setOnKeyClickListener may be called after construction.
 * getLayoutBack exposes the bar so the owner decides what collapsing does.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Number pad of PasswordViewTwo: a "收起" bar (getLayoutBack) over four rows of keys, 1-9, 0 and
 * 删除. Each key reports its text through OnKeyClickListener.
 */
public class VirtualKeyboardView extends LinearLayout {
    public static final String DELETE = "删除";
    /**
     * Twelve entries make four rows of three. The blank entry fills the left of the last row, so 0
     * sits in the middle.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
    private View layoutBack;
    private OnKeyClickListener onKeyClickListener;

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_virtual_keyboard, this, true);
        layoutBack = findViewById(R.id.layoutBack);
        LinearLayout rows = findViewById(R.id.keyboard_rows);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Starts a new row at indices 0, 3, 6 and 9, so row is never null when addView runs
            // below.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                rows.addView(row);
            }
            TextView key = (TextView) inflater.inflate(R.layout.item_keyboard_key, row, false);
            final String text = KEYS[i];
            key.setText(text);
            // The blank key is added for layout only and gets no listener, so it never reports a
            // press.
            if (!text.isEmpty()) {
                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onKeyClickListener != null) {
                            onKeyClickListener.onKey(text);
                        }
                    }
                });
            }
            row.addView(key);
        }
    }

    public View getLayoutBack() {
        return layoutBack;
    }

    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.onKeyClickListener = onKeyClickListener;
    }

    public interface OnKeyClickListener {
        void onKey(String key);
    }
}
