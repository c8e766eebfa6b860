/*
 * Shows one bill record from a list of maps, the row at index pos. It shows the status, amounts,
 * fee, time, name, order id and the last four characters of the receiving card number. The views
 * are filled in onCreate, so the list and index passed to the constructor decide what appears on
 * the first show(). The status text also sets the color of tvShoukuan. hintTv attaches the close
 * image's listener and must be called after show().
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomZhangDanDialog extends Dialog {
    private List<Map<String, Object>> mDataSet = new ArrayList<>();
    private Activity activity;
    private TextView pay_bank_name;
    private TextView tv_id_card_number;
    private TextView tvIdCardName;
    private TextView tvShoukuan;
    private TextView tvMoney;
    private TextView tvTime;
    private TextView tvzhuangtai;
    private TextView tv_jiaoyijine;
    private TextView tvshouxufei;
    private TextView tv_orderid;
    private ImageView iv_button;
    /**
     * Index of the displayed record. It must be a valid index into mDataSet whenever the list is
     * not empty.
     */
    private int pos;

    public CustomZhangDanDialog(Activity activity, List<Map<String, Object>> mDataSet, int pos) {
        super(activity, R.style.CustomDialogStyle);
        this.mDataSet = mDataSet;
        this.activity = activity;
        this.pos = pos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(true);
        setContentView(R.layout.dialog_custom_zhangdan);

        iv_button = findViewById(R.id.iv_button);
        tvShoukuan = findViewById(R.id.tv_shoukuan);
        tv_jiaoyijine = findViewById(R.id.tv_jiaoyijine);
        tvshouxufei = findViewById(R.id.tv_shouxufei);
        pay_bank_name = findViewById(R.id.pay_bank_name);
        tvMoney = findViewById(R.id.tv_money);
        tvTime = findViewById(R.id.tv_time);
        tvzhuangtai = findViewById(R.id.tvzhuangtai);
        tv_id_card_number = findViewById(R.id.tv_id_card_number);
        tvIdCardName = findViewById(R.id.tv_id_card_name);
        tv_orderid = findViewById(R.id.tv_orderid);
        // Each pass reads row pos, not row i, so the views end up with the same values as after a
        // single pass. An empty list leaves every view unset.
        for (int i=0;i<mDataSet.size();i++){
            Object zhuangtai = mDataSet.get(pos).get("zhuangtai");
            String s = zhuangtai.toString();
            Log.d("qwfijnwifwfwf",s);
            // Text containing "支付成功" is shown in zhuti_lanse, text containing "未支付" in huankuan,
            // and anything else in black. The status value must be present, because toString() is
            // called on it.
            if (s.contains( "支付成功")) {
                tvShoukuan.setTextColor(activity.getResources().getColor(R.color.zhuti_lanse));
            }else if (s.contains("未支付")){
                tvShoukuan.setTextColor(activity.getResources().getColor(R.color.huankuan));
            }else{
                tvShoukuan.setTextColor(activity.getResources().getColor(R.color.black));
            }
            tvShoukuan.setText(zhuangtai+"");
            tvzhuangtai.setText(zhuangtai+"");
            // Keeps the last four characters, so "6222000011112222" shows "2222". A value shorter
            // than four characters throws StringIndexOutOfBoundsException.
            tv_id_card_number.setText(mDataSet.get(pos).get("receive_bank_card_number").toString().substring(mDataSet.get(pos).get("receive_bank_card_number").toString().length()-4));
            Object time = mDataSet.get(pos).get("time");
            Log.d("scnczcz",time+"");

            // Because each value is joined with "", a missing key is shown as the text "null".
            tvTime.setText(time+"");
            Object tvshouxufeii = mDataSet.get(pos).get("tvshouxufei");
            tvshouxufei.setText(tvshouxufeii+"");
            Object tvdaozhangjine = mDataSet.get(pos).get("tvdaozhangjine");
            tvMoney.setText(tvdaozhangjine+"");
            Object tvjine = mDataSet.get(pos).get("tvjine");
            tv_jiaoyijine.setText(tvjine+"");
            Object name = mDataSet.get(pos).get("name");
            tvIdCardName.setText(name+"");
            Object orderid = mDataSet.get(pos).get("orderid");
            tv_orderid.setText(orderid+"");

        }

    }
//  账单
    public void hintTv(View.OnClickListener listener) {
        // Call this only after show(), because iv_button is found in onCreate.
        iv_button.setOnClickListener(listener);
    }
}
