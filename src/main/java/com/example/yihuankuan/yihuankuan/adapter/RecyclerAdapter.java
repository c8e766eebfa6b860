/*
 * Shows bill rows in a RecyclerView from maps of strings, placing each value into its view
 * unchanged, including the full "weihao" value. onCreateViewHolder inflates the child layout and
 * its holder caches the views. onBindViewHolder fills them and, when a listener is registered,
 * forwards row clicks with the position. The list given to the constructor is held by reference,
 * and a null list counts as empty.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

import java.util.List;
import java.util.Map;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each map holds String values, so they reach the views without toString or concatenation.
     */
    private List<Map<String, String>> mDataSet;
    private Context mContext;
    private Activity activity;

    public RecyclerAdapter(Context context,Activity mactivity, List<Map<String, String>> data) {
        this.mContext = context;
        this.activity=mactivity;
        this.mDataSet = data;
    }


    private OnMyItemClickListener listener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The inflater comes from the activity, and the parent is passed only for layout
        // parameters.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_recycler_child, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Clicks are forwarded only when a listener was registered before binding. The position is
        // captured at bind time.
        if (listener != null) {
            viewHolder.ll_zhangdan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.myClick(v, position);
                }

            });
        }
        // A missing key yields null here, and TextView.setText shows null as empty text rather
        // than throwing.
        String status = mDataSet.get(position).get("zhuangtai");
        viewHolder.tv_shoukuan.setText(status);
        // The stored value is shown in full, with no trimming to the last four characters.
        String weihao = mDataSet.get(position).get("weihao");
        viewHolder.tv_weihao.setText(weihao);
        String time = mDataSet.get(position).get("time");
        viewHolder.tv_zhangdan_time.setText(time);
        String tvshouxufei = mDataSet.get(position).get("tvshouxufei");
        viewHolder.tv_shouxufei.setText(tvshouxufei);
        String tvdaozhangjine = mDataSet.get(position).get("tvdaozhangjine");
        viewHolder.tv_daozhangjine.setText(tvdaozhangjine);
        String tvjine = mDataSet.get(position).get("tvjine");
        viewHolder.tv_jine.setText(tvjine);
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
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
        public void mLongClick(View view,int position);
    }
}
