/*
 * Shows one row per repayment-plan detail entry with its date, its repayment and fee formatted to
 * two decimals, and two nested lists. Each bind builds a fresh LuoDiDeatilAdapterTwo for the
 * entry's spend details and a LuoDiDeatilAdapterThree for its repayment details, and sets them on
 * the row's NoScrollListView widgets. The constructor casts its Context to LuoDiDeatilActivity,
 * whose inflater creates the rows and which both nested adapters receive, so this adapter can only
 * be built from that activity.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.LuoDiDeatilPlanBean;
import com.example.yihuankuan.yihuankuan.view.activity.LuoDiDeatilActivity;
import com.example.yihuankuan.yihuankuan.weight.NoScrollListView;

import java.text.DecimalFormat;
import java.util.List;

public class LuoDiDeatilAdapter extends BaseAdapter{
    /**
     * getCount calls size() without a null check, so this list must be non-null whenever the
     * adapter is attached.
     */
    public List<LuoDiDeatilPlanBean.DataBean.DetailBean> list;
    private Context context;
    private LuoDiDeatilActivity mActivity;

    public LuoDiDeatilAdapter(List<LuoDiDeatilPlanBean.DataBean.DetailBean> list, Context context){
        this.list=list;
        this.context=context;
        // The cast throws ClassCastException if the context is anything other than a
        // LuoDiDeatilActivity.
        mActivity=(LuoDiDeatilActivity) context;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list==null ? null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView;
        if(convertView==null){
            viewHolder=new ViewHolder();
            // Rows come from the activity's own inflater, the reason the activity reference is
            // kept.
            rowView=mActivity.getLayoutInflater().inflate(R.layout.huankuan_listview_adapter_luodi_one,null);
            viewHolder.textview=rowView.findViewById(R.id.textview1);
            viewHolder.textview2=rowView.findViewById(R.id.textview2);
            viewHolder.textview3=rowView.findViewById(R.id.textview3);
            viewHolder.listView=rowView.findViewById(R.id.list_view);
            viewHolder.list_view2=rowView.findViewById(R.id.list_view2);
            rowView.setTag(viewHolder);
        }else{
            rowView=convertView;
            viewHolder=(ViewHolder)rowView.getTag();
        }
        LuoDiDeatilPlanBean.DataBean.DetailBean bean=list.get(position);
        // The "0.00" pattern always prints two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
        // "3.00".
        DecimalFormat df =new DecimalFormat("0.00");
        viewHolder.textview.setText(bean.getDate());
        viewHolder.textview2.setText(df.format(bean.getRepayment()));
        viewHolder.textview3.setText(df.format(bean.getFee()));
        // getSpend_detail must not return null here, since size() is called on it.
        Log.d("qfqafasfcasfc",""+bean.getSpend_detail().size());
        List<LuoDiDeatilPlanBean.DataBean.DetailBean.SpendDetailBean> spend_detail = bean.getSpend_detail();
        List<LuoDiDeatilPlanBean.DataBean.DetailBean.RepaymentDetailBean> repayment_detail = bean.getRepayment_detail();
        // New nested adapters are made on every bind, recycled rows included, so a nested list
        // never keeps data from the entry that used the row before.
        LuoDiDeatilAdapterTwo luoDiDeatilAdapterTwo=new LuoDiDeatilAdapterTwo(spend_detail,mActivity);
        LuoDiDeatilAdapterThree luoDiDeatilAdapterThree=new LuoDiDeatilAdapterThree(repayment_detail,mActivity);
        viewHolder.listView.setAdapter(luoDiDeatilAdapterTwo);
        viewHolder.list_view2.setAdapter(luoDiDeatilAdapterThree);
        return rowView;
    }

    /**
     * Holds the three text fields and the two nested lists of one row so recycled rows skip the
     * lookups.
     */
    static class ViewHolder{
        public TextView textview,textview2,textview3;
        public NoScrollListView listView,list_view2;
    }
}
