/*
 * Builds the reminder rows each time the dialog starts. onCreate inflates the frame, finds the row
 * container and makes the OK button dismiss the dialog. onStart then clears the container and
 * inflates one row per map in the shared list. The two steps depend on Android calling onCreate
 * before the first onStart.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

import java.util.List;
import java.util.Map;

/**
 * Repayment reminder: one row per card with its repayment day and the days left. Each map holds
 * "bank_card_name", "bank_card_number", "bank_card_day" and "bank_card_day_two". The list is held
 * by reference and the rows are rebuilt on every show, so entries added later appear.
 */
public class DhyDialog extends Dialog {
    private List<Map<String, Object>> data;
    private LinearLayout listLayout;

    public DhyDialog(Context context, List<Map<String, Object>> data) {
        // The custom dialog style comes from resources.
        super(context, R.style.CustomDialogStyle);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_dhy);
        // Assigned here and read in onStart, which always runs after onCreate when the dialog
        // first shows.
        listLayout = findViewById(R.id.dhy_list);
        findViewById(R.id.dhy_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing first stops rows from piling up each time the dialog is shown again.
        listLayout.removeAllViews();
        // A null list throws here; an empty list shows just the frame and the OK button.
        for (Map<String, Object> map : data) {
            // Passing the parent with attachToRoot false gives the row its layout params without
            // adding it; addView below adds it.
            View row = getLayoutInflater().inflate(R.layout.item_dhy, listLayout, false);
            // String.valueOf turns a missing number into the text "null". A number of four or
            // fewer characters is shown whole.
            String number = String.valueOf(map.get("bank_card_number"));
            // e.g. "6222020012345678" shows as 尾号5678
            String last = number.length() > 4 ? number.substring(number.length() - 4) : number;
            ((TextView) row.findViewById(R.id.dhy_name)).setText(map.get("bank_card_name") + " 尾号" + last);
            ((TextView) row.findViewById(R.id.dhy_day)).setText("每月" + map.get("bank_card_day") + "日还款，还剩" + map.get("bank_card_day_two") + "天");
            listLayout.addView(row);
        }
    }
}
