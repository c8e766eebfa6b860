/*
 * Builds a screen with two tabs over one fragment container, plus a back row that closes the
 * activity. onCreate inflates the layout, binds the views, shows HuanKuanFragmentTwo in the
 * container and styles the first tab as selected. Clicks on either tab reach onViewClicked through
 * the binding class, which calls tv_click or tv_click2. Each of those swaps the container's
 * fragment, shows one underline view, hides the other and swaps the two text colours. Both depend
 * on fm, which onCreate sets.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.view.fragment.HuanKuanFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.HuanKuanFragmentTwo;

public class HuanKuanActivity extends AppCompatActivity {


    @BindView(R.id.id_viewpager)
    FrameLayout idViewpager;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    /**
     * Created once in onCreate and put back into the container each time the first tab is chosen,
     * so that tab always shows the same fragment object.
     */
    private HuanKuanFragmentTwo huanKuanFragment;
    /**
     * Set in onCreate, which must run before tv_click or tv_click2, since both begin a transaction
     * on it.
     */
    private FragmentManager fm;
    /**
     * Looked up with the same ids as the bound fields relTvRespiratoryRate and
     * relTvRespiratoryRate2, so both sets of fields refer to the same views; the tab methods style
     * them through these.
     */
    private TextView rel_tv_respiratoryRate;
    private TextView rel_tv_respiratoryRate2;
    private View respiratoryRate_view;
    private View respiratoryRate_view3;
    @BindView(R.id.rel_tv_respiratoryRate)
    TextView relTvRespiratoryRate;
    @BindView(R.id.respiratoryRate_view)
    View respiratoryRateView;
    @BindView(R.id.rel_tv_respiratoryRate2)
    TextView relTvRespiratoryRate2;
    @BindView(R.id.respiratoryRate_view3)
    View respiratoryRateView3;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_kuan);
        ButterKnife.bind(this);

        // Set directly with findViewById rather than through the binding, so the back row works
        // from the first bind onward.
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rel_tv_respiratoryRate = findViewById(R.id.rel_tv_respiratoryRate);
        rel_tv_respiratoryRate2 = findViewById(R.id.rel_tv_respiratoryRate2);

        respiratoryRate_view = findViewById(R.id.respiratoryRate_view);
        respiratoryRate_view3 = findViewById(R.id.respiratoryRate_view3);


        // Opening state matches tv_click: first fragment shown, first tab in the zhuti_lanse
        // colour with its underline visible.
        huanKuanFragment = new HuanKuanFragmentTwo();
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, huanKuanFragment);
        transaction.commit();
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.common_huise));
        respiratoryRate_view.setVisibility(View.VISIBLE);
        respiratoryRate_view3.setVisibility(View.GONE);

        // A second bind of the same views; only this result is kept in unbinder.
        unbinder = ButterKnife.bind(this);


    }

    //第一个tv
    public void tv_click(View v) {


        respiratoryRate_view.setVisibility(View.VISIBLE);
        respiratoryRate_view3.setVisibility(View.GONE);


        // replace removes whatever fragment the container holds and adds the kept instance.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, huanKuanFragment);
        transaction.commit();
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.common_huise));
    }

    //第2个tv
    public void tv_click2(View v) {

        respiratoryRate_view.setVisibility(View.GONE);
        respiratoryRate_view3.setVisibility(View.VISIBLE);


        FragmentTransaction transaction = fm.beginTransaction();
        // A new HuanKuanFragment is made on every selection, so unlike the first tab, no fragment
        // object carries over between visits.
        transaction.replace(R.id.id_viewpager, new HuanKuanFragment());
        transaction.commit();
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.zhuti_lanse));
    }

    /**
     * Called by the listeners the binding class puts on both tab views; the view id decides which
     * tab method runs.
     */
    @OnClick({R.id.rel_tv_respiratoryRate, R.id.rel_tv_respiratoryRate2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_tv_respiratoryRate:
                tv_click(view);
                break;
            case R.id.rel_tv_respiratoryRate2:
                // An exception while switching to the second tab is printed and the activity stays
                // on its current state.
                try {
                    tv_click2(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
