/*
 * Drives a repayment-plan setup screen for one credit card: it shows the card passed in by the
 * launching activity, accepts a bill amount and a pay amount, and sends them through a chain of
 * HTTP requests. Each request's callback decides the next step, so the flow runs route query, then
 * registration check, then bind check, then plan creation, ending in LuoDiHuanKuanActivity when
 * the card still needs setup or LuoDiDeatilActivity once a plan is made. The card, the chosen
 * channel, the bind flag and the picked city live in fields shared by these callbacks, by EventBus
 * events that swap the selected card, and by a Handler that shows dialogs and hides rows.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.DataBean;
import com.example.yihuankuan.yihuankuan.bean.DingWeiBean;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.JinJianBean;
import com.example.yihuankuan.yihuankuan.bean.LuoDiHuanKuanBean;
import com.example.yihuankuan.yihuankuan.bean.LuodiJianYIBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SelectorBankCardDialog;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.LuoDiDeatilActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LuoDiHuanKuanActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be shown inside an activity whose intent carries bank_name and color extras, because init()
 * calls methods on both without a null check.
 */
public class HuanKuanFragmentTwo extends Fragment {
    /**
     * ButterKnife fills these view fields in onCreateView and sets them back to null in
     * onDestroyView, so code running after the view is gone cannot rely on them.
     */
    @BindView(R.id.et_riqi)
    TextView etRiqi;
    @BindView(R.id.et_zhangdanri)
    EditText etZhangdanri;
    @BindView(R.id.tv_huankuanri)
    TextView tvHuankuanri;
    @BindView(R.id.bt_bangding)
    Button btBangding;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_number_last)
    TextView bankNumberLast;
    @BindView(R.id.tv_zhangdanri)
    TextView tvZhangdanri;
    @BindView(R.id.siple_iv)
    ImageView sipleIv;
    @BindView(R.id.simple_adapter)
    LinearLayout simpleAdapter;
    @BindView(R.id.selector_card)
    RelativeLayout selectorCard;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.et_jine)
    EditText etJine;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.provide)
    TextView provide;
    @BindView(R.id.et_yuliu)
    TextView etYuliu;
    @BindView(R.id.iv_dingwei)
    ImageView iv_dingwei;
    @BindView(R.id.rl_dingwei)
    RelativeLayout rl_dingwei;
    @BindView(R.id.iv_riqi)
    ImageView ivRiqi;
    @BindView(R.id.luodi)
    RelativeLayout luodi;
    /**
     * Card rows from /bank/mybank, one map per card, which the card-picker dialog reads;
     * getBankMessage() clears it before each fetch.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    /**
     * Code of the city picked in the picker, taken from list at the same two indexes as the shown
     * name; it is only sent on as an extra to the detail screen.
     */
    private String city_code;
    private String mobile_phone;
    /**
     * Number of the card that every request is about; it starts from the intent extra and is
     * replaced by a bank_card_number event.
     */
    private String bank_card_number;
    /**
     * Holds whichever card object the loop in getBankMessage() handled last.
     */
    public JSONObject object;
    private String bank_card_bill_date;
    private String bank_card_repayment_date;
    private String bank_name;
    private String bank_card_last_number;
    private String helipay_bind_id;
    private String address;
    private Dialog mWeiboDialog;
    /**
     * options1Items, options2Items and list are parallel tables for the city picker: at index i,
     * options2Items.get(i) holds the city names and list.get(i) the matching codes for the
     * province in options1Items.get(i), so any two indexes the picker returns select both a name
     * and its code.
     */
    private ArrayList<DataBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> list = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    Unbinder unbinder;
    private String token;
    /**
     * Set from the launching intent and logged; no other code here reads it.
     */
    private String position;
    /**
     * Route name from /perfect/route; it picks the chanjet, yitianchanpay or allinpay flow and
     * travels as the "channel" extra to the next screen.
     */
    private String channel;
    /**
     * Bound state from the last finished bind query (allinpay, chanjet or yitianchanpay); since
     * each query is asynchronous, code that reads it right after starting a query sees the older
     * value.
     */
    private boolean bind;
    /**
     * True when the channel's getInfo reply had an empty info object, false when it had entries;
     * sent as the "isBaojian" extra to LuoDiHuanKuanActivity.
     */
    private boolean isBaojian;

    /**
     * Runs UI work on the looper of the thread that builds the fragment, keyed by message.what: 1
     * opens the card picker over mapList, 2 hides the location row and the luodi row, 3 hides only
     * the location row, and 4 builds and shows the city picker from the option tables.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // mapList must already be filled, which getBankMessage() does before it sends
                    // what = 1.
                    SelectorBankCardDialog dialog = new SelectorBankCardDialog(getActivity(), mapList);
                    dialog.show();
                    break;
                case 2:
                    rl_dingwei.setVisibility(View.GONE);
                    luodi.setVisibility(View.GONE);
                    break;
                case 4:
                    // The picker is built anew for each what = 4, so it always shows the tables as
                    // dingweiData() last left them.
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            address = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(options2);
                            provide.setText(address);
                            city_code = list.get(options1).get(options2);
                        }
                    }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                            .setTextColorCenter(Color.BLACK)
                            .setContentTextSize(18)
                            .build();

                    // Two-level picker: options2Items must hold one inner list per province in
                    // options1Items, in the same order, or the second column will not match the
                    // first.
                    pvOptions.setPicker(options1Items, options2Items);
                    pvOptions.show();
                    break;
                case 3:
                    rl_dingwei.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Subscribe
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against the container.
        View view = inflater.inflate(R.layout.huankuan_fragment_two, null);
        unbinder = ButterKnife.bind(this, view);
        // The check avoids registering twice, which EventBus rejects, if the view is created again
        // while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The saved login token, or "" when none is stored; every request below sends it, and a
        // 401 reply is handed to Tools.checkFourZeroOne.
        token = SPUtils.getString(getActivity(), Tools.token, "");
        etZhangdanri.setText("");
        // The info request starts before init() has read the intent, which is fine because it
        // sends only the token and version.
        isgetInfo();
        init();
        // Leaving the bill-amount field asks the server for a suggested reserve, so the suggestion
        // follows the last amount typed.
        etJine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only focus loss counts; the etJine null check covers a focus change after
                // ButterKnife has unbound the view.
                if (!b && etJine != null) {
                    // Needs both a card number and a non-empty amount; otherwise the user gets a
                    // prompt toast and no request is made.
                    if (bank_card_number != null && !etJine.getText().toString().isEmpty()) {
                        lastPayPlan();
                    } else {
                        ToastUtils.showToast(getActivity(), "请填写正确的信息");
                    }
                }
            }
        });
        return view;
    }

    /**
     * Loads the province and city tree for the location picker and, on success, hands off to the
     * Handler with what = 4 to show it.
     */
    private void dingweiData() {
        try {
            // The version parameter here ends with Tools.getVersionName(getActivity()), while the
            // other requests use Tools.VERSION.
            OkHttpUtils.get().url(Tools.url + "/allinpay/region").addParams("token", token).addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(getActivity())).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                }

                @Override
                public void onResponse(String response, int id) {
                    JSONObject object = JSONObject.fromObject(response);
                    // Every endpoint here answers with an integer "return" code and a "msg"
                    // string: 0 is success, 401 goes to Tools.checkFourZeroOne, and any other code
                    // shows msg as a toast.
                    int code = object.getInt("return");
                    String msg = object.getString("msg");
                    if (code == 0) {
                        DingWeiBean bean = new Gson().fromJson(response, DingWeiBean.class);
                        ArrayList<DataBean> data = bean.getData();
                        // The province list is swapped for the new data, and one name list and one
                        // code list are appended per province, so the two new lists line up with
                        // the new provinces index for index.
                        options1Items = data;
                        for (int i = 0; i < data.size(); i++) {
                            ArrayList<String> options2Items1 = new ArrayList<>();
                            ArrayList<String> options2Items3 = new ArrayList<>();
                            // Example: a province whose subordinates are cities A (code a) and B
                            // (code b) gives options2Items1 = [A, B] and options2Items3 = [a, b],
                            // so choosing B yields the name B and the code b.
                            for (int j = 0; j < data.get(i).getSubordinate().size(); j++) {
                                String name = data.get(i).getSubordinate().get(j).getName();
                                String allinpay = data.get(i).getSubordinate().get(j).getAllinpay_code();
                                options2Items3.add(allinpay);
                                options2Items1.add(name);
                            }
                            list.add(options2Items3);
                            options2Items.add(options2Items1);
                        }
                        // The picker is shown through the Handler rather than built in this
                        // callback.
                        Message message = new Message();
                        message.what = 4;
                        uiHandler.sendMessage(message);
                    } else if (code == 401) {
                        Tools.checkFourZeroOne(getActivity());
                    } else {
                        ToastUtils.showToast(getActivity(), msg);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bill amount and card number to /allinpay/suggest and writes the returned integer
     * suggestion into etYuliu; it is called only from the focus listener, which has already
     * checked both values.
     */
    private void lastPayPlan() {
        OkHttpUtils.post().url(Tools.url + "/allinpay/suggest")
                .addParams("token", token)
                .addParams("bill_amount", etJine.getText().toString())
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            LuodiJianYIBean bean = new Gson().fromJson(response, LuodiJianYIBean.class);
                            int pay_amount = bean.getData().getSuggest();
                            // The suggestion is an int, so it shows as a whole number; for example
                            // a suggest of 1500 is shown as "1500".
                            etYuliu.setText(pay_amount + "");
                        } else if (code == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    /**
     * Asks /allinpay/getInfo for the account's record and uses it to decide which rows stay
     * visible; called from onCreateView and again from every onResume.
     */
    private void isgetInfo() {
        OkHttpUtils.get().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/allinpay/getInfo")
                .addParams("token", token).addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject object = JSONObject.fromObject(response);
                int code = object.getInt("return");
                String msg = object.getString("msg");
                Log.d("QAedgvadvadv", code + "");
                if (code == 0) {
                    JinJianBean bean = new Gson().fromJson(response, JinJianBean.class);
                    JinJianBean.DataBean.InfoBean infoBean = bean.getData().getInfo();
                    // With no info or no cusid, nothing is hidden, so the location row and the
                    // luodi row stay as the layout shows them.
                    if (infoBean == null || infoBean.getCusid() == null) {
                        return;
                    }
                    // The message starts as what = 2 and becomes 3 when no address is on record,
                    // so only a known address also hides the luodi row.
                    Message message = new Message();
                    message.what = 2;
                    Object address = infoBean.getAddress();
                    if (address == null) {
                        message.what = 3;
                        uiHandler.sendMessage(message);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("address", address.toString());
                        message.setData(bundle);
                        uiHandler.sendMessage(message);
                    }
                } else if (code == 401) {
                    Tools.checkFourZeroOne(getActivity());
                } else {
                    ToastUtils.showToast(getActivity(), msg);
                }
            }
        });
    }

    //查询渠道
    private void getPerfectRoute() {
        // Asks the server which channel handles this card and these amounts, stores the answer in
        // channel, and starts that channel's own check chain; a route other than the three cases
        // below does nothing.
        OkHttpUtils
                .post()
                .url(Tools.url + "/perfect/route")
                .addParams("token", token)
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_number)
                .addParams("bill_amount", etJine.getText().toString())
                .addParams("pay_amount", etMoney.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/perfect/route : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        // Unlike most callbacks here, a 401 is not handed to
                        // Tools.checkFourZeroOne but shown as a plain toast.
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // optString gives "" when route is missing, which matches no case, so
                            // nothing further happens.
                            channel = data.optString("route");
                            switch (channel) {
                                case "chanjet":
                                    getChanjetBJInfo();
                                    break;
                                case "yitianchanpay":
                                    getYitianchanpayBJinfo();
                                    break;
                                case "allinpay":
                                    // Asks for this card's allinpay bind state and decides in
                                    // the response.
                                    isBind(true);  //判断是否绑定
                                    break;
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    //畅捷通报建查询
    private void getChanjetBJInfo() {
        // First chanjet step: an empty info object sends the user to LuoDiHuanKuanActivity for
        // setup, a filled one moves on to the chanjet bind check.
        OkHttpUtils.get().url(Tools.url + "/chanjet/getInfo")
                .addParams("token", token)
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "chanjet/getInfo : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject info = data.optJSONObject("info");
                            // The empty check compares the JSON text with "{}", so an info object
                            // with any key counts as present.
                            if (info.toString().equals("{}")) {
                                isBaojian = true;
                                // Only the card name, number, phone, channel and isBaojian go to
                                // the setup screen; the amounts are not passed.
                                Intent provideResult = new Intent(getActivity(), LuoDiHuanKuanActivity.class);
                                provideResult.putExtra("bank_card_name", bank_name);
                                provideResult.putExtra("bank_card_number", bank_card_number);
                                provideResult.putExtra("phone", mobile_phone);
                                provideResult.putExtra("channel", channel);
                                provideResult.putExtra("isBaojian", isBaojian);
                                startActivity(provideResult);
                            } else {
                                isBaojian = false;
                                getChanjetBindInfo();
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    //畅捷通绑卡查询
    private void getChanjetBindInfo() {
        // Second chanjet step: reads the bind flag for this card; unbound goes to
        // LuoDiHuanKuanActivity, bound goes on to chanjetCreateOrder().
        OkHttpUtils.get().url(Tools.url + "/chanjet/getBindCard")
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("token", token)
                .addParams("bank_card_number", bank_card_number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/chanjet/getBindCard : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // A missing "bind" key counts as false, which sends the user to the
                            // setup screen.
                            bind = data.optBoolean("bind", false);
                            if (!bind) {
                                Intent provideResult = new Intent(getActivity(), LuoDiHuanKuanActivity.class);
                                provideResult.putExtra("bank_card_name", bank_name);
                                provideResult.putExtra("bank_card_number", bank_card_number);
                                provideResult.putExtra("phone", mobile_phone);
                                provideResult.putExtra("channel", channel);
                                // isBaojian still holds false here, since this step is reached
                                // only when getChanjetBJInfo found a non-empty info object.
                                provideResult.putExtra("isBaojian", isBaojian);
                                startActivity(provideResult);
                            } else {
                                chanjetCreateOrder();
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    //畅捷通下单
    private void chanjetCreateOrder() {
        // Final chanjet step: posts the card and both amounts to /chanjet/plan and, on success,
        // opens LuoDiDeatilActivity with the card, amounts, location and channel.
        OkHttpUtils.post().url(Tools.url + "/chanjet/plan")
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("token", token)
                .addParams("bank_card_number", bank_card_number)
                .addParams("bill_amount", etJine.getText().toString())
                .addParams("pay_amount", etMoney.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/chanjet/plan : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            Intent intent = new Intent(getActivity(), LuoDiDeatilActivity.class);
                            intent.putExtra("bank_card_number", bank_card_number);
                            // The amounts are read from the fields again when the reply arrives,
                            // trimmed, so edits made while the request was in flight are what the
                            // detail screen gets.
                            intent.putExtra("bill_amount", etJine.getText().toString().trim());
                            intent.putExtra("pay_amount", etMoney.getText().toString().trim());
                            intent.putExtra("bank_card_last_number", bank_card_last_number);
                            intent.putExtra("mobile_phone", mobile_phone);
                            intent.putExtra("bank_name", bank_name);
                            intent.putExtra("address", address);
                            intent.putExtra("city_code", city_code);
                            intent.putExtra("helipay_bind_id", helipay_bind_id);
                            intent.putExtra("channel", channel);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    //易天畅付报建查询
    private void getYitianchanpayBJinfo() {
        // First yitianchanpay step, same shape as the chanjet one: an empty info object leads to
        // the setup screen, a filled one to the yitianchanpay bind check.
        OkHttpUtils.get().url(Tools.url + "/yitianchanpay/getInfo")
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("token", token)
                .addParams("bank_card_number", bank_card_number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "yitianchanpay/getInfo : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject info = data.optJSONObject("info");
                            // The same "{}" text comparison as in the chanjet flow decides
                            // isBaojian.
                            if (info.toString().equals("{}")) {
                                isBaojian = true;
                                Intent provideResult = new Intent(getActivity(), LuoDiHuanKuanActivity.class);
                                provideResult.putExtra("bank_card_name", bank_name);
                                provideResult.putExtra("bank_card_number", bank_card_number);
                                provideResult.putExtra("phone", mobile_phone);
                                provideResult.putExtra("channel", channel);
                                provideResult.putExtra("isBaojian", isBaojian);
                                startActivity(provideResult);
                            } else {
                                isBaojian = false;
                                getYitianchanpayBindInfo();
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    //易天畅付绑卡查询
    private void getYitianchanpayBindInfo() {
        // Second yitianchanpay step: unbound or missing "bind" opens LuoDiHuanKuanActivity, bound
        // goes on to yitianchanpayCreatePlan().
        OkHttpUtils.get().url(Tools.url + "/yitianchanpay/getBindCard")
                .addParams("token", token)
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/yitianchanpay/getBindCard : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            bind = data.optBoolean("bind", false);
                            if (!bind) {
                                Intent provideResult = new Intent(getActivity(), LuoDiHuanKuanActivity.class);
                                provideResult.putExtra("bank_card_name", bank_name);
                                provideResult.putExtra("bank_card_number", bank_card_number);
                                provideResult.putExtra("phone", mobile_phone);
                                provideResult.putExtra("channel", channel);
                                provideResult.putExtra("isBaojian", isBaojian);
                                startActivity(provideResult);
                            } else {
                                yitianchanpayCreatePlan();
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    //易天畅付 生成下单计划
    private void yitianchanpayCreatePlan() {
        // Final yitianchanpay step: posts the card and both amounts to /yitianchanpay/plan and
        // opens LuoDiDeatilActivity on a return code of 0.
        OkHttpUtils.post().url(Tools.url + "/yitianchanpay/plan")
                .addParams("token", token)
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_number)
                .addParams("bill_amount", etJine.getText().toString())
                .addParams("pay_amount", etMoney.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/yitianchanpay/plan : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            Intent intent = new Intent(getActivity(), LuoDiDeatilActivity.class);
                            intent.putExtra("bank_card_number", bank_card_number);
                            intent.putExtra("bill_amount", etJine.getText().toString().trim());
                            intent.putExtra("pay_amount", etMoney.getText().toString().trim());
                            intent.putExtra("bank_card_last_number", bank_card_last_number);
                            intent.putExtra("mobile_phone", mobile_phone);
                            intent.putExtra("bank_name", bank_name);
                            intent.putExtra("address", address);
                            intent.putExtra("city_code", city_code);
                            intent.putExtra("helipay_bind_id", helipay_bind_id);
                            intent.putExtra("channel", channel);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    //消息传递调用事情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        // Events carry a key in strMessage3 and a value in strMessage2; an unknown key is ignored,
        // and a null key throws inside the string switch.
        switch (eventBean.getStrMessage3()) {
            case "bank_card_repayment": //还款日
                String strMessage3 = eventBean.getStrMessage2();
                tvHuankuanri.setText(strMessage3);
                break;
            case "bank_card_bill_date": //账单日
                String strMessage2 = eventBean.getStrMessage2();
                tvZhangdanri.setText(strMessage2);
                break;
            case "bank_card_day": //日期
                String strMessage = eventBean.getStrMessage2();
                etRiqi.setText(strMessage);
                break;
            // Changing the card here does not refetch info or bind state; that happens in the
            // bank_card_name case, so bind is refreshed only when that event comes in too.
            case "bank_card_number": //银行卡号
                bank_card_number = eventBean.getStrMessage2();
                // Keeps the last four characters, so "6222000011112222" shows as "（2222）"; a value
                // shorter than four characters throws StringIndexOutOfBoundsException.
                String laBan = bank_card_number.substring(bank_card_number.length() - 4);
                bankNumberLast.setText("（" + laBan + "）");
                break;
            case "bank_card_name": //银行卡名字
                bank_name = eventBean.getStrMessage2();
                bankName.setText(bank_name);
                // Icons are chosen by the first bank name in this chain that is a substring of
                // bank_name, so order matters; a name matching none of them gets the morenyinhang
                // icon.
                if (bank_name.contains("中国银行")) {
                    sipleIv.setImageResource(R.drawable.zhongguo_bank);
                } else if (bank_name.contains("工商银行")) {
                    sipleIv.setImageResource(R.drawable.gongshang_bank);
                } else if (bank_name.contains("光大银行")) {
                    sipleIv.setImageResource(R.drawable.guangda_bank);
                } else if (bank_name.contains("华夏银行")) {
                    sipleIv.setImageResource(R.drawable.huaxia_bank);
                } else if (bank_name.contains("建设银行")) {
                    sipleIv.setImageResource(R.drawable.jianshe_bank);
                } else if (bank_name.contains("交通银行")) {
                    sipleIv.setImageResource(R.drawable.jiaotong_bank);
                } else if (bank_name.contains("民生银行")) {
                    sipleIv.setImageResource(R.drawable.mingsheng_bank);
                } else if (bank_name.contains("农业银行")) {
                    sipleIv.setImageResource(R.drawable.nongye_bank);
                } else if (bank_name.contains("深圳发展银行")) {
                    sipleIv.setImageResource(R.drawable.fazhan_bank);
                } else if (bank_name.contains("兴业银行")) {
                    sipleIv.setImageResource(R.drawable.xingye_bank);
                } else if (bank_name.contains("招商银行")) {
                    sipleIv.setImageResource(R.drawable.zhaoshang_bank);
                } else if (bank_name.contains("北京银行")) {
                    sipleIv.setImageResource(R.drawable.beijin_bank);
                } else if (bank_name.contains("中信银行")) {
                    sipleIv.setImageResource(R.drawable.zhongxin_bank);
                } else if (bank_name.contains("广发银行")) {
                    sipleIv.setImageResource(R.drawable.guangfayinhang);
                } else if (bank_name.contains("汉口银行")) {
                    sipleIv.setImageResource(R.drawable.hankouyinhang);
                }else if (bank_name.contains("湖北银行")) {
                    sipleIv.setImageResource(R.drawable.hubeiyinhang);
                }else if (bank_name.contains("汇丰银行")) {
                    sipleIv.setImageResource(R.drawable.huifenyinhang);
                }else if (bank_name.contains("平安银行")) {
                    sipleIv.setImageResource(R.drawable.pinanyinhang);
                }else if (bank_name.contains("浦")) {
                    sipleIv.setImageResource(R.drawable.pufayinhang);
                } else if (bank_name.contains("厦门银行")) {
                    sipleIv.setImageResource(R.drawable.xiamenyinhang);
                }else if (bank_name.contains("上海银行")) {
                    sipleIv.setImageResource(R.drawable.shanghaiyinhang);
                }else if (bank_name.contains("武汉农商银行")) {
                    sipleIv.setImageResource(R.drawable.wuhannongshang);
                }else if (bank_name.contains("中国邮政")) {
                    sipleIv.setImageResource(R.drawable.zhongguoyouzheng);
                } else {
                    sipleIv.setImageResource(R.drawable.morenyinhang);
                }
                // Colour comes from the parity of the name's character sum, so the same bank name
                // always gets the same background.
                String colar = getColor(bank_name);
                Resources res = getActivity().getResources();
                Drawable lan = res.getDrawable(R.drawable.hongse_juxing);
                Drawable red = res.getDrawable(R.drawable.huankuan_lvse);
                Drawable green = res.getDrawable(R.drawable.ic_launcher);
                // Here "red" maps to the huankuan_lvse drawable and "blue" to hongse_juxing; the
                // last branch is reached only if getColor returns something other than these two.
                if (colar.equals("red")) {
                    simpleAdapter.setBackgroundDrawable(red);
                } else if (colar.equals("blue")) {
                    simpleAdapter.setBackgroundDrawable(lan);

                } else {
                    simpleAdapter.setBackgroundDrawable(green);
                }
                // Refreshes the bind flag for the new card without going further, and clears the
                // previous card's suggested reserve.
                isBind();
                etYuliu.setText("");
                break;
            case "mobile_phone": //手机号
                mobile_phone = eventBean.getStrMessage2();
                break;
            case "helipay_bind_id": //快捷id
                helipay_bind_id = eventBean.getStrMessage2();
                break;
        }
    }

    /**
     * Picks "red" for an even character sum and "blue" for an odd one; for example "ab" sums to 97
     * + 98 = 195, which is odd, so the result is "blue".
     */
    public String getColor(String search) {
        String[] colors = {"red", "blue"};
        int sum = StringToA(search);
        // sum is never negative for realistic input, so mys is always 0 or 1 and the index stays
        // in bounds; an empty string gives 0 and so "red".
        int mys = sum % 2;
        String color = colors[mys];
        return color;
    }

    /**
     * Adds up the UTF-16 code units of the string; for "ab" that is 97 + 98 = 195. A null argument
     * throws NullPointerException.
     */
    public static int StringToA(String d) {
        int sum = 0;
        int siz = d.length();
        for (int i = 0; i < siz; i++) {
            char c = d.charAt(i);
            // Each char widens to its numeric value, so non-ASCII names add large values; a string
            // long enough could overflow int.
            sum += c;
        }
        return sum;
    }

    /**
     * Fetches all cards of the user into mapList and then asks the Handler to open the picker; the
     * fields holding the current card are left alone until the picker sends its events.
     */
    public void getBankMessage() {
        // Clearing before the request keeps cards from piling up across opens.
        mapList.clear();
        OkHttpUtils.get().url(Tools.url + "/bank/mybank").addParams("token", token).addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject object = JSONObject.fromObject(response);
                    int code = object.getInt("return");
                    String msg = object.getString("msg");
                    Log.d("msg", msg);
                    Log.d("msg", code + "");
                    if (code == 0) {
                        JSONArray array = object.getJSONArray("data");
                        Log.d("wfqwfqw", array.toString());
                        for (int i = 0; i < array.size(); i++) {
                            // Each card overwrites the object field; the bank_card_number field
                            // keeps the displayed card until a selection event sets the chosen one.
                            HuanKuanFragmentTwo.this.object = array.getJSONObject(i);
                            Map<String, Object> map = new HashMap<>();
                            String bank_card_name = HuanKuanFragmentTwo.this.object.getString("bank_card_name");
                            String bank_card_number = HuanKuanFragmentTwo.this.object.getString("bank_card_number");
                            String mobile_phone = HuanKuanFragmentTwo.this.object.getString("mobile_phone");
                            // The bill date, repayment date and helipay_bind_id arrive as strings
                            // and are parsed to int; only JSONException is caught in this
                            // callback.
                            int bank_card_bill = Integer.parseInt(HuanKuanFragmentTwo.this.object.getString("bank_card_bill_date"));
                            int bank_card_repayment = Integer.parseInt(HuanKuanFragmentTwo.this.object.getString("bank_card_repayment_date"));
                            int helipay_bind_id = Integer.parseInt(HuanKuanFragmentTwo.this.object.getString("helipay_bind_id"));
                            int remaining_time = HuanKuanFragmentTwo.this.object.getInt("remaining_time");
                            Log.d("qawfavcsdacvascv", bank_card_bill + bank_card_repayment + ";;;" + helipay_bind_id);
                            int bank_card_type = HuanKuanFragmentTwo.this.object.getInt("bank_card_type");
                            Log.d("bind:blank", bank_card_name);
                            Log.d("bind:blank2", "" + bank_card_number.length());
                            Log.d("bind:blank3", bank_card_type + "");
                            map.put("bank_card_name", bank_card_name);
                            map.put("bank_card_number", bank_card_number);
                            map.put("bank_card_type", bank_card_type);
                            map.put("bank_card_repayment", bank_card_repayment);
                            map.put("helipay_bind_id", helipay_bind_id);
                            map.put("bank_card_bill_date", bank_card_bill);
                            map.put("mobile_phone", mobile_phone);
                            map.put("remaining_time", remaining_time);
                            // Each map holds eight keys; bank_card_repayment and
                            // bank_card_bill_date are Integers, not Strings, so readers must cast
                            // them that way.
                            mapList.add(map);
                        }
                        // The dialog is requested only after all cards are in mapList, so it never
                        // shows a partial list.
                        Message msg1 = new Message();
                        msg1.what = 1;
                        uiHandler.sendMessage(msg1);
                    } else if (code == 401) {
                        Tools.checkFourZeroOne(getActivity());
                    } else {
                        ToastUtils.showToast(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates an allinpay plan for the current card and amounts and opens LuoDiDeatilActivity on
     * success; it is reached from isBind(true) when the card is bound.
     */
    private void getInformtion() {
        OkHttpUtils.post()
                .url(Tools.url + "/allinpay/plan")
                .addParams("token", token)
                .addParams("bank_card_number", bank_card_number)
                .addParams("bill_amount", etJine.getText().toString())
                .addParams("pay_amount", etMoney.getText().toString())
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.fromObject(response);
                        // The return code is read as a string and parsed, so a non-numeric value
                        // throws NumberFormatException before any branch runs.
                        String code = object.getString("return");
                        String msg = object.getString("msg");
                        int result = Integer.parseInt(code);
                        Log.d("qefqafqaf", result + "");
                        if (result == 0) {
                            Intent intent = new Intent(getActivity(), LuoDiDeatilActivity.class);
                            intent.putExtra("bank_card_number", bank_card_number);
                            intent.putExtra("bill_amount", etJine.getText().toString().trim());
                            intent.putExtra("pay_amount", etMoney.getText().toString().trim());
                            intent.putExtra("bank_card_last_number", bank_card_last_number);
                            intent.putExtra("mobile_phone", mobile_phone);
                            intent.putExtra("bank_name", bank_name);
                            intent.putExtra("address", address);
                            intent.putExtra("city_code", city_code);
                            intent.putExtra("helipay_bind_id", helipay_bind_id);
                            // Unlike the other two plan screens' intents, this one also carries
                            // "zhineng" set to 0.
                            intent.putExtra("zhineng", 0);
                            intent.putExtra("channel", channel);
                            startActivity(intent);
                        } else if (result == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            // Other failures use a direct short Toast instead of ToastUtils.
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @OnClick({R.id.luodi, R.id.selector_card, R.id.provide, R.id.rl_dingwei, R.id.iv_riqi, R.id.bt_bangding, R.id.iv_dingwei})
    public void onViewClicked(View view) {
        // Only bt_bangding, luodi, rl_dingwei and selector_card have cases; clicks on the other
        // bound ids do nothing.
        switch (view.getId()) {
            case R.id.bt_bangding: //点击开始绑定按钮
                // The bind button starts the whole chain: route, then the channel's checks, then
                // plan creation or the setup screen.
                getPerfectRoute(); //查询绑定渠道
                break;
            case R.id.luodi: //点击整个落地
                // isBind() only starts a request, so the check just below reads bind from the last
                // finished query, not from this one.
                isBind(); //判断是否绑定
                if (!bind) {
                    Intent provideResult = new Intent(getActivity(), LuoDiHuanKuanActivity.class);
                    provideResult.putExtra("bank_card_name", bank_name);
                    provideResult.putExtra("bank_card_number", bank_card_number);
                    provideResult.putExtra("phone", mobile_phone);
                    // This intent sends "bind" but not "channel" or "isBaojian", unlike the
                    // route-driven openings of the same screen.
                    provideResult.putExtra("bind", bind);
                    startActivity(provideResult);
                }
                break;
            case R.id.rl_dingwei: //默认定位
                // dingweiData() and the card fetch run only when Tools.isFastClick() returns true.
                if (Tools.isFastClick()) {
                    dingweiData();
                }
                break;
            case R.id.selector_card: //选择银行卡
                if (Tools.isFastClick()) {
                    // Refreshes the bind flag for the current card before the picker may change
                    // it.
                    isBind();
                    getBankMessage();
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume picks up bind and registration changes made on the setup
        // screen; on first display these requests run a second time after the ones from
        // onCreateView and init().
        isBind();
        isgetInfo();
    }

    /**
     * Copies the card chosen on the previous screen from the activity's intent into the fields and
     * header views; it must run after ButterKnife.bind, since it writes to bound views.
     */
    private void init() {
        Intent intent = getActivity().getIntent();
        // -1 marks a missing remaining_time and is shown as "-1" in etRiqi.
        int remaining_time = intent.getIntExtra("remaining_time", -1);
        bank_name = intent.getStringExtra("bank_name");
        bank_card_bill_date = intent.getStringExtra("bank_card_bill");
        bank_card_repayment_date = intent.getStringExtra("bank_card_repayment");
        bank_card_last_number = intent.getStringExtra("bank_card_last_number");
        helipay_bind_id = intent.getStringExtra("helipay_bind_id");
        position = intent.getStringExtra("position");
        Log.d("Qefgqefqafqaf", position);
        mobile_phone = intent.getStringExtra("mobile_phone");
        String color = intent.getStringExtra("color");
        bank_card_number = intent.getStringExtra("bank_card_number");
        // Throws NullPointerException if the intent has no bank_name; an empty name leaves the
        // header texts as laid out but still runs the icon chain below.
        if (!bank_name.isEmpty()) {
            bankNumberLast.setText("（" + bank_card_last_number + "）");
            bankName.setText(bank_name);
            tvZhangdanri.setText("" + bank_card_bill_date);
            tvHuankuanri.setText("" + bank_card_repayment_date);
        }
        // Same ordered substring chain as in onEvent, so the first match wins and an unknown bank
        // gets the default icon.
        if (bank_name.contains("中国银行")) {
            sipleIv.setImageResource(R.drawable.zhongguo_bank);
        } else if (bank_name.contains("工商银行")) {
            sipleIv.setImageResource(R.drawable.gongshang_bank);
        } else if (bank_name.contains("光大银行")) {
            sipleIv.setImageResource(R.drawable.guangda_bank);
        } else if (bank_name.contains("华夏银行")) {
            sipleIv.setImageResource(R.drawable.huaxia_bank);
        } else if (bank_name.contains("建设银行")) {
            sipleIv.setImageResource(R.drawable.jianshe_bank);
        } else if (bank_name.contains("交通银行")) {
            sipleIv.setImageResource(R.drawable.jiaotong_bank);
        } else if (bank_name.contains("民生银行")) {
            sipleIv.setImageResource(R.drawable.mingsheng_bank);
        } else if (bank_name.contains("农业银行")) {
            sipleIv.setImageResource(R.drawable.nongye_bank);
        } else if (bank_name.contains("深圳发展银行")) {
            sipleIv.setImageResource(R.drawable.fazhan_bank);
        } else if (bank_name.contains("兴业银行")) {
            sipleIv.setImageResource(R.drawable.xingye_bank);
        } else if (bank_name.contains("招商银行")) {
            sipleIv.setImageResource(R.drawable.zhaoshang_bank);
        } else if (bank_name.contains("北京银行")) {
            sipleIv.setImageResource(R.drawable.beijin_bank);
        } else if (bank_name.contains("中信银行")) {
            sipleIv.setImageResource(R.drawable.zhongxin_bank);
        } else if (bank_name.contains("广发银行")) {
            sipleIv.setImageResource(R.drawable.guangfayinhang);
        } else if (bank_name.contains("汉口银行")) {
            sipleIv.setImageResource(R.drawable.hankouyinhang);
        }else if (bank_name.contains("湖北银行")) {
            sipleIv.setImageResource(R.drawable.hubeiyinhang);
        }else if (bank_name.contains("汇丰银行")) {
            sipleIv.setImageResource(R.drawable.huifenyinhang);
        }else if (bank_name.contains("平安银行")) {
            sipleIv.setImageResource(R.drawable.pinanyinhang);
        }else if (bank_name.contains("浦")) {
            sipleIv.setImageResource(R.drawable.pufayinhang);
        } else if (bank_name.contains("厦门银行")) {
            sipleIv.setImageResource(R.drawable.xiamenyinhang);
        }else if (bank_name.contains("上海银行")) {
            sipleIv.setImageResource(R.drawable.shanghaiyinhang);
        }else if (bank_name.contains("武汉农商银行")) {
            sipleIv.setImageResource(R.drawable.wuhannongshang);
        }else if (bank_name.contains("中国邮政")) {
            sipleIv.setImageResource(R.drawable.zhongguoyouzheng);
        } else {
            sipleIv.setImageResource(R.drawable.morenyinhang);
        }
        Resources res = getActivity().getBaseContext().getResources();
        Drawable lan = res.getDrawable(R.drawable.hongse_juxing);
        Drawable red = res.getDrawable(R.drawable.huankuan_lvse);
        Drawable green = res.getDrawable(R.drawable.ic_launcher);
        // The colour string comes from the caller's intent, and here "red" maps to hongse_juxing
        // and "blue" to huankuan_lvse.
        if (color.equals("red")) {
            simpleAdapter.setBackgroundDrawable(lan);
        } else if (color.equals("blue")) {
            simpleAdapter.setBackgroundDrawable(red);

        } else {
            simpleAdapter.setBackgroundDrawable(green);
        }
        etZhangdanri.setInputType(InputType.TYPE_CLASS_PHONE);
        etRiqi.setText("" + remaining_time);
        // Loads the bind flag for the starting card without going on to the setup screen or plan
        // creation.
        isBind();
    }

    /**
     * Refresh-only form: it updates the bind field and shows errors but never opens a screen.
     */
    private void isBind() {
        isBind(false);
    }

    /**
     * As isBind(), and with thenStart a return of 0 also goes on: unbound opens the bind screen,
     * bound creates the plan.
     */
    private void isBind(final boolean thenStart) {
        // bank_card_number goes along as it stands; the result replaces the bind field before
        // thenStart is checked.
        OkHttpUtils.get().url(Tools.url + "/allinpay/getBindCard").addParams("token", token).addParams("bank_card_number", bank_card_number)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSONObject.fromObject(response);
                int code = jsonObject.getInt("return");
                String msg = jsonObject.getString("msg");
                if (code == 0) {
                    LuoDiHuanKuanBean bean = new Gson().fromJson(response, LuoDiHuanKuanBean.class);
                    // The flag is stored even when thenStart is false, which is what the luodi
                    // click and the card events rely on.
                    bind = bean.getData().isBind();
                    if (thenStart && !bind) {
                        Intent provideResult = new Intent(getActivity(), LuoDiHuanKuanActivity.class);
                        provideResult.putExtra("bank_card_name", bank_name);
                        provideResult.putExtra("bank_card_number", bank_card_number);
                        provideResult.putExtra("phone", mobile_phone);
                        provideResult.putExtra("bind", bind);
                        startActivity(provideResult);
                    } else if (thenStart) {
                        getInformtion();
                    }
                } else if (code == 401) {
                    Tools.checkFourZeroOne(getActivity());
                } else {
                    ToastUtils.showToast(getActivity(), msg);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreateView, so each new view
        // registers the fragment again.
        EventBus.getDefault().unregister(this);
        // After this the bound view fields are null, which is why the focus listener checks etJine
        // before use.
        unbinder.unbind();
    }
}
