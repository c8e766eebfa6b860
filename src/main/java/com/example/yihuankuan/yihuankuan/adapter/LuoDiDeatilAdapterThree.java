/*
 * Binds one plan day's repayment entries into a ListView-style list. getCount sizes the list and
 * getView turns a position into a row: it inflates item_luodi_repayment only when no row can be
 * recycled, caches the two TextViews in a ViewHolder kept in the row's tag, then fills in time and
 * amount. A null list shows as empty, so getView is never asked for a row.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.LuoDiDeatilPlanBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Lists the repayment entries of one dated row: time and amount.
 */
public class LuoDiDeatilAdapterThree extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getView read it again on every call.
     */
    private List<LuoDiDeatilPlanBean.DataBean.DetailBean.RepaymentDetailBean> list;
    private Activity activity;

    public LuoDiDeatilAdapterThree(List<LuoDiDeatilPlanBean.DataBean.DetailBean.RepaymentDetailBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. A recycled row brings its holder back through the tag and
        // skips findViewById.
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself; the parent only supplies
            // the layout params.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_luodi_repayment, parent, false);
            holder = new ViewHolder();
            holder.textview = convertView.findViewById(R.id.repayment_time);
            holder.textview2 = convertView.findViewById(R.id.repayment_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LuoDiDeatilPlanBean.DataBean.DetailBean.RepaymentDetailBean bean = list.get(position);
        // Two decimals plus the yuan sign, e.g. 88 becomes "88.00元".
        DecimalFormat df = new DecimalFormat("0.00");
        // Concatenating with "" turns a missing time into the text "null" instead of throwing.
        holder.textview.setText("" + bean.getRepayment_time());
        // The pattern has no grouping and rounds half-even, so 1234.5 shows as "1234.50元" and
        // 0.125 as "0.12元". The decimal separator follows the default locale.
        holder.textview2.setText(df.format(bean.getRepayment_money()) + "元");
        return convertView;
    }

    static class ViewHolder {
        TextView textview;
        TextView textview2;
    }
}
