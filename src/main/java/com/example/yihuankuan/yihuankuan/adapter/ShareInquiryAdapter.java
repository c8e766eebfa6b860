/*
 * Shows share-profit records in a RecyclerView from a list of maps that the adapter holds by
 * reference. The caller builds it once the records have loaded, and later changes that same list
 * and calls onDateChange to rebind. Each bind reads six keys from the row's map and writes them,
 * with their labels, into the item_share_inquiry views that each ViewHolder found once.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;

import java.util.List;
import java.util.Map;

/**
 * Share-profit record rows: ally phone, channel, time, order, amount and profit. The list is held
 * by reference; building the adapter means the data has arrived, so the loading dialog is closed.
 */
public class ShareInquiryAdapter extends RecyclerView.Adapter<ShareInquiryAdapter.ViewHolder> {
    private Activity activity;
    private List<Map<String, Object>> mDataSet;

    public ShareInquiryAdapter(Activity activity, List<Map<String, Object>> data, Dialog loadingDialog) {
        this.activity = activity;
        this.mDataSet = data;
        // The dialog is not stored; this call is the adapter's only use of it.
        WeiboDialogUtils.closeDialog(loadingDialog);
    }

    /**
     * Rebinds all rows after the caller changes the list passed to the constructor.
     */
    public void onDateChange() {
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_share_inquiry, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every key is read with map.get, so a missing key shows as the text "null" instead of
        // failing the bind.
        Map<String, Object> map = mDataSet.get(position);
        holder.tv_mobile_phone.setText("" + map.get("mobile_phone"));
        holder.tv_channel.setText("" + map.get("channel"));
        holder.tv_created_at.setText("" + map.get("created_at"));
        holder.tv_order_id.setText("订单号：" + map.get("order_id"));
        holder.tv_amount.setText("交易金额：" + map.get("amount"));
        // master_profit is shown as the profit without reformatting, so 1.5 reads "+1.5" and keeps
        // the decimals the map holds.
        holder.tv_profit.setText("+" + map.get("master_profit"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_mobile_phone;
        public TextView tv_channel;
        public TextView tv_created_at;
        public TextView tv_order_id;
        public TextView tv_amount;
        public TextView tv_profit;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_mobile_phone = itemView.findViewById(R.id.tv_mobile_phone);
            tv_channel = itemView.findViewById(R.id.tv_channel);
            tv_created_at = itemView.findViewById(R.id.tv_created_at);
            tv_order_id = itemView.findViewById(R.id.tv_order_id);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_profit = itemView.findViewById(R.id.tv_profit);
        }
    }
}
