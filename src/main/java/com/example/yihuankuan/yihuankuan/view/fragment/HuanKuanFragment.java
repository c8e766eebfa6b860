/*
 * Shows one card's repayment screen inside a tab and drives three server calls from it. Card
 * details first come from the host activity's intent in init(). EventBus events then replace them
 * field by field, and most event keys reuse the map keys that getBankMessage() builds for the
 * card-picker dialog. When the bill amount field loses focus, the fragment asks /pay/suggest for a
 * suggested amount. The submit button posts the bill and pay amounts to /pay/intelligentRepayment
 * and, on success, opens the detail activity with the card fields held here; the view bindings and
 * the EventBus registration are released together in onDestroyView.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.LuodiJianYIBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SelectorBankCardDialog;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanDeatilActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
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
 * A simple {@link Fragment} subclass.
 */
public class HuanKuanFragment extends Fragment {
    /**
     * Card's bank name: set from the intent in init(), replaced on a bank_card_name event, and
     * passed on as the bank_name extra when the repayment request succeeds.
     */
    private String bank_name;
    @BindView(R.id.bank_number_last)
    TextView bankNumberLast;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.tv_huankuanri)
    TextView tvHuankuanri;
    @BindView(R.id.tv_zhangdanri)
    TextView tvZhangdanri;
    @BindView(R.id.et_jine)
    EditText et_jine;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_riqi)
    TextView etRiqi;
    @BindView(R.id.et_yuliu)
    TextView et_yuliu;
    @BindView(R.id.bt_bangding)
    Button btBangding;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.siple_iv)
    ImageView sipleIv;
    @BindView(R.id.simple_adapter)
    LinearLayout simpleAdapter;
    /**
     * Set by getBankMessage() to each card object in turn, so after a successful load it holds the
     * last element of the response's data array.
     */
    public JSONObject object;
    /**
     * Login token read from SPUtils in onCreateView (empty string when none is stored) and sent as
     * the token parameter with every request here.
     */
    private String token;
    private String bank_card_bill_date;
    private String bank_card_repayment_date;
    private String bank_card_last_number;
    private String helipay_bind_id;
    private String mobile_phone;
    /**
     * Full card number, taken from the intent or a bank_card_number event; lastPayPlan is only
     * sent when it is non-null, and getInformtion sends it as-is.
     */
    private String bank_card_number;
    /**
     * One map per card from /bank/mybank, cleared at the start of each load and handed whole to
     * SelectorBankCardDialog.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    private final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();

    /**
     * Kept so onDestroyView can release the ButterKnife bindings made for the current view.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    @Subscribe
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.huankuan_fragment, null);
        unbinder = ButterKnife.bind(this, inflate);

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreateView on a still-registered instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read before init() and before any request, since every call sends it.
        token = SPUtils.getString(getActivity(), Tools.token, "");
        // Must run after ButterKnife.bind, because init() writes straight into the bound views.
        init();
        et_jine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when the field loses focus; et_jine becomes null once the views are
                // unbound, so a late callback does nothing.
                if (!hasFocus && et_jine != null) {
                    // A missing card number or an empty bill amount gives a prompt instead of a
                    // request, so /pay/suggest always gets both values.
                    if (bank_card_number == null || et_jine.getText().toString() == null || et_jine.getText().toString().isEmpty()) {
                        ToastUtils.showToast(getActivity(), "请填写正确的信息");
                    } else {
                        //发送算落地建议请求
                        lastPayPlan();
                    }
                }
            }
        });
        return inflate;
    }

    /**
     * 算落地建议请求
     */
    private void lastPayPlan() {
        // Posts the bill amount and card number, plus a brand-model-OS version string, and writes
        // the server's suggested amount into et_yuliu.
        OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/pay/suggest")
                .addParams("token", token)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion())
                .addParams("bill_amount", et_jine.getText().toString())
                .addParams("bank_card_number", bank_card_number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.fromObject(response);
                        // A return of 0 is success, 401 hands off to Tools.checkFourZeroOne, and
                        // anything else shows the server's msg as a toast.
                        int aReturn = object.getInt("return");
                        String msg = object.getString("msg");
                        if (aReturn == 0) {
                            // Parsed a second time with Gson only to reach data.suggest, an int
                            // shown as text, so a suggest of 1200 appears as "1200".
                            LuodiJianYIBean luodiJianYIBean = new Gson().fromJson(response, LuodiJianYIBean.class);
                            int suggest = luodiJianYIBean.getData().getSuggest();
                            et_yuliu.setText(suggest + "");
                        } else if (aReturn == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread. getStrMessage3() names the field that changed and getStrMessage2()
     * carries its new value; keys not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        String strMessage2;
        switch (event.getStrMessage3()) {

            case "bank_card_repayment":
                strMessage2 = event.getStrMessage2();
                tvHuankuanri.setText(strMessage2);
                break;
            case "bank_card_bill_date":
                strMessage2 = event.getStrMessage2();
                tvZhangdanri.setText(strMessage2);
                break;
            case "bank_card_day":
                strMessage2 = event.getStrMessage2();
                etRiqi.setText(strMessage2);
                break;
            case "bank_card_number":
                // Keeps the full number for later requests and shows only its last four
                // characters, so "6222020200112233" is shown as "（2233）"; a value shorter than
                // four characters makes substring throw.
                bank_card_number = event.getStrMessage2();
                String substring = bank_card_number.substring(bank_card_number.length() - 4);
                bankNumberLast.setText("（" + substring + "）");
                break;
            case "bank_card_name":
                strMessage2 = event.getStrMessage2();
                bankName.setText(strMessage2);
                bank_name = strMessage2;
                // The first name fragment found, top to bottom, picks the logo. The lone "浦" test
                // matches any remaining name containing that character, and names matching none of
                // the tests get the default logo.
                if (strMessage2.contains("中国银行")) {
                    sipleIv.setImageResource(R.drawable.zhongguo_bank);
                } else if (strMessage2.contains("工商银行")) {
                    sipleIv.setImageResource(R.drawable.gongshang_bank);
                } else if (strMessage2.contains("光大银行")) {
                    sipleIv.setImageResource(R.drawable.guangda_bank);
                } else if (strMessage2.contains("华夏银行")) {
                    sipleIv.setImageResource(R.drawable.huaxia_bank);
                } else if (strMessage2.contains("建设银行")) {
                    sipleIv.setImageResource(R.drawable.jianshe_bank);
                } else if (strMessage2.contains("交通银行")) {
                    sipleIv.setImageResource(R.drawable.jiaotong_bank);
                } else if (strMessage2.contains("民生银行")) {
                    sipleIv.setImageResource(R.drawable.mingsheng_bank);
                } else if (strMessage2.contains("农业银行")) {
                    sipleIv.setImageResource(R.drawable.nongye_bank);
                } else if (strMessage2.contains("深圳发展银行")) {
                    sipleIv.setImageResource(R.drawable.fazhan_bank);
                } else if (strMessage2.contains("兴业银行")) {
                    sipleIv.setImageResource(R.drawable.xingye_bank);
                } else if (strMessage2.contains("招商银行")) {
                    sipleIv.setImageResource(R.drawable.zhaoshang_bank);
                } else if (strMessage2.contains("北京银行")) {
                    sipleIv.setImageResource(R.drawable.beijin_bank);
                } else if (strMessage2.contains("中信银行")) {
                    sipleIv.setImageResource(R.drawable.zhongxin_bank);
                } else if (strMessage2.contains("广发银行")) {
                    sipleIv.setImageResource(R.drawable.guangfayinhang);
                } else if (strMessage2.contains("汉口银行")) {
                    sipleIv.setImageResource(R.drawable.hankouyinhang);
                } else if (strMessage2.contains("湖北银行")) {
                    sipleIv.setImageResource(R.drawable.hubeiyinhang);
                } else if (strMessage2.contains("汇丰银行")) {
                    sipleIv.setImageResource(R.drawable.huifenyinhang);
                } else if (strMessage2.contains("平安银行")) {
                    sipleIv.setImageResource(R.drawable.pinanyinhang);
                } else if (strMessage2.contains("浦")) {
                    sipleIv.setImageResource(R.drawable.pufayinhang);
                } else if (strMessage2.contains("厦门银行")) {
                    sipleIv.setImageResource(R.drawable.xiamenyinhang);
                } else if (strMessage2.contains("上海银行")) {
                    sipleIv.setImageResource(R.drawable.shanghaiyinhang);
                } else if (strMessage2.contains("武汉农商银行")) {
                    sipleIv.setImageResource(R.drawable.wuhannongshang);
                } else if (strMessage2.contains("中国邮政")) {
                    sipleIv.setImageResource(R.drawable.zhongguoyouzheng);
                } else {
                    sipleIv.setImageResource(R.drawable.morenyinhang);
                }
                // getColor gives "red" for an even character sum and "blue" for an odd one; here
                // red selects the huankuan_lvse background and blue the hongse_juxing one.
                String baseColor = getColor(strMessage2);
                Resources resources = getActivity().getResources();
                Drawable hongse = resources.getDrawable(R.drawable.hongse_juxing);
                Drawable lvse = resources.getDrawable(R.drawable.huankuan_lvse);
                Drawable liner = resources.getDrawable(R.drawable.ic_launcher);
                if (baseColor.equals("red")) {
                    simpleAdapter.setBackgroundDrawable(lvse);
                } else if (baseColor.equals("blue")) {
                    simpleAdapter.setBackgroundDrawable(hongse);
                } else {
                    simpleAdapter.setBackgroundDrawable(liner);
                }
                break;
            case "mobile_phone":
                // Only stored; it goes out later as the mobile_phone extra in getInformtion.
                mobile_phone = event.getStrMessage2();
                break;
            case "helipay_bind_id":
                helipay_bind_id = event.getStrMessage2();

                // Clears the suggested amount, so a suggestion computed for the previous card is
                // not left on screen.
                et_yuliu.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Fills the fields and labels from the host activity's intent extras. The bank_name and color
     * extras must be present, because methods are called on both without a null check.
     */
    private void init() {
        Intent intent = getActivity().getIntent();
        // A missing extra yields -1, which is shown as "-1" in etRiqi at the end of init().
        int remaining_time = intent.getIntExtra("remaining_time", -1);
        bank_name = intent.getStringExtra("bank_name");
        bank_card_bill_date = intent.getStringExtra("bank_card_bill");

        bank_card_repayment_date = intent.getStringExtra("bank_card_repayment");
        bank_card_last_number = intent.getStringExtra("bank_card_last_number");
        helipay_bind_id = intent.getStringExtra("helipay_bind_id");
        mobile_phone = intent.getStringExtra("mobile_phone");
        String color = intent.getStringExtra("color");
        bank_card_number = intent.getStringExtra("bank_card_number");
        // Labels are filled only for a non-empty name; the repayment and bill dates are
        // concatenated onto "", so a missing extra shows as "null".
        if (!bank_name.isEmpty()) {
            bankNumberLast.setText("（" + bank_card_last_number + "）");
            bankName.setText(bank_name);
            tvZhangdanri.setText("" + bank_card_bill_date);
            tvHuankuanri.setText("" + bank_card_repayment_date);
        }


        // Same logo chain as in onEvent, with the same first-match order and default.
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
        } else if (bank_name.contains("湖北银行")) {
            sipleIv.setImageResource(R.drawable.hubeiyinhang);
        } else if (bank_name.contains("汇丰银行")) {
            sipleIv.setImageResource(R.drawable.huifenyinhang);
        } else if (bank_name.contains("平安银行")) {
            sipleIv.setImageResource(R.drawable.pinanyinhang);
        } else if (bank_name.contains("浦")) {
            sipleIv.setImageResource(R.drawable.pufayinhang);
        } else if (bank_name.contains("厦门银行")) {
            sipleIv.setImageResource(R.drawable.xiamenyinhang);
        } else if (bank_name.contains("上海银行")) {
            sipleIv.setImageResource(R.drawable.shanghaiyinhang);
        } else if (bank_name.contains("武汉农商银行")) {
            sipleIv.setImageResource(R.drawable.wuhannongshang);
        } else if (bank_name.contains("中国邮政")) {
            sipleIv.setImageResource(R.drawable.zhongguoyouzheng);
        } else {
            sipleIv.setImageResource(R.drawable.morenyinhang);
        }
        Resources resources = getActivity().getBaseContext().getResources();
        Drawable hongse = resources.getDrawable(R.drawable.hongse_juxing);
        Drawable lvse = resources.getDrawable(R.drawable.huankuan_lvse);
        Drawable liner = resources.getDrawable(R.drawable.ic_launcher);
        // Uses the intent's color rather than getColor(): "red" selects hongse_juxing, "blue"
        // selects huankuan_lvse, and any other value gets the launcher icon.
        if (color.equals("red")) {
            simpleAdapter.setBackgroundDrawable(hongse);
        } else if (color.equals("blue")) {
            simpleAdapter.setBackgroundDrawable(lvse);
        } else {
            simpleAdapter.setBackgroundDrawable(liner);
        }

        // The phone input class brings up a digit keypad for the amount.
        et_jine.setInputType(InputType.TYPE_CLASS_PHONE);
        etRiqi.setText("" + remaining_time);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind nulls the bound view fields; the null checks on et_jine and etMoney
        // in the listener and callbacks rely on this.
        unbinder.unbind();
        // Paired with the register call in onCreateView, so no events reach a fragment whose views
        // are gone.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only selector_card and bt_bangding do anything; the other three ids are bound but their
     * cases are empty.
     */
    @OnClick({R.id.ll_bank, R.id.selector_card, R.id.bt_bangding, R.id.et_riqi, R.id.et_yuliu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bank:
                break;
            case R.id.selector_card:
                // getBankMessage runs only when Tools.isFastClick() returns true, so the card list
                // is fetched only when that check allows the tap.
                if (Tools.isFastClick()) {
                    getBankMessage();
                }
                break;
            case R.id.et_riqi:
                break;
            case R.id.et_yuliu:
                break;
            case R.id.bt_bangding:
                getInformtion();
                break;
        }
    }

    /**
     * Maps a string to "red" or "blue" by the parity of its character sum; for "AB", 65 + 66 =
     * 131, and 131 % 2 = 1 gives "blue".
     */
    public String getColor(String mMessage) {
        int stringtoa = StringToA(mMessage);
        int num = stringtoa % 2;
        String[] baseColor = {"red", "blue"};
        return baseColor[num];
    }
    //各字符编码值之和
    public static int StringToA(String str) {
        int mStringA = 0;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            mStringA += str.charAt(i);
        }
        return mStringA;
    }
    public void getBankMessage() {
        // Cleared first, so opening the picker again does not stack a second copy of each card.
        mapList.clear();
        OkHttpUtils.get().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/bank/mybank")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A success response carries a data array with one object per card;
                            // each object is read field by field into a map.
                            JSONObject object = JSONObject.fromObject(response);
                            int aReturn = object.getInt("return");
                            String msg = object.getString("msg");
                            Log.d("msg", msg);
                            Log.d("msg", aReturn + "");
                            if (aReturn == 0) {
                                JSONArray data = object.getJSONArray("data");
                                Log.d("wfqwfqw", data.toString());
                                for (int i = 0; i < data.size(); i++) {
                                    HuanKuanFragment.this.object = data.getJSONObject(i);
                                    Map<String, Object> map = new HashMap<>();
                                    // Locals, so the fields keep the shown card until a pick in
                                    // the dialog sets the chosen one.
                                    String bank_name = HuanKuanFragment.this.object.getString("bank_card_name");
                                    String bank_card_number = HuanKuanFragment.this.object.getString("bank_card_number");
                                    String mobile_phone = HuanKuanFragment.this.object.getString("mobile_phone");
                                    // Both dates arrive as strings and are stored in the map as
                                    // ints, so a value of "05" becomes 5.
                                    int bank_card_bill_date = Integer.parseInt(HuanKuanFragment.this.object.getString("bank_card_bill_date"));
                                    int bank_card_repayment_date = Integer.parseInt(HuanKuanFragment.this.object.getString("bank_card_repayment_date"));
                                    String helipay_bind_id = HuanKuanFragment.this.object.getString("helipay_bind_id");
                                    int remaining_time = HuanKuanFragment.this.object.getInt("remaining_time");
                                    Log.d("qawfavcsdacvascv", bank_card_bill_date + bank_card_repayment_date + ";;;" + helipay_bind_id);
                                    // Computed only for the log line below; the map keeps the full
                                    // number.
                                    String bank_card_last_number = bank_card_number.substring(bank_card_number.length() - 4);
                                    int bank_card_type = HuanKuanFragment.this.object.getInt("bank_card_type");
                                    Log.d("bind:blank", bank_name);
                                    Log.d("bind:blank2", "****" + bank_card_last_number);
                                    Log.d("bind:blank3", bank_card_type + "");
                                    map.put("bank_card_name", bank_name);
                                    map.put("bank_card_number", bank_card_number);
                                    map.put("bank_card_type", bank_card_type);
                                    // Stored under bank_card_repayment, not the JSON's
                                    // bank_card_repayment_date; that is the same key onEvent
                                    // switches on.
                                    map.put("bank_card_repayment", bank_card_repayment_date);
                                    map.put("helipay_bind_id", helipay_bind_id);
                                    map.put("bank_card_bill_date", bank_card_bill_date);
                                    map.put("mobile_phone", mobile_phone);
                                    // remaining_time appears in the map but not in onEvent's
                                    // cases; the days label there is set by the separate
                                    // bank_card_day key.
                                    map.put("remaining_time", remaining_time);
                                    mapList.add(map);
                                }
                                // The dialog is shown through uiHandler with what = 1, after the
                                // list is complete.
                                Message uiMessage = new Message();
                                uiMessage.what = 1;
                                uiHandler.sendMessage(uiMessage);
                            } else if (aReturn == 401) {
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
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * fragment; what = 1 shows the card picker over the current mapList.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                new SelectorBankCardDialog(getActivity(), mapList).show();
            }
        }
    };

    //网络
    private void getInformtion() {
        // Posts the card number and both amounts to start a repayment; on success it opens
        // HuanKuanDeatilActivity with the details used for the request.
        OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/pay/intelligentRepayment")
                .addParams("token", token)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_number)
                .addParams("bill_amount", et_jine.getText().toString())
                .addParams("pay_amount", etMoney.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The tab was left while the request was out, so its views are unbound.
                        if (etMoney == null) {
                            return;
                        }
                        JSONObject object = JSONObject.fromObject(response);
                        // This endpoint's return code is read as a string and parsed, while the
                        // other two callbacks read it as an int; the codes mean the same in all
                        // three.
                        String aReturn = object.getString("return");
                        String msg = object.getString("msg");
                        int parseInt = Integer.parseInt(aReturn);
                        if (parseInt == 0) {
                            // Reads the amounts from the fields again; they still hold what was
                            // sent unless edited while the request was pending.
                            Intent intent = new Intent(getActivity(), HuanKuanDeatilActivity.class);
                            intent.putExtra("bank_card_number", bank_card_number);
                            intent.putExtra("bill_amount", et_jine.getText().toString());
                            intent.putExtra("pay_amount", etMoney.getText().toString());
                            // Taken from the label text, so the extra includes the full-width
                            // brackets, for example "（2233）".
                            String s = bankNumberLast.getText().toString();
                            intent.putExtra("bank_card_last_number", s);
                            intent.putExtra("mobile_phone", mobile_phone);
                            intent.putExtra("bank_name", bank_name);
                            intent.putExtra("helipay_bind_id", helipay_bind_id);
                            // zhineng is always sent as 0 from this screen.
                            intent.putExtra("zhineng", 0);
                            startActivity(intent);
                        } else if (parseInt == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            // Uses a plain Toast here, where the other callbacks use ToastUtils.
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both amount fields are emptied whenever the fragment pauses, so the user re-enters them
        // on return; this alone sends no /pay/suggest request, since that only runs on blur.
        etMoney.setText("");
        et_jine.setText("");
    }
}
