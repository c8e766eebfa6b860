/*
 * Lists messages in a RecyclerView, showing each map's "title" and "content" in one row.
 * onCreateViewHolder inflates a row and its holder finds the text views once, and onBindViewHolder
 * fills them for a position. A click on a row is passed to the registered listener along with the
 * row's position. The data list is held by reference, so the caller changes it and then calls
 * onDateChange to redraw.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.content.Context;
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

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.ViewHolder> {
    private List<Map<String, Object>> mDataSet = new ArrayList<>();
    private Context mContext;

    public MyMessageAdapter(Context context, List<Map<String, Object>> data) {
        this.mDataSet = data;
        this.mContext = context;
    }

    /**
     * Redraws every row after the shared list has changed.
     */
    public void onDateChange() {
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The parent supplies layout parameters only; RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.message_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }


    private OnMyItemClickListener listener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A click handler is set only while a listener is registered. The position is captured at
        // bind time, so the listener receives the index that was current when the row was last
        // bound.
        if (listener != null) {
            holder.ll_messsge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.myClick(v, position);
                }
            });
        }
        // The log call needs the value to be present, since toString on null throws. The "" +
        // concatenation that follows would otherwise show a null as the text "null".
        Object teacher_name = mDataSet.get(position).get("content");
        Log.d("wfuhNWEVIFWSEFV",teacher_name.toString() );
        holder.message_content.setText("" + teacher_name);
        Object category_name = mDataSet.get(position).get("title");
        Log.d("wfuhNWEVIFWSEFV",category_name.toString() );
        holder.message_title.setText("" + category_name);
    }


    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * Looks up the row's title, content and clickable container once, when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView message_title;
        public TextView message_content;
        public LinearLayout ll_messsge;
        public ViewHolder(View itemView) {
            super(itemView);
            message_title = itemView.findViewById(R.id.message_title);
            message_content = itemView.findViewById(R.id.message_content);
            ll_messsge = itemView.findViewById(R.id.ll_messsge);
        }
    }

    public interface OnMyItemClickListener {
        public void myClick(View view, int position);

        public void mLongClick(View view, int position);
    }
}
