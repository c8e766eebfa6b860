/*
 * Shows withdrawal records in a RecyclerView from a list of maps that the adapter holds by
 * reference; onDateChange rebinds after the caller changes that list. Each bind writes the amount
 * with "元" and the time, then maps the status to one of three labels, each with its own colour.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

import java.util.List;
import java.util.Map;

/**
 * Withdrawal record rows: amount, time and status. Status codes follow the plan codes of
 * MyIdCardAdapter: 100 success, 20 failure, anything else still being processed.
 */
public class TiXianRecordRecycAdapter extends RecyclerView.Adapter<TiXianRecordRecycAdapter.ViewHolder> {
    private Activity activity;
    private List<Map<String, Object>> mDataSet;

    public TiXianRecordRecycAdapter(Activity activity, List<Map<String, Object>> data) {
        this.activity = activity;
        this.mDataSet = data;
    }

    /**
     * Rebinds all rows after the caller changes the list passed to the constructor.
     */
    public void onDateChange() {
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_tixian_record, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map<String, Object> map = mDataSet.get(position);
        // 50 prints "50元"; a missing amount prints "null元".
        holder.tv_money.setText(map.get("money") + "元");
        holder.tv_created_at.setText("" + map.get("created_at"));
        // Read once and compared as an Integer object. Any other type, including a Double 100.0 or
        // the String "100", counts as still being processed.
        Object status = map.get("status");
        if (Integer.valueOf(100).equals(status)) {
            holder.tv_status.setText("提现成功");
            // Every branch sets its own colour, so a recycled row never keeps the previous row's
            // status colour.
            holder.tv_status.setTextColor(activity.getResources().getColor(R.color.zhuti_lanse));
        } else if (Integer.valueOf(20).equals(status)) {
            holder.tv_status.setText("提现失败");
            holder.tv_status.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            holder.tv_status.setText("处理中");
            holder.tv_status.setTextColor(activity.getResources().getColor(R.color.common_huise));
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_money;
        public TextView tv_created_at;
        public TextView tv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_created_at = itemView.findViewById(R.id.tv_created_at);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
