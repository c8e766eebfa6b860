/*
 * Binds each DetailBean to a row of the huankuan_listview_adapter layout. Each row shows the date,
 * the repayment and spend amounts, one repayment time and amount with a status icon, and a nested
 * list of spend details backed by LuoDiMyAdapterTwo. Rows are recycled through a ViewHolder kept
 * in the view's tag. The hosting HuanKuanDeatilTwoActivity supplies both the nested adapter's
 * activity and the resources for the icons.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.JsonRootBean;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanDeatilTwoActivity;
import com.example.yihuankuan.yihuankuan.weight.NoScrollListView;

import java.text.DecimalFormat;
import java.util.List;

public class MyAdapterTwoTwo extends BaseAdapter {
   public List<JsonRootBean.DataBeanList.DetailBean> list;
   private Context context;
   private HuanKuanDeatilTwoActivity mActivity;
   /**
    * The cast to HuanKuanDeatilTwoActivity means only that activity may be passed; any other
    * Context throws ClassCastException.
    */
   public MyAdapterTwoTwo(List<JsonRootBean.DataBeanList.DetailBean> list, Context context) {
      this.list = list;
      this.context = context;
      mActivity = (HuanKuanDeatilTwoActivity) context;
   }

   @Override
   public int getCount() {
      return list.size();
   }

   @Override
   public Object getItem(int position) {
      return list == null ? null : list.get(position);
   }

   @Override
   public long getItemId(int position) {
      return  position;
   }
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder=null;
      // Inflation and the seven view lookups happen only when no recycled view is offered.
      if (convertView==null){
         holder=new ViewHolder();
         convertView= LayoutInflater.from(context).inflate(R.layout.huankuan_listview_adapter,parent,false);
         holder.textview= convertView.findViewById(R.id.textview1);
         holder.textview2 = convertView.findViewById(R.id.textview2);
         holder.textview3 = convertView.findViewById(R.id.textview3);
         holder.textview4= convertView.findViewById(R.id.textview4);
         holder.textview5 = convertView.findViewById(R.id.textview5);
         holder.textview6 = convertView.findViewById(R.id.textview6);
         holder.listView = convertView.findViewById(R.id.list_view);
         convertView.setTag(holder);
      }else {
         holder= (ViewHolder) convertView.getTag();
      }
      JsonRootBean.DataBeanList.DetailBean dataBean=list.get(position);
      // Shadows the field: below this line, list is the entry's repayment details.
      List<JsonRootBean.DataBeanList.DetailBean.RepaymentDetailBean> list=dataBean.getRepayment_detail();
      DecimalFormat decimalFormat=new DecimalFormat("0.00");
      holder.textview.setText(dataBean.date);
      holder.textview2.setText(decimalFormat.format(dataBean.repayment));
      holder.textview3.setText(decimalFormat.format(dataBean.spend));

      List<JsonRootBean.DataBeanList.DetailBean.SpendDetailBean> spend_detail =dataBean.getSpend_detail();
      // A fresh nested adapter on each bind keeps a recycled row from showing another entry's
      // spend rows.
      LuoDiMyAdapterTwo myAdapterTwo=new LuoDiMyAdapterTwo(spend_detail, mActivity);
      holder.listView.setAdapter(myAdapterTwo);
      // All four icons are loaded on every bind, whether or not the loop uses them.
      Resources resources=mActivity.getBaseContext().getResources();
      Drawable drawable=resources.getDrawable(R.drawable.xiangqing_chenggong);
      Drawable drawable2=resources.getDrawable(R.drawable.xiangqing_zhixing);
      Drawable drawable3=resources.getDrawable(R.drawable.xiangqing_dengdai);
      Drawable drawable4=resources.getDrawable(R.drawable.xiangqing_shibai);
      // Every pass overwrites the same views, so the time, amount and icon left visible come from
      // the last repayment entry. With an empty list the row shows no time, amount or icon.
      holder.textview4.setText("");
      holder.textview5.setText("");
      holder.textview6.setBackgroundDrawable(null);
      for (int i=0;i<list.size();i++){
         holder.textview4.setText(list.get(i).getRepayment_time());
         holder.textview5.setText(decimalFormat.format(list.get(i).getRepayment_money()));
         // Each status maps to an icon. 100 uses drawable; 20 and any unlisted value use
         // drawable4; 3, 5 and 10 use drawable2; 0, 15 and 16 use drawable3. With statuses 100
         // then 20, the loop ends on drawable4.
         int status=list.get(i).getDetail_status();
         Log.d("qfqfqaf",status+"");
         if (status==100){
             holder.textview6.setBackgroundDrawable(drawable);
         }else if (status==20){
             holder.textview6.setBackgroundDrawable(drawable4);
         }else if (status==3){
             holder.textview6.setBackgroundDrawable(drawable2);
         }else if (status==16||status==15){
             holder.textview6.setBackgroundDrawable(drawable3);
         }else if (status==0){
             holder.textview6.setBackgroundDrawable(drawable3);
         }else if (status==5||status==10){
             holder.textview6.setBackgroundDrawable(drawable2);
         }else {
             holder.textview6.setBackgroundDrawable(drawable4);
         }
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
      /**
       * Declared as an ImageView despite its name; only its background is set, from the status
       * icons.
       */
      ImageView textview6;
      NoScrollListView listView;
   }
}
