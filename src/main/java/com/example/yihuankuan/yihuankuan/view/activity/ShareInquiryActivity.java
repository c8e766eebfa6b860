/*
 * Shows share-profit records from the server for one level, chosen by the "shareMoney" extra (1, 2
 * or 3 map to "one", "two" or "three"), in a RecyclerView with pull-to-refresh and load-more. init
 * clears the shared list and fetches page 1. initTwo fetches page count and appends to the list.
 * Both callbacks turn each JSON record into a map and send a message to uiHandler, which updates
 * the RecyclerView's adapter on the main thread. count is the shared page cursor: init's success
 * path resets it, and the handler advances it only for load-more pages.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.ShareInquiryAdapter;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

public class ShareInquiryActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.imageview)
    ImageView imageview;
    private String token;
    public JSONObject object;
    private Dialog mWeiboDialog;
    String value;
    @BindView(R.id.lisivew)
    RecyclerView lisivew;
    private LinearLayoutManager linearLayoutManager;
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private ShareInquiryAdapter shareInquiryAdapter;
    /**
     * Next page for load-more. It starts at 2 because init always takes page 1, is reset to 2
     * after a non-empty refresh and rises by one after each non-empty extra page.
     */
    private int count = 2;

    /**
     * Rows shared by both requests and the adapter; each is a map keyed order_id, channel, amount,
     * master_profit, created_at and mobile_phone.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // what 1 comes from a non-empty load-more page.
                case 1:
                    count++;
                    lisivew.setLayoutManager(linearLayoutManager);

                    // The rebuild after the switch leaves an adapter behind after every message,
                    // so this is null only before the first message.
                    if (null == shareInquiryAdapter) {
                        shareInquiryAdapter = new ShareInquiryAdapter(ShareInquiryActivity.this,
                                list, mWeiboDialog);
                        lisivew.setAdapter(shareInquiryAdapter);
                        // Scrolls to 25 rows before the end; for example, 40 rows bring position
                        // 15 into view.
                        lisivew.scrollToPosition(shareInquiryAdapter.getItemCount() - 25);
                    } else {
                        shareInquiryAdapter.onDateChange();
                        lisivew.scrollToPosition(shareInquiryAdapter.getItemCount() - 25);
                    }

                    break;
                // what 2 comes from a non-empty refresh and goes straight to the rebuild below.
                case 2:
                    break;
                // Any other message leaves the list as it is.
                default:
                    return;
            }
            // both message types end by rebuilding the adapter
            lisivew.setLayoutManager(linearLayoutManager);
            shareInquiryAdapter = null;
            shareInquiryAdapter = new ShareInquiryAdapter(ShareInquiryActivity.this,
                    list, mWeiboDialog);
            lisivew.setAdapter(shareInquiryAdapter);

        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_inquiry);
        ButterKnife.bind(this);
        // Token kept in shared preferences, or an empty string when none is stored.
        token = SPUtils.getString(ShareInquiryActivity.this, Tools.token, "");
        linearLayoutManager = new LinearLayoutManager(this);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout)
                findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                init();
                // Stops the refresh animation after 2000 ms, whether or not the request has
                // answered.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                // The load-more indicator likewise stops after 2000 ms.
                initTwo();
                refreshlayout.finishLoadMore(2000);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        int shareMoney = getIntent().getIntExtra("shareMoney", 0);
        // Any value other than 1, 2 or 3 leaves value null.
        if (shareMoney == 1) {
            value = "one";
        } else if (shareMoney == 2) {
            value = "two";
        } else if (shareMoney == 3) {
            value = "three";
        }
        // init is called before mWeiboDialog is created on the next line, so the callbacks use
        // whatever the field holds when they fire.
        init();
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");

    }

    /**
     * Asks for page count with the same token and level, and appends to list without clearing it.
     */
    private void initTwo() {
        Log.d("countefefef", "" + count);
        OkHttpUtils.post().url(Tools.url + "/user/share_profit")
                .addParams("token", token)
                .addParams("level", value)
                .addParams("page", count + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                ToastUtils.showToast(ShareInquiryActivity.this, "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject resout = JSONObject.fromObject(response);
                    int resCode = resout.getInt("return");
                    String resMsg = resout.getString("msg");
                    if (resCode == 0) {
                        JSONArray jsonArray = resout.getJSONArray("data");
                        Log.d("wfqwfqw",jsonArray.toString());
                        // An empty page shows the empty-state image when count is 1; otherwise it
                        // shows a no-more toast.
                        if (count == 1 && jsonArray.size() == 0) {
                            imageview.setVisibility(View.VISIBLE);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);

                        } else if (jsonArray.size() == 0) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(ShareInquiryActivity.this, "没有更多了");
                        } else {
                            // The server's profit field is stored under the key master_profit.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                object = jsonArray.getJSONObject(i);
                                Map<String, Object> mapArrayList = new HashMap<String, Object>();
                                String order_id = object.getString("order_id");
                                String channel = object.getString("channel");
                                String amount = object.getString("amount");
                                String profit = object.getString("profit");
                                String created_at = object.getString("created_at");
                                String mobile_phone = object.getString("mobile_phone");
                                mapArrayList.put("order_id", order_id);
                                mapArrayList.put("channel", channel);
                                mapArrayList.put("amount", amount);
                                mapArrayList.put("master_profit", profit);
                                mapArrayList.put("created_at", created_at);
                                mapArrayList.put("mobile_phone", mobile_phone);

                                list.add(mapArrayList);

                            }

                            // Rows are already appended here; the handler updates the view and
                            // advances count.
                            Message message = new Message();
                            message.what = 1;
                            uiHandler.sendMessage(message);
                        }


                    } else if (resCode == 401) {
                        // Code 401 closes the dialog and hands off to Tools.checkFourZeroOne;
                        // other nonzero codes show the server's msg as a toast.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        Tools.checkFourZeroOne(ShareInquiryActivity.this);
                    } else {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(ShareInquiryActivity.this, resMsg);
                    }
                } catch (JSONException e) {
                    // A response that fails to parse is only logged, and the dialog is not closed
                    // on this path.
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Reloads from page 1. It clears list before sending, so the rows are gone before the response
     * arrives.
     */
    private void init() {
        Log.d("value", value);
        list.clear();
        OkHttpUtils.post().url(Tools.url + "/user/share_profit")
                .addParams("token", token)
                .addParams("level", value)
                .addParams("page", 1 + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                ToastUtils.showToast(ShareInquiryActivity.this, "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject resout = JSONObject.fromObject(response);
                    int resCode = resout.getInt("return");
                    String resMsg = resout.getString("msg");
                    if (resCode == 0) {
                        JSONArray jsonArray = resout.getJSONArray("data");
                        Log.d("wfqwfqw",jsonArray.toString());
                        // An empty first page shows the empty-state image instead of rows.
                        if (jsonArray.size() == 0) {
                            imageview.setVisibility(View.VISIBLE);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);

                        } else {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                object = jsonArray.getJSONObject(i);
                                Map<String, Object> mapArrayList = new HashMap<String, Object>();
                                String order_id = object.getString("order_id");
                                String channel = object.getString("channel");
                                String amount = object.getString("amount");
                                String profit = object.getString("profit");
                                String created_at = object.getString("created_at");
                                String mobile_phone = object.getString("mobile_phone");
                                mapArrayList.put("order_id", order_id);
                                mapArrayList.put("channel", channel);
                                mapArrayList.put("amount", amount);
                                mapArrayList.put("master_profit", profit);
                                mapArrayList.put("created_at", created_at);
                                mapArrayList.put("mobile_phone", mobile_phone);
                                list.add(mapArrayList);

                            }
                            // Resetting count here, not in the handler, makes the next load-more
                            // ask for page 2.
                            count = 2;
                            Message message = new Message();
                            // what 2 skips the count++ in case 1, so count stays at 2.
                            message.what = 2;
                            uiHandler.sendMessage(message);

                        }


                    } else if (resCode == 401) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        Tools.checkFourZeroOne(ShareInquiryActivity.this);
                    } else {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(ShareInquiryActivity.this, resMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * The binding class routes the back view's click here, and the id check lets only that view
     * finish the activity.
     */
    @OnClick(R.id.ll_fanhui)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_fanhui) {
            finish();
        }

    }

}
