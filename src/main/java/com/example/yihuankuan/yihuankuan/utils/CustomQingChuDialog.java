/*
 * Cancelable two-button dialog with a hint line, laid out from dialog_custom_huancun. The buttons
 * and hint view are found in onCreate, which runs on the first show(). The setters must therefore
 * be called after show().
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

public class CustomQingChuDialog extends Dialog {
    protected Button doubleLeftBtn;
    protected Button doubleRightBtn;
    protected TextView hintTv;

    public CustomQingChuDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike CustomOutDialog, this dialog can be closed with the back key.
        setCancelable(true);
        setContentView(R.layout.dialog_custom_huancun);

        hintTv = findViewById(R.id.tv_common_dialog_hint);
        doubleLeftBtn = findViewById(R.id.btn_common_dialog_double_left);
        doubleRightBtn = findViewById(R.id.btn_common_dialog_double_right);
    }

    public void setRightButton(String text,View.OnClickListener listener){
        doubleRightBtn.setOnClickListener(listener);
        doubleRightBtn.setText(text);
    }

    public void setLeftButton(String text,View.OnClickListener listener){
        doubleLeftBtn.setOnClickListener(listener);
        doubleLeftBtn.setText(text);
    }
    /**
     * Setting a hint also makes the hint view visible.
     */
    public void setHintText(String hint){
        hintTv.setText(hint);
        hintTv.setVisibility(View.VISIBLE);
    }

    public void setBtnText(String left,String right){
        doubleLeftBtn.setText(left);
        doubleRightBtn.setText(right);
    }
}
