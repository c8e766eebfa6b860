/*
 * Binds record maps into rows of R.layout.my_id_card_adapter_two. Each row shows a date, a count,
 * a service charge, a two-decimal total of charge plus bill amount, the last four card digits, and
 * a bank name with a matching icon. getView inflates a row only when none is recycled and caches
 * its child views in a ViewHolder stored as the tag. It then rewrites each shown field on every
 * bind. These rows get no status badge and no click listener.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyIdCardAdapterThree extends BaseAdapter {

    /**
     * The records to show; the constructor swaps this empty list for the caller's list by
     * reference, so the row count and the bound values follow later changes to that list.
     */
    private List<Map<String, Object>> list = new ArrayList<>();

    /**
     * Used as the inflation context.
     */
    private Activity activity;

    public MyIdCardAdapterThree(List<Map<String, Object>> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count is the current size of the shared list.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the record map at position i.
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        //重用缓存的ViewHolder
        ViewHolder viewHolder=null;
        // A null convertView means a new row is needed. Its children are looked up once and kept
        // in the tag for later reuses.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(activity).inflate(R.layout.my_id_card_adapter_two,viewGroup,false);
            viewHolder.llSample = convertView.findViewById(R.id.ll_sample);
            viewHolder.tvRiqi= convertView.findViewById(R.id.tv_riqi);
            viewHolder.tvBishu = convertView.findViewById(R.id.tv_bishu);
            viewHolder.tvShouxufei = convertView.findViewById(R.id.tv_shouxufei);
            viewHolder.tvMoney = convertView.findViewById(R.id.tv_money);
            viewHolder.tvLastName = convertView.findViewById(R.id.tv_last_name);
            viewHolder.tvBankName = convertView.findViewById(R.id.tv_bank_name);
            viewHolder.bankIcon = convertView.findViewById(R.id.bank_icon);
            convertView.setTag(viewHolder);
        }else{
            // On a recycled row, the holder was set as its tag when the row was first inflated.
            viewHolder=(ViewHolder) convertView.getTag();
        }

            // Each shown field is overwritten on every bind, and the icon always gets a value, so
            // recycled rows never show data from an earlier record.
            if(list.size() != 0){

                // The value of each key is shown through toString, so every key read here must
                // exist in the map.
                String rili = list.get(position).get("created_at").toString();
                viewHolder.tvRiqi.setText(rili);

                String cishu = list.get(position).get("num").toString();
                viewHolder.tvBishu.setText(cishu);
                // servic_charge is the exact key spelling; the same string is parsed again for the
                // total.
                String shouxufei = list.get(position).get("servic_charge").toString();
                viewHolder.tvShouxufei.setText(shouxufei);

                String jiner = list.get(position).get("bill_amount").toString();
                // US symbols pin '.' as the decimal separator for both DecimalFormat and
                // Double.parseDouble.
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数，不足的补0
                double dd1 = 0.0;
                String format_charge=null;
                String format_bill=null;
                try {
                    // Both amounts are rounded to two places first and then added. A charge of "2"
                    // and a bill of "99.999" become "2.00" and "100.00", so the row shows
                    // "102.00".
                    format_charge = df.format(df.parse(shouxufei));
                    format_bill = df.format(df.parse(jiner));
                    dd1 = Double.parseDouble(format_charge) + Double.parseDouble(format_bill);
                    viewHolder.tvMoney.setText(df.format(dd1));
                } catch (ParseException e) {
                    e.printStackTrace();
                    viewHolder.tvMoney.setText("");
                }
                String status = list.get(position).get("status").toString();
                String bankcard = list.get(position).get("bank_card_number").toString();
                // Shows only the last four characters, so "1234567890123456" gives "3456".
                String suffixBandCard = bankcard.substring(bankcard.length()-4);
                viewHolder.tvLastName.setText(suffixBandCard);

                String bankName = list.get(position).get("bank_name").toString();
                viewHolder.tvBankName.setText(bankName);
                // The first substring found in the name, in this order, picks the icon. For
                // example, a name containing 浦 gets pufayinhang unless an earlier test has already
                // matched.
                if (bankName.contains("中国银行")){

                    viewHolder.bankIcon.setImageResource(R.drawable.zhongguo_bank);

                }else if (bankName.contains("工商银行")){

                    viewHolder.bankIcon.setImageResource(R.drawable.gongshang_bank);

                }else if (bankName.contains("光大银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.guangda_bank);

                }else if (bankName.contains("华夏银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.huaxia_bank);

                }else if (bankName.contains("建设银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.jianshe_bank);

                }else if (bankName.contains("交通银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.jiaotong_bank);

                }else if (bankName.contains("民生银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.mingsheng_bank);

                }else if (bankName.contains("农业银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.nongye_bank);

                }else if (bankName.contains("深圳发展银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.fazhan_bank);

                }else if (bankName.contains("兴业银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.xingye_bank);

                }else if (bankName.contains("招商银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.zhaoshang_bank);

                }else if (bankName.contains("北京银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.beijin_bank);

                }else if (bankName.contains("中信银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.zhongxin_bank);

                }else if (bankName.contains("广发银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.guangfayinhang);

                }else if (bankName.contains("汉口银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.hankouyinhang);

                }else if (bankName.contains("湖北银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.hubeiyinhang);

                }else if (bankName.contains("汇丰银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.huifenyinhang);

                }else if (bankName.contains("平安银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.pinanyinhang);

                }else if (bankName.contains("浦")){
                    viewHolder.bankIcon.setImageResource(R.drawable.pufayinhang);

                }else if (bankName.contains("厦门银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.xiamenyinhang);

                }else if (bankName.contains("上海银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.shanghaiyinhang);

                }else if (bankName.contains("武汉农商银行")){
                    viewHolder.bankIcon.setImageResource(R.drawable.wuhannongshang);

                }else if (bankName.contains("中国邮政")){
                    viewHolder.bankIcon.setImageResource(R.drawable.zhongguoyouzheng);

                }else {
                    // Names matching no test get the default icon, which also clears a recycled
                    // row's earlier icon.
                    viewHolder.bankIcon.setImageResource(R.drawable.morenyinhang);
                }

        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row, stored as that row's tag.
     */
    static class ViewHolder{
        LinearLayout llSample;
        TextView tvRiqi;
        TextView tvBishu;
        TextView tvShouxufei;
        TextView tvMoney;
        TextView tvLastName;
        TextView tvBankName;
        ImageView bankIcon;

    }

}
