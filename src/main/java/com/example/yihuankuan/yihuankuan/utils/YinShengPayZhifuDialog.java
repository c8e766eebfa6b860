/*
 * The views are looked up in onCreate, so the public setters only work after show() has created
 * the dialog. The countdown is a field made at construction but started in onCreate after bt_code
 * is found, because onTick and onFinish write to that button. The card number needs at least four
 * characters, since its last four are shown. The eventName field lets the protected constructor
 * reuse the dialog for another event, and EventBus carries the code to whoever subscribes to it.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * SMS dialog of a yinsheng payment. The caller has already asked for the code when it shows this
 * dialog, so the resend countdown starts at once. A 6-character code is handed to subscribers as
 * the "yinsheng_duanxin_message" event. Once the countdown ends, the code button (like the left
 * button) cancels the dialog: a new code comes with the caller's next payment attempt.
 */
public class YinShengPayZhifuDialog extends Dialog {
    private String bank_card_number;
    private String mobile;
    private String eventName;
    protected TextView hintTv;
    protected TextView bt_code;
    protected EditText et_message;
    protected Button doubleLeftBtn;
    protected Button doubleRightBtn;

    public YinShengPayZhifuDialog(Context context, Activity activity, String bank_card_number, String mobile) {
        // Delegates with the default event name. The activity argument is not kept.
        this(context, bank_card_number, mobile, "yinsheng_duanxin_message");
    }

    protected YinShengPayZhifuDialog(Context context, String bank_card_number, String mobile, String eventName) {
        super(context, R.style.CustomDialogStyle);
        this.bank_card_number = bank_card_number;
        this.mobile = mobile;
        this.eventName = eventName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_huankuan_zhifu);
        hintTv = findViewById(R.id.tv_common_dialog_hint);
        bt_code = findViewById(R.id.bt_code);
        et_message = findViewById(R.id.et_message);
        doubleLeftBtn = findViewById(R.id.btn_common_dialog_double_left);
        doubleRightBtn = findViewById(R.id.btn_common_dialog_double_right);

        // e.g. "6222020012345678" shows "5678"
        ((TextView) findViewById(R.id.text_last_number)).setText(bank_card_number.substring(bank_card_number.length() - 4));
        ((TextView) findViewById(R.id.text_phone)).setText(mobile);

        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        };
        // bt_code shares the cancel listener but stays disabled during the countdown, so it only
        // cancels after onFinish enables it.
        bt_code.setOnClickListener(cancel);
        doubleLeftBtn.setOnClickListener(cancel);
        bt_code.setEnabled(false);
        countDownTimer.start();

        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change that leaves exactly six characters, so replacing one
                // character in a full code posts again with the new text.
                if (et_message.getText().toString().length() == 6) {
                    EventBus.getDefault().post(new EventBean(eventName, et_message.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Counts 60000 ms in 1000 ms steps. With 59400 ms left the button shows "59秒后重发", because the
     * division truncates.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            bt_code.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            bt_code.setText("重新获取");
            bt_code.setEnabled(true);
        }
    };

    public void setRightButton(String text, View.OnClickListener onClickListener) {
        // Must follow show(), since doubleRightBtn is null until onCreate runs.
        doubleRightBtn.setOnClickListener(onClickListener);
        doubleRightBtn.setText(text);
    }

    public void setHintText(String hintTxt) {
        hintTv.setText(hintTxt);
        // Makes the hint visible. Nothing here hides it again.
        hintTv.setVisibility(View.VISIBLE);
    }
}
