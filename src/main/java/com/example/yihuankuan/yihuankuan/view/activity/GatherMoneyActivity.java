/*
 * Shows the signed-in user's bank cards in a list and routes taps to other screens. getBankMessage
 * clears the shared list, fetches /bank/mybank with the stored token and fills list with one map
 * per card. It then posts a message so uiHandler attaches a fresh MyAdapter, which reads list
 * directly to draw each row. Tapping a row sends that card's fields to PayWayActivity, while the
 * header views go back, open ZhiChiBlankActivity, or run an authorization check before adding a
 * card. An EventBus event carrying "chenggong" triggers the same reload, and onDestroy releases
 * the bus registration and the view bindings.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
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

public class GatherMoneyActivity extends Activity{
    private String token;
    /**
     * Shared by getBankMessage (which clears and fills it), MyAdapter (which reads counts and rows
     * from it) and the item-click listeners; each map holds the keys bank_card_name,
     * bank_card_number, bank_card_type, bank_card_repayment, helipay_bind_id, bank_card_bill_date,
     * mobile_phone and color.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * object, bank_card_name, bank_card_number and color are overwritten for each card parsed, so
     * after a load they hold the values of the last card in the response.
     */
    public JSONObject object;
    private String bank_card_name;
    private String bank_card_number;
    private String color;
    private int type;
    Unbinder unbinder;
    private String msg;
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.tv_ianjia)
    TextView tvIanjia;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it delivers
     * to that thread's looper; message what=1 from getBankMessage installs a new adapter so the
     * ListView picks up the refilled list.
     */
    private Handler uiHandler = new Handler(){
        public void handleMessage(Message msg){
            if (msg.what==1){
                adapter = new MyAdapter();
                list_view.setAdapter(adapter);
            }
        }
    };
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.two_fragment);
        // An empty default means no saved token; in that case LoginActivity is started, but the
        // rest of onCreate still runs.
        token = SPUtils.getString(this,Tools.token, "");
        // Looked up by hand because the click listener below is attached before ButterKnife.bind
        // runs at the end of this block.
        list_view = findViewById(R.id.list_view);
        if (token.isEmpty()){
            Tools.startActivity(this, LoginActivity.class);
        }

        // Registration, the first load and all listener setup happen only when this instance is
        // not yet on the bus.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
            getBankMessage();
            list_view.setVerticalScrollBarEnabled(false);
            list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the row's map by position; repayment, bill date and bind id are
                    // Integers stored by getBankMessage, and toString turns every extra into a
                    // String for PayWayActivity. A missing key would make toString throw a
                    // NullPointerException.
                    Object repayment = list.get(position).get("bank_card_repayment");
                    Object bill_date = list.get(position).get("bank_card_bill_date");
                    Object helipay_bind_id = list.get(position).get("helipay_bind_id");
                    Object bank_card_name = list.get(position).get("bank_card_name");
                    Object mobile_phone = list.get(position).get("mobile_phone");
                    Object bank_card_number = list.get(position).get("bank_card_number");
                    Intent intent = new Intent(GatherMoneyActivity.this,PayWayActivity.class);
                    Log.d("bank_card_name",bank_card_name.toString());
                    intent.putExtra("bank_card_name",bank_card_name.toString());
                    intent.putExtra("bank_card_number",bank_card_number.toString());
                    intent.putExtra("bank_card_repayment",repayment.toString());
                    intent.putExtra("bank_card_bill_date",bill_date.toString());
                    intent.putExtra("mobile_phone",mobile_phone.toString());
                    intent.putExtra("helipay_bind_id",helipay_bind_id.toString());
                    startActivity(intent);
                }
            });
            // Binds the @BindView fields and the @OnClick handler; list_view is assigned again
            // from R.id.list_view here.
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Dispatch for the three views wired by the generated binding; tv_ianjia does not open a
     * screen directly but first asks the server through isShiMing.
     */
    @OnClick({R.id.ll_fanhui, R.id.tv_blank, R.id.tv_ianjia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_blank:
                Intent intent = new Intent(GatherMoneyActivity.this, ZhiChiBlankActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ianjia:
                isShiMing();
                break;
        }
    }

    /**
     * Calls /index/check_auth with the token and branches on the numeric "return" field: 5 opens
     * AddIdCardActivity with request code 0, 401 hands off to Tools.checkFourZeroOne, and any
     * other code shows the server's msg text. A network failure shows a fixed network-error toast,
     * and a non-numeric return makes Integer.parseInt throw inside the callback.
     */
    public void isShiMing(){
        OkHttpUtils.get().url(Tools.url + "/index/check_auth")
                .addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(GatherMoneyActivity.this,"当前网络异常，请检查网络设置");
            }
            @Override
            public void onResponse(String response, int id) {
                JSONObject object = JSONObject.fromObject(response);
                String aReturn = object.getString("return");
                String msg = object.getString("msg");
                int aReturn1 = Integer.parseInt(aReturn);
                Log.d("aReturn",""+aReturn1);
                if (aReturn1 == 5){
                    Intent intent = new Intent();
                    intent.setClass(GatherMoneyActivity.this, AddIdCardActivity.class);
                    startActivityForResult(intent, 0);
                }else if (aReturn1 == 401){
                    Tools.checkFourZeroOne(GatherMoneyActivity.this);
                }else {
                    ToastUtils.showToast(GatherMoneyActivity.this,msg);
                }
            }
        });
    }
    /**
     * Runs on the main thread, and only a third message of "chenggong" causes a reload; other
     * values fall through the switch, and a null value makes the String switch throw a
     * NullPointerException. The reload is asynchronous, so the adapter set here first shows
     * whatever list holds, which is empty right after getBankMessage clears it, until uiHandler
     * installs another adapter once the response arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean){

        switch (eventBean.getStrMessage3()){
            case "chenggong":
                getBankMessage();
                // Replaces the listener set in onCreate with one that reads the same keys and
                // sends identical extras, without the log line.
                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object repayment = list.get(position).get("bank_card_repayment");
                        Object bill_date = list.get(position).get("bank_card_bill_date");
                        Object helipay_bind_id = list.get(position).get("helipay_bind_id");
                        Object bank_card_name = list.get(position).get("bank_card_name");
                        Object mobile_phone = list.get(position).get("mobile_phone");
                        Object bank_card_number = list.get(position).get("bank_card_number");
                        Intent intent = new Intent(GatherMoneyActivity.this,PayWayActivity.class);
                        intent.putExtra("bank_card_name",bank_card_name.toString());
                        intent.putExtra("bank_card_number",bank_card_number.toString());
                        intent.putExtra("bank_card_repayment",repayment.toString());
                        intent.putExtra("bank_card_bill_date",bill_date.toString());
                        intent.putExtra("mobile_phone",mobile_phone.toString());
                        intent.putExtra("helipay_bind_id",helipay_bind_id.toString());
                        startActivity(intent);
                    }
                });
                adapter = new MyAdapter();
                adapter.notifyDataSetChanged();
                list_view.setAdapter(adapter);
                break;
        }
    }
    /**
     * Pre-checks the body with Gson so that malformed text reaches the server-error toast instead
     * of failing in json-lib; it returns false only on JsonParseException and prints the rejected
     * text to stdout.
     */
    public  static boolean isGoodJson(String json) {
        try {
            new JsonParser().parse(json);
            return true;
        } catch(JsonParseException e) {
            System.out.println("bad json: " + json);
            return false;
        }
    }
    /**
     * Empties list before the request, so until the response arrives every reader of list sees
     * zero rows.
     */
    public void getBankMessage(){
        list.clear();
        OkHttpUtils.get().url(Tools.url + "/bank/mybank").addParams("token", token).build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(GatherMoneyActivity.this,"当前网络异常，请检查网络设置");
            }
            @Override
            public void onResponse(String response, int id) {
                if (isGoodJson(response)){
                    try {
                        JSONObject user = JSONObject.fromObject(response);
                        // return is read as an int, turned into a String and parsed back, so re
                        // always holds a decimal form such as "0" or "401".
                        String re = user.getInt("return")+"";
                        msg = user.getString("msg");
                        Log.d("msg",msg);
                        int retur = Integer.parseInt(re);
                        Log.d("msg",""+retur);
                        // 0 means success; 401 goes to Tools.checkFourZeroOne, and any other
                        // nonzero code shows msg as a toast.
                        if (retur != 0){
                            if (retur == 401){
                                Tools.checkFourZeroOne(GatherMoneyActivity.this);
                            }else {
                                ToastUtils.showToast(GatherMoneyActivity.this,msg);
                            }
                        }else {
                            JSONArray jsonArray = user.getJSONArray("data");
                            Log.d("wfqwfqw",jsonArray.toString());
                            for (int i = 0;i<jsonArray.size();i++){
                                object = jsonArray.getJSONObject(i);
                                Map<String,Object> map = new HashMap<>();
                                bank_card_name = object.getString("bank_card_name");
                                bank_card_number = object.getString("bank_card_number");
                                String mobile_phone = object.getString("mobile_phone");
                                String bank_card_bill_date = object.getString("bank_card_bill_date");
                                String bank_card_repayment_date = object.getString("bank_card_repayment_date");
                                String helipay_bind_id = object.getString("helipay_bind_id");

                                // These three fields arrive as strings and must hold decimal
                                // integers; otherwise Integer.parseInt throws
                                // NumberFormatException, which the JSONException handler below
                                // does not catch.
                                int bill_date = Integer.parseInt(bank_card_bill_date);
                                int repayment_date = Integer.parseInt(bank_card_repayment_date);
                                int bind_id = Integer.parseInt(helipay_bind_id);
                                Log.d("qawfavcsdacvascv",bill_date+repayment_date+";;;"+bind_id);
                                int bank_cord_type = object.getInt("bank_card_type");

                                Log.d("bind:blank",bank_card_name);
                                Log.d("bind:blank2", "" + bank_card_number.length());
                                Log.d("bind:blank3",""+bank_cord_type);
                                // getColor picks "red" or "blue" from the parity of the name's
                                // character-code sum, and the result is stored per card under
                                // color.
                                color = getColor(bank_card_name);
                                Log.d("color",color);
                                map.put("bank_card_name",bank_card_name);
                                map.put("bank_card_number",bank_card_number);
                                map.put("bank_card_type",bank_cord_type);
                                // Stored under bank_card_repayment (not bank_card_repayment_date),
                                // which is the key the click listeners read.
                                map.put("bank_card_repayment",repayment_date);
                                map.put("helipay_bind_id",bind_id);
                                map.put("bank_card_bill_date",bill_date);
                                map.put("mobile_phone",mobile_phone);
                                map.put("color",color);
                                list.add(map);
                            }
                            // Only a fully parsed success signals uiHandler; an error code or a
                            // JSONException leaves list cleared or partly filled and installs no
                            // new adapter.
                            Message message = new Message();
                            message.what = 1;
                            uiHandler.sendMessage(message);
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showToast(GatherMoneyActivity.this,"服务器错误。请稍后再试");
                }
            }
        });
    }
    /**
     * Reads list live on every call, so its count changes as soon as list is cleared or filled.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder reuse: inflation and lookups happen only for a new row, and recycled
            // rows recover the holder from the view's tag.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.siple_adapter, null);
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
            // guanli2 is hidden on every row shown here.
            holder.guanli2.setVisibility(View.GONE);
            Resources rs=getResources();
            Drawable drawableShape = rs.getDrawable(R.drawable.hongse_juxing);
            Drawable drawableShape3 = rs.getDrawable(R.drawable.huankuan_lvse);
            Drawable drawableShape2 = rs.getDrawable(R.drawable.ic_launcher);
            // The stored color is passed through getColor again: "red" sums to 114+101+100=315,
            // which is odd, giving "blue" and the huankuan_lvse background; "blue" sums to
            // 98+108+117+101=424, which is even, giving "red" and hongse_juxing.
            String color = getColor(list.get(position).get("color").toString());
            if (color.equals("red")){
                holder.simple_adapter.setBackgroundDrawable(drawableShape);
            }else if (color.equals("blue")){
                holder.simple_adapter.setBackgroundDrawable(drawableShape3);
            }else {
                holder.simple_adapter.setBackgroundDrawable(drawableShape2);
            }
            Log.d("ssssssss",list.get(position).get("bank_card_name").toString());
            Log.d("sssssssss",list.get(position).get("bank_card_number").toString());
            Log.d("sssssssss",list.get(position).get("color").toString());
            String bankName = list.get(position).get("bank_card_name").toString();
            holder.siple_tv1.setText(bankName);
            // bank_card_type is an Integer from getInt, so the cast unboxes it; 5 shows the
            // credit-card label 信用卡, 1 shows the savings-card label 储蓄卡, and any other value shows
            // a blank.
            int type =(int) list.get(position).get("bank_card_type");
            if (type == 5){
                holder.siple_tv2.setText("信用卡");
            }else if (type == 1){
                holder.siple_tv2.setText("储蓄卡");
            }else {
                holder.siple_tv2.setText("");
            }
            // Shows the last four characters; a card number shorter than four characters gives a
            // negative start index, and substring throws StringIndexOutOfBoundsException.
            holder.siple_tv3.setText(list.get(position).get("bank_card_number").toString()
                    .substring(list.get(position).get("bank_card_number").toString().length() - 4));
            // The logo comes from the first bank name in this chain that appears as a substring,
            // so order decides overlaps; the single-character 浦 check matches any name containing
            // it that missed every earlier entry, and names matching nothing get morenyinhang.
            if (bankName.contains("中国银行")){
                holder.siple_iv.setImageResource(R.drawable.zhongguo_bank);
            }else if (bankName.contains("工商银行")){
                holder.siple_iv.setImageResource(R.drawable.gongshang_bank);
            }else if (bankName.contains("光大银行")){
                holder.siple_iv.setImageResource(R.drawable.guangda_bank);
            }else if (bankName.contains("华夏银行")){
                holder.siple_iv.setImageResource(R.drawable.huaxia_bank);
            }else if (bankName.contains("建设银行")){
                holder.siple_iv.setImageResource(R.drawable.jianshe_bank);
            }else if (bankName.contains("交通银行")){
                holder.siple_iv.setImageResource(R.drawable.jiaotong_bank);
            }else if (bankName.contains("民生银行")){
                holder.siple_iv.setImageResource(R.drawable.mingsheng_bank);
            }else if (bankName.contains("农业银行")){
                holder.siple_iv.setImageResource(R.drawable.nongye_bank);
            }else if (bankName.contains("深圳发展银行")){
                holder.siple_iv.setImageResource(R.drawable.fazhan_bank);
            }else if (bankName.contains("兴业银行")){
                holder.siple_iv.setImageResource(R.drawable.xingye_bank);
            }else if (bankName.contains("招商银行")){
                holder.siple_iv.setImageResource(R.drawable.zhaoshang_bank);
            }else if (bankName.contains("北京银行")){
                holder.siple_iv.setImageResource(R.drawable.beijin_bank);
            }else if (bankName.contains("中信银行")){
                holder.siple_iv.setImageResource(R.drawable.zhongxin_bank);
            }else if (bankName.contains("广发银行")){
                holder.siple_iv.setImageResource(R.drawable.guangfayinhang);
            }else if (bankName.contains("汉口银行")){
                holder.siple_iv.setImageResource(R.drawable.hankouyinhang);
            }else if (bankName.contains("湖北银行")){
                holder.siple_iv.setImageResource(R.drawable.hubeiyinhang);
            }else if (bankName.contains("汇丰银行")){
                holder.siple_iv.setImageResource(R.drawable.huifenyinhang);
            }else if (bankName.contains("平安银行")){
                holder.siple_iv.setImageResource(R.drawable.pinanyinhang);
            }else if (bankName.contains("浦")){
                holder.siple_iv.setImageResource(R.drawable.pufayinhang);
            }else if (bankName.contains("厦门银行")){
                holder.siple_iv.setImageResource(R.drawable.xiamenyinhang);
            }else if (bankName.contains("上海银行")){
                holder.siple_iv.setImageResource(R.drawable.shanghaiyinhang);
            }else if (bankName.contains("武汉农商银行")){
                holder.siple_iv.setImageResource(R.drawable.wuhannongshang);
            }else if (bankName.contains("中国邮政")){
                holder.siple_iv.setImageResource(R.drawable.zhongguoyouzheng);
            }else {
                holder.siple_iv.setImageResource(R.drawable.morenyinhang);
            }
            return convertView;
        }
    }
    /**
     * Sums the string's character codes and returns "red" for an even total and "blue" for an odd
     * one; for example, "ab" is 97+98=195, odd, so "blue", and an empty string sums to 0 and gives
     * "red". A null argument fails in StringToA at a.length().
     */
    public static String getColor(String a){
        int i = StringToA(a);
        String[] arr={"red","blue"};
        int j=i%2;
        String achievement=arr[j];
        return achievement;
    }
    /**
     * Caches one row's child views so getView skips findViewById when a row view is recycled.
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
     * Balances the EventBus registration and the ButterKnife binding made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Each char is added as its UTF-16 code unit, so a Chinese character contributes one large
     * value rather than its encoded bytes.
     */
    public static int StringToA(String a)//转换为ASCLL码的的值
    {
        int letter = a.length();
        int count=0;
        for (int i = 0; i < letter ; i++){
            int c=a.charAt(i);

            count=count+c;//加起来值
        }
        return count;
    }
}
