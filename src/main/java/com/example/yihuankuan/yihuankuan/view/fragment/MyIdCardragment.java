/*
 * Shows the signed-in user's saved bank cards as a list and opens card screens from each row. A
 * fetch runs on every resume: getBankMessage clears the shared list, requests the cards with the
 * stored token, turns each JSON card into a map and then tells uiHandler to attach a fresh
 * MyAdapter. MyAdapter reads those maps to draw each row and builds the intents for the manage
 * button and the row tap. EventBus events from other screens either drop a row by position or
 * trigger a full refetch. The list field is the single store shared by the network callback, the
 * adapter and the event handler.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.AddIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.activity.BindBlankActivity;
import com.example.yihuankuan.yihuankuan.view.activity.CompleteInformationActivity;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MyCardDetailsActivity;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with EventBus while alive and reloaded from the server on each resume, so the list
 * always follows the last completed fetch.
 */
public class MyIdCardragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private String token;
    /**
     * Holds the last card object parsed in the loop; it is overwritten for every element and keeps
     * only the final one.
     */
    public JSONObject object;
    /**
     * One map per card, in server order; a row's index here is the position that is passed to
     * detail screens and to the removal event.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * These per-card fields are scratch values reused while parsing, each reassigned for every
     * card before being copied into that card's map.
     */
    private String bank_card_name;
    private String bank_card_number;
    private String mobile_phone;
    private String color;
    private ListView listview;
    private MyAdapter adapter;
    private int type;
    private String bank_card_cvv;
    /**
     * Server message from the last response, shown as a toast when the return code is neither 0
     * nor 401.
     */
    private String msg;

    @Subscribe
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is checked first because the view can be recreated while the fragment lives
        // on, and a second register call for the same subscriber would fail.
        View view = inflater.inflate(R.layout.my_idcard_fragment, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listview = view.findViewById(R.id.listview);
        // The token is read once when the view is built; every later fetch from this fragment
        // reuses this value.
        token = SPUtils.getString(getActivity(), Tools.token, "");
        listview.setOnItemClickListener(this);
        view.findViewById(R.id.tv_tianjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddIdCardActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * A no-argument Handler is bound to the looper of the thread that builds the fragment, so what
     * 1 attaches the adapter on that thread rather than inside the network callback.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A new adapter is created each time instead of notifying the old one, so the
                    // ListView rebinds all rows from the freshly filled list.
                    adapter = new MyAdapter();
                    listview.setAdapter(adapter);
                    break;
            }
        }
    };

    /**
     * Empties the list and refreshes any existing adapter first so old rows vanish at once, then
     * asks for the cards and refills the list only if the server reports success.
     */
    public void getBankMessage() {
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        OkHttpUtils.get()
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/bank/mybank")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a toast; the list stays empty from the clear
                        // above.
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // the body holds card numbers and CVVs, so only its length is logged
                        Log.i("dddd", "errpr : " + (response == null ? 0 : response.length()));
                        // Only a body that passes BindBlankActivity.isGoodJson is parsed; anything
                        // else gets the generic server-error toast.
                        if (BindBlankActivity.isGoodJson(response)) {
                            try {
                                JSONObject jsonObject = JSONObject.fromObject(response);
                                // The "return" field is the status code: 0 means data follows, 401
                                // is passed to Tools.checkFourZeroOne, and any other code shows
                                // the server's msg.
                                int number = jsonObject.getInt("return");
                                msg = jsonObject.getString("msg");
                                Log.d("msg", msg);
                                Log.d("msg", number + "");
                                if (number == 0) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    Log.d("wfqwfqw", "" + jsonArray.size());
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        object = jsonArray.getJSONObject(i);
                                        Map<String, Object> map = new HashMap<>();
                                        bank_card_name = object.getString("bank_card_name");
                                        bank_card_cvv = object.getString("bank_card_cvv");
                                        Log.d("wfqwfqw", bank_card_name);
                                        bank_card_number = object.getString("bank_card_number");
                                        // Bill and repayment days arrive as strings and are
                                        // trimmed and parsed to int; a value of 0 later marks the
                                        // card as missing these details.
                                        int repayment = Integer.parseInt(object.getString("bank_card_bill_date").trim());
                                        int repayment2 = Integer.parseInt(object.getString("bank_card_repayment_date").trim());

                                        String bank_card_expire=object.getString("bank_card_expire");


                                        mobile_phone = object.getString("mobile_phone");
                                        String helipay_bind_id=object.getString("helipay_bind_id");
                                        int remaining_time=object.getInt("remaining_time");
                                        Log.d("riqi", repayment + ",,,," + repayment2+";;;" +helipay_bind_id+";;;;"+remaining_time);

                                        int bank_card_type = object.getInt("bank_card_type");
                                        Log.d("bind:blank", bank_card_name);
                                        Log.d("bind:blank3", "" + bank_card_type);

                                        // The color is chosen from the bank name's character sum,
                                        // so a given name always gets the same color on every
                                        // fetch.
                                        color = getColor(bank_card_name);
                                        Log.d("color", color);

                                        map.put("bank_card_name", bank_card_name);
                                        map.put("bank_card_number", bank_card_number);
                                        map.put("bank_card_type", bank_card_type);

                                        map.put("bank_card_cvv", bank_card_cvv);
                                        map.put("bank_card_bill_date", repayment);
                                        map.put("bank_card_repayment_date", repayment2);
                                        map.put("mobile_phone", mobile_phone);
                                        map.put("bank_card_expire",bank_card_expire);
                                        map.put("helipay_bind_id",helipay_bind_id);
                                        map.put("remaining_time",remaining_time);
                                        map.put("color", color);
                                        list.add(map);
                                    }
                                    // This local Message hides the msg field inside this block
                                    // only; the toast below still reads the server text stored in
                                    // the field.
                                    Message msg = new Message();
                                    msg.what = 1;
                                    uiHandler.sendMessage(msg);

                                } else if (number == 401) {
                                    Tools.checkFourZeroOne(getActivity());
                                } else {
                                    ToastUtils.showToast(getActivity(), msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), "服务器错误。请稍后再试");
                        }
                    }
                });

    }

    /**
     * Picks "red" or "blue" by the parity of the string's character sum; for "abc" the sum is
     * 97+98+99=294, which is even, giving "red".
     */
    public static String getColor(String s) {
        int haxi = StringToA(s);
        String[] color = new String[]{"red", "blue"};
        return color[haxi % 2];
    }

    @Subscribe
    public void onEvent(EventBean eventBean) {
        switch (eventBean.getStrMessage3()) {
            case "my_id_card_jiechu":
                int position = eventBean.getIntMessage();
                // The index must still match this list; the row is removed in place without asking
                // the server again.
                list.remove(position);
                adapter.notifyDataSetChanged();
                break;
            case "updata_list_view":
                // The refetch clears the list at once and fills it later, so the adapter set here
                // shows an empty list until uiHandler installs another one.
                getBankMessage();
                listview.setOnItemClickListener(this);
                adapter = new MyAdapter();
                adapter.notifyDataSetChanged();
                listview.setAdapter(adapter);
                break;
        }
    }

    /**
     * Binds one card map per row and wires the two click targets, the manage icon and the whole
     * card area, to separate screens.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated only when no recycled view is given; a recycled view brings its
            // ViewHolder through the tag, so the lookups run once per view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.my_idcard_adapter, null);
                viewHolder.bank_name = convertView.findViewById(R.id.bank_name);
                viewHolder.bank_type = convertView.findViewById(R.id.bank_type);
                viewHolder.bank_number_last = convertView.findViewById(R.id.bank_number_last);
                viewHolder.siple_iv = convertView.findViewById(R.id.siple_iv);
                viewHolder.guanli = convertView.findViewById(R.id.guanli);
                viewHolder.rel_huankuan = convertView.findViewById(R.id.rel_huankuan);
                viewHolder.simple_adapter = convertView.findViewById(R.id.simple_adapter);
                convertView.setTag(viewHolder);
                Log.d("ssssssss", list.get(position).get("bank_card_name").toString());
                Log.d("sssssssss", list.get(position).get("color").toString());
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The three backgrounds are loaded again for every bound row; only one of them is set
            // on each row.
            Resources resources = getActivity().getBaseContext().getResources();
            Drawable hongse = resources.getDrawable(R.drawable.hongse_juxing);
            Drawable lvse = resources.getDrawable(R.drawable.huankuan_lvse);
            Drawable moren = resources.getDrawable(R.drawable.ic_launcher);
            if (list.size() > 0) {
                // The stored color string is hashed again here, so the background depends on "red"
                // or "blue" themselves: "red" sums to 315, which is odd, giving "blue" and the
                // green drawable, and "blue" sums to 424, which is even, giving "red" and the red
                // drawable.
                String color2 = getColor(list.get(position).get("color").toString());
                if (color2.equals("red")) {
                    viewHolder.simple_adapter.setBackgroundDrawable(hongse);
                } else if (color2.equals("blue")) {
                    viewHolder.simple_adapter.setBackgroundDrawable(lvse);
                } else {
                    viewHolder.simple_adapter.setBackgroundDrawable(moren);
                }
                String bank_name = list.get(position).get("bank_card_name").toString();
                viewHolder.bank_name.setText(bank_name);
                Object bank_type = list.get(position).get("bank_card_type");     //信用卡=5，储蓄卡=1
                // Values used in the click handlers are captured as finals at bind time, so a
                // click sends what the row showed when it was drawn.
                final Object bank_card_cvv2 = list.get(position).get("bank_card_cvv");

                final String bank_card_bill = list.get(position).get("bank_card_bill_date").toString();
                final String bank_card_repayment = list.get(position).get("bank_card_repayment_date").toString();
                final  Object remaining_time=list.get(position).get("remaining_time");
                final String bank_card_expire=list.get(position).get("bank_card_expire").toString();
                Log.d("riqi", bank_card_bill + "，，，" + bank_card_repayment+";;;" + bank_card_expire);
                final String cell_phone_card = list.get(position).get("mobile_phone").toString();
                final String helipay_bind_id=list.get(position).get("helipay_bind_id").toString();
                Log.d("wfinscjnscsc",helipay_bind_id);
                final String bank_card_number = list.get(position).get("bank_card_number").toString();
                // The first and last four characters are cut from the full number; for
                // "1234567890123456" they give "1234" and "3456", so the stored number needs at
                // least four characters.
                final String bank_card_first_number = bank_card_number.substring(0, 4);
                int last_number_length = bank_card_number.length();
                final String bank_card_last_number = bank_card_number.substring(last_number_length - 4);
                viewHolder.bank_number_last.setText(bank_card_last_number);
                // The manage icon opens the detail screen only when both bill and repayment days
                // are set; a zero in either sends the user to complete the card first.
                viewHolder.guanli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Integer.parseInt(bank_card_bill) == 0 || Integer.parseInt(bank_card_repayment) == 0) {
                            ToastUtils.showToast(getActivity(), "您还没有完善信用卡信息，请先完善信用卡信息！");
                            Intent intent = new Intent(getActivity(), CompleteInformationActivity.class);
                            intent.putExtra("bank_name", bank_name);
                            intent.putExtra("mobile_phone", cell_phone_card);
                            intent.putExtra("main", "nomain");     //用来区分是否是主界面
                            intent.putExtra("realname", SPUtils.getString(getActivity(), Tools.realname, ""));
                            // Unlike the captured values, the number here is read from the list at
                            // click time, so it follows any change to the list since the row was
                            // bound.
                            intent.putExtra("bank_card_number", list.get(position).get("bank_card_number").toString());
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(getActivity(), MyCardDetailsActivity.class);
                            intent.putExtra("bank_name", bank_name);
                            intent.putExtra("bank_card_bill", bank_card_bill);
                            intent.putExtra("bank_card_repayment", bank_card_repayment);
                            intent.putExtra("bank_card_expire",bank_card_expire);
                            intent.putExtra("bank_card_number", bank_card_number);
                            intent.putExtra("bank_card_cvv",bank_card_cvv2.toString());
                            intent.putExtra("bank_card_last_number", bank_card_last_number);
                            intent.putExtra("bank_card_first_number", bank_card_first_number);
                            // The position is sent as an int here but as a String to
                            // HuanKuanActivity below, so each receiver must read the matching
                            // type.
                            intent.putExtra("position", position);
                            Log.d("bank_card_bill", bank_card_bill + "");
                            Log.d("bank_card_bill", "" + bank_card_repayment);
                            startActivity(intent);
                        }

                    }
                });
                // Tapping the card body uses the same zero-day check but opens the repayment
                // screen, passing the payment bind id and the remaining time in addition.
                viewHolder.simple_adapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Integer.parseInt(bank_card_bill) == 0 || Integer.parseInt(bank_card_repayment) == 0) {
                            ToastUtils.showToast(getActivity(), "您还没有完善信用卡信息，请先完善信用卡信息！");
                            Intent intent = new Intent(getActivity(), CompleteInformationActivity.class);
                            intent.putExtra("bank_name", bank_name);
                            intent.putExtra("main", "nomain");     //用来区分是否是主界面
                            intent.putExtra("mobile_phone", cell_phone_card);
                            intent.putExtra("realname", SPUtils.getString(getActivity(), Tools.realname, ""));
                            intent.putExtra("bank_card_number", list.get(position).get("bank_card_number").toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), HuanKuanActivity.class);
                            intent.putExtra("bank_name", bank_name);
                            intent.putExtra("bank_card_bill", bank_card_bill);
                            intent.putExtra("bank_card_repayment", bank_card_repayment);
                            intent.putExtra("bank_card_number", bank_card_number);
                            intent.putExtra("bank_card_last_number", bank_card_last_number);
                            intent.putExtra("color", color2);
                            intent.putExtra("bank_card_first_number", bank_card_first_number);
                            intent.putExtra("mobile_phone", cell_phone_card);
                            intent.putExtra("position", "" + position);
                            intent.putExtra("helipay_bind_id",helipay_bind_id);
                            // remaining_time was stored as an Integer from getInt and is turned
                            // back into an int through its string form before being passed along.
                            intent.putExtra("remaining_time",Integer.parseInt(remaining_time.toString()));
                            startActivity(intent);
                        }

                    }
                });

                // The stored value is an Integer from getInt, so this cast unboxes it; any code
                // other than 5 or 1 leaves the label blank.
                int bank_type2 = (int) bank_type;
                if (bank_type2 == 5) {
                    viewHolder.bank_type.setText("信用卡");
                } else if (bank_type2 == 1) {
                    viewHolder.bank_type.setText("储蓄卡");
                } else {
                    viewHolder.bank_type.setText("");
                }
                // The logo comes from the first bank keyword found in the name, so the order of
                // checks decides the match; the single character "浦" matches any name that
                // contains it.
                String s = bank_name;
                if (s.contains("中国银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.zhongguo_bank);
                } else if (s.contains("工商银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.gongshang_bank);
                } else if (s.contains("光大银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.guangda_bank);
                } else if (s.contains("华夏银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.huaxia_bank);
                } else if (s.contains("建设银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.jianshe_bank);
                } else if (s.contains("交通银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.jiaotong_bank);
                } else if (s.contains("民生银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.mingsheng_bank);
                } else if (s.contains("农业银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.nongye_bank);
                } else if (s.contains("深圳发展银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.fazhan_bank);
                } else if (s.contains("兴业银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.xingye_bank);
                } else if (s.contains("招商银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.zhaoshang_bank);
                } else if (s.contains("北京银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.beijin_bank);
                } else if (s.contains("中信银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.zhongxin_bank);
                } else if (s.contains("广发银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.guangfayinhang);
                } else if (s.contains("汉口银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.hankouyinhang);
                } else if (s.contains("湖北银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.hubeiyinhang);
                } else if (s.contains("汇丰银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.huifenyinhang);
                } else if (s.contains("平安银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.pinanyinhang);
                } else if (s.contains("浦")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.pufayinhang);
                } else if (s.contains("厦门银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.xiamenyinhang);
                } else if (s.contains("上海银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.shanghaiyinhang);
                } else if (s.contains("武汉农商银行")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.wuhannongshang);
                } else if (s.contains("中国邮政")) {
                    viewHolder.siple_iv.setImageResource(R.drawable.zhongguoyouzheng);
                } else {
                    viewHolder.siple_iv.setImageResource(R.drawable.morenyinhang);
                }
            } else {
                // Reached only if the list is empty while a row is being bound; the row is
                // returned without any data set.
                ToastUtils.showToast(getActivity(), "您的网络可能出小差了哦！");
            }
            return convertView;
        }

    }

    /**
     * Adds the UTF-16 code of every character into an int; an empty string gives 0, which getColor
     * maps to "red".
     */
    public static int StringToA(String string) {
        int stringAsciiSum = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            stringAsciiSum += string.charAt(i);
        }
        return stringAsciiSum;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the user returns from adding, completing or
        // managing a card.
        getBankMessage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to pair with the registration in onCreateView, so events stop reaching this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the row's child views so recycled rows skip findViewById; the fields are set once when
     * a row is inflated.
     */
    static final class ViewHolder {
        TextView bank_name;
        TextView bank_type;
        TextView bank_number_frist;
        TextView bank_number_last;
        ImageView siple_iv;
        ImageView guanli;
        RelativeLayout rel_huankuan;
        LinearLayout simple_adapter;
    }
}
