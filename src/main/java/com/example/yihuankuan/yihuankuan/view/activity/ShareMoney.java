/*
 * Hosts a two-tab screen whose content area, R.id.id_viewpager, shows one fragment at a time:
 * ShareMoneyFragment for the first tab and ShareMoneyFragmentTwo for the second. onCreate reads
 * the "fenxiang_zhuanqian" intent extra to pick the starting tab, through initData or initDateTwo.
 * Those two methods also store the FragmentManager in fm. Later taps on the two tab labels reach
 * onViewClicked through ShareMoney_ViewBinding, which calls tv_click or tv_click2. Each of those
 * swaps in a new fragment instance and restyles both tabs, so they depend on fm having been set
 * first.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.view.fragment.ShareMoneyFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.ShareMoneyFragmentTwo;

//分享赚钱
public class ShareMoney extends AppCompatActivity {

    /**
     * Tab containers whose backgrounds trade places: when the first tab is active ll_click is
     * white and ll_click2 is malan, and the reverse holds for the second tab.
     */
    private RelativeLayout ll_click;
    private RelativeLayout ll_click2;
    /**
     * Only the most recent first-tab fragment is kept here; the second-tab fragment is created
     * locally and not stored.
     */
    private ShareMoneyFragment shareMoneyFragment;
    /**
     * Assigned only in initData or initDateTwo; tv_click and tv_click2 call beginTransaction on
     * it, so one of those must run in onCreate before any tab tap.
     */
    private FragmentManager fm;
    private ImageView imageView;
    private ImageView imageView2;
    /**
     * Indicator views whose visibility is inverted: the first tab shows click2 and hides click,
     * and the second tab does the opposite.
     */
    private View click;
    private View click2;
    private TextView rel_tv_respiratoryRate;
    private TextView rel_tv_respiratoryRate2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_money);
        ButterKnife.bind(this);
        // The back control closes this screen without touching the fragments.
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageView = findViewById(R.id.image);
        imageView2 = findViewById(R.id.image2);
        rel_tv_respiratoryRate = findViewById(R.id.rel_tv_respiratoryRate);
        rel_tv_respiratoryRate2 = findViewById(R.id.rel_tv_respiratoryRate2);
        ll_click = findViewById(R.id.ll_click);
        ll_click2 = findViewById(R.id.ll_click2);
        click = findViewById(R.id.click);
        click2 = findViewById(R.id.click2);


        String share="";
        // The value "shouyi" opens the first tab; any other non-null value opens the second.
        share=getIntent().getStringExtra("fenxiang_zhuanqian");
        if(share.equals("shouyi")){
            initData();

        }else {
            initDateTwo();
        }

        // Keeps the Unbinder from this bind call in the field declared further down.
        unbinder = ButterKnife.bind(this);
    }






    /**
     * Sets up the first tab at launch: indicator, backgrounds, a new ShareMoneyFragment in the
     * container, then the label colour and both icons. It does the same work as tv_click, but it
     * also fetches the FragmentManager that later taps reuse.
     */
    private void initData() {
        click2.setVisibility(View.VISIBLE);
        click.setVisibility(View.GONE);
        ll_click.setBackground(getResources().getDrawable(R.color.white));
        ll_click2.setBackground(getResources().getDrawable(R.color.malan));
        //找到控制类
        shareMoneyFragment=new ShareMoneyFragment();
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment is already in id_viewpager, so only the chosen tab's
        // fragment stays attached.
        transaction.replace(R.id.id_viewpager,shareMoneyFragment);
        transaction.commit();



        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.wode_shouyi_check));
        imageView2.setImageDrawable(getResources().getDrawable(R.drawable.mengyou_mor));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.share_textview));

    }

    /**
     * Mirror of initData for the second tab: ShareMoneyFragmentTwo goes in the container, and the
     * highlight colour and checked icon move to the second label.
     */
    public void initDateTwo() {
        click2.setVisibility(View.GONE);
        click.setVisibility(View.VISIBLE);
        ll_click.setBackground(getResources().getDrawable(R.color.malan));
        ll_click2.setBackground(getResources().getDrawable(R.color.white));
        //找到控制类
        ShareMoneyFragmentTwo shareMoneyFragmentTwo=new ShareMoneyFragmentTwo();
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager,shareMoneyFragmentTwo);
        transaction.commit();


        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.share_textview));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.wode_shouyi_nor));
        imageView2.setImageDrawable(getResources().getDrawable(R.drawable.mengyou_check));


    }
//我的收益
    public void tv_click(View view) {
        // Runs on every tap of the first label, even when that tab is already showing, so each tap
        // builds and commits a fresh ShareMoneyFragment.
        click2.setVisibility(View.VISIBLE);
        click.setVisibility(View.GONE);
        ll_click.setBackground(getResources().getDrawable(R.color.white));
        ll_click2.setBackground(getResources().getDrawable(R.color.malan));
        // Uses the fm saved during onCreate instead of fetching the manager again.
        FragmentTransaction transaction = fm.beginTransaction();
        shareMoneyFragment=new ShareMoneyFragment();
        transaction.replace(R.id.id_viewpager,shareMoneyFragment);
        transaction.commit();
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.wode_shouyi_check));
        imageView2.setImageDrawable(getResources().getDrawable(R.drawable.mengyou_mor));
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.share_textview));


    }
//我的盟友
    public void tv_click2(View view) {
        // Runs on every tap of the second label and commits a fresh ShareMoneyFragmentTwo each
        // time; the styling steps match initDateTwo.
        click2.setVisibility(View.GONE);
        click.setVisibility(View.VISIBLE);
        ll_click.setBackground(getResources().getDrawable(R.color.malan));
        ll_click2.setBackground(getResources().getDrawable(R.color.white));
        FragmentTransaction transaction = fm.beginTransaction();
        ShareMoneyFragmentTwo shareMoneyFragmentTwo=new ShareMoneyFragmentTwo();
        transaction.replace(R.id.id_viewpager,shareMoneyFragmentTwo);
        transaction.commit();

        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.share_textview));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.wode_shouyi_nor));
        imageView2.setImageDrawable(getResources().getDrawable(R.drawable.mengyou_check));
    }


    Unbinder unbinder;



    /**
     * Routes taps on the two tab labels by view id; the listeners are attached by
     * ShareMoney_ViewBinding, which ButterKnife.bind loads for this class.
     */
    @OnClick({R.id.rel_tv_respiratoryRate, R.id.rel_tv_respiratoryRate2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_tv_respiratoryRate:
                tv_click(view);
                break;
            case R.id.rel_tv_respiratoryRate2:
                tv_click2(view);
                break;
        }
    }
}
