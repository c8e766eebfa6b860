/*
 * Shows the user's bank cards in a RecyclerView and reports taps to one listener.
 * onCreateViewHolder inflates item_selector_bank_card and the ViewHolder finds its views once.
 * onBindViewHolder then reads the row's card map, fills the four texts and wires click and
 * long-click on the card layout to the OnMyItemClickListener. The listener may be set before or
 * after binding, because the handlers read the field only when a tap happens.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

import java.util.List;
import java.util.Map;

/**
 * Bank card rows of the card selector: bank name, last four digits, bill day and repayment day.
 * Each map needs "bank_card_name", "bank_card_number" (at least four characters),
 * "bank_card_bill_date" and "bank_card_repayment".
 */
public class SelectorAdapter extends RecyclerView.Adapter<SelectorAdapter.ViewHolder> {
    private Activity activity;
    private List<Map<String, Object>> mDataSet;
    /**
     * May stay null; taps are then ignored, and a long press is still consumed.
     */
    private OnMyItemClickListener listener;

    public SelectorAdapter(Activity activity, List<Map<String, Object>> data) {
        this.activity = activity;
        this.mDataSet = data;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_selector_bank_card, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Map<String, Object> map = mDataSet.get(position);
        holder.tv_bank_name.setText("" + map.get("bank_card_name"));
        // toString on a missing key throws NullPointerException. For example, "1234567890123456"
        // keeps its last four characters and shows "尾号3456".
        String number = map.get("bank_card_number").toString();
        holder.tv_last_number.setText("尾号" + number.substring(number.length() - 4));
        // A bill date of 5 reads "账单日 5日"; a missing key is printed as "null" rather than failing.
        holder.tv_bill_date.setText("账单日 " + map.get("bank_card_bill_date") + "日");
        holder.tv_repayment_date.setText("还款日 " + map.get("bank_card_repayment") + "日");
        // The handler reads the listener field at click time, and it reports the position this row
        // had when it was last bound.
        holder.ll_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });
        holder.ll_card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.mLongClick(v, position);
                }
                // Returning true consumes the long press, so the plain click does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_card;
        public TextView tv_bank_name;
        public TextView tv_last_number;
        public TextView tv_bill_date;
        public TextView tv_repayment_date;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_card = itemView.findViewById(R.id.ll_card);
            tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            tv_last_number = itemView.findViewById(R.id.tv_last_number);
            tv_bill_date = itemView.findViewById(R.id.tv_bill_date);
            tv_repayment_date = itemView.findViewById(R.id.tv_repayment_date);
        }
    }

    /**
     * The caller's hook for taps on a card row; both methods receive the tapped card layout and
     * its adapter position.
     */
    public interface OnMyItemClickListener {
        void myClick(View view, int position);

        void mLongClick(View view, int position);
    }
}
