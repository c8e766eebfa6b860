/*
 * Shows a paged bill list: page 1 is fetched when the view is created and on pull-to-refresh, and
 * later pages are appended on load-more. Both requests post the stored token and a page number to
 * /bank/bill. Each returned record becomes a string-keyed map in mDataSet. A Message is then
 * posted to a freshly built Handler, which attaches or updates the RecyclerView adapter. The
 * adapter and the detail dialog opened on item click both read mDataSet, so the map keys written
 * here are the ones they look up. count carries the next page number between the two request paths
 * and is set back whenever page 1 succeeds.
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

public class ReckoningTwoFragment extends Fragment {
    /**
     * Page number the next load-more request asks for. Page 1 belongs to initDatas, so this starts
     * at 2, is set back to 2 after each successful page-1 load, and rises by one each time a
     * load-more response with return 0 is handled.
     */
    private int count = 2;
    /**
     * Replaced by a new Handler on every successful response; it only carries message 1 or 2 to
     * the code that touches the RecyclerView.
     */
    private Handler uiHandler;
    /**
     * Null until the first successful load; initDatasTwo reuses it if present, while initDatas
     * always replaces it.
     */
    private RecycAdapter myAdapter;
    /**
     * Row data, passed as this same list to the adapter and to each CustomZhangDanDialog;
     * initDatas clears and refills it, initDatasTwo only appends.
     */
    private List<Map<String, Object>> mDataSet = new ArrayList<>();
    private RecyclerView recyclerView;
    private String token;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last server msg, shown as a toast when return is neither 0 nor 401.
     */
    private String msg;
    private RefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container is used to apply the layout root's layout_*
        // attributes.
        View view = inflater.inflate(R.layout.reckoning_two_fragment, null);
        token = SPUtils.getString(getActivity(), Tools.token, "");
        // An empty token only starts LoginActivity; the fragment still builds its view and sends
        // the page-1 request with the empty token.
        if (token.isEmpty()) {
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        linearLayoutManager = new LinearLayoutManager(getActivity());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initDatas();
                // finishRefresh(2000) ends the header animation after 2000 ms, independent of when
                // or whether the page-1 request answers.
                refreshlayout.finishRefresh(2000);
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initDatasTwo();
                // Load-more asks for page count; as with refresh, the footer is closed after 2000
                // ms whatever the request outcome.
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));


        recyclerView = view.findViewById(R.id.recycler_view);
        // First load of page 1; the RecyclerView gets its layout manager and adapter only once
        // this answers with return 0.
        initDatas();

        return view;
    }

    /**
     * Fetches page count and appends its rows to mDataSet, then lets the handler raise count and
     * refresh or create the adapter.
     */
    private void initDatasTwo() {
        OkHttpUtils
                .post()
                .url(Tools.url + "/bank/bill")
                .addParams("token", token)
                .addParams("page", count + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // The raw JSON is read twice: net.sf.json pulls out return and msg first,
                        // and Gson maps the same text to ShouYeZhangDanBean only when return is 0.
                        JSONObject object = JSONObject.fromObject(response);
                        int returnX = object.getInt("return");
                        msg = object.getString("msg");
                        Log.d("msg", msg);
                        Log.d("msg", returnX + "");
                        if (returnX == 0) {
                            ShouYeZhangDanBean shouYeZhangDanBean = gson.fromJson(response, ShouYeZhangDanBean.class);
                            List<ShouYeZhangDanBean.DataBean> data = shouYeZhangDanBean.getData();
                            // An empty page shows a "no more" toast but still falls through to the
                            // handler, so count is advanced and the adapter refreshed although no
                            // rows were added.
                            if (data.size() == 0) {
                                ToastUtils.showToast(getActivity(), "没有更多了");
                            }
                            for (int i = 0; i < data.size(); i++) {
                                Map<String, Object> listItem = new HashMap<String, Object>();
                                String payment_status = data.get(i).getPayment_status();
                                String created_at = data.get(i).getCreated_at();
                                String amount = data.get(i).getAmount();
                                String receive_bank_card_number = data.get(i).getReceive_bank_card_number();
                                String receive_bank_card_name = data.get(i).getReceive_bank_card_name();
                                String order_id = data.get(i).getOrder_id();
                                String service_charge = data.get(i).getService_charge();
                                Object pay_channel = data.get(i).getPay_channel();
                                Log.d("zjxbnjzxnz", payment_status + ";;;;" + created_at + ";;;;" + amount + ";;;;" + receive_bank_card_number + ";;;;" + service_charge);
                                // Locale.US symbols keep the decimal separator a dot, which the
                                // Double.parseDouble calls below need to read jine and dzjine
                                // back.
                                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                                String jine = null;
                                String dzjine = null;
                                try {
                                    Number pjine = df.parse(amount);
                                    jine = df.format(pjine);
                                    Number number = df.parse(service_charge);
                                    dzjine = df.format(number);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The amount credited is amount minus service charge, both first
                                // normalised to two places. Example: amount "100" and
                                // service_charge "0.6" give jine "100.00" and dzjine "0.60";
                                // 100.00 - 0.60 as doubles is 99.4, turned into the string "99.4",
                                // and the next line formats it to "99.40".
                                String dzje = Double.parseDouble(jine) - Double.parseDouble(dzjine) + "";
                                // Reformatting with the same pattern also rounds away binary noise
                                // from the subtraction, so a result like 99.39999999999999 becomes
                                // "99.40".
                                String s1 = df.format(Double.valueOf(dzje));
                                listItem.put("zhuangtai", payment_status);
                                listItem.put("time", created_at);
                                listItem.put("tvjine", jine);
                                listItem.put("paychannel", pay_channel);
                                listItem.put("tvshouxufei", dzjine + "");
                                listItem.put("tvdaozhangjine", s1 + "");
                                // weihao holds the paying card number, read straight from the bean
                                // here rather than from a local as in initDatas.
                                listItem.put("weihao", data.get(i).getPay_bank_card_number());
                                listItem.put("name", receive_bank_card_name);
                                // CustomZhangDanDialog reads the receiving card number under
                                // this key.
                                listItem.put("receive_bank_card_number", receive_bank_card_number);
                                listItem.put("orderid", order_id);
                                // Every row gets the same constant in bank_name.
                                listItem.put("bank_name", "shoukuan");
                                mDataSet.add(listItem);
                            }
                            // The no-argument Handler binds to the Looper of the thread running
                            // onResponse, so handleMessage runs on that thread after this callback
                            // has returned.
                            uiHandler = new Handler() {
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 1:
                                            // count rises only here, once per successful load-more
                                            // response, so an error or 401 response leaves the
                                            // same page to be asked for again.
                                            count++;
                                            //设置布局管理
                                            recyclerView.setLayoutManager(linearLayoutManager);
                                            // An existing adapter is kept and told of the appended
                                            // rows through onDateChange; a new adapter on mDataSet
                                            // is created only when no earlier load has built one.
                                            if (myAdapter == null) {
                                                //设置适配器
                                                myAdapter = new RecycAdapter(getActivity(), mDataSet);
                                                recyclerView.setAdapter(myAdapter);
                                            } else {
                                                myAdapter.onDateChange();
                                            }
                                            // The click listener is set again on each load; the
                                            // dialog gets the whole list plus the clicked position
                                            // and reads that row's map itself.
                                            myAdapter.setOnMyItemClickListener(new RecycAdapter.OnMyItemClickListener() {
                                                @Override
                                                public void myClick(View v, int postion) {
                                                    final CustomZhangDanDialog builder = new CustomZhangDanDialog(getActivity(), mDataSet, postion);
                                                    builder.show();
                                                    // hintTv registers the handler that closes the
                                                    // dialog.
                                                    builder.hintTv(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            builder.dismiss();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void mLongClick(View v, int postion) {
                                                }
                                            });
                                            break;
                                    }
                                }
                            };

                            Message msg = new Message();
                            msg.what = 1;
                            // what = 1 must match the case in handleMessage; no other value is
                            // handled.
                            uiHandler.sendMessage(msg);

                        } else if (returnX == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            // msg here is the field just set from the response; the local Message
                            // named msg exists only inside the return 0 branch.
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });

    }

    /**
     * Fetches page 1 and replaces the list with it; used for the first load and for
     * pull-to-refresh.
     */
    private void initDatas() {
        OkHttpUtils
                .post()
                .url(Tools.url + "/bank/bill")
                .addParams("token", token)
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
                        JSONObject object = JSONObject.fromObject(response);
                        int returnX = object.getInt("return");
                        msg = object.getString("msg");
                        Log.d("msg", msg);
                        Log.d("msg", returnX + "");
                        if (returnX == 0) {
                            ShouYeZhangDanBean shouYeZhangDanBean = gson.fromJson(response, ShouYeZhangDanBean.class);
                            List<ShouYeZhangDanBean.DataBean> data = shouYeZhangDanBean.getData();
                            // The list is cleared only when page 1 arrives with return 0, so a
                            // failed refresh keeps the rows already shown.
                            mDataSet.clear();
                            for (int i = 0; i < data.size(); i++) {
                                Map<String, Object> listItem = new HashMap<String, Object>();
                                String payment_status = data.get(i).getPayment_status();
                                String created_at = data.get(i).getCreated_at();
                                String amount = data.get(i).getAmount();
                                String pay_bank_card_number = data.get(i).getPay_bank_card_number();
                                String receive_bank_card_name = data.get(i).getReceive_bank_card_name();
                                String receive_bank_card_number = data.get(i).getReceive_bank_card_number();
                                String order_id = data.get(i).getOrder_id();
                                String service_charge = data.get(i).getService_charge();
                                Object pay_channel = data.get(i).getPay_channel();
                                Log.d("zjxbnjzxnz", payment_status + ";;;;" + created_at + ";;;;" + amount + ";;;;" + pay_bank_card_number + ";;;;" + service_charge);
                                // Same two-place formatting and charge subtraction as in
                                // initDatasTwo, with the same example holding here.
                                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                                String jine = null;
                                String dzjine = null;
                                try {
                                    Number pjine = df.parse(amount);
                                    jine = df.format(pjine);
                                    Number number = df.parse(service_charge);
                                    dzjine = df.format(number);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String dzje = Double.parseDouble(jine) - Double.parseDouble(dzjine) + "";
                                String s1 = df.format(Double.valueOf(dzje));
                                listItem.put("zhuangtai", payment_status);
                                listItem.put("time", created_at);
                                listItem.put("tvjine", jine);
                                listItem.put("paychannel", pay_channel);
                                listItem.put("tvshouxufei", dzjine + "");
                                listItem.put("tvdaozhangjine", s1 + "");
                                listItem.put("weihao", pay_bank_card_number);
                                listItem.put("name", receive_bank_card_name);
                                listItem.put("receive_bank_card_number", receive_bank_card_number);
                                listItem.put("orderid", order_id);
                                listItem.put("bank_name", "shoukuan");
                                mDataSet.add(listItem);
                            }
                            // Page 1 is in the list again, so the next load-more asks for page 2.
                            count = 2;
                            uiHandler = new Handler() {
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 2:
                                            //设置布局管理
                                            recyclerView.setLayoutManager(linearLayoutManager);
                                            // A new adapter is always built on mDataSet and set on
                                            // the RecyclerView, replacing the previous one and the
                                            // listener it held.
                                            myAdapter = null;
                                            //设置适配器
                                            myAdapter = new RecycAdapter(getActivity(), mDataSet);
                                            recyclerView.setAdapter(myAdapter);
                                            myAdapter.setOnMyItemClickListener(new RecycAdapter.OnMyItemClickListener() {
                                                @Override
                                                public void myClick(View v, int postion) {
                                                    final CustomZhangDanDialog builder = new CustomZhangDanDialog(getActivity(), mDataSet, postion);
                                                    builder.show();
                                                    builder.hintTv(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            builder.dismiss();
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void mLongClick(View v, int postion) {
                                                }
                                            });
                                            break;
                                    }
                                }
                            };

                            Message msg = new Message();
                            msg.what = 2;
                            // what = 2 is the only case this handler acts on.
                            uiHandler.sendMessage(msg);

                        } else if (returnX == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });

    }
}
