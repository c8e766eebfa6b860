/*
 * Shows a paged list of bill records fetched from the server's /bank/bill endpoint with type 2,
 * using pull-to-refresh to reload page 1 and load-more to append later pages. initDatas and
 * initDatasTwo post the saved token, turn each returned record into a string-keyed map in the
 * shared mDataSet, and then message uiHandler. uiHandler either builds a new RecyclerView adapter
 * (what 2) or tells the existing one to update (what 1). The page counter count is shared by the
 * two loaders: a page-1 load resets it to 2 and each appended page advances it. Tapping a row
 * opens a detail dialog over mDataSet, and a long press asks for confirmation before cancelPlan
 * posts the row's order id to /bank/deleteOrder and reloads page 1.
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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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

public class ReckoningThreeFragment extends Fragment {
    private RecyclerView recyclerView;
    private String token;
    private RecycAdapter myAdapter;
    /**
     * Backing list handed to RecycAdapter and CustomZhangDanDialog; adapter positions index into
     * it. Rows are added in server order, page after page, and the list is cleared only when a
     * page-1 load succeeds.
     */
    private List<Map<String, Object>> mDataSet = new ArrayList<>();
    /**
     * Next page number to request on load-more. It starts at 2 because onCreateView loads page 1
     * first, initDatas sets it back to 2, and uiHandler's case 1 adds one after each appended
     * page. For example, the first load-more asks for page 2, and the next one asks for page 3.
     */
    private int count = 2;
    private LinearLayoutManager linearLayoutManager;
    private RefreshLayout refreshLayout;
    /**
     * Server msg text from the latest bill response. The Message locals named msg are scoped to
     * the success blocks, so the error toasts in the else branches read this field.
     */
    private String msg;
    /**
     * All adapter work happens here rather than in the network callbacks. Messages are handled on
     * the looper of the thread that created the fragment, through the no-argument Handler
     * constructor.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Append path from initDatasTwo: the new rows are already in mDataSet, so an
                // existing adapter is only told the data changed. count moves on to the next page
                // even when the page came back empty.
                case 1:
                    count++;
                    recyclerView.setLayoutManager(linearLayoutManager);
                    if (myAdapter == null) {
                        myAdapter = new RecycAdapter(getActivity(), mDataSet);
                        recyclerView.setAdapter(myAdapter);
                    } else {
                        myAdapter.onDateChange();
                    }
                    // The click listener is attached on every message, including when the adapter
                    // was reused.
                    myAdapter.setOnMyItemClickListener(new RecycAdapter.OnMyItemClickListener() {
                        @Override
                        public void myClick(View view, int pos) {
                            // The dialog receives the whole list and the tapped position, and
                            // reads the row from them itself.
                            CustomZhangDanDialog dialog = new CustomZhangDanDialog(getActivity(), mDataSet, pos);
                            dialog.show();
                            dialog.hintTv(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void mLongClick(View view, int pos) {
                            // A long press asks for confirmation. Only the button set through
                            // setCancelText, which reports AlertView.CANCELPOSITION, deletes the
                            // row at pos.
                            new AlertView.Builder().setContext(getActivity())
                                    .setStyle(AlertView.Style.Alert)
                                    .setTitle("确定删除账单明细")
                                    .setMessage(null)
                                    .setCancelText("确定")
                                    .setDestructive("取消")
                                    .setOthers(null)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            Log.d("qfuhqfeqf", position + "");
                                            // Position 0 and any other position except
                                            // CANCELPOSITION do nothing beyond the log line, so
                                            // the dialog just closes.
                                            if (position == 0) {

                                            } else {
                                                if (position == AlertView.CANCELPOSITION) {
                                                    cancelPlan(pos);
                                                }
                                            }
                                        }
                                    }).build()
                                    .show();
                        }
                    });
                    break;
                // Reload path from initDatas: mDataSet now holds page 1 only. A new adapter is
                // built over it, so no state of the previous adapter carries over.
                case 2:
                    recyclerView.setLayoutManager(linearLayoutManager);
                    myAdapter = null;
                    myAdapter = new RecycAdapter(getActivity(), mDataSet);
                    recyclerView.setAdapter(myAdapter);

                    myAdapter.setOnMyItemClickListener(new RecycAdapter.OnMyItemClickListener() {
                        @Override
                        public void myClick(View view, int pos) {
                            CustomZhangDanDialog dialog = new CustomZhangDanDialog(getActivity(), mDataSet, pos);
                            dialog.show();
                            dialog.hintTv(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void mLongClick(View view, int pos) {
                            new AlertView.Builder().setContext(getActivity())
                                    .setStyle(AlertView.Style.Alert)
                                    .setTitle("确定删除账单明细")
                                    .setMessage(null)
                                    .setCancelText("确定")
                                    .setDestructive("取消")
                                    .setOthers(null)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            Log.d("qfuhqfeqf", position + "");
                                            if (position == 0) {

                                            } else {
                                                if (position == AlertView.CANCELPOSITION) {
                                                    cancelPlan(pos);
                                                }
                                            }
                                        }
                                    }).build()
                                    .show();
                        }
                    });
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view group; the container argument is not used.
        View view = inflater.inflate(R.layout.reckoning_three_fragment,null);
        token = SPUtils.getString(getActivity(), Tools.token, "");
        // With no saved token the login screen is started, but setup continues and the first load
        // is still sent with the empty token.
        if (token.isEmpty()) {
            Tools.startActivity(getActivity(), LoginActivity.class);
        }

        linearLayoutManager = new LinearLayoutManager(getActivity());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                initDatas();
                // The header animation is closed after a fixed 2000 ms, regardless of when the
                // response arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests page count; the rows are appended to mDataSet when the response
                // arrives.
                initDatasTwo();
                refreshlayout.finishLoadMore(2000);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        recyclerView = view.findViewById(R.id.recycler_view);
        // The first page-1 load runs only after recyclerView has been found, because the handler
        // dereferences it.
        initDatas();
        return view;
    }

    /**
     * Deletes the bill at list position pos on the server. On return 0 it reloads page 1, so the
     * row leaves both mDataSet and the screen.
     */
    private void cancelPlan(int pos) {
        // The order id comes from the row map's orderid key, which both loaders fill.
        final String order_id = mDataSet.get(pos).get("orderid").toString();
        Log.d("aefgvsdvsdvbs", order_id);
        if (order_id != null && !order_id.isEmpty()) {
            OkHttpUtils.post().url(Tools.url + "/bank/deleteOrder")
                    .addParams("token", token)
                    .addParams("order_id", order_id)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure leaves mDataSet and the list unchanged.
                    ToastUtils.showToast(getActivity(), "联网失败，请稍后再试");
                }

                @Override
                public void onResponse(String response, int id) {
                    JSONObject jsonObject = JSONObject.fromObject(response);
                    int re = jsonObject.getInt("return");
                    String msg = jsonObject.getString("msg");

                    // return 0 means success, 401 is passed to Tools.checkFourZeroOne, and any
                    // other code shows the server's message.
                    if (re == 0) {
                        ToastUtils.showToast(getActivity(), msg);
                        initDatas();
                    } else if (re == 401) {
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

    /**
     * Fetches the next page (page = count) of type-2 bills, appends its rows to mDataSet, then
     * sends what 1 so the adapter updates and count advances.
     */
    private void initDatasTwo() {
        OkHttpUtils.post().url(Tools.url + "/bank/bill")
                .addParams("token", token)
                .addParams("type", "2")
                .addParams("page", "" + count)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();

                // The response is read twice: net.sf.json reads the return code and msg, and Gson
                // maps the full body into ShouYeZhangDanBean only on success.
                JSONObject jsonObject = JSONObject.fromObject(response);
                int re = jsonObject.getInt("return");
                msg = jsonObject.getString("msg");

                Log.d("msg", msg);
                Log.d("msg", re + "");

                if (re == 0) {
                    //返回的账单
                    ShouYeZhangDanBean bean = gson.fromJson(response, ShouYeZhangDanBean.class);
                    List<ShouYeZhangDanBean.DataBean> list = bean.getData();
                    // An empty page only shows a toast; the message to uiHandler is still sent
                    // below.
                    if (list.size() == 0) {
                        ToastUtils.showToast(getActivity(), "没有更多了");
                    }
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        String zhuangtai = list.get(i).getPayment_status();
                        String time = list.get(i).getCreated_at();
                        String tvjine = list.get(i).getAmount();
                        String weihao = list.get(i).getPay_bank_card_number();
                        String name = list.get(i).getReceive_bank_card_name();
                        String order_id = list.get(i).getOrder_id();
                        String tvshouxufei = list.get(i).getService_charge();
                        Object paychannel = list.get(i).getPay_channel();
                        Log.d("zjxbnjzxnz", zhuangtai + ";;;;" + time + ";;;;" + tvjine + ";;;;" + weihao + ";;;;" + tvshouxufei);

                        // Locale.US fixes '.' as the decimal separator, so the formatted strings
                        // parse back with Double.parseDouble whatever the device locale.
                        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        String shuipingjine = null;
                        String shouxufei = null;
                        try {
                            // Normalises both values to two decimals. For example, an amount of
                            // "100" becomes "100.00" and a fee of "0.6" becomes "0.60".
                            shuipingjine = df.format(df.parse(tvjine));
                            shouxufei = df.format(df.parse(tvshouxufei));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        double v1 = Double.parseDouble(shuipingjine);
                        double v2 = Double.parseDouble(shouxufei);
                        // The net amount is the amount minus the service charge. For example,
                        // 100.00 - 0.60 gives 99.4, which is formatted as "99.40".
                        String tvdaozhangjine = df.format(v1 - v2);

                        // initDatas fills the same keys, so rows from both loaders look alike to
                        // the adapter and the dialog. The amount and fee are stored in their
                        // two-decimal form.
                        map.put("zhuangtai", zhuangtai);
                        map.put("time", time);
                        map.put("tvjine", shuipingjine);
                        map.put("paychannel", paychannel);
                        map.put("tvshouxufei", shouxufei + "");
                        map.put("tvdaozhangjine", tvdaozhangjine + "");
                        map.put("weihao", weihao);
                        map.put("name", name);
                        // CustomZhangDanDialog reads the receiving card number under this key.
                        map.put("receive_bank_card_number", list.get(i).getReceive_bank_card_number());
                        map.put("orderid", order_id);
                        map.put("bank_name", "shoukuan");

                        mDataSet.add(map);
                    }
                    // The row data travels through the shared mDataSet; the message carries only
                    // the what code.
                    Message msg = new Message();
                    msg.what = 1;
                    uiHandler.sendMessage(msg);
                } else if (re == 401) {
                    Tools.checkFourZeroOne(getActivity());
                } else {
                    ToastUtils.showToast(getActivity(), msg);
                }
            }
        });
    }

    /**
     * Fetches page 1 of type-2 bills and replaces mDataSet with it. It runs at startup, on
     * pull-to-refresh and after a successful deletion.
     */
    private void initDatas() {
        OkHttpUtils.post().url(Tools.url + "/bank/bill")
                .addParams("token", token)
                .addParams("type", "2")
                .addParams("page", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();

                JSONObject jsonObject = JSONObject.fromObject(response);
                int re = jsonObject.getInt("return");
                msg = jsonObject.getString("msg");

                Log.d("msg", msg);
                Log.d("msg", re + "");

                if (re == 0) {
                    //返回的账单
                    ShouYeZhangDanBean bean = gson.fromJson(response, ShouYeZhangDanBean.class);
                    List<ShouYeZhangDanBean.DataBean> list = bean.getData();
                    // The list is emptied only when page 1 arrives with return 0, so the rows
                    // shown stay in step with mDataSet while the request is out or if it fails.
                    mDataSet.clear();
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        String zhuangtai = list.get(i).getPayment_status();
                        String time = list.get(i).getCreated_at();
                        String tvjine = list.get(i).getAmount();
                        String weihao = list.get(i).getPay_bank_card_number();
                        String name = list.get(i).getReceive_bank_card_name();
                        String receive_bank_card_number = list.get(i).getReceive_bank_card_number();
                        String order_id = list.get(i).getOrder_id();
                        String tvshouxufei = list.get(i).getService_charge();
                        Object paychannel = list.get(i).getPay_channel();
                        Log.d("zjxbnjzxnz", zhuangtai + ";;;;" + time + ";;;;" + tvjine + ";;;;" + weihao + ";;;;" + tvshouxufei);

                        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        String shuipingjine = null;
                        String shouxufei = null;
                        try {
                            shuipingjine = df.format(df.parse(tvjine));
                            shouxufei = df.format(df.parse(tvshouxufei));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        double v1 = Double.parseDouble(shuipingjine);
                        double v2 = Double.parseDouble(shouxufei);
                        String tvdaozhangjine = df.format(v1 - v2);

                        map.put("zhuangtai", zhuangtai);
                        map.put("time", time);
                        map.put("tvjine", shuipingjine);
                        map.put("paychannel", paychannel);
                        map.put("tvshouxufei", shouxufei + "");
                        map.put("tvdaozhangjine", tvdaozhangjine + "");
                        map.put("weihao", weihao);
                        map.put("name", name);
                        map.put("receive_bank_card_number", receive_bank_card_number);
                        map.put("orderid", order_id);
                        map.put("bank_name", "shoukuan");

                        mDataSet.add(map);
                    }
                    // Page 1 is now in the list, so the next load-more asks for page 2.
                    count = 2;
                    Message msg = new Message();
                    // what 2 makes uiHandler build a new adapter over the replaced list instead of
                    // updating the old one.
                    msg.what = 2;
                    uiHandler.sendMessage(msg);
                } else if (re == 401) {
                    // On 401 nothing in mDataSet is cleared, so the rows already shown stay.
                    Tools.checkFourZeroOne(getActivity());
                } else {
                    ToastUtils.showToast(getActivity(), msg);
                }
            }
        });
    }
}
