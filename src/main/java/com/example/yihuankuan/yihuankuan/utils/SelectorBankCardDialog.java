/*
 * Shows a centered bank card picker that cannot be cancelled, listing cards from a list of maps in
 * a RecyclerView through SelectorAdapter. The two-argument constructor builds all widgets in
 * init() before the dialog is shown, and onCreate only sizes the window. Tapping a row reads that
 * row's fields, broadcasts them as EventBean key/value pairs on the default EventBus, then closes
 * the dialog. Apart from a row tap, only the view with id rell closes it.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.SelectorAdapter;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡选择器
 */
public class SelectorBankCardDialog extends Dialog {
    private TextView textView;
    private Activity activity;
    private String token;
    /**
     * Card rows supplied by the caller; the adapter and the click handler share this list, so
     * adapter positions index straight into it.
     */
    private List<Map<String, Object>> data;
    private RecyclerView.ItemDecoration itemDecoration;
    private SelectorAdapter dhyAdapter;
    public JSONObject object;

    /**
     * This constructor sets neither activity nor data and does not call init(), so no content is
     * built.
     */
    public SelectorBankCardDialog(@NonNull Context context) {
        super(context);
    }

    public SelectorBankCardDialog(Activity activity, List<Map<String, Object>> data) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
        this.data = data;

        // init() runs here so the content view is already set before show() triggers onCreate.
        init();
    }

    private void init() {
        View view = getLayoutInflater().inflate(R.layout.selector_bank_card, null);

        RecyclerView recyclerView = view.findViewById(R.id.recy);

        // An empty stored token opens LoginActivity, but the dialog is still built and can still
        // be shown afterwards.
        token = SPUtils.getString(activity, Tools.token, "");
        if (token.isEmpty()) {
            Tools.startActivity(activity, LoginActivity.class);
        }
        // Back press and outside touches do not close the dialog.
        setCancelable(false);

        textView = view.findViewById(R.id.text_tianjia);

        view.findViewById(R.id.rell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the same list object as the click handler, so a clicked position maps
        // to the same row in data.
        dhyAdapter = new SelectorAdapter(activity, data);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(dhyAdapter);
        dhyAdapter.setOnMyItemClickListener(new SelectorAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View view, int position) {
                // Every map must hold all seven keys with non-null values, or toString() throws a
                // NullPointerException before any event is posted.
                String bank_card_name = data.get(position).get("bank_card_name").toString();
                String bank_card_repayment = data.get(position).get("bank_card_repayment").toString();
                String bank_card_bill_date = data.get(position).get("bank_card_bill_date").toString();
                String bank_card_number = data.get(position).get("bank_card_number").toString();
                String helipay_bind_id = data.get(position).get("helipay_bind_id").toString();
                String remaining_time = data.get(position).get("remaining_time").toString();
                String mobile_phone = data.get(position).get("mobile_phone").toString();
                // Seven separate events are posted in this order, one per field. remaining_time
                // goes out under the key "bank_card_day".
                EventBus.getDefault().post(new EventBean("bank_card_repayment", bank_card_repayment));
                EventBus.getDefault().post(new EventBean("bank_card_bill_date", bank_card_bill_date));
                EventBus.getDefault().post(new EventBean("bank_card_number", bank_card_number));
                EventBus.getDefault().post(new EventBean("bank_card_name", bank_card_name));
                EventBus.getDefault().post(new EventBean("helipay_bind_id", helipay_bind_id));
                EventBus.getDefault().post(new EventBean("bank_card_day", remaining_time));
                EventBus.getDefault().post(new EventBean("mobile_phone", mobile_phone));
                // Closes the picker only after all seven posts have been issued.
                dismiss();
            }

            // Long presses are ignored.
            @Override
            public void mLongClick(View view, int position) {

            }
        });

        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width comes from Display.getWidth while height comes from DisplayMetrics; e.g. on a 1080
        // by 1920 px screen where dip2px(20) returns 60, width is 1080 - 120 = 960 and height is
        // round(1344.0) = 1344.
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int h = dm.heightPixels;
        // 宽度为屏宽减去两侧边距，高度为屏高的70%。
        lp.width = (int) (display.getWidth() - 2 * AppUtils.dip2px(activity, 20));
        lp.height = Math.round(h * 0.7f);

        // The changed attributes only take effect once written back to the window.
        getWindow().setAttributes(lp);
    }
}
