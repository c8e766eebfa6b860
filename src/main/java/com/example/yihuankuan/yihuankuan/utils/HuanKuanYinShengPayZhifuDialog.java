/*
 * Passes the context, card number and mobile up with a fixed event name. All views and sending
 * come from YinShengPayZhifuDialog.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.content.Context;

/**
 * The yinsheng SMS dialog of a repayment: as YinShengPayZhifuDialog, but the code goes out as the
 * "yinsheng_kaguanjia_duanxin_message" event.
 */
public class HuanKuanYinShengPayZhifuDialog extends YinShengPayZhifuDialog {

    public HuanKuanYinShengPayZhifuDialog(Context context, Activity activity, String bank_card_number, String mobile) {
        super(context, bank_card_number, mobile, "yinsheng_kaguanjia_duanxin_message");
    }
}
