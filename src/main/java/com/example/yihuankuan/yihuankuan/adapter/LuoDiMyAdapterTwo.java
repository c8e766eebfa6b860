/*
 * Shows one spend entry per row with its time, its amount to two decimals, an optional category
 * name and a status icon. The icon is a background drawable chosen from the entry's detail_status.
 * Both branches map the listed codes the same way and differ only for other codes: with a category
 * name the icon is hidden, without one it shows the failure drawable. The adapter only reads the
 * list it was given and keeps no other state.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.JsonRootBean;

import java.text.DecimalFormat;
import java.util.List;

public class LuoDiMyAdapterTwo extends BaseAdapter        {
    private Activity activity;
    private List<JsonRootBean.DataBeanList.DetailBean.SpendDetailBean> list;

    public LuoDiMyAdapterTwo(List<JsonRootBean.DataBeanList.DetailBean.SpendDetailBean> spend_detail, Activity mActivity)
    {
        this.list=spend_detail;
        this.activity=mActivity;
    }

    @Override
    public int getCount()
    {
        // A null list yields no rows.
        return list==null? 0:list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list==null? null:list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        View rowView=convertView;
        if(rowView==null){
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params.
            rowView= LayoutInflater.from(activity).inflate(R.layout.item_lv_two,parent,false);
            viewHolder=new ViewHolder(rowView);
            rowView.setTag(viewHolder);

        }else{
            viewHolder=(ViewHolder)rowView.getTag();
        }
        JsonRootBean.DataBeanList.DetailBean.SpendDetailBean spendDetailBean=list.get(position);
        DecimalFormat df =new DecimalFormat("0.00");
        viewHolder.textview.setText(""+spendDetailBean.getSpend_time());
        // Two decimals, e.g. 45.6 becomes "45.60".
        viewHolder.textview2.setText(""+ df.format(spendDetailBean.getSpend_money()));
        String mccname = spendDetailBean.getMccname();
        // Declared empty here and loaded separately in each branch below.
        Resources res = null;
        Drawable success = null;
        Drawable waiting = null;
        Drawable executing = null;
        Drawable failure = null;
        // Reset on every bind so a recycled row whose icon was hidden earlier shows it again.
        viewHolder.textview3.setVisibility(View.VISIBLE);
        if(mccname!=null){
            // Set back to visible because the other branch hides leibie and rows are recycled.
            viewHolder.leibie.setVisibility(View.VISIBLE);
            viewHolder.leibie.setText(""+mccname);
            res = activity.getBaseContext().getResources();
            success=res.getDrawable(R.drawable.xiangqing_chenggong);
            waiting=res.getDrawable(R.drawable.xiangqing_dengdai);
            executing=res.getDrawable(R.drawable.xiangqing_zhixing);
            failure=res.getDrawable(R.drawable.xiangqing_shibai);
            // Mapping: 100 gives success, 3, 5 and 10 give executing, 20 gives failure, and 0, 15
            // and 16 give waiting.
            int a = spendDetailBean.getDetail_status();
            Log.d("qfqfqa2525252",""+a);
            if(a==100){
                viewHolder.textview3.setBackgroundDrawable(success);
            }else if(a==3){
                viewHolder.textview3.setBackgroundDrawable(executing);
            }else if(a==20){
                viewHolder.textview3.setBackgroundDrawable(failure);
            }else if(a==0){
                viewHolder.textview3.setBackgroundDrawable(waiting);
            }else if(a==16 || a==15){
                viewHolder.textview3.setBackgroundDrawable(waiting);
            }else if(a==5 || a==10){
                viewHolder.textview3.setBackgroundDrawable(executing);
            }else{
                // With a category name, any code outside the list hides the icon.
                viewHolder.textview3.setVisibility(View.GONE);
            }
        }else{
            res = activity.getBaseContext().getResources();
            viewHolder.leibie.setVisibility(View.GONE);
            success=res.getDrawable(R.drawable.xiangqing_chenggong);
            waiting=res.getDrawable(R.drawable.xiangqing_dengdai);
            executing=res.getDrawable(R.drawable.xiangqing_zhixing);
            failure=res.getDrawable(R.drawable.xiangqing_shibai);
            int a = spendDetailBean.getDetail_status();
            if(a==100){
                viewHolder.textview3.setBackgroundDrawable(success);
            }else if(a==3){
                viewHolder.textview3.setBackgroundDrawable(executing);
            }else if(a==20){
                viewHolder.textview3.setBackgroundDrawable(failure);
            }else if(a==16 || a==15){
                viewHolder.textview3.setBackgroundDrawable(waiting);
            }else if(a==0){
                viewHolder.textview3.setBackgroundDrawable(waiting);
            }else if(a==5 || a==10){
                viewHolder.textview3.setBackgroundDrawable(executing);
            }else{
                // Without a category name, any code outside the list, e.g. 7, shows the failure
                // drawable instead of hiding the icon.
                viewHolder.textview3.setBackgroundDrawable(failure);
            }
        }
        return rowView;
    }

    static class ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.textview)
        TextView textview;
        @BindView(R.id.textview2)
        TextView textview2;
        /**
         * Declared as an ImageView despite its name; its background shows the status drawable.
         */
        @BindView(R.id.textview3)
        ImageView textview3;
        @BindView(R.id.textview4)
        TextView textview4;
        @BindView(R.id.leibie)
        TextView leibie;
        /**
         * Fills the fields through ButterKnife.bind, which throws if a bound view is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
