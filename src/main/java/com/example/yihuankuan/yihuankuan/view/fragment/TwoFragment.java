/*
 * Shows the signed-in user's bank cards in a list, and opens other screens from taps on a card or
 * on the header buttons. getBankMessage clears the shared list, fetches cards from the server with
 * the stored token, fills list with one map per card and posts a message to uiHandler, which then
 * installs a fresh MyAdapter over that list. A refresh runs when the view is created, on every
 * change of hidden state, and when an EventBean carrying "chenggong" arrives. The EventBus
 * registration made in onCreateView is dropped in onDestroyView, together with the view bindings.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.AddIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PayWayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ZhiChiBlankActivity;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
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
import org.greenrobot.eventbus.ThreadMode;

public class TwoFragment extends BaseFragment {


    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.tv_ianjia)
    TextView tvIanjia;
    @BindView(R.id.list_view)
    ListView list_view;
    private String token;
    private MyAdapter adapter;
    private String msg;
    /**
     * object, and the bank_card_name, bank_card_number and color fields below, are overwritten for
     * each card while parsing, so after a fetch they hold the last card's values.
     */
    public JSONObject object;
    /**
     * Shared between the network callback that fills it and MyAdapter, which reads it directly;
     * each map holds one card under the keys bank_card_name, bank_card_number, bank_card_type,
     * bank_card_repayment, helipay_bind_id, bank_card_bill_date, mobile_phone and color.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();//银行卡信息集合

    private String bank_card_name;
    private String bank_card_number;
    private String color;
    private int type;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;


    @Subscribe
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.two_fragment, container, false);
        // Reads the stored token with an empty default; every request in this class sends it as
        // the token parameter.
        token = SPUtils.getString(getActivity(), Tools.token, "");
        // Looked up by hand because ButterKnife.bind only runs at the end of this method, after
        // the scrollbar and click-listener setup already need the view.
        list_view = view.findViewById(R.id.list_view);
        //判断token是否为空
        if (token.isEmpty()) {
            // The login screen is opened but this method carries on, so the card request below
            // still goes out with the empty token.
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        // EventBus rejects a second registration of the same subscriber, and this method runs
        // again for the same fragment whenever its view is recreated, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        //进入页面查询个人银行卡信息
        getBankMessage();

        list_view.setVerticalScrollBarEnabled(false);//取消垂直滚动条
        //listview的点击事件
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into list, which matches the rows because MyAdapter
                // reads the same list; the bank_card_repayment key holds the repayment date.
                Object bank_card_repayment = list.get(position).get("bank_card_repayment");
                Object bank_card_bill_date = list.get(position).get("bank_card_bill_date");
                Object helipay_bind_id = list.get(position).get("helipay_bind_id");
                Object bank_card_name = list.get(position).get("bank_card_name");
                Object mobile_phone = list.get(position).get("mobile_phone");
                Object bank_card_number = list.get(position).get("bank_card_number");


                // All six values are passed as string extras under the same keys as the map;
                // toString is needed because the dates and the bind id are stored as Integer.
                Intent intent = new Intent(getActivity(), PayWayActivity.class);
                Log.d("bank_card_name", bank_card_name.toString());
                intent.putExtra("bank_card_name", bank_card_name.toString());
                intent.putExtra("bank_card_number", bank_card_number.toString());
                intent.putExtra("bank_card_repayment", bank_card_repayment.toString());
                intent.putExtra("bank_card_bill_date", bank_card_bill_date.toString());
                intent.putExtra("mobile_phone", mobile_phone.toString());
                intent.putExtra("helipay_bind_id", helipay_bind_id.toString());
                startActivity(intent);
            }
        });
        // Binding also wires the three click targets to onViewClicked and sets unbinder, which
        // onDestroyView relies on.
        unbinder = ButterKnife.bind(this, view);
        return view;


    }


    @OnClick({R.id.ll_fanhui, R.id.tv_blank, R.id.tv_ianjia})
    public void onViewClicked(View view) {
        // tv_blank opens ZhiChiBlankActivity directly, while tv_ianjia goes through isShiMing,
        // which picks the next screen from the server's reply.
        switch (view.getId()) {
            case R.id.ll_fanhui:
                break;
            case R.id.tv_blank:
                startActivity(new Intent(getActivity(), ZhiChiBlankActivity.class));
                break;
            case R.id.tv_ianjia:
                isShiMing();
                break;
        }
    }

    /**
     * Queries /index/check_auth with the token and branches on the reply's return field: 5 opens
     * AddIdCardActivity for a result with request code 0, 401 is handed to Tools.checkFourZeroOne,
     * and any other code shows the server's msg as a toast. A transport failure shows a fixed
     * network-error toast instead.
     */
    public void isShiMing() {
        OkHttpUtils.get().url(Tools.url + "/index/check_auth").addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject object1 = JSONObject.fromObject(response);
                String aReturn = object1.getString("return");
                String msg = object1.getString("msg");
                // return is read as a string and then parsed, so a non-numeric value throws
                // NumberFormatException inside the callback.
                int i = Integer.parseInt(aReturn);
                Log.d("aReturn", "" + i);
                if (i == 5) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), AddIdCardActivity.class);
                    startActivityForResult(intent, 0);
                } else if (i == 401) {
                    Tools.checkFourZeroOne(getActivity());
                } else {
                    ToastUtils.showToast(getActivity(), msg);
                }
            }
        });

    }

    /**
     * Runs both when the fragment is hidden and when it is shown again, so each switch refetches
     * the cards and rebuilds the list wiring.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //进入页面查询个人银行卡信息
        getBankMessage();

        //listview的点击事件
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object bank_card_repayment = list.get(position).get("bank_card_repayment");
                Object bank_card_bill_date = list.get(position).get("bank_card_bill_date");
                Object bank_card_name = list.get(position).get("bank_card_name");
                Object helipay_bind_id = list.get(position).get("helipay_bind_id");
                Object mobile_phone = list.get(position).get("mobile_phone");
                Object bank_card_number = list.get(position).get("bank_card_number");
                Intent intent = new Intent(getActivity(), PayWayActivity.class);
                intent.putExtra("bank_card_name", bank_card_name.toString());
                intent.putExtra("bank_card_number", bank_card_number.toString());
                intent.putExtra("bank_card_repayment", bank_card_repayment.toString());
                intent.putExtra("bank_card_bill_date", bank_card_bill_date.toString());
                intent.putExtra("mobile_phone", mobile_phone.toString());
                intent.putExtra("helipay_bind_id", helipay_bind_id.toString());
                startActivity(intent);
            }
        });
        // This adapter reads list right after getBankMessage cleared it, so the rows show as empty
        // until the response posts to uiHandler and a new adapter is installed.
        adapter = new MyAdapter();
        adapter.notifyDataSetChanged();
        list_view.setAdapter(adapter);
    }


    /**
     * Runs on the main thread because it touches list_view; only the "chenggong" value of
     * getStrMessage3 triggers the same refresh as onHiddenChanged, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {

        switch (event.getStrMessage3()) {
            case "chenggong":
                //进入页面查询个人银行卡信息
                getBankMessage();

                //listview的点击事件
                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object bank_card_repayment = list.get(position).get("bank_card_repayment");
                        Object bank_card_bill_date = list.get(position).get("bank_card_bill_date");
                        Object helipay_bind_id = list.get(position).get("helipay_bind_id");
                        Object bank_card_name = list.get(position).get("bank_card_name");
                        Object mobile_phone = list.get(position).get("mobile_phone");
                        Object bank_card_number = list.get(position).get("bank_card_number");

                        Intent intent = new Intent(getActivity(), PayWayActivity.class);
                        intent.putExtra("bank_card_name", bank_card_name.toString());
                        intent.putExtra("bank_card_number", bank_card_number.toString());
                        intent.putExtra("bank_card_repayment", bank_card_repayment.toString());
                        intent.putExtra("bank_card_bill_date", bank_card_bill_date.toString());
                        intent.putExtra("mobile_phone", mobile_phone.toString());
                        intent.putExtra("helipay_bind_id", helipay_bind_id.toString());
                        startActivity(intent);
                    }
                });
                adapter = new MyAdapter();
                adapter.notifyDataSetChanged();
                list_view.setAdapter(adapter);
                break;
            default:
                break;
        }
    }


    /**
     * Uses Gson only as a syntax check before net.sf.json parses the same text; a
     * JsonParseException is printed to standard output and turns into false.
     */
    public static boolean isGoodJson(String json) {
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            System.out.println("bad json: " + json);
            return false;
        }
    }

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    //得到个人银行卡
    public void getBankMessage() {
        // Clearing happens before the request, so the list is empty while the call is in flight,
        // and it stays empty if the call fails or returns a non-zero code.
        list.clear();
        // GET /bank/mybank with the token; on a transport error only a toast is shown and list
        // stays empty.
        OkHttpUtils.get().url(Tools.url + "/bank/mybank").addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");

            }

            @Override
            public void onResponse(String response, int id) {
                // Text that Gson cannot parse gets a generic server-error toast and never reaches
                // JSONObject.fromObject.
                if (isGoodJson(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = JSONObject.fromObject(response);
                        int aReturn = jsonObject.getInt("return");
                        msg = jsonObject.getString("msg");
                        Log.d("msg", msg);
                        Log.d("msg", "" + aReturn);

                        // return 0 means success with the cards in data; 401 is handed to
                        // Tools.checkFourZeroOne, and any other code shows msg.
                        if (aReturn == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            Log.d("wfqwfqw", jsonArray.toString());
                            for (int i = 0; i < jsonArray.size(); i++) {
                                object = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<String, Object>();
                                bank_card_name = object.getString("bank_card_name");
                                bank_card_number = object.getString("bank_card_number");
                                String mobile_phone = object.getString("mobile_phone");
                                // The two dates and the bind id arrive as strings and are parsed
                                // to int before being stored as Integer values in the map.
                                int bank_card_bill_date = Integer.parseInt(object.getString("bank_card_bill_date"));
                                int bank_card_repayment_date = Integer.parseInt(object.getString("bank_card_repayment_date"));
                                int helipay_bind_id = Integer.parseInt(object.getString("helipay_bind_id"));
                                // The two ints are added before the string join, so a bill date of
                                // 5 and a repayment date of 20 log as 25;;; followed by the bind
                                // id.
                                String a = bank_card_bill_date + bank_card_repayment_date + ";;;" + helipay_bind_id + "";
                                Log.d("qawfavcsdacvascv", a);
                                int bank_card_type = object.getInt("bank_card_type");
                                Log.d("bind:blank", bank_card_name);
                                Log.d("bind:blank2", "" + bank_card_number.length());
                                Log.d("bind:blank3", "" + bank_card_type);
                                // color comes from the character sum of the bank name, so the same
                                // name always yields the same value.
                                color = getColor(bank_card_name);
                                Log.d("color", color);

                                map.put("bank_card_name", bank_card_name);
                                map.put("bank_card_number", bank_card_number);
                                map.put("bank_card_type", bank_card_type);
                                // Stored under bank_card_repayment rather than the server's
                                // bank_card_repayment_date; the click listeners read this key.
                                map.put("bank_card_repayment", bank_card_repayment_date);
                                map.put("helipay_bind_id", helipay_bind_id);
                                map.put("bank_card_bill_date", bank_card_bill_date);
                                map.put("mobile_phone", mobile_phone);
                                map.put("color", color);
                                list.add(map);
                            }
                            // The adapter swap is left to uiHandler, and the message is posted
                            // only after every card has been added to list.
                            Message message = new Message();
                            message.what = 1;
                            uiHandler.sendMessage(message);
                        } else if (aReturn == 401) {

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

    //封装一个输入不同的字符串能获取不同的颜色
    public static String getColor(String bank_name) {
        // Chooses by the parity of the character sum: "ab" sums to 97+98=195, which is odd, so
        // index 1 gives blue; an even sum gives red.
        int a = StringToA(bank_name);
        String result[] = {"red", "blue",};
        return result[a % 2];
    }


    /**
     * Created without a Looper argument, so it delivers to the looper of the thread that
     * constructs the fragment; message 1 installs a new MyAdapter over the now-filled list.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // unbind in onDestroyView sets list_view to null, and a response can still
                    // arrive after that, so the swap is skipped once the view is gone.
                    if (list_view == null) {
                        break;
                    }
                    adapter = new MyAdapter();
                    list_view.setAdapter(adapter);
                    break;

            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound fields and click listeners; unregistering means no further
        // events reach this fragment while it has no view, and onCreateView registers it again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 银行卡列表的适配器
     */
    private class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Reads the outer list directly rather than a copy, so the row count is whatever list
            // holds when the ListView asks.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Holder reuse: a new row is inflated and its child views are cached in the tag, and
            // later recycled rows fetch them from the tag instead.
            if (convertView == null) {
                holder = new ViewHolder();

                // Inflated with a null parent, so the root layout parameters of the row layout are
                // not resolved against the ListView.
                convertView =
                        getActivity().getLayoutInflater().inflate(R.layout.siple_adapter, null);
                holder.siple_tv1 = convertView.findViewById(R.id.siple_tv1);
                holder.siple_tv2 = convertView.findViewById(R.id.siple_tv2);
                holder.siple_tv3 = convertView.findViewById(R.id.siple_tv3);
                holder.siple_iv = convertView.findViewById(R.id.siple_iv);
                holder.guanli2 = convertView.findViewById(R.id.guanli2);
                holder.simple_adapter = convertView.findViewById(R.id.simple_adapter);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // guanli2 is hidden on every row, recycled ones included.
            holder.guanli2.setVisibility(View.GONE);
            Resources res = getActivity().getResources();
            Drawable drawable0 = res.getDrawable(R.drawable.hongse_juxing);
            Drawable drawable = res.getDrawable(R.drawable.huankuan_lvse);
            Drawable drawable1 = res.getDrawable(R.drawable.ic_launcher);

            // The stored color string is run through getColor a second time: a stored "red" sums
            // to 114+101+100=315, which is odd, so it becomes blue and gets the second drawable,
            // while a stored "blue" sums to 424 and becomes red.
            String color = getColor(list.get(position).get("color").toString());
            if (color.equals("red")) {
                holder.simple_adapter.setBackgroundDrawable(drawable0);
            } else if (color.equals("blue")) {
                holder.simple_adapter.setBackgroundDrawable(drawable);
            } else {
                holder.simple_adapter.setBackgroundDrawable(drawable1);
            }

            Log.d("ssssssss", list.get(position).get("bank_card_name").toString());
            Log.d("sssssssss", list.get(position).get("bank_card_number").toString());
            Log.d("sssssssss", list.get(position).get("color").toString());

            String bank_card_name1 = list.get(position).get("bank_card_name").toString();
            holder.siple_tv1.setText(bank_card_name1);

            // Type 5 is labelled 信用卡 (credit card) and type 1 储蓄卡 (savings card); any other value
            // gets an empty label, so a recycled row does not keep an old one.
            int bank_card_type = (int) list.get(position).get("bank_card_type");
            if (bank_card_type == 5) {
                holder.siple_tv2.setText("信用卡");
            } else if (bank_card_type == 1) {
                holder.siple_tv2.setText("储蓄卡");
            } else {
                holder.siple_tv2.setText("");
            }

            // Shows the last four characters, so 1234567890 gives 7890; a number shorter than four
            // characters makes substring throw.
            holder.siple_tv3.setText((list.get(position).get("bank_card_number").toString()).substring(list.get(position).get("bank_card_number").toString().length() - 4));

            // The first matching substring wins, so the order of the checks decides the icon when
            // a name contains more than one key; the single-character check matches any name
            // containing that character, and a name matching nothing gets the default icon.
            if (bank_card_name1.contains("中国银行")) {
                holder.siple_iv.setImageResource(R.drawable.zhongguo_bank);
            } else if (bank_card_name1.contains("工商银行")) {
                holder.siple_iv.setImageResource(R.drawable.gongshang_bank);
            } else if (bank_card_name1.contains("光大银行")) {
                holder.siple_iv.setImageResource(R.drawable.guangda_bank);
            } else if (bank_card_name1.contains("华夏银行")) {
                holder.siple_iv.setImageResource(R.drawable.huaxia_bank);
            } else if (bank_card_name1.contains("建设银行")) {
                holder.siple_iv.setImageResource(R.drawable.jianshe_bank);
            } else if (bank_card_name1.contains("交通银行")) {
                holder.siple_iv.setImageResource(R.drawable.jiaotong_bank);
            } else if (bank_card_name1.contains("民生银行")) {
                holder.siple_iv.setImageResource(R.drawable.mingsheng_bank);
            } else if (bank_card_name1.contains("农业银行")) {
                holder.siple_iv.setImageResource(R.drawable.nongye_bank);
            } else if (bank_card_name1.contains("深圳发展银行")) {
                holder.siple_iv.setImageResource(R.drawable.fazhan_bank);
            } else if (bank_card_name1.contains("兴业银行")) {
                holder.siple_iv.setImageResource(R.drawable.xingye_bank);
            } else if (bank_card_name1.contains("招商银行")) {
                holder.siple_iv.setImageResource(R.drawable.zhaoshang_bank);
            } else if (bank_card_name1.contains("北京银行")) {
                holder.siple_iv.setImageResource(R.drawable.beijin_bank);
            } else if (bank_card_name1.contains("中信银行")) {
                holder.siple_iv.setImageResource(R.drawable.zhongxin_bank);
            } else if (bank_card_name1.contains("广发银行")) {
                holder.siple_iv.setImageResource(R.drawable.guangfayinhang);
            } else if (bank_card_name1.contains("汉口银行")) {
                holder.siple_iv.setImageResource(R.drawable.hankouyinhang);
            } else if (bank_card_name1.contains("湖北银行")) {
                holder.siple_iv.setImageResource(R.drawable.hubeiyinhang);
            } else if (bank_card_name1.contains("汇丰银行")) {
                holder.siple_iv.setImageResource(R.drawable.huifenyinhang);
            } else if (bank_card_name1.contains("平安银行")) {
                holder.siple_iv.setImageResource(R.drawable.pinanyinhang);
            } else if (bank_card_name1.contains("浦")) {
                holder.siple_iv.setImageResource(R.drawable.pufayinhang);
            } else if (bank_card_name1.contains("厦门银行")) {
                holder.siple_iv.setImageResource(R.drawable.xiamenyinhang);
            } else if (bank_card_name1.contains("上海银行")) {
                holder.siple_iv.setImageResource(R.drawable.shanghaiyinhang);
            } else if (bank_card_name1.contains("武汉农商银行")) {
                holder.siple_iv.setImageResource(R.drawable.wuhannongshang);
            } else if (bank_card_name1.contains("中国邮政")) {
                holder.siple_iv.setImageResource(R.drawable.zhongguoyouzheng);
            } else {
                holder.siple_iv.setImageResource(R.drawable.morenyinhang);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views, so that getView skips repeated findViewById calls on recycled
     * rows.
     */
    static final class ViewHolder {
        TextView siple_tv1;
        TextView siple_tv2;
        TextView siple_tv3;
        ImageView siple_iv;
        RelativeLayout guanli2;
        LinearLayout simple_adapter;
    }

    /**
     * Sums the UTF-16 code units of str, so "red" gives 114+101+100=315; a null str throws on the
     * call to length.
     */
    public static int StringToA(String str) {
        int a = 0;
        int length = str.length();//获取字符串的长度
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);//第i个位置的字符
            int ascii = (int) c;
            a = a + ascii;
        }
        return a;
    }


}
