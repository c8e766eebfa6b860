/*
 * Collects a bank card's details and submits them to the server. When the card number field holds
 * 13 to 23 characters, a message to handler runs getCardName, which posts to Tools.url +
 * "/bank/getbankinfo" and uses the reply to fill the disabled bank-name field and banktype. The
 * expiry, bill-day and repayment-day fields open an options picker. Its columns come from
 * initSelectData1 or initSelectData2, and its layout comes from the level field, so a data method
 * must run and level must be set before showPickerView. The bind button opens a loading dialog,
 * and init then checks the fields and posts them to "/bank/addbank".
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.AddBlankCard;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SpaceEditText;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddIdCardActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.et_bank_number)
    SpaceEditText etBankNumber;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_cvv2)
    EditText etCvv2;
    @BindView(R.id.et_youxiaoqi)
    EditText etYouxiaoqi;
    @BindView(R.id.et_zhangdanri)
    EditText etZhangdanri;
    /**
     * Read once in onCreate and sent with both the lookup and the add request.
     */
    private String token;

    @BindView(R.id.et_huankuanri)
    EditText etHuankuanri;
    @BindView(R.id.bt_bangding)
    Button btBangding;
    @BindView(R.id.et_mobile_phone)
    EditText et_mobile_phone;
    /**
     * Created in onViewClicked just before init, then closed by init's empty-field branches and by
     * the add request's callbacks.
     */
    private Dialog mWeiboDialog;
    private String blankName;
    /**
     * banktype is set only by a lookup reply with return 0, and init reads it to choose the type
     * parameter.
     */
    private String banktype;
    private String msg1;
    int type;
    /**
     * Tells showPickerView how many columns to show and how to build the chosen text.
     */
    enum Level {ONE, TWO, THREE}

    private Level level;
    /**
     * 第一列数据（月份或日期）
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * 第二列数据（年份）
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * 第三列数据
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * A Handler built with no Looper argument uses the looper of the thread that creates it, which
     * here is the activity's construction thread. What-1 messages therefore run getCardName on
     * that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getCardName();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_id_card);
        ButterKnife.bind(this);
        // Falls back to an empty string when no token is stored.
        token = SPUtils.getString(this, Tools.token,"");
        // Phone input type brings up a numeric keypad for these four fields.
        etCvv2.setInputType(InputType.TYPE_CLASS_PHONE);
        etYouxiaoqi.setInputType(InputType.TYPE_CLASS_PHONE);
        etZhangdanri.setInputType(InputType.TYPE_CLASS_PHONE);
        etHuankuanri.setInputType(InputType.TYPE_CLASS_PHONE);
        // Disabled so the bank name comes only from the lookup reply.
        etBankName.setEnabled(false);

        initTwo();
    }

    @OnClick({R.id.ll_fanhui, R.id.bt_bangding, R.id.et_bank_number, R.id.et_youxiaoqi, R.id.et_zhangdanri, R.id.et_huankuanri})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                AddIdCardActivity.this.finish();
                break;
            case R.id.et_bank_number:
                // Clicking the number field restores focusability, which onTextChanged turns off
                // once the text reaches 24 characters.
                etBankNumber.setFocusableInTouchMode(true);
                etBankNumber.setFocusable(true);
                etBankNumber.requestFocus();
                break;
            case R.id.et_youxiaoqi://有效期
                // Loads the month and year columns. Level TWO then makes the picker show two
                // columns and produce a month-plus-two-digit-year string.
                initSelectData1();
                level = Level.TWO;
                showPickerView((EditText)view);
                break;
            case R.id.et_zhangdanri://账单日
                // Loads a single column of days, 01 to 31.
                initSelectData2();
                level = Level.ONE;
                showPickerView((EditText)view);
                break;
            case R.id.et_huankuanri://还款日
                initSelectData2();
                level = Level.ONE;
                showPickerView((EditText)view);
                break;
            case R.id.bt_bangding:
                //绑定
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
                init();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new picker on each call. The selection callback reads level and the option lists at
     * selection time and writes the result into the field that was clicked.
     */
    private void showPickerView(final EditText view) {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = level == Level.ONE
                        ? options1Items.get(options1)
                        : level == Level.TWO
                        ? options1Items.get(options1) + options2Items.get(options1).get(option2).substring(options2Items.get(options1).get(option2).length() - 2, options2Items.get(options1).get(option2).length())
                        : options1Items.get(options1) + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                // At level ONE, tx is the day string as it stands, such as "07". At level TWO, it
                // joins the month with the last two characters of the year, so month "03" and a
                // year ending in 25 give "0325". At level THREE, it joins all three columns.
                view.setText(tx);
            }
        }).setTitleText("日期选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The number of columns given to setPicker must match the level, because the callback
        // indexes the nested lists according to that same level.
        if (level == Level.ONE) {
            pvOptions.setPicker(options1Items);
        } else if (level == Level.TWO) {
            pvOptions.setPicker(options1Items, options2Items);
        } else if (level == Level.THREE) {
            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }
        pvOptions.show();
    }

    /**
     * Fills the columns for expiry selection, clearing any day data left over from
     * initSelectData2. Each month gets its own copy of the year list, because showPickerView looks
     * up options2Items by the month index.
     */
    private void initSelectData1() {
        // 选项1
        options1Items.clear();
        // 选项2
        options2Items.clear();
        // 选项3
        options3Items.clear();

        //遍历月份
        int i = 0;
        while (i < 12) {
            String num;
            // The pre-increment means the loop test sees values 0 to 11 while the body uses 1 to
            // 12. Single digits get a leading zero: i = 9 gives "09", and i = 10 gives "10".
            if (++i < 10) {
                num = "0" + i;
            } else {
                num = "" + i;
            }
            options1Items.add(num);
            //遍历年份
            ArrayList<String> options2Items_01 = new ArrayList<>();
            // The start is inclusive and the end exclusive, so each month gets 60 year strings.
            for (int j = 2019; j < 2079; j++) {
                options2Items_01.add(j + "");
            }
            options2Items.add(options2Items_01);
        }
    }
    /**
     * Clears all three columns so that the year lists from initSelectData1 don't linger. This
     * matters because level ONE reads only options1Items.
     */
    private void initSelectData2() {
        // 选项1
        options1Items.clear();
        // 选项2
        options2Items.clear();
        // 选项3
        options3Items.clear();
        //遍历日期
        int i = 0;
        // Uses the same pre-increment padding as the month loop, giving "01" through "31".
        while (i < 31) {
            String num;
            if (++i < 10) {
                num = "0" + i;
            } else {
                num = "" + i;
            }
            options1Items.add(num);
        }
    }


    private void initTwo() {
        etBankNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length counts everything in the field, while getCardName strips spaces
                // before sending the number.
                int length = etBankNumber.getText().length();
                if (length < 24) {
                    etBankNumber.setFocusableInTouchMode(true);
                    etBankNumber.setFocusable(true);
                    etBankNumber.requestFocus();
                    // Every change within 13 to 23 characters queues another lookup. Typing from
                    // 13 to 16 characters queues four, and a successful reply removes the ones
                    // still pending.
                    if (13 <= length && length <= 23) {
                        // 卡号长度合适时查询银行信息
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        etBankName.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else {
                        // Outside the 13 to 23 range, the bank-name field's input type is set to
                        // TYPE_NULL.
                        etBankName.setInputType(InputType.TYPE_NULL);
                    }
                } else {
                    // At 24 or more characters the field loses focusability, and clicking it in
                    // onViewClicked gives focusability back.
                    etBankNumber.setFocusable(false);
                    etBankNumber.setFocusableInTouchMode(false);
                }
            }
        });
        // 软键盘动作键点击事件
        etBankNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard action key runs a lookup whatever the length. Returning false
                // leaves the action to the default handling.
                getCardName();
                return false;
            }
        });
    }

    /**
     * Sends the space-free card number and the token, tagged with this activity. A return of 0
     * fills the bank name and type, 401 is passed to Tools.checkFourZeroOne, and any other value
     * shows the server's msg.
     */
    public void getCardName() {
        etBankNumber.setCursorVisible(true);
        String bankcard = etBankNumber.getText().toString().replace(" ","");
        OkHttpUtils.post()
                .url(Tools.url + "/bank/getbankinfo")
                .tag(this)
                .addParams("bankcard", bankcard)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(AddIdCardActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        JSONObject jsonObject;
                        try {
                            // The reply is read twice: json-lib reads return and msg, and Gson
                            // maps the full body into AddBlankCard for the bank data.
                            jsonObject = JSONObject.fromObject(response);
                            String aReturn = jsonObject.getString("return");
                            String msg = jsonObject.getString("msg");
                            // The server sends "return" as a string, so it is parsed to an int
                            // before the checks.
                            int anInt = Integer.parseInt(aReturn);
                            if (anInt == 0) {
                                AddBlankCard bankCard = gson.fromJson(response, AddBlankCard.class);
                                blankName = bankCard.getData().getBankname();
                                etBankName.setText(blankName);
                                Log.d("efwefewfwefwef",blankName);
                                banktype = bankCard.getData().getBanktype();
                                // Drops any what-1 messages still queued from later keystrokes,
                                // since the bank is now known.
                                handler.removeMessages(1);
                            } else if (anInt == 401) {
                                Tools.checkFourZeroOne(AddIdCardActivity.this);
                            } else {
                                ToastUtils.showToast(AddIdCardActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Checks the fields in a fixed order, stopping at the first empty one with a toast and closing
     * the dialog. The add request is sent only when every field is non-empty.
     */
    private void init() {
        if (etBankNumber.getText().toString().isEmpty()) {
            ToastUtils.showToast(this, "银行卡号为空");
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        } else if (etBankName.getText().toString().isEmpty()) {
            ToastUtils.showToast(this, "该卡信息暂未录入，请联系客服为您解决");
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        } else if (etCvv2.getText().toString().isEmpty()) {
            ToastUtils.showToast(this, "请输入正确的信息");
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        } else if (etYouxiaoqi.getText().toString().isEmpty()) {
            ToastUtils.showToast(this, "请输入正确的信息");
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        } else if (etZhangdanri.getText().toString().isEmpty()) {
            ToastUtils.showToast(this, "请输入正确的信息");
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        } else if (etHuankuanri.getText().toString().isEmpty()) {
            ToastUtils.showToast(this, "请输入正确的信息");
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        } else if (et_mobile_phone.getText().toString().isEmpty()) {
            ToastUtils.showToast(this, "请输入正确的信息");
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }else {
            // 借记卡为1，其他为5
            if (banktype.contains("借记卡")){
                type=1;
            }else {
                type=5;
            }
            // Spaces are removed the same way as in getCardName, so both requests send the same
            // digits. The entrance parameter is always "must".
            String bankcard = etBankNumber.getText().toString().replace(" ", "");
            OkHttpUtils.post()
                    .url(Tools.url + "/bank/addbank")
                    .addParams("type", type + "")
                    .addParams("token", token)
                    .addParams("bankcard", bankcard)
                    .addParams("mobile", et_mobile_phone.getText().toString())
                    .addParams("bank_card_name", etBankName.getText().toString())
                    .addParams("entrance", "must")
                    .addParams("bank_card_cvv", etCvv2.getText().toString())
                    .addParams("bank_card_expire", etYouxiaoqi.getText().toString())
                    .addParams("bank_card_bill_date", etZhangdanri.getText().toString())
                    .addParams("bank_card_repayment_date", etHuankuanri.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Log.i("dddd", "kkk : " + e.getMessage());
                            ToastUtils.showToast(AddIdCardActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = JSONObject.fromObject(response);
                                String aReturn = jsonObject.getString("return");
                                msg1 = jsonObject.getString("msg");
                                int anInt = Integer.parseInt(aReturn);
                                if (anInt == 0) {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    // On success, the dialog is closed, an "updata_list_view"
                                    // EventBean is posted for other subscribers, the server's msg
                                    // is shown, and the screen finishes.
                                    EventBus.getDefault().post(new EventBean("updata_list_view"));
                                    ToastUtils.showToast((AddIdCardActivity.this), msg1);
                                    AddIdCardActivity.this.finish();
                                } else if (anInt == 401) {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    Tools.checkFourZeroOne(AddIdCardActivity.this);
                                } else {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    ToastUtils.showToast((AddIdCardActivity.this), msg1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
