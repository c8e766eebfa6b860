/*
 * Lists a user's withdrawal records page by page from the "/user/takeMoneyList" endpoint inside a
 * pull-to-refresh layout. initDate clears the list and requests page 1 behind a loading dialog; on
 * a non-empty result it fills mDataSet, resets count to 2 and sends message 1. initDateTwo
 * requests page count, appends the rows and sends message 2. The handler turns message 1 into a
 * fresh adapter, and message 2 advances count and then refreshes the adapter or creates one.
 * Pull-down calls initDate, pull-up calls initDateTwo, and onCreate runs one initial initDate.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.TiXianRecordRecycAdapter;
import com.example.yihuankuan.yihuankuan.bean.TixianRecordBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TiXianRecordActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    private LinearLayoutManager linearLayoutManager;
    private String token;
    TiXianRecordRecycAdapter tiXianRecordRecycAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Rows for the list, one map per record with keys "money", "created_at" and "status"; a
     * refresh empties it and load-more appends to it.
     */
    private List<Map<String, Object>> mDataSet = new ArrayList<Map<String, Object>>();
    /**
     * Next page for load-more; page 1 belongs to initDate, so a successful refresh sets this to 2,
     * and message 2 raises it only after a page has returned rows.
     */
    private int count = 2;
    private Dialog mWeiboDialog;
    //刷新视图布局
    private RefreshLayout refreshLayout;
    /**
     * Adapter and layout-manager changes happen only in this handler; both network paths fill
     * mDataSet first and then send a message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A successful first page always gets a new adapter built over mDataSet, replacing
                // any earlier one.
                case 1:
                    recycler_view.setLayoutManager(linearLayoutManager);
                    tiXianRecordRecycAdapter = null;
                    tiXianRecordRecycAdapter = new TiXianRecordRecycAdapter(TiXianRecordActivity.this, mDataSet);
                    recycler_view.setAdapter(tiXianRecordRecycAdapter);
                    break;
                case 2:
                    // Example: after a refresh count is 2, so load-more asks for page 2; if that
                    // page has rows, this line makes count 3 and the next pull asks for page 3. An
                    // empty page sends no message, so the same page is requested again.
                    count++;
                    recycler_view.setLayoutManager(linearLayoutManager);
                    // Load-more can succeed before any first page has, in which case no adapter
                    // exists yet and one is created here.
                    if (tiXianRecordRecycAdapter == null) {
                        tiXianRecordRecycAdapter = new TiXianRecordRecycAdapter(TiXianRecordActivity.this, mDataSet);
                        recycler_view.setAdapter(tiXianRecordRecycAdapter);
                    } else {
                        tiXianRecordRecycAdapter.onDateChange();
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_record);
        ButterKnife.bind(this);

        linearLayoutManager = new LinearLayoutManager(this);


        //刷新的视图布局
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //获取数据
                initDate();
                //延迟2秒结束刷新
                refreshlayout.finishRefresh(2000);
            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                initDateTwo();
                //延迟2秒结束加载
                refreshlayout.finishLoadMore(2000);
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));//设置头部
        RefreshFooter refreshFooter = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(refreshFooter);

        // Loads page 1 once when the screen opens, the same request a pull-down makes.
        initDate();

    }

    private void initDateTwo() {
        Log.d("qefqefq", count + "");

        // The token is read again for each request, and an empty string is sent when none is
        // stored.
        token = SPUtils.getString(TiXianRecordActivity.this, Tools.token, "");

        OkHttpUtils.post()
                .url(Tools.url + "/user/takeMoneyList")
                .addParams("token", token)
                .addParams("page", count + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(TiXianRecordActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TixianRecordBean tixianRecordBean = new Gson().fromJson(response, TixianRecordBean.class);
                        // Three outcomes: 0 means rows may follow, 401 is handed to
                        // Tools.checkFourZeroOne, and any other code shows the server's msg as a
                        // toast.
                        int returnX = tixianRecordBean.getReturnX();
                        String msg = tixianRecordBean.getMsg();
                        if (returnX == 0) {  //请求成功
                            List<TixianRecordBean.DataBean> dataBeans = tixianRecordBean.getData();
                            if (dataBeans.size() > 0) {
                                Log.d("qewfasdfcac", dataBeans.toString());
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    Map<String, Object> map = new HashMap<>();
                                    String money = dataBeans.get(i).getMoney();  //提现金额
                                    String created_at = dataBeans.get(i).getCreated_at();
                                    int status = dataBeans.get(i).getStatus();
                                    map.put("money", money);
                                    map.put("created_at", created_at);
                                    map.put("status", status);

                                    // Rows go after the existing ones, so pages build up in the
                                    // order their responses arrive.
                                    mDataSet.add(map);
                                }
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            }
                        } else if (returnX == 401) {
                            Tools.checkFourZeroOne(TiXianRecordActivity.this);
                        } else {
                            ToastUtils.showToast(TiXianRecordActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Reloads from page 1 and replaces everything loaded so far.
     */
    private void initDate() {

        //加载dialog
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(TiXianRecordActivity.this, "请稍候...");

        // The loading dialog created above is closed on every path of both callbacks below,
        // including the network error and 401.
        token = SPUtils.getString(TiXianRecordActivity.this, Tools.token, "");

        // The list is emptied and the adapter's onDateChange is called before the request goes
        // out, so the earlier rows are gone from mDataSet even if the request fails or page 1 is
        // empty.
        mDataSet.clear();
        if (tiXianRecordRecycAdapter != null) {
            tiXianRecordRecycAdapter.onDateChange();
        }

        OkHttpUtils.post()
                .url(Tools.url + "/user/takeMoneyList")
                .addParams("token", token)
                .addParams("page", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(TiXianRecordActivity.this, "当前网络异常，请检查网络设置");
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TixianRecordBean tixianRecordBean = new Gson().fromJson(response, TixianRecordBean.class);
                        int returnX = tixianRecordBean.getReturnX();
                        String msg = tixianRecordBean.getMsg();
                        if (returnX == 0) {  //请求成功
                            List<TixianRecordBean.DataBean> dataBeans = tixianRecordBean.getData();
                            if (dataBeans.size() > 0) {
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    Map<String, Object> map = new HashMap<>();
                                    String money = dataBeans.get(i).getMoney();  //提现金额
                                    String created_at = dataBeans.get(i).getCreated_at();
                                    Log.d("Fcffffffffffffffff", created_at);
                                    int status = dataBeans.get(i).getStatus();
                                    map.put("money", money);
                                    map.put("created_at", created_at);
                                    map.put("status", status);

                                    mDataSet.add(map);
                                }
                                // Only a non-empty first page resets the load-more page; with an
                                // empty first page, count keeps its previous value.
                                count = 2;

                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                            //关闭dialog
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        } else if (returnX == 401) {
                            Tools.checkFourZeroOne(TiXianRecordActivity.this);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        } else {
                            ToastUtils.showToast(TiXianRecordActivity.this, msg);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }
                    }
                });

    }

    /**
     * The back row only closes this screen and sends no request.
     */
    @OnClick(R.id.ll_fanhui)
    public void onViewClicked() {

        finish();

    }
}
