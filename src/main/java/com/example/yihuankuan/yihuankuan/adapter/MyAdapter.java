/*
 * Binds each DetailBean in the list to one row of the huankuan_listview_adapter_one layout. Each
 * row shows the entry's date, its repayment and spend amounts, one repayment time and amount, and
 * a nested NoScrollListView of that entry's spend details. getView reuses row views through a
 * ViewHolder stored as the view's tag. On every bind it builds a fresh MyAdapterTwo for the nested
 * list and passes it the hosting HuanKuanDeatilActivity.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.JsonRootBean;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanDeatilActivity;
import com.example.yihuankuan.yihuankuan.weight.NoScrollListView;

import java.text.DecimalFormat;
import java.util.List;

public class MyAdapter extends BaseAdapter {
   public List<JsonRootBean.DataBeanList.DetailBean> list;
   private Context context;
   private HuanKuanDeatilActivity mActivity;
   /**
    * The context is cast to HuanKuanDeatilActivity, so passing any other Context throws
    * ClassCastException here; the cast activity is later handed to each nested MyAdapterTwo.
    */
   public MyAdapter(List<JsonRootBean.DataBeanList.DetailBean> list, Context context) {
      this.list = list;
      this.context = context;
      mActivity= (HuanKuanDeatilActivity) context;
   }

   @Override
   public int getCount() {
      return list.size();
   }

   @Override
   public Object getItem(int position) {
      // Guards only a null list; an out-of-range position still throws from List.get.
      return list == null ? null : list.get(position);
   }

   @Override
   public long getItemId(int position) {
      return  position;
   }
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder=null;
      // A null convertView means no recycled row exists, so the layout is inflated and its six
      // views are looked up once; later binds take them from the tag instead.
      if (convertView==null){
         holder=new ViewHolder();
         convertView= LayoutInflater.from(context).inflate(R.layout.huankuan_listview_adapter_one,parent,false);
         holder.textview= convertView.findViewById(R.id.textview1);
         holder.textview2= convertView.findViewById(R.id.textview2);
         holder.textview3= convertView.findViewById(R.id.textview3);
         holder.textview4= convertView.findViewById(R.id.textview4);
         holder.textview5= convertView.findViewById(R.id.textview5);
         holder.listView = convertView.findViewById(R.id.list_view);
         convertView.setTag(holder);
      }else {
         holder = (ViewHolder) convertView.getTag();
      }

      JsonRootBean.DataBeanList.DetailBean dataBean=list.get(position);
      // This local shadows the field, so from here on list means the entry's repayment details,
      // not the rows of this adapter.
      List<JsonRootBean.DataBeanList.DetailBean.RepaymentDetailBean> list=dataBean.getRepayment_detail();
      // The pattern always shows two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
      DecimalFormat decimalFormat=new DecimalFormat("0.00");
      holder.textview.setText(dataBean.date);
      holder.textview2.setText(decimalFormat.format(dataBean.repayment));
      holder.textview3.setText(decimalFormat.format(dataBean.spend));
      List<JsonRootBean.DataBeanList.DetailBean.SpendDetailBean> spend_detail =dataBean.getSpend_detail();
      // A new nested adapter is attached on each bind, so a recycled row never keeps the previous
      // entry's spend rows.
      MyAdapterTwo myAdapterTwo=new MyAdapterTwo(spend_detail, mActivity);
      holder.listView.setAdapter(myAdapterTwo);
      // Every pass writes the same two views, so after the loop they show the last repayment
      // entry. With an empty list they stay blank.
      holder.textview4.setText("");
      holder.textview5.setText("");
      for (int i=0;i<list.size();i++){
         holder.textview4.setText(list.get(i).getRepayment_time()+"");
         holder.textview5.setText(decimalFormat.format(list.get(i).getRepayment_money()));
         Log.d("qefwndc",list.get(i).getRepayment_time()+"分隔符------"+list.get(i).getRepayment_money());
      }
      return convertView;
   }

      static class ViewHolder {
      TextView textview;
      TextView textview2;
      TextView textview3;
      TextView textview4;
      TextView textview5;
      NoScrollListView listView;
   }
}
