/*
 * Two-button dialog with a hint line and a body text; the back key cannot close it. The
 * constructor stores its arguments, and onCreate applies them; quxiao decides whether the left
 * button is shown. The views are found only in onCreate, which runs on the first show(), so call
 * show() before any setter.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

public class CustomOutDialog extends Dialog {
    protected Button doubleLeftBtn;
    protected Button doubleRightBtn;
    protected TextView hintTv;
    protected String quxiao;
    private TextView content;
    private String updateContent;

    public CustomOutDialog(Context context, String quxiao,String updateContent) {
        super(context, R.style.CustomDialogStyle);

        this.quxiao = quxiao;
        this.updateContent = updateContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(R.layout.dialog_custom_out);

        hintTv = findViewById(R.id.tv_common_dialog_hint);
        doubleLeftBtn = findViewById(R.id.btn_common_dialog_double_left);
        doubleRightBtn = findViewById(R.id.btn_common_dialog_double_right);
        content = findViewById(R.id.content);
        content.setText(updateContent);
        // Any quxiao containing "no" hides the left button, while "yes" keeps it. quxiao must not
        // be null.
        if (quxiao.contains("no")){
            doubleLeftBtn.setVisibility(View.GONE);
        }else{
            doubleLeftBtn.setVisibility(View.VISIBLE);

        }
    }

    public void setRightButton(String text,View.OnClickListener listener){
        doubleRightBtn.setOnClickListener(listener);
        doubleRightBtn.setText(text);
    }

    public void setLeftButton(String text,View.OnClickListener listener){
        doubleLeftBtn.setOnClickListener(listener);
        doubleLeftBtn.setText(text);
    }

    public void setHintText(String hint){
        hintTv.setText(hint);
        hintTv.setVisibility(View.VISIBLE);
    }

    public void setBtnText(String left,String right){
        doubleLeftBtn.setText(left);
        doubleRightBtn.setText(right);
    }
}
