/*
 * Shows one bank card's details, taken entirely from intent extras, and passes those values on to
 * XiuGaiCVVActivity when tv_out is tapped. No network or storage is used; the string fields carry
 * the extras from onCreate into the click handler.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.yihuankuan.yihuankuan.R;

public class MyCardDetailsActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.id_card_first)
    TextView idCardFirst;
    @BindView(R.id.id_card_last)
    TextView idCardLast;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.tv_out)
    TextView tvOut;
    private String bank_card_cvv;
    private String bank_card_bill_date;
    private String bank_card_expire;
    private String bank_card_repayment_date;
    private TextView tvZhangdanri;
    private TextView tvHuankuanri;
    private TextView tv_youxianqi;
    private String bank_card_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_details);
        ButterKnife.bind(this);
        // The back row is also bound by ButterKnife, but its click is handled only by this
        // listener, which closes the screen.
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvZhangdanri = findViewById(R.id.tv_zhangdanri);
        tvHuankuanri = findViewById(R.id.tv_huankuanri);
        tv_youxianqi = findViewById(R.id.tv_youxianqi);
        Intent intent = getIntent();
        String bank_name = intent.getStringExtra("bank_name");
        bank_card_cvv = intent.getStringExtra("bank_card_cvv");
        // Incoming and outgoing keys differ: the bill and repayment days arrive as bank_card_bill
        // and bank_card_repayment but are passed on under the keys ending in _date.
        bank_card_bill_date = intent.getStringExtra("bank_card_bill");
        bank_card_expire = intent.getStringExtra("bank_card_expire");
        bank_card_repayment_date = intent.getStringExtra("bank_card_repayment");

        String bank_card_number1 = intent.getStringExtra("bank_card_first_number");
        String bank_card_number2 = intent.getStringExtra("bank_card_last_number");
        bank_card_number = intent.getStringExtra("bank_card_number");

        Log.d("qfwenqjf", bank_name + bank_card_number1 + bank_card_number2 + bank_card_bill_date + bank_card_repayment_date);


        // bank_name must be supplied, because getStringExtra returns null for a missing extra and
        // isEmpty would then throw. With an empty name, all six texts keep their layout defaults.
        if (!bank_name.isEmpty()) {

            idCardFirst.setText(bank_card_number1);
            idCardLast.setText(bank_card_number2);
            bankName.setText(bank_name);

            // Concatenating with the empty string turns a missing extra into the text null instead
            // of throwing.
            tvZhangdanri.setText("" + bank_card_bill_date);
            tvHuankuanri.setText("" + bank_card_repayment_date);
            tv_youxianqi.setText("" + bank_card_expire);
        }


        findViewById(R.id.tv_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MyCardDetailsActivity.this, XiuGaiCVVActivity.class);
                intent1.putExtra("bank_card_cvv", bank_card_cvv);
                intent1.putExtra("bank_card_number", bank_card_number);
                // XiuGaiCVVActivity reads the two days with getIntExtra, so they go as ints.
                intent1.putExtra("bank_card_bill_date", Integer.parseInt(bank_card_bill_date));
                // Both days must be plain integers such as 15; any other text, or a missing extra,
                // makes parseInt throw when tv_out is tapped.
                intent1.putExtra("bank_card_repayment_date", Integer.parseInt(bank_card_repayment_date));
                intent1.putExtra("bank_card_expire", bank_card_expire);
                startActivity(intent1);
            }
        });


        tvZhangdanri.setFocusable(false);//设置输入框不可聚焦，即失去焦点和不能被点击
        tvZhangdanri.setFocusableInTouchMode(false);
        tvHuankuanri.setFocusable(false);//设置输入框不可聚焦，即失去焦点和不能被点击
        tvHuankuanri.setFocusableInTouchMode(false);
        tv_youxianqi.setFocusable(false);//设置输入框不可聚焦，即失去焦点和不能被点击
        tv_youxianqi.setFocusableInTouchMode(false);
    }

}
