/*
 * Lists one spend entry per row with its time, its amount in yuan and its category name, and lets
 * the user pick a new category. Tapping a row's category area fetches the category list from
 * /allinpay/mccid with the saved token, fills list1 with mccid/name maps, records the row in pos
 * and posts message 1 to uiHandler. The handler opens a LeiBieDialog over list1, writes the chosen
 * name and mccid into the entry at pos, and redraws the list. list1 and pos are shared by all
 * rows, so each successful fetch replaces what the previous one left.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.LuoDiDeatilPlanBean;
import com.example.yihuankuan.yihuankuan.bean.MccidBean;
import com.example.yihuankuan.yihuankuan.utils.LeiBieDialog;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import okhttp3.Call;

public class LuoDiDeatilAdapterTwo extends BaseAdapter {
    private Activity activity;
    /**
     * Row whose category the dialog edits; it is set only after a successful fetch.
     */
    private int pos = 0;
    /**
     * Category choices shared by every row, cleared at the start of each tap and refilled from the
     * response.
     */
    private List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
    private String token;

    public LuoDiDeatilAdapterTwo(List<LuoDiDeatilPlanBean.DataBean.DetailBean.SpendDetailBean> list, Activity context) {
        this.list = list;
        this.activity = context;
        // The token is read from SPUtils under the Tools.token key with "" as default; when it is
        // empty the login screen is started, but the adapter is still built.
        token = SPUtils.getString(this.activity, Tools.token, "");
        if (token.isEmpty()) {
             Tools.startActivity(activity,LoginActivity.class);
        }
    }

    /**
     * A null list makes getCount return 0, so no rows are drawn.
     */
    private List<LuoDiDeatilPlanBean.DataBean.DetailBean.SpendDetailBean> list;

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView = convertView;
        if (rowView == null) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params, and the ListView attaches it itself.
            rowView = LayoutInflater.from(activity).inflate(R.layout.deatil_item, parent, false);
            // The ViewHolder constructor fills its fields through ButterKnife.bind.
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        LuoDiDeatilPlanBean.DataBean.DetailBean.SpendDetailBean spendDetailBean = list.get(position);
        DecimalFormat df =new DecimalFormat("0.00");
        // Concatenating with "" turns whatever getSpend_time returns into text.
        viewHolder.textview.setText("" + spendDetailBean.getSpend_time());
        // Formats to two decimals and appends the yuan sign, e.g. 200 becomes "200.00元".
        viewHolder.textview2.setText(df.format(spendDetailBean.getSpend_money()) + "元");
        activity.getBaseContext().getResources();
        String type = spendDetailBean.getMccid_name();
        // With no category name the whole selector area is hidden, so there is nothing to tap;
        // otherwise the name is shown in leibie.
        if (type == null || type.isEmpty()) {
            viewHolder.selector_leibie.setVisibility(View.GONE);
        } else {
            viewHolder.leibie.setText(spendDetailBean.getMccid_name());
        }
        // A new listener is set on every bind so the captured position is the one this row
        // currently shows.
        viewHolder.selector_leibie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Cleared before the request, so a failed or rejected request leaves no choices.
                list1.clear();
                OkHttpUtils.get().url(Tools.url + "/allinpay/mccid").addParams("token", token).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(activity, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        // The "return" field decides the outcome: 0 is success, 401 goes to
                        // Tools.checkFourZeroOne, and any other value toasts the server's msg.
                        int ret = jsonObject.getInt("return");
                        String resultMessage = jsonObject.getString("msg");
                        if (ret == 0) {
                            // The same response is parsed a second time with Gson to get typed
                            // MccidBean entries.
                            MccidBean mccidBean = new Gson().fromJson(response, MccidBean.class);
                            List<MccidBean.DataBean> data = mccidBean.getData();
                            for (int i = 0; i < data.size(); i++) {
                                Map<String, String> map = new HashMap<String, String>();
                                String mccid = data.get(i).getMccid();
                                String name = data.get(i).getName();
                                map.put("mccid", mccid);
                                map.put("name", name);
                                list1.add(map);
                            }
                            // The handler reads this field, not the "pos" value placed in the
                            // bundle.
                            pos = position;
                            Message message = new Message();
                            message.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putInt("pos", position);
                            message.setData(bundle);
                            // The dialog is opened from handleMessage, which runs on the thread of
                            // the Looper the handler was created with.
                            uiHandler.sendMessage(message);
                        } else if (ret == 401) {
                            Tools.checkFourZeroOne(activity);
                        } else {
                            ToastUtils.showToast(activity, resultMessage);
                        }
                    }
                });
            }
        });
        return rowView;
    }

    /**
     * The lint check is suppressed because this anonymous Handler keeps a reference to the
     * adapter.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final LeiBieDialog leiBieDialog = new LeiBieDialog(activity, list1);
                    leiBieDialog.show();
                    leiBieDialog.setAdapterClick(new LeiBieDialog.AdapterClick() {
                        @Override
                        public void Oclick(String name,String mccid) {
                            Log.d("Qefwefvwdvsd",""+pos);
                            list.get(pos).setMccid_name(name);
                            list.get(pos).setMccid(mccid);
                            notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Fields are left package-private because the binding class assigns them directly.
     */
    static class ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.textview)
        TextView textview;
        @BindView(R.id.textview2)
        TextView textview2;
        @BindView(R.id.leibie)
        TextView leibie;
        @BindView(R.id.selector_leibie)
        RelativeLayout selector_leibie;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
