/*
 * Each time the view is created, opens a loading dialog and sends one request; the reply is turned
 * into a list of maps that uiHandler hands to MyIdCardAdapter. The dialog is closed on every
 * outcome: network error, view already gone, empty data, a 401, another server code, or after the
 * adapter is set.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.MyIdCardAdapter;
import com.example.yihuankuan.yihuankuan.bean.HuanKuanJiHuaBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.collections.map.HashedMap;

/**
 * First choice of MyIdCardragmentTwo: lists type "2" repayment plans from "/pay/repaymentPlan"
 * with their status badges. MyIdCardAdapter opens a plan's detail when its row is tapped; an
 * empty result shows iv_jihua.
 */
public class CaseShowFragment extends Fragment {
    /**
     * Login token read in onCreateView and sent with the request.
     */
    String token;
    /**
     * Set by ButterKnife.bind; the unbind in onDestroyView nulls listview and iv_jihua, which the
     * callbacks check before touching them.
     */
    Unbinder unbinder;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_jihua)
    ImageView iv_jihua;
    private Dialog mWeiboDialog;
    /**
     * Outlives view recreation because the fragment instance does; init clears it first so rows
     * are not appended twice.
     */
    private List<Map<String, Object>> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.case_show_fragment, null);
        token = SPUtils.getString(getActivity(), Tools.token, "");
        if (token.isEmpty()) {
            getActivity().finish();
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "请稍候...");
        // Binding happens before init so iv_jihua and listview are set before the request is sent.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        list.clear();
        OkHttpUtils.post().url(Tools.url + "/pay/repaymentPlan")
                .addParams("type", "2")
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                ToastUtils.showToast(getActivity(), "联网失败，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                // A null iv_jihua means the view was unbound before the reply came, so only the
                // dialog is closed and the reply is dropped.
                if (iv_jihua == null) {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    return;
                }
                HuanKuanJiHuaBean huanKuanJiHuaBean = new Gson().fromJson(response, HuanKuanJiHuaBean.class);
                int aReturn = huanKuanJiHuaBean.getReturnX();
                if (aReturn == 0) {
                    List<HuanKuanJiHuaBean.DataBean> data = huanKuanJiHuaBean.getData();
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            // Each plan becomes one map and one row; renaming a key here needs the
                            // same change wherever the map is read.
                            Map<String, Object> map = new HashedMap();
                            map.put("bank_name", data.get(i).getPay_bank_card_name());
                            map.put("bank_card_number", data.get(i).getBank_card_number());
                            map.put("bill_amount", data.get(i).getBill_amount());
                            map.put("servic_charge", data.get(i).getServic_charge());
                            map.put("num", data.get(i).getNum());
                            map.put("status", data.get(i).getStatus());
                            map.put("repayment_order_id", data.get(i).getRepayment_order_id());
                            map.put("created_at", data.get(i).getCreated_at());
                            list.add(map);
                        }
                        // The adapter is set through uiHandler, which also closes the dialog.
                        uiHandler.sendEmptyMessage(1);
                    } else {
                        // An empty plan list shows iv_jihua and sets no adapter.
                        iv_jihua.setVisibility(View.VISIBLE);
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                } else if (aReturn == 401) {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    Tools.checkFourZeroOne(getActivity());
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    ToastUtils.showToast(getActivity(), huanKuanJiHuaBean.getMsg());
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that created the
     * fragment; only message 1 is handled.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                // listview is checked because onDestroyView may have unbound it before the message
                // is handled.
                if (listview != null) {
                    listview.setAdapter(new MyIdCardAdapter(list, getActivity()));
                }
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
