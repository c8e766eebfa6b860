/*
 * Shows bill rows in a RecyclerView, one per map. Each row carries a colored status, the last four
 * characters of a card number, a time, a fee, an arrival amount and an amount. onCreateViewHolder
 * inflates the child layout and its holder caches the views, and onBindViewHolder copies the
 * values in and wires click and long-click to an optional listener with the bound position. The
 * list is held by reference; after changing it, the caller calls onDateChange to redraw.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecycAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * The empty default is kept by the one-argument constructor, which gives a count of zero.
     */
    private List<Map<String, Object>> mDataSet = new ArrayList<>();

    /**
     * Builds the adapter with no rows, because only the two-argument constructor supplies data.
     */
    public RecycAdapter(Activity context) {
        this.activity = context;
    }

    public RecycAdapter(Activity activity, List<Map<String, Object>> data) {
        this.activity = activity;
        this.mDataSet = data;
    }

    /**
     * Redraws every row after the shared list has changed.
     */
    public void onDateChange() {
        this.notifyDataSetChanged();
    }


    private OnMyItemClickListener listener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_recycler_child, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Both handlers are attached only while a listener is registered. Each captures the
        // position that was current when the row was bound.
        if (listener != null) {
            viewHolder.ll_zhangdan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.myClick(v, position);
                }

            });
            viewHolder.ll_zhangdan.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no ordinary click follows it.
                    listener.mLongClick(v, position);
                    return true;
                }
            });
        }
        Log.d("efjndcjsncsc", "laozilailecaonima");
        // The "zhuangtai" and "weihao" values are read with toString, so each map must contain
        // both keys.
        String status = mDataSet.get(position).get("zhuangtai").toString();
        // The checks run in order. A status containing the success text is blue, one containing
        // the unpaid text is red, and anything else is gray.
        if (status.contains("支付成功")) {
            viewHolder.tv_shoukuan.setTextColor(Color.BLUE);
        }else if (status.contains("未支付")){
            viewHolder.tv_shoukuan.setTextColor(Color.RED);
        }else {
            viewHolder.tv_shoukuan.setTextColor(Color.GRAY);
        }
        viewHolder.tv_shoukuan.setText(status);
        String weihao = mDataSet.get(position).get("weihao").toString();
        // The value needs at least four characters, or substring throws. For example,
        // "6222001234567890" shows "7890".
        String substring = weihao.substring(mDataSet.get(position).get("weihao").toString().length() - 4);
        viewHolder.tv_weihao.setText(substring);
        Object time = mDataSet.get(position).get("time");
        // Concatenation turns a missing value into the text "null" instead of throwing; the fields
        // below work the same way.
        viewHolder.tv_zhangdan_time.setText("" + time);
        Object tvshouxufei = mDataSet.get(position).get("tvshouxufei");
        viewHolder.tv_shouxufei.setText("" + tvshouxufei);
        Object tvdaozhangjine = mDataSet.get(position).get("tvdaozhangjine");
        viewHolder.tv_daozhangjine.setText("" + tvdaozhangjine);
        Object tvjine = mDataSet.get(position).get("tvjine");
        viewHolder.tv_jine.setText("" + tvjine);
        Log.d("efjndcjsncsc", "laozilailecaonima");
        Log.d("efjndcjsncsc", "laozilailecaonima");
    }


    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_shoukuan;
        public TextView tv_weihao;
        public TextView tv_zhangdan_time;
        public TextView tv_jine;
        public TextView tv_shouxufei;
        public TextView tv_daozhangjine;
        public LinearLayout ll_zhangdan;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_shoukuan = itemView.findViewById(R.id.tv_shoukuan);
            tv_weihao = itemView.findViewById(R.id.tv_weihao);
            tv_zhangdan_time = itemView.findViewById(R.id.tv_zhangdan_time);
            tv_jine = itemView.findViewById(R.id.tv_jine);
            tv_shouxufei = itemView.findViewById(R.id.tv_shouxufei);
            tv_daozhangjine = itemView.findViewById(R.id.tv_daozhangjine);
            ll_zhangdan = itemView.findViewById(R.id.ll_zhangdan);
        }
    }

    public interface OnMyItemClickListener {
        public void myClick(View view, int position);

        public void mLongClick(View view, int position);
    }
}
