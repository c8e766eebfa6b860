/*
 * Renders a list of SpendDetailBean entries as rows of the item_lv layout. Each row shows the
 * spend time and amount plus either a category label or a status icon with text. Rows are recycled
 * through a ButterKnife-bound ViewHolder kept as the view's tag. getView chooses which of the two
 * RelativeLayout panels is visible from whether getMccname is null, and only the status panel
 * reads getDetail_status.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.JsonRootBean;

import java.text.DecimalFormat;
import java.util.List;

public class MyAdapterTwo extends BaseAdapter {
    /**
     * May be null; getCount then reports zero rows, so getView is never asked for one.
     */
    private List<JsonRootBean.DataBeanList.DetailBean.SpendDetailBean> list;
    private Activity activity;

    /**
     * The activity is used both to inflate rows and to reach resources and colors, so it must be
     * non-null before the first getView.
     */
    public MyAdapterTwo(List<JsonRootBean.DataBeanList.DetailBean.SpendDetailBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }
    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_lv, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JsonRootBean.DataBeanList.DetailBean.SpendDetailBean dataBean = list.get(position);
       // Amounts are shown with exactly two decimals, e.g. 7 becomes 7.00.
       DecimalFormat decimalFormat=new DecimalFormat("0.00");
        holder.textview.setText(dataBean.getSpend_time()+"");
        holder.textview2.setText(decimalFormat.format(dataBean.getSpend_money())+"");
        String leibie=dataBean.getMccname();
        // A non-null mccname shows the leibie panel and hides the status panel; a null one does
        // the reverse, so each row shows one panel.
        if (leibie != null) {
            holder.selector_leibie.setVisibility(View.VISIBLE);
            holder.selector_status.setVisibility(View.GONE);
            holder.leibie.setText(leibie+"");
        } else {
            holder.selector_leibie.setVisibility(View.GONE);
            holder.selector_status.setVisibility(View.VISIBLE);
            Resources resources = activity.getBaseContext().getResources();
            Drawable drawable = resources.getDrawable(R.drawable.huankuanzhuangtai_chenggong);
            Drawable drawable2 = resources.getDrawable(R.drawable.huankuanzhuangtai_shibai);
            Drawable drawable3 = resources.getDrawable(R.drawable.red_blank_two);
            // The status picks a background for textview3 and a label and color for textview4: 100
            // shows 成功, 3 shows 处理中, 20 shows 失败, 15 or 16 shows 暂停, and 0, 5 or 10 shows 等待. For
            // example, status 20 gets the huankuanzhuangtai_shibai drawable and red 失败 text.
            int status=dataBean.getDetail_status();
            if (status==100){
                holder.textview3.setBackgroundDrawable(drawable);
                holder.textview4.setText("成功");
                holder.textview4.setTextColor(activity.getResources().getColor(R.color.zhuti_lanse));
            }else if (status==3){
                holder.textview3.setBackgroundDrawable(drawable3);
                holder.textview4.setText("处理中");
                holder.textview4.setTextColor(Color.RED);
            }else if (status==20){
                holder.textview3.setBackgroundDrawable(drawable2);
                holder.textview4.setText("失败");
                holder.textview4.setTextColor(Color.RED);
            }else if (status==16||status==15){
                holder.textview3.setBackgroundDrawable(drawable2);
                holder.textview4.setText("暂停");
                holder.textview4.setTextColor(Color.RED);
            }else if (status==0||status==5||status==10){
                holder.textview3.setVisibility(View.VISIBLE);
                holder.textview4.setVisibility(View.VISIBLE);
                holder.textview3.setBackgroundDrawable(drawable);
                holder.textview4.setText("等待");
                holder.textview4.setTextColor(activity.getResources().getColor(R.color.zhuti_lanse));
            }else {
                holder.textview3.setVisibility(View.GONE);
                holder.textview4.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    /**
     * The fields are filled by ButterKnife.bind in the constructor; each id must exist in item_lv,
     * or binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.textview)
        TextView textview;
        @BindView(R.id.textview2)
        TextView textview2;
        @BindView(R.id.textview3)
        TextView textview3;
        @BindView(R.id.leibie)
        TextView leibie;
        @BindView(R.id.selector_leibie)
        RelativeLayout selector_leibie;
        @BindView(R.id.selector_status)
        RelativeLayout selector_status;
        @BindView(R.id.textview4)
        TextView textview4;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
