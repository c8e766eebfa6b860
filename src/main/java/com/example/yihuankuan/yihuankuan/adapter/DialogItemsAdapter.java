/*
 * Binds a list of string-keyed maps, one per bank card, to rows showing the card name, the last
 * four characters of the card number, a separate last-number value and an icon chosen from the
 * name. getView reuses a recycled row through the ListItemView stored in its tag, so the
 * findViewById lookups run only when a row is first inflated. The adapter only reads the list it
 * was given and never changes it.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

import java.util.List;
import java.util.Map;

public class DialogItemsAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Inflater taken from the constructor's context and used for every newly created row.
     */
    private LayoutInflater listContainer;//视图容器
    private List<Map<String, Object>> listItems;

    public DialogItemsAdapter(Context context, List<Map<String, Object>> listItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Positions at or past the end return null instead of throwing; a negative position still
        // reaches List.get.
        if (arg0 < listItems.size()) {
            return listItems.get(arg0);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id follows the slot, not the card, when the list
        // changes.
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup parent) {
        // A holder is created on every call, but when a recycled row is passed in it is replaced
        // by the one kept in that row's tag.
        ListItemView listItemView = new ListItemView();//视图控件类
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.siple_adapter_two, null);
            listItemView.bank_number = convertView.findViewById(R.id.siple_tv1);//银行名称
            listItemView.id_card = convertView.findViewById(R.id.siple_tv2);//银行卡号
            listItemView.last_number = convertView.findViewById(R.id.siple_tv3);//银行卡尾号
            listItemView.icon = convertView.findViewById(R.id.siple_iv_two);//银行卡图标
            // Keeping the holder in the tag is what lets the else branch below skip the view
            // lookups on later calls.
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // bank_card_name and last_number are cast to String, so their map values must be strings;
        // bank_card_number may be any object because only its toString is used.
        String bankName = (String) listItems.get(arg0).get("bank_card_name");
        listItemView.bank_number.setText(bankName);
        // Keeps the last four characters of the card number's string, e.g. "1234567890123456"
        // gives "3456"; the string must be at least four characters long.
        listItemView.id_card.setText(listItems.get(arg0).get("bank_card_number").toString().substring(listItems.get(arg0).get("bank_card_number").toString().length() - 4));
        listItemView.last_number.setText((String) listItems.get(arg0).get("last_number"));
        // The bank-name substrings are tested in this order and the first match wins; a name
        // matching none of the thirteen gets the launcher icon.
        if (bankName.contains("中国银行")) {
            listItemView.icon.setImageResource(R.drawable.zhongguo_bank);
        } else if (bankName.contains("工商银行")) {
            listItemView.icon.setImageResource(R.drawable.gongshang_bank);
        } else if (bankName.contains("光大银行")) {
            listItemView.icon.setImageResource(R.drawable.guangda_bank);
        } else if (bankName.contains("华夏银行")) {
            listItemView.icon.setImageResource(R.drawable.huaxia_bank);
        } else if (bankName.contains("建设银行")) {
            listItemView.icon.setImageResource(R.drawable.jianshe_bank);
        } else if (bankName.contains("交通银行")) {
            listItemView.icon.setImageResource(R.drawable.jiaotong_bank);
        } else if (bankName.contains("民生银行")) {
            listItemView.icon.setImageResource(R.drawable.mingsheng_bank);
        } else if (bankName.contains("农业银行")) {
            listItemView.icon.setImageResource(R.drawable.nongye_bank);
        } else if (bankName.contains("深圳发展银行")) {
            listItemView.icon.setImageResource(R.drawable.fazhan_bank);
        } else if (bankName.contains("兴业银行")) {
            listItemView.icon.setImageResource(R.drawable.xingye_bank);
        } else if (bankName.contains("招商银行")) {
            listItemView.icon.setImageResource(R.drawable.zhaoshang_bank);
        } else if (bankName.contains("北京银行")) {
            listItemView.icon.setImageResource(R.drawable.beijin_bank);
        } else if (bankName.contains("中信银行")) {
            listItemView.icon.setImageResource(R.drawable.zhongxin_bank);
        } else {
            listItemView.icon.setImageResource(R.drawable.ic_launcher);
        }
        return convertView;
    }

    /**
     * Caches the four views of one row; go by the setText calls, not the names: bank_number shows
     * the bank name and id_card shows the tail of the card number.
     */
    public final class ListItemView { // 自定义控件集合
        public TextView bank_number;
        public TextView id_card;
        public TextView last_number;
        public ImageView icon;
    }

}
