/*
 * Loads the signed-in user's repayment plans with type "1" and lists them, opening a detail screen
 * when a row is tapped. onCreateView checks the saved token, shows a loading dialog, binds views
 * with ButterKnife and calls init. init's network callback turns each plan into a map in list and
 * posts message 1 to uiHandler, which attaches MyIdCardAdapterTwo and the row click listener. Each
 * branch of the callback, or of the handler, closes the loading dialog. An empty plan list shows
 * iv_jihua instead.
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

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.MyIdCardAdapterTwo;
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

import okhttp3.Call;

import org.apache.commons.collections.map.HashedMap;

public class TutorStyleFragment extends Fragment {
    String token;
    Unbinder unbinder;
    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.iv_jihua)
    ImageView iv_jihua;

    /**
     * Created in onCreateView before the request starts, and closed by whichever branch of the
     * callback or uiHandler handles the result.
     */
    private Dialog mWeiboDialog;
    private MyIdCardAdapterTwo myIdCardAdapter;
    /**
     * One map per plan, in server order; passed to the adapter and read by the row click handler
     * by position.
     */
    private List<Map<String, Object>> list = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutor_style_fragment, null);

        token = SPUtils.getString(getActivity(), Tools.token, "");
        //判断登录
        if (token.isEmpty()) {
            // The rest of onCreateView still runs after finish(), including the request with the
            // empty token.
            getActivity().finish();
            // 进入登录页面
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "请稍候...");
        // Bound before init, so listview and iv_jihua are set before the request's callback can
        // use them.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Cleared before each request, so calling init again does not append duplicate rows.
        list.clear();
        OkHttpUtils.post().url(Tools.url + "/pay/repaymentPlan")
                .addParams("type", "1")
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                ToastUtils.showToast(getActivity(), "联网失败，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                // The status code and message come from the same Gson bean as the data.
                HuanKuanJiHuaBean huanKuanJiHuaBean = new Gson().fromJson(response, HuanKuanJiHuaBean.class);
                int aReturn = huanKuanJiHuaBean.getReturnX();
                String msg = huanKuanJiHuaBean.getMsg();
                if (aReturn == 0) {
                    List<HuanKuanJiHuaBean.DataBean> data = huanKuanJiHuaBean.getData();
                    Log.d("qwfunsaczxc", data.size() + "");
                    Log.d("qwfunsaczxc", "444");
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            // Keys written here are the ones read later; the click handler reads
                            // "repayment_order_id", and num and status are stored as boxed
                            // integers.
                            Map<String, Object> map = new HashedMap();
                            final String pay_bank_card_id = data.get(i).getPay_bank_card_name();
                            String bank_card_number = data.get(i).getBank_card_number();
                            String bill_amount = data.get(i).getBill_amount();
                            String servic_charge = data.get(i).getServic_charge();
                            int num = data.get(i).getNum();
                            int status = data.get(i).getStatus();
                            String created_at = data.get(i).getCreated_at();
                            map.put("bank_name", pay_bank_card_id);
                            map.put("bank_card_number", bank_card_number);
                            map.put("bill_amount", bill_amount);
                            map.put("servic_charge", servic_charge);
                            map.put("num", num);
                            map.put("status", status);
                            map.put("repayment_order_id", data.get(i).getRepayment_order_id());
                            map.put("created_at", created_at);

                            Log.d("qwfihnwifmnwifmw", pay_bank_card_id);
                            list.add(map);
                        }
                        // Only the non-empty path posts to uiHandler, and that path leaves the
                        // dialog for the handler to close.
                        Message message = new Message();
                        message.what = 1;
                        uiHandler.sendMessage(message);
                    } else {
                        // Null once onDestroyView has unbound the views, for example when the user
                        // leaves before the response arrives.
                        if (iv_jihua != null) {
                            iv_jihua.setVisibility(View.VISIBLE);
                        }
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                } else if (aReturn == 401) {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    Tools.checkFourZeroOne(getActivity());
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    ToastUtils.showToast(getActivity(), msg);
                }
            }
        });
    }

    /**
     * On message 1, attaches the adapter over list and the row click listener, then closes the
     * dialog; if the views were already unbound, it only closes the dialog.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                if (listview == null) {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    return;
                }

                myIdCardAdapter = new MyIdCardAdapterTwo(list, getActivity());
                listview.setAdapter(myIdCardAdapter);

                listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                        if (list.size() > 0) {
                            // Row index i maps straight into list because the adapter is built on
                            // the same list; toString requires the stored id to be non-null.
                            String repaymentOrderId = list.get(i).get("repayment_order_id").toString();
                            String numf = i + "";
                            Log.d("swcfjszmcsc", repaymentOrderId);
                            Log.d("swcfjszmcsc", numf);
                            Intent intent = new Intent(getActivity(), HuanKuanDeatilTwoActivity.class);
                            intent.putExtra("repayment_order_id", repaymentOrderId);
                            // A fixed detail_status of 99 is sent along with the order id.
                            intent.putExtra("detail_status", 99);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding sets the ButterKnife fields to null, which is why the callback and the handler
        // check iv_jihua and listview before using them.
        unbinder.unbind();
    }
}
