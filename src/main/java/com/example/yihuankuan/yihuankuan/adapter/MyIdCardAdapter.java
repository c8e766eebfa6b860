/*
 * Binds a list of record maps, one map per row, into list rows that show a date, a count, a
 * service charge, a total amount, a status badge, the last four card digits, and a bank name with
 * its icon. getView inflates R.layout.my_id_card_adapter only when no row is available to recycle,
 * and caches that row's child views in a ViewHolder stored as its tag. It then rewrites every
 * field from the record at that position. Each value is read by string key and turned into text
 * with toString, so every bound key must be present in each map. Tapping a row opens
 * HuanKuanDeatilTwoActivity with that record's order id and numeric status.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanDeatilTwoActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyIdCardAdapter extends BaseAdapter {

    /**
     * The records to show; the constructor replaces this empty list with the caller's list by
     * reference, not a copy, so getCount, getView and the click handler all read whatever that
     * list holds at the time.
     */
    private List<Map<String, Object>> list = new ArrayList<>();

    /**
     * Used as the inflation context, for drawables and colours, and to start the detail screen.
     */
    private Activity activity;

    public MyIdCardAdapter(List<Map<String, Object>> list, Activity activity) {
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
        // The position doubles as the row id, so an id follows its record only while the list
        // order stays the same.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        //重用缓存的ViewHolder
        ViewHolder viewHolder=null;
        // A null convertView means there is no row to recycle. Inflate one with the parent for
        // layout params but not attached, look up each child once, and store the holder as the tag
        // so later reuses skip findViewById.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(activity).inflate(R.layout.my_id_card_adapter,viewGroup,false);
            viewHolder.llSample = convertView.findViewById(R.id.ll_sample);
            viewHolder.tvRiqi= convertView.findViewById(R.id.tv_riqi);
            viewHolder.textview7= convertView.findViewById(R.id.textview7);
            viewHolder.tvBishu = convertView.findViewById(R.id.tv_bishu);
            viewHolder.tvShouxufei = convertView.findViewById(R.id.tv_shouxufei);
            viewHolder.tvMoney = convertView.findViewById(R.id.tv_money);
            viewHolder.tvLastName = convertView.findViewById(R.id.tv_last_name);
            viewHolder.tvBankName = convertView.findViewById(R.id.tv_bank_name);
            viewHolder.siple_iv = convertView.findViewById(R.id.bank_icon);


            convertView.setTag(viewHolder);
        }else{
            // On a recycled row, the holder was stored by the branch above, so getTag returns a
            // ViewHolder here.
            viewHolder=(ViewHolder) convertView.getTag();
        }

            // Every shown field below is rewritten on each bind, including the fallbacks for the
            // badge and the icon, so a recycled row keeps nothing from the record it showed
            // before.
            if(list.size() != 0){

                // The created_at value is shown as is, with no date parsing.
                String rili = list.get(position).get("created_at").toString();
                viewHolder.tvRiqi.setText(rili);
                Log.d("qwufhnscjsc",rili);

                String cishu = list.get(position).get("num").toString();
                viewHolder.tvBishu.setText(cishu);
                Log.d("qwufhnscjsc",cishu);

                // The key spelling servic_charge must match the record's key exactly; the same
                // string is parsed again below to build the total.
                String shouxufei = list.get(position).get("servic_charge").toString();
                viewHolder.tvShouxufei.setText(shouxufei);
                Log.d("qwufhnscjsc",shouxufei);

                //定义成功
                Resources res = activity.getBaseContext().getResources();
                // The badge backgrounds are loaded on every bind. The 成功 and 执行中 badges use blue
                // text and all the others use red.
                Drawable dwshibai = res.getDrawable(R.drawable.huankuanzhuangtai_chenggong);
                //执行中
                Resources res2 = activity.getBaseContext().getResources();
                Drawable dwzhixingzhong = res2.getDrawable(R.drawable.red_blank_two_blue);

                //暂停
                Resources res3 = activity.getBaseContext().getResources();
                Drawable dwzanting = res3.getDrawable(R.drawable.huankuanzhuangtai_shibai);

                //待执行
                Resources res4 = activity.getBaseContext().getResources();
                Drawable dwzanting1 = res4.getDrawable(R.drawable.red_blank_two);


                String status = list.get(position).get("status").toString();
                Log.d("status",status);
                // Integer.parseInt throws NumberFormatException for text that is not a plain
                // integer, such as "5.0", so status must stringify to digits.
                int intstatus = Integer.parseInt(status);
                // Maps the status code to a badge: 100 成功, 20 关闭, 15 or 16 暂停, 5 or 10 执行中, 17
                // 手动关闭, 0 待执行, 3 待处理. For example, "16" parses to 16 and shows 暂停 in red on the
                // huankuanzhuangtai_shibai background.
                if (intstatus==100){
                    viewHolder.textview7.setVisibility(View.VISIBLE);
                    viewHolder.textview7.setBackground(dwshibai);
                    viewHolder.textview7.setText("成功");
                    viewHolder.textview7.setTextColor(activity.getResources().getColor(R.color.zhuti_lanse));
                }else if (intstatus==20){
                    viewHolder.textview7.setVisibility(View.VISIBLE);
                    viewHolder.textview7.setText("关闭");
                    viewHolder.textview7.setBackground(dwzanting);
                    viewHolder.textview7.setTextColor(activity.getResources().getColor(R.color.red));
                }else if (intstatus==16||intstatus==15){
                    viewHolder.textview7.setVisibility(View.VISIBLE);
                    viewHolder.textview7.setBackground(dwzanting);
                    viewHolder.textview7.setText("暂停");
                    viewHolder.textview7.setTextColor(activity.getResources().getColor(R.color.red));
                }else if (intstatus==5||intstatus==10){
                    viewHolder.textview7.setVisibility(View.VISIBLE);
                    viewHolder.textview7.setBackground(dwzhixingzhong);
                    viewHolder.textview7.setText("执行中");
                    viewHolder.textview7.setTextColor(activity.getResources().getColor(R.color.zhuti_lanse));
                }else if (intstatus==17){
                    viewHolder.textview7.setVisibility(View.VISIBLE);
                    viewHolder.textview7.setBackground(dwzanting1);
                    viewHolder.textview7.setText("手动关闭");
                    viewHolder.textview7.setTextColor(activity.getResources().getColor(R.color.red));
                }else if (intstatus==0){
                    viewHolder.textview7.setVisibility(View.VISIBLE);
                    viewHolder.textview7.setBackground(dwzanting1);
                    viewHolder.textview7.setText("待执行");
                    viewHolder.textview7.setTextColor(activity.getResources().getColor(R.color.red));
                }else if (intstatus==3){
                    viewHolder.textview7.setVisibility(View.VISIBLE);
                    viewHolder.textview7.setBackground(dwzanting1);
                    viewHolder.textview7.setText("待处理");
                    viewHolder.textview7.setTextColor(activity.getResources().getColor(R.color.red));
                }else {
                    // Any other code hides the badge. Because each branch sets the visibility, a
                    // recycled row that was hidden shows its badge again when the new record has a
                    // known code.
                    viewHolder.textview7.setVisibility(View.GONE);
                }



                String jiner = list.get(position).get("bill_amount").toString();
                // Locale.US symbols fix the decimal separator as '.', so the parse, the format and
                // the later Double.parseDouble agree whatever the device locale is.
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数，不足的补0
                double dd1 = 0.0;
                String format_charge=null;
                String format_bill=null;
                try {
                    // Each amount is rounded to two places before the sum. A charge of "3.5" and a
                    // bill of "1000" become "3.50" and "1000.00", and their sum, 1003.5, shows as
                    // "1003.50". DecimalFormat rounds half-even, so "0.125" becomes "0.12" before
                    // it is added.
                    format_charge = df.format(df.parse(shouxufei));
                    format_bill = df.format(df.parse(jiner));
                    dd1 = Double.parseDouble(format_charge) + Double.parseDouble(format_bill);
                    viewHolder.tvMoney.setText(df.format(dd1));
                } catch (ParseException e) {
                    e.printStackTrace();
                    viewHolder.tvMoney.setText("");
                }

                String bankcard = list.get(position).get("bank_card_number").toString();
                // Keeps only the last four characters of the card number, so "1234567890123456"
                // shows as "3456".
                String suffixBandCard = bankcard.substring(bankcard.length()-4);
                viewHolder.tvLastName.setText(suffixBandCard);

                String bankName = list.get(position).get("bank_name").toString();
                viewHolder.tvBankName.setText(bankName);
                // The icon comes from the first test whose substring appears in the name, checked
                // in this order, so the order of tests decides which icon wins. A name that
                // matches none of them gets morenyinhang.
                if (bankName.contains("中国银行")){

                    viewHolder.siple_iv.setImageResource(R.drawable.zhongguo_bank);

                }else if (bankName.contains("工商银行")){

                    viewHolder.siple_iv.setImageResource(R.drawable.gongshang_bank);

                }else if (bankName.contains("光大银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.guangda_bank);

                }else if (bankName.contains("华夏银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.huaxia_bank);

                }else if (bankName.contains("建设银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.jianshe_bank);

                }else if (bankName.contains("交通银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.jiaotong_bank);

                }else if (bankName.contains("民生银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.mingsheng_bank);

                }else if (bankName.contains("农业银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.nongye_bank);

                }else if (bankName.contains("深圳发展银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.fazhan_bank);

                }else if (bankName.contains("兴业银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.xingye_bank);

                }else if (bankName.contains("招商银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.zhaoshang_bank);

                }else if (bankName.contains("北京银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.beijin_bank);

                }else if (bankName.contains("中信银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.zhongxin_bank);

                }else if (bankName.contains("广发银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.guangfayinhang);

                }else if (bankName.contains("汉口银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.hankouyinhang);

                }else if (bankName.contains("湖北银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.hubeiyinhang);

                }else if (bankName.contains("汇丰银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.huifenyinhang);

                }else if (bankName.contains("平安银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.pinanyinhang);

                }else if (bankName.contains("浦")){
                    viewHolder.siple_iv.setImageResource(R.drawable.pufayinhang);

                }else if (bankName.contains("厦门银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.xiamenyinhang);

                }else if (bankName.contains("上海银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.shanghaiyinhang);

                }else if (bankName.contains("武汉农商银行")){
                    viewHolder.siple_iv.setImageResource(R.drawable.wuhannongshang);

                }else if (bankName.contains("中国邮政")){
                    viewHolder.siple_iv.setImageResource(R.drawable.zhongguoyouzheng);

                }else {
                    // The default icon also resets a recycled row that showed a specific bank
                    // before.
                    viewHolder.siple_iv.setImageResource(R.drawable.morenyinhang);
                }


                // A new listener is attached on every bind, replacing the one from the row's
                // previous record. It captures this call's position, which is why the parameter is
                // final.
                viewHolder.llSample.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list is read again at click time, so the record used is whatever
                        // sits at the captured position when the tap happens.
                        if (list.size()>0){
                            String repay = list.get(position).get("repayment_order_id").toString();
                            Log.d("swcfjszmcsc",repay);

                            Log.d("swcfjszmcsc",""+position);
                            // The detail screen receives the order id as a String under
                            // repayment_order_id and the status as an int under detail_status.
                            Intent intent = new Intent(activity, HuanKuanDeatilTwoActivity.class);
                            intent.putExtra("repayment_order_id",repay);
                            intent.putExtra("detail_status",Integer.parseInt(list.get(position).get("status").toString()));
                            activity.startActivity(intent);
                        }
                    }
                });

        }


        return convertView;
    }


    /**
     * Holds the child views found once per inflated row; it is kept as the row's tag and reused on
     * every later bind of that row.
     */
    static class ViewHolder{
        LinearLayout llSample;
        TextView tvRiqi;
        TextView textview7;
        TextView tvBishu;
        TextView tvShouxufei;
        TextView tvMoney;
        TextView tvLastName;
        TextView tvBankName;
        ImageView siple_iv;
    }

}
