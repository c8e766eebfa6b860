/*
 * Shows a paged list of bill records in a pull-to-refresh RecyclerView and opens a detail dialog
 * when a row is tapped. On first view creation and on pull-down, initDatas clears the shared list
 * and posts page 1 to the /bank/bill endpoint. On pull-up, initDatasTwo posts the page held in
 * count and appends the results. Each successful response is flattened into string-keyed maps in
 * mDataSet, then a Message tells uiHandler to rebuild the adapter (what 2) or update it (what 1)
 * over that same list. A return code of 401 goes to Tools.checkFourZeroOne, and any other nonzero
 * code is shown as a toast.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.RecycAdapter;
import com.example.yihuankuan.yihuankuan.bean.ShouYeZhangDanBean;
import com.example.yihuankuan.yihuankuan.utils.CustomZhangDanDialog;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.json.JSONObject;

import okhttp3.Call;

/**
 * Keeps mDataSet as the one list that both loaders write, the adapter displays and the detail
 * dialog reads by position.
 */
public class ReckoningFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Stays null until the first successful response reaches uiHandler; case 1 creates it only if
     * it is still null, and case 2 always replaces it.
     */
    private RecycAdapter myAdapter;
    /**
     * Each map is one bill row keyed by the strings the adapter and dialog read. Refresh clears
     * the list and load-more appends to it, so a row keeps its position only until the next
     * refresh.
     */
    private List<Map<String, Object>> mDataSet = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private RefreshLayout refreshLayout;
    /**
     * Read from SPUtils only when onCreateView runs, and sent unchanged with every request from
     * both loaders.
     */
    private String token;
    /**
     * Last server message, written by both callbacks and shown as a toast for any return code
     * other than 0 and 401.
     */
    private String msg;
    /**
     * Next page for load-more; it starts at 2 because refresh always fetches page 1. For example,
     * after a refresh the first pull-up requests page 2, and its handler message raises count to
     * 3.
     */
    private int count = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root of reckoning_fragment are
        // not resolved against the container.
        View view = inflater.inflate(R.layout.reckoning_fragment, null);
         token = SPUtils.getString(getActivity(), Tools.token, "");
         // An empty token opens LoginActivity but does not stop this method: the view is still
         // built, and initDatas below still posts with the empty token.
         if(token.isEmpty()){
             Tools.startActivity(getActivity(), LoginActivity.class);
         }
        recyclerView = view.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initDatas();
                // The delay argument ends the header animation after two seconds, no matter when
                // or whether the request completes.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                initDatasTwo();
                // As with refresh, the footer is finished after a fixed two seconds, independent
                // of the reply.
                refreshlayout.finishLoadMore(2000);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // The initial load takes the refresh path, so count is set to 2 and the adapter is first
        // built by message 2.
        initDatas();

        return view;
    }

    //上拉
    private void initDatasTwo() {
        // Requests the page in count and appends the results. count only advances later in
        // uiHandler, so any pull-up made before that message is handled sends the same page number
        // again.
        OkHttpUtils
                .post()
                .url(Tools.url + "/bank/bill")
                .addParams("token", token)
                .addParams("type", "1")
                .addParams("page", "" + count)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure leaves mDataSet and count unchanged, and no message is
                        // sent to uiHandler.
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(response);
                        // The body is read twice: json-lib pulls out only return and msg here, and
                        // Gson maps the whole body to ShouYeZhangDanBean only when return is 0.
                        int returnstr = jsonObject.getInt("return");
                        msg = jsonObject.getString("msg");
                        Log.d("msg", msg);
                        Log.d("msg", "" + returnstr);
                        if (returnstr == 0) {
                            ShouYeZhangDanBean my = gson.fromJson(response, ShouYeZhangDanBean.class);
                            List<ShouYeZhangDanBean.DataBean> myDataBeans = my.getData();

                            // An empty page still falls through to the message below, so count is
                            // incremented even when nothing was appended.
                            if(myDataBeans.size()==0){
                                ToastUtils.showToast(getActivity(),"没有更多了");
                            }

                            for (int i = 0; i < myDataBeans.size(); i++) {
                                Map<String,Object> dataMap = new HashMap<>();
                                String payment_status = myDataBeans.get(i).getPayment_status();
                                String created_at = myDataBeans.get(i).getCreated_at();
                                String amount = myDataBeans.get(i).getAmount();
                                String pay_bank_card_number = myDataBeans.get(i).getPay_bank_card_number();
                                String pay_bank_card_name = myDataBeans.get(i).getPay_bank_card_name();
                                String order_id = myDataBeans.get(i).getOrder_id();
                                String service_charge = myDataBeans.get(i).getService_charge();
                                Object pay_channel = myDataBeans.get(i).getPay_channel();
                                Log.d("zjxbnjzxnz", payment_status + ";;;;" + created_at + ";;;;" + amount + ";;;;" + pay_bank_card_number + ";;;;" + service_charge);

                                // Locale.US symbols fix the decimal separator to a dot, which the
                                // Double.parseDouble calls below rely on. The 0.00 pattern pads to
                                // two places; for example, amount "100" becomes "100.00".
                                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                                //对账单金额
                                String amount_new = null;
                                try {
                                    String tvjine = df.format(df.parse(amount));
                                    amount_new = tvjine;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                //手续费
                                String service_charge_new = null;
                                try {
                                    String tvshouxufei = df.format(df.parse(service_charge));
                                    service_charge_new = tvshouxufei;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                //到账金额
                                String daozhang = df.format(Double.parseDouble(amount_new) - Double.parseDouble(service_charge_new));

                                dataMap.put("zhuangtai", payment_status);
                                dataMap.put("time", created_at);
                                dataMap.put("tvjine", amount_new);
                                dataMap.put("paychannel", pay_channel);
                                dataMap.put("tvshouxufei", service_charge_new + "");
                                dataMap.put("tvdaozhangjine", daozhang + "");
                                dataMap.put("weihao", pay_bank_card_number);
                                // On load-more rows, "name" holds the paying card's name. Refresh
                                // rows use the receiving card here.
                                dataMap.put("name", pay_bank_card_name);
                                // CustomZhangDanDialog reads the receiving card number under
                                // this key.
                                dataMap.put("receive_bank_card_number", myDataBeans.get(i).getReceive_bank_card_number());
                                dataMap.put("orderid", order_id);
                                // Both loaders store the fixed string daozhang under bank_name on
                                // every row.
                                dataMap.put("bank_name","daozhang");
                                // The row goes straight into the list the adapter already holds;
                                // the adapter is only notified once uiHandler handles the message
                                // below.
                                mDataSet.add(dataMap);

                            }

                            // what 1 marks an appended page, so the handler updates the existing
                            // adapter instead of replacing it.
                            Message message = new Message();
                            message.what = 1;
                            uiHandler.sendMessage(message);

                        } else if (returnstr == 401) {
                            // For 401, no rows are added and count is left as it was.
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    //下拉
    private void initDatas() {
        // The list is cleared before the request is sent, which drops every earlier page,
        // including those added by pull-up. If the request fails, the list stays empty.
        mDataSet.clear();
        if (myAdapter != null) {
            // The bound adapter is notified of the emptied list now, because a new adapter is only
            // built after a successful reply.
            myAdapter.onDateChange();
        }

        OkHttpUtils
                .post()
                .url(Tools.url + "/bank/bill")
                .addParams("token", token)
                .addParams("type", "1 ")
                .addParams("page", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(response);
                        int returnstr = jsonObject.getInt("return");
                        msg = jsonObject.getString("msg");
                        Log.d("msg", msg);
                        Log.d("msg", "" + returnstr);
                        if (returnstr == 0) {
                            ShouYeZhangDanBean my = gson.fromJson(response, ShouYeZhangDanBean.class);
                            List<ShouYeZhangDanBean.DataBean> myDataBeans = my.getData();

                            for (int i = 0; i < myDataBeans.size(); i++) {
                                Map<String,Object> dataMap = new HashMap<>();
                                String payment_status = myDataBeans.get(i).getPayment_status();
                                String created_at = myDataBeans.get(i).getCreated_at();
                                String amount = myDataBeans.get(i).getAmount();
                                String pay_bank_card_number = myDataBeans.get(i).getPay_bank_card_number();
                                // Unlike the load-more path, this path reads both the receiving
                                // card number and the receiving card name.
                                String pay_bank_card_number_shoukuan = myDataBeans.get(i).getReceive_bank_card_number();
                                String pay_bank_card_name = myDataBeans.get(i).getPay_bank_card_name();
                                String pay_bank_card_name_shoukuan = myDataBeans.get(i).getReceive_bank_card_name();
                                String order_id = myDataBeans.get(i).getOrder_id();
                                String service_charge = myDataBeans.get(i).getService_charge();
                                Object pay_channel = myDataBeans.get(i).getPay_channel();
                                Log.d("zjxbnjzxnz", payment_status + ";;;;" + created_at + ";;;;" + amount + ";;;;" + pay_bank_card_number + ";;;;" + service_charge);

                                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                                //对账单金额
                                String amount_new = null;
                                try {
                                    String tvjine = df.format(df.parse(amount));
                                    amount_new = tvjine;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                //手续费
                                String service_charge_new = null;
                                try {
                                    String tvshouxufei = df.format(df.parse(service_charge));
                                    service_charge_new = tvshouxufei;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                //到账金额
                                String daozhang = df.format(Double.parseDouble(amount_new) - Double.parseDouble(service_charge_new));

                                dataMap.put("zhuangtai", payment_status);
                                dataMap.put("time", created_at);
                                dataMap.put("tvjine", amount_new);
                                dataMap.put("paychannel", pay_channel);
                                dataMap.put("tvshouxufei", service_charge_new + "");
                                dataMap.put("tvdaozhangjine", daozhang + "");
                                dataMap.put("weihao", pay_bank_card_number);
                                dataMap.put("name", pay_bank_card_name_shoukuan);
                                dataMap.put("receive_bank_card_number", pay_bank_card_number_shoukuan);
                                dataMap.put("orderid", order_id);
                                dataMap.put("bank_name","daozhang");
                                mDataSet.add(dataMap);

                            }
                            // After a refresh, count goes back to 2 so the next pull-up fetches
                            // the page right after the page 1 just loaded.
                            count=2;
                            Message message = new Message();
                            // what 2 makes the handler discard any adapter and build a new one
                            // over mDataSet.
                            message.what = 2;
                            uiHandler.sendMessage(message);

                        } else if (returnstr == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {

                            ToastUtils.showToast(getActivity(), msg);

                        }
                    }
                });
    }


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment; both loaders hand their UI updates to it through what 1 and what 2.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // count advances on every successful load-more, whatever the size of the page.
                    count++;
                    //上拉
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // A null adapter means no load has reached the handler yet, so the list is
                    // wrapped in a new adapter; otherwise onDateChange is called on the adapter
                    // already bound.
                    if (myAdapter == null) {
                        myAdapter = new RecycAdapter(getActivity(), mDataSet);
                        recyclerView.setAdapter(myAdapter);
                    } else {
                        myAdapter.onDateChange();
                    }
                    // The tap listener is registered again on every message. The dialog receives
                    // the shared list and the tapped position, so the position indexes mDataSet as
                    // it stands at tap time.
                    myAdapter.setOnMyItemClickListener(new RecycAdapter.OnMyItemClickListener() {
                        @Override
                        public void myClick(View view, int positon) {
                            final CustomZhangDanDialog customdialog = new CustomZhangDanDialog(getActivity(), mDataSet, positon);
                            customdialog.show();
                            customdialog.hintTv(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The view passed to hintTv dismisses the dialog.
                                    customdialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void mLongClick(View view, int positon) {

                        }
                    });
                    break;
                case 2:

                    //下拉
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // Refresh always replaces the adapter, even when one exists, and binds the new
                    // one to the same mDataSet instance.
                    myAdapter = null;
                    myAdapter = new RecycAdapter(getActivity(), mDataSet);
                    recyclerView.setAdapter(myAdapter);
                    // The new adapter needs its own listener; taps open the same detail dialog as
                    // in case 1.
                    myAdapter.setOnMyItemClickListener(new RecycAdapter.OnMyItemClickListener() {
                        @Override
                        public void myClick(View view, int positon) {
                            final CustomZhangDanDialog customdialog = new CustomZhangDanDialog(getActivity(), mDataSet, positon);
                            customdialog.show();
                            customdialog.hintTv(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customdialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void mLongClick(View view, int positon) {

                        }
                    });
                    break;
            }
        }
    };

}
