/*
 * Shows the signed-in user's bound bank cards in a list and lets them open a card, add one or
 * unbind one. getBankMessage fills the shared list field from the /bank/mybank reply, then posts
 * to uiHandler, which attaches a new MyAdapter that builds each row from those maps. Tapping a row
 * opens a confirm dialog whose delete button calls jiechu, which posts to /bank/relievebank. On
 * success it sends an "updata_list_view" EventBus event that onEvent answers by fetching the list
 * again. Registration with EventBus happens in onCreate and is undone in onDestroy.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.utils.CloseSite;
import com.example.yihuankuan.yihuankuan.utils.CustomDialog;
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

public class BindBlankActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.tv_ianjia)
    TextView tvIanjia;
    @BindView(R.id.list_view)
    ListView list_view;

    /**
     * One map per card, filled by getBankMessage and read by MyAdapter by position. Keys are the
     * server field names plus "color", and remaining_time is stored as an Integer.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<>();

    private MyAdapter adapter;
    /**
     * Session token read from SPUtils in onCreate and sent with every request from this screen.
     */
    private String token;
    private String msg;
    /**
     * Set to each card object in turn while a reply is parsed, so afterwards it holds the last
     * card of the most recent reply.
     */
    public JSONObject object;
    private String bank_card_name;
    private String bank_card_number;
    private String bank_card_cvv;
    private int type;
    private String mobile_phone;
    private String color;


    @Override
    @Subscribe
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_blank);
        ButterKnife.bind(this);

        // An empty token means no session. The activity finishes and opens the login screen, but
        // the rest of onCreate still runs.
        token = SPUtils.getString(this, Tools.token, "");
        if (token.isEmpty()){
            finish();
            Tools.startActivity(this, LoginActivity.class);
        }

        //eventBus
        if (!EventBus.getDefault().isRegistered(BindBlankActivity.this)){
            EventBus.getDefault().register(BindBlankActivity.this);
        }
        Log.d("token", token.isEmpty() ? "empty" : "present");
        // The fetch is asynchronous, so the list has no adapter until the reply reaches uiHandler.
        getBankMessage();
        list_view.setOnItemClickListener(this);
        list_view.setVerticalScrollBarEnabled(false);// 不显示滚动条

    }
    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so a closed screen receives
        // no more list-refresh events.
        super.onDestroy();
        //注销eventBus
        EventBus.getDefault().unregister(BindBlankActivity.this);
    }
    @OnClick({R.id.ll_fanhui, R.id.tv_blank, R.id.tv_ianjia})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_fanhui:
                //   关闭页面
                finish();
                break;
            case R.id.tv_blank:
                intent = new Intent(BindBlankActivity.this, ZhiChiBlankActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ianjia:
                //   添加身份证
                if (SPUtils.getBoolean(this, Tools.CLOSESITE,false)) {
                    new CloseSite(this).showDialogUpdate();
                }else{
                    intent = new Intent();
                    intent.setClass(BindBlankActivity.this, AddIdCardActivity.class);
                    // Opened with request code 0.
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(EventBean eventBean) {
        String s = eventBean.getStrMessage3();
        switch (s) {
            case "updata_list_view":
                getBankMessage();
                list_view.setOnItemClickListener(this);
                // getBankMessage has already cleared list, so this adapter shows no rows until the
                // reply arrives and uiHandler attaches a fresh adapter.
                adapter = new MyAdapter();
                adapter.notifyDataSetChanged();
                list_view.setAdapter(adapter);

                break;
            default:
                break;
        }
    }

    /**
     * Uses Gson only as a syntax check before the net.sf.json parse. A body that fails is printed
     * to standard output and reported as false.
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

    //获取绑定卡片信息的接口
    public void getBankMessage() {
        // Clearing first means that if the request fails, the list stays empty rather than showing
        // old rows.
        list.clear();
        String url = Tools.url + "/bank/mybank";
        OkHttpUtils.get().url(url)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(BindBlankActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isGoodJson(response)) {
                            try {
                                JSONObject object = JSONObject.fromObject(response);
                                // Return code 0 means success, 401 is handed to
                                // Tools.checkFourZeroOne, and any other code shows the server's
                                // msg as a toast.
                                int returnValue = object.getInt("return");
                                msg = object.getString("msg");
                                Log.d("msg", msg);
                                Log.d("msg", "" + returnValue);
                                if (returnValue == 0) {
                                    JSONArray data = object.getJSONArray("data");
                                    Log.d("wfqwfqw", "" + data.size());
                                    {
                                        for (int i = 0; i < data.size(); i++) {
                                            BindBlankActivity.this.object = data.getJSONObject(i);
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            bank_card_name = BindBlankActivity.this.object.getString("bank_card_name");
                                            bank_card_cvv = BindBlankActivity.this.object.getString("bank_card_cvv");

                                            Log.d("wfqwfqw", bank_card_name);
                                            bank_card_number = BindBlankActivity.this.object.getString("bank_card_number");
                                            String bank_card_bill_date = BindBlankActivity.this.object.getString("bank_card_bill_date");
                                            String bank_card_repayment_date = BindBlankActivity.this.object.getString("bank_card_repayment_date");
                                            String bank_card_expire = BindBlankActivity.this.object.getString("bank_card_expire");
                                            mobile_phone = BindBlankActivity.this.object.getString("mobile_phone");
                                            String helipay_bind_id = BindBlankActivity.this.object.getString("helipay_bind_id");
                                            String remaining_time = BindBlankActivity.this.object.getString("remaining_time");
                                            // remaining_time has to be a decimal integer string. A
                                            // NumberFormatException from parseInt is not caught by
                                            // the JSONException handler below.
                                            int rem_time = Integer.parseInt(remaining_time);
                                            int bankType = BindBlankActivity.this.object.getInt("bank_card_type");
                                            Log.d("bind:blank", bank_card_name);
                                            Log.d("bind:blank3", "" + bankType);
                                            // The colour name comes from the card name's
                                            // character-code sum, for example a name "ab" gives 97
                                            // + 98 = 195, which is odd, so "blue".
                                            color = getColor(bank_card_name);
                                            Log.d("color",color);
                                            map.put("bank_card_name", bank_card_name);
                                            map.put("bank_card_number", bank_card_number);
                                            map.put("bank_card_type", bankType);
                                            map.put("color", color);
                                            map.put("bank_card_cvv", bank_card_cvv);
                                            map.put("bank_card_bill_date", bank_card_bill_date);
                                            map.put("bank_card_repayment_date", bank_card_repayment_date);
                                            map.put("mobile_phone", mobile_phone);
                                            map.put("bank_card_expire", bank_card_expire);
                                            map.put("helipay_bind_id", helipay_bind_id);
                                            map.put("remaining_time", rem_time);
                                            map.put("color", color);

                                            list.add(map);
                                        }
                                        // what = 1 is the only case uiHandler acts on. Going
                                        // through the handler makes the adapter get set on the
                                        // thread whose looper uiHandler was created with.
                                        Message message = new Message();
                                        message.what = 1;
                                        uiHandler.sendMessage(message);
                                    }
                                } else if (returnValue == 401) {
                                    Tools.checkFourZeroOne(BindBlankActivity.this);
                                } else {
                                    ToastUtils.showToast(BindBlankActivity.this, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast(BindBlankActivity.this, "服务器错误。请稍后再试");
                        }
                    }
                });
    }

    /**
     * Created as the activity is built, so it uses that thread's looper. Each message with what 1
     * replaces the adapter, which then redraws from the current list.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter = new MyAdapter();
                    list_view.setAdapter(adapter);
                    break;
            }
        }
    };

    /**
     * Reads the outer list directly, so any change to list needs notifyDataSetChanged or a new
     * adapter before it shows. Item ids are simply positions.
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

            ViewHolder holder = null;
            // Rows are recycled. A new row inflates the layout and caches its child views in a
            // ViewHolder tag, and a recycled row reuses that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.siple_adapter, null);
                holder.siple_tv1 = convertView.findViewById(R.id.siple_tv1);
                holder.siple_tv2 = convertView.findViewById(R.id.siple_tv2);
                holder.siple_tv3 = convertView.findViewById(R.id.siple_tv3);
                holder.siple_iv = convertView.findViewById(R.id.siple_iv);
                holder.guanli = convertView.findViewById(R.id.guanli);
                holder.simple_adapter = convertView.findViewById(R.id.simple_adapter);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //背景色
            Resources res = getBaseContext().getResources();
            Drawable red = res.getDrawable(R.drawable.hongse_juxing);
            Drawable blue = res.getDrawable(R.drawable.huankuan_lvse);
            Drawable fan = res.getDrawable(R.drawable.ic_launcher);
            // 颜色由已存的颜色名再次计算得出
            String color = getColor(list.get(position).get("color").toString());
            if (color.equals("red")) {
                holder.simple_adapter.setBackgroundDrawable(red);
            } else if (color.equals("blue")) {
                holder.simple_adapter.setBackgroundDrawable(blue);
            } else {
                holder.simple_adapter.setBackgroundDrawable(fan);
            }

            final String bank_card_bill = list.get(position).get("bank_card_bill_date").toString();
            final String bank_card_repayment = list.get(position).get("bank_card_repayment_date").toString();
            final String bank_card_expire = list.get(position).get("bank_card_expire").toString();
            final String mobile_phone = list.get(position).get("mobile_phone").toString();
            final String bank_card_number = list.get(position).get("bank_card_number").toString();
            // The card number needs at least four characters for these substrings, for example
            // "6222021234" gives first "6222" and last "1234".
            final String bank_card_first_number = bank_card_number.substring(0, 4);
            final String bank_card_last_number = bank_card_number.substring(bank_card_number.length() - 4);
            final String bank_card_name = list.get(position).get("bank_card_name").toString();
            final String bank_card_cvv = list.get(position).get("bank_card_cvv").toString();
            //管理按钮监听
            holder.guanli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里先判断，如果两个时间内有数据的话可以跳转，如果两个数据没有的话再弹出完善信息页面，去完善信息
                    if (bank_card_bill == null || bank_card_repayment == null || bank_card_bill.isEmpty() || bank_card_repayment.isEmpty()) {
                        ToastUtils.showToast(BindBlankActivity.this, "您还没有完善信用卡信息，请先完善信用卡信息！");
                        Intent intent = new Intent(BindBlankActivity.this, CompleteInformationActivity.class);
                        intent.putExtra("bank_name", bank_card_name);
                        intent.putExtra("mobile_phone", mobile_phone);
                        intent.putExtra("main","nomain");
                        intent.putExtra("realname",SPUtils.getString(BindBlankActivity.this,Tools.realname,""));
                        intent.putExtra("bank_card_number", list.get(position).get("bank_card_number").toString());
                        BindBlankActivity.this.startActivity(intent);

                    } else {
                        Intent intent = new Intent(BindBlankActivity.this, MyCardDetailsActivity.class);
                        intent.putExtra("bank_name", bank_card_name);
                        intent.putExtra("bank_card_bill", bank_card_bill);
                        intent.putExtra("bank_card_repayment", bank_card_repayment);
                        intent.putExtra("bank_card_expire", bank_card_expire);
                        intent.putExtra("bank_card_number", bank_card_number);
                        intent.putExtra("bank_card_cvv", bank_card_cvv.toString());
                        intent.putExtra("bank_card_last_number", bank_card_last_number);
                        intent.putExtra("bank_card_first_number", bank_card_first_number);
                        // The list position is passed on so the detail screen can refer back to
                        // this row.
                        intent.putExtra("position",position);
                        BindBlankActivity.this.startActivity(intent);
                    }
                }
            });

            Log.d("ssssssss",list.get(position).get("bank_card_name").toString());
            Log.d("sssssssss",list.get(position).get("color").toString());

            //银行卡名称
            holder.siple_tv1.setText(bank_card_name);
            // The stored value was autoboxed from getInt, so the cast is to Integer. Type 5 is
            // labelled credit card, type 1 debit card, and any other type gets an empty label.
            int type = (Integer)list.get(position).get("bank_card_type");
            if (type == 5) {
                holder.siple_tv2.setText("信用卡");
            }else if (type == 1) {
                holder.siple_tv2.setText("储蓄卡");
            } else {
                holder.siple_tv2.setText("");
            }
            // Shows only the last four characters of the card number.
            holder.siple_tv3.setText(list.get(position).get("bank_card_number").toString().substring(list.get(position).get("bank_card_number").toString().length() - 4));

            // The first name fragment that matches picks the icon, so order matters. The broad "浦"
            // test catches any name containing that character, and a name with no match gets the
            // default icon.
            if (bank_card_name.contains("中国银行")) {
                holder.siple_iv.setImageResource(R.drawable.zhongguo_bank);
            } else if (bank_card_name.contains("工商银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.gongshang_bank);
            } else if (bank_card_name.contains("光大银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.guangda_bank);
            } else if (bank_card_name.contains("华夏银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.huaxia_bank);
            } else if (bank_card_name.contains("建设银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.jianshe_bank);
            } else if (bank_card_name.contains("交通银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.jiaotong_bank);
            } else if (bank_card_name.contains("民生银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.mingsheng_bank);
            } else if (bank_card_name.contains("农业银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.nongye_bank);
            } else if (bank_card_name.contains("深圳发展银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.fazhan_bank);
            } else if (bank_card_name.contains("兴业银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.xingye_bank);
            } else if (bank_card_name.contains("招商银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.zhaoshang_bank);
            } else if (bank_card_name.contains("北京银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.beijin_bank);
            } else if (bank_card_name.contains("中信银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.zhongxin_bank);
            } else if (bank_card_name.contains("广发银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.guangfayinhang);
            } else if (bank_card_name.contains("汉口银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.hankouyinhang);
            } else if (bank_card_name.contains("湖北银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.hubeiyinhang);
            } else if (bank_card_name.contains("汇丰银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.huifenyinhang);
            } else if (bank_card_name.contains("平安银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.pinanyinhang);
            } else if (bank_card_name.contains("浦")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.pufayinhang);
            } else if (bank_card_name.contains("厦门银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.xiamenyinhang);
            } else if (bank_card_name.contains("上海银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.shanghaiyinhang);
            } else if (bank_card_name.contains("武汉农商银行")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.wuhannongshang);
            } else if (bank_card_name.contains("中国邮政")) {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.zhongguoyouzheng);
            } else {
                //此处替换图标
                holder.siple_iv.setImageResource(R.drawable.morenyinhang);
            }
            return convertView;
        }
    }

    //定义一个方法，传入一个String 返回一个Color
    public static String getColor(String uname) {
        String[] array = {"red","blue"};
        int i = StringToA(uname) % 2;
        return array[i];
    }


    /**
     * Caches one row's child views so getView skips findViewById on recycled rows.
     */
    final static class ViewHolder {
        TextView siple_tv1;
        TextView siple_tv2;
        TextView siple_tv3;
        LinearLayout simple_adapter;
        ImageView siple_iv;
        ImageView guanli;
    }

    /**
     * Any row tap asks for confirmation. Cancel only closes the dialog, while delete unbinds the
     * card on the server and drops the row locally.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        final CustomDialog dialog = new CustomDialog(BindBlankActivity.this);
        dialog.show();
        dialog.setHintText("解除绑定");
        dialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // jiechu has to run before list.remove, because it reads the card number from list
                // at this position.
                jiechu(position);
                list.remove(position);
                // The row disappears straight away. After a successful server reply, the posted
                // event reloads the whole list anyway.
                adapter.notifyDataSetChanged();

            }
        });

    }

    //字符串各字符编码值之和
    public static int StringToA(String value) {
        int str_value = 0;
        for (int i = 0, len = value.length(); i < len; i++) {
            str_value += value.charAt(i);
        }

        return str_value;
    }

    //解除绑定方法
    public void jiechu(int position) {
        // The label is found with findViewById on the activity's view tree, which returns the
        // first matching view, not necessarily the row at position.
        ViewHolder holder = new ViewHolder();
        holder.siple_tv2 = findViewById(R.id.siple_tv2);
        String s = holder.siple_tv2.getText().toString();

        final Object bank_card_number = list.get(position).get("bank_card_number");
        // The unbind request is sent only when that label is non-empty, that is, when the row it
        // belongs to has card type 5 or 1.
        if(!s.isEmpty()) {
            String url = Tools.url + "/bank/relievebank";
            OkHttpUtils.post()
                    .url(url)
                    .addParams("token", token)
                    .addParams("bank_card_number", bank_card_number.toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(BindBlankActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = JSONObject.fromObject(response);
                                // The return code is read as a string and then parsed, so a
                                // non-numeric value throws NumberFormatException, which this
                                // handler does not catch.
                                String returnStr = jsonObject.getString("return");
                                String msg = jsonObject.getString("msg");
                                int returCode = Integer.parseInt(returnStr);
                                if (returCode  == 0) {
                                    // Success triggers onEvent, which fetches the card list again
                                    // from the server.
                                    EventBus.getDefault().post(new EventBean("updata_list_view"));
                                    ToastUtils.showToast(BindBlankActivity.this, msg);

                                }else if (returCode == 401) {
                                    Tools.checkFourZeroOne(BindBlankActivity.this);
                                } else {
                                    ToastUtils.showToast(BindBlankActivity.this, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });
        }
    }
}
