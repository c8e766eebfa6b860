/*
 * Reformats its own text after every change: all spaces are stripped, a space is put back before
 * every fourth character, and the cursor goes behind the same number of non-space characters as
 * before. beforeTextChanged and afterTextChanged share the deletingSpace flag, so a backspace over
 * a separator also deletes the digit before it. Edits made inside afterTextChanged re-enter the
 * watcher, which is why each path either returns or stops once the text is already formatted.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Card number field that shows its digits in groups of four, e.g. "6222 0200 1234 5678". Callers
 * strip the spaces with replace(" ", "") before sending.
 */
public class SpaceEditText extends AppCompatEditText {
    private boolean deletingSpace;

    public SpaceEditText(Context context) {
        super(context);
        init();
    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // True only when exactly one character, a space, is being removed and nothing is
                // inserted.
                deletingSpace = count == 1 && after == 0 && s.charAt(start) == ' ';
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int cursor = Selection.getSelectionEnd(s);
                if (cursor < 0) {
                    cursor = text.length();
                }
                // Backspace over a separator also removes the digit before it.
                if (deletingSpace && cursor > 0) {
                    deletingSpace = false;
                    // This delete re-enters the watcher, which regroups the text. For "1234 5678"
                    // with a backspace just after the space, the text becomes "12345678" with the
                    // cursor at 4, then "1235678", and the nested call shows "1235 678".
                    s.delete(cursor - 1, cursor);
                    return;
                }
                // Only spaces are removed, so any other character counts as a digit when grouping.
                String digits = text.replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                // Without this check, the replace below would re-enter the watcher without end.
                if (formatted.equals(text)) {
                    return;
                }
                // Keeps the cursor behind the same digit.
                int digitsBefore = text.substring(0, cursor).replace(" ", "").length();
                s.replace(0, s.length(), formatted);
                // For "12345" with the cursor at 5, digitsBefore is 5 and this loop ends at 6 in
                // "1234 5", after the 5. With 4 digits before the cursor it stops at 4, before the
                // space.
                int pos = 0;
                for (int seen = 0; pos < formatted.length() && seen < digitsBefore; pos++) {
                    if (formatted.charAt(pos) != ' ') {
                        seen++;
                    }
                }
                Selection.setSelection(s, pos);
            }
        });
    }
}
