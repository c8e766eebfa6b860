/*
 * Lists the user's subordinates at the level chosen by the launching intent, with paging and
 * pull-to-refresh. init asks /user/querysubordinate for page 1 after clearing the shared list, and
 * initTwo asks for page count and appends to that list. Each success reads the status with
 * json-lib, then maps every MengYouBean.DataBean to a HashMap with name, mobile_phone and
 * id_card_auth_status. It then posts to uiHandler: what=2 after page 1 rebuilds the adapter, and
 * what=1 after a later page updates it and advances count. The refresh header calls init and the
 * load-more footer calls initTwo.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.ShareMengYouAdapter;
import com.example.yihuankuan.yihuankuan.bean.MengYouBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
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

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

public class ShareMoneyMyMengYou extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.lisivew)
    RecyclerView lisivew;
    /**
     * Read from SPUtils under Tools.token, defaulting to "", and sent as the token parameter of
     * every request.
     */
    private String token;
    public JSONObject object;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared row store: both requests add to it, init clears it, and each ShareMengYouAdapter is
     * built over this same list.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Loading dialog passed to the adapter and closed by the request callbacks on failure, on an
     * empty page, or on a non-zero return.
     */
    private Dialog mWeiboDialog;
    private RefreshLayout refreshLayout;
    private ShareMengYouAdapter shareInquiryAdapterTwo2;
    /**
     * The level parameter: intent value 1, 2 or 3 maps to "one", "two" or "three"; any other value
     * leaves it unset.
     */
    String value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_money_my_meng_you);
        ButterKnife.bind(this);
        linearLayoutManager = new LinearLayoutManager(this);
        refreshLayout= findViewById(R.id.refreshLayout);
        lisivew = findViewById(R.id.lisivew);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                 init();
                // finishRefresh(2000) closes the header after a fixed 2000 ms delay, whether or
                // not the request has answered by then.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initTwo();
                // Same fixed-delay close for the footer; the appended rows arrive later through
                // uiHandler.
                refreshLayout.finishLoadMore(2000);
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        token = SPUtils.getString(ShareMoneyMyMengYou.this, Tools.token, "");
        int intExtra = getIntent().getIntExtra("shareMoneyMengYou", 0);
        if (intExtra == 1) {
            value="one";
        } else if (intExtra == 2) {
            value="two";
        } else if (intExtra==3) {
            value="three";
        }
        // Starts the page-1 request; its callbacks run later, after the dialog on the next line
        // has been created.
        init();
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ShareMoneyMyMengYou.this, "请稍候...");
    }

    @OnClick({R.id.ll_fanhui})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_fanhui:
                finish();
                break;

        }
    }
    /**
     * Next page to request when loading more; init resets it to 2 after page 1 loads, and handler
     * case 1 adds one after each appended page. For example, page 1 sets count to 2, one load-more
     * fetches page 2, and count becomes 3 for the next.
     */
    private int count=2;
    /**
     * Fetches page count at the current level and appends its rows to list without clearing, so
     * pages build up in order.
     */
    private void initTwo() {
        Log.d("value",value);
        Log.d("count",count+"");
        OkHttpUtils
                .post()
                .url(Tools.url + "/user/querysubordinate")
                .addParams("token", token)
                .addParams("level",value)
                .addParams("page",count+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(ShareMoneyMyMengYou.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The body is parsed twice: once here for the return and msg fields,
                            // and again with Gson into MengYouBean for the rows.
                            JSONObject object = JSONObject.fromObject(response);
                            int aReturn = object.getInt("return");
                            String msg = object.getString("msg");
                            // Return 0 means success, 401 is handed to Tools.checkFourZeroOne, and
                            // any other code shows the server's msg.
                            if (aReturn == 0) {


                                Gson gson = new Gson();
                                MengYouBean mengYouBean = gson.fromJson(response, MengYouBean.class);
                                List<MengYouBean.DataBean> dataBeanList = mengYouBean.getData();
                                Log.d("qwfbscascasc", dataBeanList.size() + "");
                                Log.d("qwfbscascasc",dataBeanList.toString() );

                                // An empty page only shows a toast; count is not advanced, so the
                                // next load-more asks for the same page again.
                                if (dataBeanList.size() == 0) {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    ToastUtils.showToast(ShareMoneyMyMengYou.this, "没有更多了");
                                } else {
                                    for (int i = 0; i < dataBeanList.size(); i++) {
                                        Map<String, Object> map = new HashMap<String, Object>();

                                        String name = dataBeanList.get(i).getName();
                                        String mobile_phone= dataBeanList.get(i).getMobile_phone();

                                        Log.d("qfyhbdwvasca",mobile_phone.toString());
                                        int id_card_auth_status = dataBeanList.get(i).getId_card_auth_status();
                                        map.put("name", name);
                                        map.put("mobile_phone", mobile_phone);
                                        map.put("id_card_auth_status", id_card_auth_status);

                                        list.add(map);
                                    }

                                    Message message = new Message();
                                    message.what = 1;
                                    // Sent through uiHandler so that count and the RecyclerView
                                    // are updated in handleMessage rather than here.
                                    uiHandler.sendMessage(message);


                                }
                            } else if (aReturn == 401) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(ShareMoneyMyMengYou.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(ShareMoneyMyMengYou.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reloads from page 1: it empties list and notifies any existing adapter first, so old rows
     * vanish before the new response arrives.
     */
    private void init() {
        Log.d("value",value);
        list.clear();
        if (shareInquiryAdapterTwo2 != null) {
            shareInquiryAdapterTwo2.notifyDataSetChanged();
        }
        OkHttpUtils
                .post()
                .url(Tools.url + "/user/querysubordinate")
                .addParams("token", token)
                .addParams("level", value)
                .addParams("page","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(ShareMoneyMyMengYou.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = JSONObject.fromObject(response);
                            int aReturn = object.getInt("return");
                            String msg = object.getString("msg");
                            if (aReturn == 0) {

                                Gson gson = new Gson();
                                MengYouBean mengYouBean = gson.fromJson(response, MengYouBean.class);
                                List<MengYouBean.DataBean> dataBeanList = mengYouBean.getData();
                                // When page 1 is empty, the list stays cleared, and neither count
                                // nor the adapter is touched.
                                if (dataBeanList.size() == 0) {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    ToastUtils.showToast(ShareMoneyMyMengYou.this, "没有更多了");
                                } else {
                                    for (int i = 0; i < dataBeanList.size(); i++) {
                                        Map<String, Object> map = new HashMap<String, Object>();

                                        String name = dataBeanList.get(i).getName();
                                        String mobile_phone= dataBeanList.get(i).getMobile_phone();

                                        int id_card_auth_status = dataBeanList.get(i).getId_card_auth_status();

                                        Log.d("qfyhbdwvasca",mobile_phone.toString());
                                        map.put("name", name);
                                        map.put("mobile_phone", mobile_phone);
                                        map.put("id_card_auth_status", id_card_auth_status);
                                        list.add(map);
                                    }
                                    // Resets paging so the next load-more asks for page 2.
                                    count=2;
                                    Message message = new Message();
                                    message.what = 2;
                                    // what=2 tells the handler to rebuild the adapter over the
                                    // refilled list.
                                    uiHandler.sendMessage(message);


                                }
                            } else if (aReturn == 401) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(ShareMoneyMyMengYou.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(ShareMoneyMyMengYou.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Created while the activity is being set up, so it handles the callbacks' messages on the
     * main thread, where count and the RecyclerView are changed. Case 1 follows an appended page
     * and case 2 follows a fresh page 1.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // 分页加载
                case 1:
                    // Advanced only after a page with rows has been appended, which keeps count
                    // pointing at the next unseen page.
                    count++;
                    lisivew.setLayoutManager(linearLayoutManager);

                    // An adapter may not exist yet, for example when page 1 came back empty, so
                    // one is created here over list.
                    if(shareInquiryAdapterTwo2==null){
                        shareInquiryAdapterTwo2 = new ShareMengYouAdapter(ShareMoneyMyMengYou.this, list, mWeiboDialog);

                        lisivew.setAdapter(shareInquiryAdapterTwo2);
                        // Scrolls 30 positions back from the new end: with 45 rows the target is
                        // position 15.
                        lisivew.scrollToPosition(shareInquiryAdapterTwo2.getItemCount()-30);
                    }else {

                        // Reuses the existing adapter through its onDateChange method, keeping the
                        // same list reference.
                        shareInquiryAdapterTwo2.onDateChange();
                        lisivew.scrollToPosition(shareInquiryAdapterTwo2.getItemCount()-30);
                    }


                    break;
                case 2:
                    lisivew.setLayoutManager(linearLayoutManager);
                    // A page-1 load always replaces the adapter with a new one over the same list
                    // instead of reusing the old one.
                    shareInquiryAdapterTwo2 = null;
                    shareInquiryAdapterTwo2 = new ShareMengYouAdapter(ShareMoneyMyMengYou.this, list, mWeiboDialog);
                    lisivew.setAdapter(shareInquiryAdapterTwo2);
                    break;

            }
        }

    };
}
