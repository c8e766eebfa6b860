/*
 * Loads one category of repayment plans for the saved login token and shows them in a ListView.
 * onCreateView reads the token, opens a loading dialog, binds the views and calls init. init posts
 * the request and flattens each returned plan into a map in the shared list. Its callback then
 * either shows the empty-state image or sends message 1 to uiHandler, which attaches
 * MyIdCardAdapterThree, wires the click and long-press listeners and closes the dialog. A
 * confirmed long-press runs cancelPlan, which posts a delete request and on success opens a new
 * dialog and calls init again to reload the list.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.MyIdCardAdapterThree;
import com.example.yihuankuan.yihuankuan.bean.HuanKuanJiHuaBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanDeatilTwoActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import okhttp3.Call;

import org.apache.commons.collections.map.HashedMap;

public class MyIdCardFinishFragment extends Fragment {
    /**
     * Read once in onCreateView and sent as the "token" parameter of both the list and the delete
     * requests.
     */
    String token;
    @BindView(R.id.listview)
    ListView listview;
    Unbinder unbinder;
    private Dialog mWeiboDialog;
    @BindView(R.id.iv_jihua)
    ImageView iv_jihua;
    /**
     * Each entry holds one plan's fields under keys such as "bank_name" and "repayment_order_id".
     * init clears it and refills it, so a click position indexes the same row the adapter shows.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private MyIdCardAdapterThree myIdCardAdapter;

    /**
     * A Handler built with no arguments uses the looper of the thread that creates it, normally
     * the main thread for a fragment, so the list is attached on that thread. Only what == 1 is
     * handled, and each such message builds a new adapter and replaces both listeners.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                myIdCardAdapter = new MyIdCardAdapterThree(list, getActivity());
                listview.setAdapter(myIdCardAdapter);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The guard stops a click from reading from an empty list.
                        if (list.size() > 0) {
                            String id2 = list.get(position).get("repayment_order_id").toString();
                            Log.d("swcfjszmcsc", id2);
                            Log.d("swcfjszmcsc", position + "");
                            Intent intent = new Intent(getActivity(), HuanKuanDeatilTwoActivity.class);
                            intent.putExtra("repayment_order_id", id2);
                            // Besides the order id, a fixed detail_status of 99 is passed as an
                            // extra to the detail screen.
                            intent.putExtra("detail_status", 99);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                //listview长按点击监听
                listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        // The cancel slot is given the text "确定" and the destructive slot "取消". In
                        // the callback, position2 is the index of the tapped button. Per the
                        // branches below, 0 does nothing and AlertView.CANCELPOSITION deletes the
                        // plan at the long-pressed row. That row index is the outer final
                        // position, captured by the inner class.
                        new AlertView.Builder().setContext(getActivity())
                                .setStyle(AlertView.Style.Alert).setTitle("确定删除还款计划").setMessage(null)
                                .setCancelText("确定")
                                .setDestructive("取消")
                                .setOthers(null)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position2) {
                                        Log.d("qfuhqfeqf", position2 + "");
                                        if (position2 == 0) {//取消
                                        } else if (position2 == AlertView.CANCELPOSITION) {//确定
                                            cancelPlan(position);
                                        }
                                    }
                                }).build().show();
                        // Returning true consumes the long press, so the row's normal click
                        // handler is not fired as well.
                        return true;
                    }
                });
                // On the non-empty path the loading dialog opened before init is closed here,
                // after the adapter is attached.
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MyIdCardFinishFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_id_card_finish_fragment, null);
        token = SPUtils.getString(getActivity(), Tools.token,"");
        // With no saved token, the host activity is finished and the login screen started. The
        // lines below still run, so init is called once with an empty token.
        if(token.isEmpty()){
            getActivity().finish();
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        // The dialog must exist before init runs, because every branch of init's callback closes
        // it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "请稍候...");
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    //取消计划
    private void cancelPlan(int position) {
        // The id is read from the row at the long-pressed position in the shared list, so it
        // matches what the user saw only while the list has not been reloaded.
        String repayment_order_id = list.get(position).get("repayment_order_id").toString();
        if (repayment_order_id != null && !repayment_order_id.isEmpty()) {
            OkHttpUtils
                    .post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/pay/deletePlan")
                    .addParams("token", token)
                    .addParams("repayment_order_id", repayment_order_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(getActivity(), "联网失败，请稍后再试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply is parsed with json-lib and must contain "return" and
                            // "msg". A value of 0 means deleted, 401 goes to
                            // Tools.checkFourZeroOne, and any other value shows msg.
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int returnX = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            if (returnX == 0) {
                                ToastUtils.showToast(getActivity(), msg);
                                // A fresh loading dialog is assigned because init's callback
                                // closes mWeiboDialog on every path.
                                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "请稍候...");
                                init();
                            } else if (returnX == 401) {
                                Tools.checkFourZeroOne(getActivity());
                            } else {
                                ToastUtils.showToast(getActivity(), msg);
                            }
                        }
                    });
        } else {
            ToastUtils.showToast(getActivity(), "您的订单有误，请稍候操作");
        }
    }

    private void init() {
        // Clearing the list and notifying the current adapter first removes the old rows while the
        // new request is pending. On the first call there is no adapter yet, so only the list is
        // cleared.
        list.clear();
        if (myIdCardAdapter != null) {
            myIdCardAdapter.notifyDataSetChanged();
        }
        OkHttpUtils
                .post()
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/pay/repaymentPlan")
                .addParams("type", "3")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(getActivity(), "联网失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // After onDestroyView, ButterKnife's unbind sets bound fields such as
                        // iv_jihua to null, and getActivity returns null once the fragment is
                        // detached. In either case only the dialog is closed and the reply is
                        // ignored.
                        if (iv_jihua == null || getActivity() == null) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            return;
                        }
                        Gson gson = new Gson();
                        // Gson maps the whole reply onto HuanKuanJiHuaBean; getReturnX carries the
                        // status code and getData the list of plans.
                        HuanKuanJiHuaBean huanKuanJiHuaBean = gson.fromJson(response, HuanKuanJiHuaBean.class);
                        int returnX = huanKuanJiHuaBean.getReturnX();
                        String msg = huanKuanJiHuaBean.getMsg();
                        if (returnX == 0) {
                            List<HuanKuanJiHuaBean.DataBean> lis = huanKuanJiHuaBean.getData();
                            Log.d("qwfunsaczxc", lis.size() + "");
                            Log.d("qwfunsaczxc", "444");
                            if (lis.size() > 0) {
                                for (int i = 0; i < lis.size(); i++) {
                                    // Each plan becomes one map; the int fields num and status are
                                    // boxed as Integer values.
                                    Map<String, Object> map = new HashedMap();
                                    String bank_name = huanKuanJiHuaBean.getData().get(i).getPay_bank_card_name();
                                    String bank_card = huanKuanJiHuaBean.getData().get(i).getBank_card_number();
                                    String bill_amount = huanKuanJiHuaBean.getData().get(i).getBill_amount();
                                    String servic_charge = huanKuanJiHuaBean.getData().get(i).getServic_charge();
                                    int num = huanKuanJiHuaBean.getData().get(i).getNum();
                                    int status = huanKuanJiHuaBean.getData().get(i).getStatus();
                                    String created_at = huanKuanJiHuaBean.getData().get(i).getCreated_at();
                                    map.put("bank_name", bank_name);
                                    map.put("bank_card_number", bank_card);
                                    map.put("bill_amount", bill_amount);
                                    map.put("servic_charge", servic_charge);
                                    map.put("num", num);
                                    map.put("status", status);
                                    // This key is what both the click handler and cancelPlan read
                                    // to identify the order.
                                    map.put("repayment_order_id", huanKuanJiHuaBean.getData().get(i).getRepayment_order_id());
                                    map.put("created_at", created_at);
                                    Log.d("qwfihnwifmnwifmw", bank_name);
                                    list.add(map);
                                }
                                // The adapter is attached through uiHandler rather than here, and
                                // the message is sent only when at least one plan was added.
                                Message message = new Message();
                                message.what = 1;
                                uiHandler.sendMessage(message);

                            } else {
                                // With no plans, the placeholder image is shown. The list was
                                // already cleared and any previous adapter notified, so the
                                // ListView shows no rows.
                                iv_jihua.setVisibility(View.VISIBLE);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            }

                        } else if (returnX == 401) {
                            // For 401 the dialog is closed before Tools.checkFourZeroOne is called
                            // with the activity.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView. A callback that arrives later
        // sees null view fields and returns early through the guard in init.
        unbinder.unbind();
    }
}
