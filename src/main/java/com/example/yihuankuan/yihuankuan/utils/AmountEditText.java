/*
 * Keeps an amount field to digits and one decimal point, with at most two digits after the point,
 * and passes each result to a listener. The digits key listener limits which keys are accepted.
 * The input filter trims insertions after the point. onTextChanged then corrects the whole text
 * and moves the caret to the end. afterTextChanged sends the final string to the
 * OnTextChangeListener.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

public class AmountEditText extends android.support.v7.widget.AppCompatEditText implements TextWatcher {

    /**
     * Example: dest is "12.34" and "5" is typed at offset 5. split[1] is "34", so len is 1, and
     * subSequence(0, 0) returns "", which blocks the key. For "12.3", len is 0 and null accepts
     * the input.
     */
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            // split drops trailing empty strings, so "12." gives one element and the first digit
            // after the point is accepted.
            String[] split = dest.toString().split("\\.");
            if (split.length > 1 && dstart > dest.toString().indexOf('.')) {
                int len = split[1].length() - 2 + 1;
                if (len > 0) {
                    return source.subSequence(start, end - len);
                }
            }
            return null;
        }
    };

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        setFilters(new InputFilter[]{inputFilter});
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        //不能以  “.” 开头
        if (s.length()==1&&s.toString().equals(".")){
            setText("");
            return;
        }
        //不能 出现超过一个   “.”
        int t = counter(s.toString(), '.');
        if (t > 1) {
            // setText runs this method again with the shortened text. For example, "1.2." becomes
            // "1.", which has one point and passes.
            setText(s.subSequence(0, s.toString().indexOf('.') + 1));
        }
        setSelection(getText().toString().length());
    }


    public int counter(String str, char tag) {
        int i = 0;
        for (int i1 = 0; i1 < str.length(); i1++) {
            if (str.charAt(i1) == tag)
                i++;
        }
        return i;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including those made by setText in onTextChanged, and always
        // passes the whole current text.
        if (listener!=null)
            listener.onTextChanged(getText().toString());
    }

    public interface OnTextChangeListener {
        void onTextChanged(String amount);
    }

    public OnTextChangeListener listener;

    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }
}
