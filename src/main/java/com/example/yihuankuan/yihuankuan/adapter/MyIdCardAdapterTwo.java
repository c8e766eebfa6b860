/*
 * Shows card records in an AdapterView, one row per map in the list. Each row gets the date, count
 * and fee as stored, a two-decimal total of fee plus bill amount, the last four characters of the
 * card number, the bank name, and an icon chosen from that name. getView inflates a row only when
 * none is offered for reuse, caches the row's child views in a ViewHolder kept as the row's tag,
 * and on reuse takes the holder back from the tag. The list given to the constructor is held by
 * reference, so changes the caller makes to it appear on the next redraw.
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

public class MyIdCardAdapterTwo extends BaseAdapter {
    /**
     * Serves only as the source of the LayoutInflater for new rows.
     */
    private Activity activity;
    /**
     * The empty default is replaced by the constructor argument. Every map must hold each key that
     * getView reads with toString, because a missing key throws there.
     */
    private List<Map<String, Object>> list = new ArrayList<>();

    public MyIdCardAdapterTwo(List<Map<String, Object>> list, Activity activity) {
        this.list = list;
        this.activity = activity;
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
        // The position doubles as the id, so an id stays tied to a row only while the list order
        // is unchanged.
        return position;
    }

    /**
     * Holds the child views found once per inflated row, so reused rows skip findViewById.
     */
    static class ViewHolder {
        LinearLayout llSample;
        TextView tvRiqi;
        TextView tvBishu;
        TextView tvShouxufei;
        TextView tvMoney;
        TextView tvLastName;
        TextView tvBankName;
        ImageView bankIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is built; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            // The parent is passed only for layout parameters; attachToRoot is false because the
            // AdapterView adds the row itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.my_id_card_adapter, parent, false);
            holder.llSample = convertView.findViewById(R.id.ll_sample);
            holder.tvRiqi = convertView.findViewById(R.id.tv_riqi);
            holder.tvBishu = convertView.findViewById(R.id.tv_bishu);
            holder.tvShouxufei = convertView.findViewById(R.id.tv_shouxufei);
            holder.tvMoney = convertView.findViewById(R.id.tv_money);
            holder.tvLastName = convertView.findViewById(R.id.tv_last_name);
            holder.tvBankName = convertView.findViewById(R.id.tv_bank_name);
            holder.bankIcon = convertView.findViewById(R.id.bank_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.size() != 0) {
            String created_at = list.get(position).get("created_at").toString();
            holder.tvRiqi.setText(created_at);
            String num = list.get(position).get("num").toString();
            holder.tvBishu.setText(num);
            // The fee is read from the key spelled "servic_charge" and shown unformatted; the same
            // text feeds the total below.
            String service_charge = list.get(position).get("servic_charge").toString();
            holder.tvShouxufei.setText(service_charge);
            String bill_amount = list.get(position).get("bill_amount").toString();
            // US symbols fix '.' as the decimal separator. Double.parseDouble on the formatted
            // text below depends on that, and would fail under a locale that writes a comma.
            DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String format_charge = null;
            String format_bill = null;
            try {
                // Parsing and reformatting rounds each value to two places with DecimalFormat's
                // default half-even rounding, for example "1.5" becomes "1.50" and "100" becomes
                // "100.00".
                format_charge = decimalFormat.format(decimalFormat.parse(service_charge));
                format_bill = decimalFormat.format(decimalFormat.parse(bill_amount));
                // With the values above, 1.50 + 100.00 = 101.5, which is shown as "101.50".
                double v = Double.parseDouble(format_charge) + Double.parseDouble(format_bill);
                holder.tvMoney.setText(decimalFormat.format(v));
            } catch (ParseException e) {
                e.printStackTrace();
                holder.tvMoney.setText("");
            }
            list.get(position).get("status").toString();
            String bankCardNumber = list.get(position).get("bank_card_number").toString();
            // The card number needs at least four characters, or substring throws. For example,
            // "6222001234567890" shows "7890".
            String substring = bankCardNumber.substring(bankCardNumber.length() - 4);
            holder.tvLastName.setText(substring);
            String bank_name = list.get(position).get("bank_name").toString();
            holder.tvBankName.setText(bank_name);
            // The tests run in order and the first fragment found in the name picks the icon.
            if (bank_name.contains("中国银行")) {
                holder.bankIcon.setImageResource(R.drawable.zhongguo_bank);
            } else if (bank_name.contains("工商银行")) {
                holder.bankIcon.setImageResource(R.drawable.gongshang_bank);
            } else if (bank_name.contains("光大银行")) {
                holder.bankIcon.setImageResource(R.drawable.guangda_bank);
            } else if (bank_name.contains("华夏银行")) {
                holder.bankIcon.setImageResource(R.drawable.huaxia_bank);
            } else if (bank_name.contains("建设银行")) {
                holder.bankIcon.setImageResource(R.drawable.jianshe_bank);
            } else if (bank_name.contains("交通银行")) {
                holder.bankIcon.setImageResource(R.drawable.jiaotong_bank);
            } else if (bank_name.contains("民生银行")) {
                holder.bankIcon.setImageResource(R.drawable.mingsheng_bank);
            } else if (bank_name.contains("农业银行")) {
                holder.bankIcon.setImageResource(R.drawable.nongye_bank);
            } else if (bank_name.contains("深圳发展银行")) {
                holder.bankIcon.setImageResource(R.drawable.fazhan_bank);
            } else if (bank_name.contains("兴业银行")) {
                holder.bankIcon.setImageResource(R.drawable.xingye_bank);
            } else if (bank_name.contains("招商银行")) {
                holder.bankIcon.setImageResource(R.drawable.zhaoshang_bank);
            } else if (bank_name.contains("北京银行")) {
                holder.bankIcon.setImageResource(R.drawable.beijin_bank);
            } else if (bank_name.contains("中信银行")) {
                holder.bankIcon.setImageResource(R.drawable.zhongxin_bank);
            } else if (bank_name.contains("广发银行")) {
                holder.bankIcon.setImageResource(R.drawable.guangfayinhang);
            } else if (bank_name.contains("汉口银行")) {
                holder.bankIcon.setImageResource(R.drawable.hankouyinhang);
            } else if (bank_name.contains("湖北银行")) {
                holder.bankIcon.setImageResource(R.drawable.hubeiyinhang);
            } else if (bank_name.contains("汇丰银行")) {
                holder.bankIcon.setImageResource(R.drawable.huifenyinhang);
            } else if (bank_name.contains("平安银行")) {
                holder.bankIcon.setImageResource(R.drawable.pinanyinhang);
            } else if (bank_name.contains("浦")) {
                holder.bankIcon.setImageResource(R.drawable.pufayinhang);
            } else if (bank_name.contains("厦门银行")) {
                holder.bankIcon.setImageResource(R.drawable.xiamenyinhang);
            } else if (bank_name.contains("上海银行")) {
                holder.bankIcon.setImageResource(R.drawable.shanghaiyinhang);
            } else if (bank_name.contains("武汉农商银行")) {
                holder.bankIcon.setImageResource(R.drawable.wuhannongshang);
            } else if (bank_name.contains("中国邮政")) {
                holder.bankIcon.setImageResource(R.drawable.zhongguoyouzheng);
            } else {
                holder.bankIcon.setImageResource(R.drawable.morenyinhang);
            }
        }

        return convertView;
    }
}
