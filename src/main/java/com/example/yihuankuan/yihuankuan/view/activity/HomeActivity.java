/*
 * Shows a three-tab screen for logged-in users; without a saved token it finishes and opens login.
 * onCreate puts the first fragment into the id_viewpager container and highlights the first label.
 * initData posts the token to the extension category endpoint and writes up to three returned
 * names into the tab labels. Each tv_click method replaces the container with its tab's fragment
 * and moves the highlight color and underline view to that tab. The first tab reuses one fragment
 * instance, while the other two build a new fragment on every click.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.TuiGuangSuCai;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.common.BaseActivity;
import com.example.yihuankuan.yihuankuan.view.fragment.TuiGuangSuCaiOneFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.TuiGuangSuCaiThreeFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.TuiGuangSuCaiTwoFragment;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import okhttp3.Call;

public class HomeActivity extends BaseActivity {

    private TextView rel_tv_respiratoryRate, rel_tv_respiratoryRate2, rel_tv_respiratoryRate3;
    private View respiratoryRate_view, respiratoryRate_view2, respiratoryRate_view3;
    private FragmentManager fm;
    private TuiGuangSuCaiOneFragment tuiGuangSuCaiOneFragment;
    private String token;
    /**
     * Each entry holds one category name under the key title. Because the map is an
     * IdentityHashMap, a lookup matches only the same String instance; get("title") works because
     * both uses are the same interned literal. The list only grows, by one entry per returned
     * category, on each successful response.
     */
    private List<Map<String, String>> maps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pic_big);
        rel_tv_respiratoryRate = findViewById(R.id.rel_tv_respiratoryRate);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        token = SPUtils.getString(this, Tools.token, "");
        // Without a token the activity finishes and opens login, but onCreate still runs to the
        // end. initData therefore posts with the empty token, and the tab views are still set up.
        if (token.isEmpty()) {
            finish();
            Tools.startActivity(HomeActivity.this, LoginActivity.class);

        }
        initData();

        rel_tv_respiratoryRate2 = findViewById(R.id.rel_tv_respiratoryRate2);
        rel_tv_respiratoryRate3 = findViewById(R.id.rel_tv_respiratoryRate3);
        respiratoryRate_view = findViewById(R.id.respiratoryRate_view);
        respiratoryRate_view2 = findViewById(R.id.respiratoryRate_view2);
        respiratoryRate_view3 = findViewById(R.id.respiratoryRate_view3);

        // The first tab's fragment is kept in a field, so tv_click_respiratoryRate can show the
        // same instance again.
        tuiGuangSuCaiOneFragment = new TuiGuangSuCaiOneFragment();
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, tuiGuangSuCaiOneFragment);//将fragment替换到id_viewpager容器中
        transaction.commit();//提交事务

        // The initial state matches the first tab: its label is in the theme color and only its
        // underline view is visible.
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate3.setTextColor(getResources().getColor(R.color.common_huise));
        respiratoryRate_view.setVisibility(View.VISIBLE);
        respiratoryRate_view2.setVisibility(View.GONE);
        respiratoryRate_view3.setVisibility(View.GONE);

    }
    /**
     * Posts the token to the extensionCate endpoint. On return 0, each category name is appended
     * to maps and the first three become the tab labels. 401 is passed to Tools.checkFourZeroOne,
     * and any other code shows the server message as a toast.
     */
    private void initData() {

        OkHttpUtils
                .post()
                .url(Tools.url + "/index/extensionCate")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(HomeActivity.this, "当前网络异常，请检查网络设置");
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.fromObject(response);
                        int ret = object.getInt("return");
                        String msg = object.getString("msg");
                        Log.d("qefgadfvsadvad", msg);
                        Log.d("qefgadfvsadvad", ret + "");
                        if (ret == 0) {
                            Gson gson = new Gson();

                            TuiGuangSuCai mJavaBean = gson.fromJson(response, TuiGuangSuCai.class);

                            List<TuiGuangSuCai.DataBean> data = mJavaBean.getData();
                            // An empty data list adds nothing, so all three labels keep their
                            // layout text.
                            for (int i = 0; i < data.size(); i++) {
                                String title = data.get(i).getName();

                                Map<String, String> map = new IdentityHashMap<>();
                                map.put("title", title);
                                maps.add(map);
                            }

                            // With fewer than three categories the remaining labels keep their
                            // layout text. Entries past the third are ignored.
                            if (maps.size() > 0) rel_tv_respiratoryRate.setText(maps.get(0).get("title"));
                            if (maps.size() > 1) rel_tv_respiratoryRate2.setText(maps.get(1).get("title"));
                            if (maps.size() > 2) rel_tv_respiratoryRate3.setText(maps.get(2).get("title"));
                        }else if(ret==401){
                            Tools.checkFourZeroOne(HomeActivity.this);
                        }
                        else {
                            ToastUtils.showToast(HomeActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Reuses the fragment created in onCreate and applies the same highlight as onCreate: first
     * label in the theme color, the other two grey, only the first underline shown.
     */
    public void tv_click_respiratoryRate(View view) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, tuiGuangSuCaiOneFragment);//将fragment替换到id_viewpager容器中
        transaction.commit();//提交事务

        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        rel_tv_respiratoryRate3.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.common_huise));
        respiratoryRate_view.setVisibility(View.VISIBLE);
        respiratoryRate_view2.setVisibility(View.GONE);
        respiratoryRate_view3.setVisibility(View.GONE);

    }

    /**
     * Each click builds a new TuiGuangSuCaiTwoFragment, so nothing from an earlier visit to this
     * tab is reused. The second label and underline become the highlighted ones.
     */
    public void tv_click_respiratoryRate2(View view) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, new TuiGuangSuCaiTwoFragment());//将fragment替换到id_viewpager容器中
        transaction.commit();//提交事务

        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate3.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        respiratoryRate_view.setVisibility(View.GONE);
        respiratoryRate_view3.setVisibility(View.GONE);
        respiratoryRate_view2.setVisibility(View.VISIBLE);
    }

    /**
     * Works like the second tab, but for the third fragment, label and underline, again with a
     * fresh fragment on every click.
     */
    public void tv_click_respiratoryRate3(View view) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, new TuiGuangSuCaiThreeFragment());//将fragment替换到id_viewpager容器中
        transaction.commit();//提交事务

        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate3.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        respiratoryRate_view.setVisibility(View.GONE);
        respiratoryRate_view2.setVisibility(View.GONE);
        respiratoryRate_view3.setVisibility(View.VISIBLE);
    }
}
