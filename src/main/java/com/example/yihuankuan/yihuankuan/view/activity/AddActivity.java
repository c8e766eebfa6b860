/*
 * Hosts a screen with two tab labels, each paired with an underline view, and a container
 * (R.id.id_viewpager) that shows the fragment for the selected tab. onCreate finds the views,
 * shows a ContentFragment and marks the first tab as selected. The two public click methods each
 * swap the fragment with a replace transaction, show their own underline, hide the other, and swap
 * the R.color.zhuti_lanse and R.color.common_huise text colors so that one tab is highlighted at a
 * time.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.view.common.BaseActivity;
import com.example.yihuankuan.yihuankuan.view.fragment.ContentFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.TianJiaFragment;

public class AddActivity extends BaseActivity {

    private TextView rel_tv_respiratoryRate;
    private View respiratoryRate_view;
    private TextView rel_tv_respiratoryRate2;
    private View respiratoryRate_view3;
    /**
     * A single instance is created in onCreate and reused each time the first tab is chosen, so
     * that tab re-attaches the same fragment object.
     */
    private ContentFragment contentFragment;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_blank);
        rel_tv_respiratoryRate = findViewById(R.id.rel_tv_respiratoryRate);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View view) {
                AddActivity.this.finish();
            }
        });
        rel_tv_respiratoryRate2 = findViewById(R.id.rel_tv_respiratoryRate2);
        respiratoryRate_view = this.findViewById(R.id.respiratoryRate_view);
        respiratoryRate_view3 = this.findViewById(R.id.respiratoryRate_view3);
        contentFragment = new ContentFragment();
        // Kept in a field because both click methods begin their own transactions with it.
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment the container holds before adding this one, so
        // repeated tab clicks never stack fragments.
        transaction.replace(R.id.id_viewpager, contentFragment);
        transaction.commit();

        // These four steps set the same selected state that tv_click_respiratoryRate sets, so the
        // first tab starts out highlighted.
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.common_huise));

        respiratoryRate_view.setVisibility(View.VISIBLE);
        respiratoryRate_view3.setVisibility(View.GONE);
    }

    /**
     * Reselects the first tab by restoring its underline and colors and putting the shared
     * contentFragment back into the container.
     */
    public void tv_click_respiratoryRate(View view){
        respiratoryRate_view.setVisibility(View.VISIBLE);
        respiratoryRate_view3.setVisibility(View.GONE);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, contentFragment);
        transaction.commit();
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.common_huise));
    }
    public void tv_click_respiratoryRate3(View view){
        //添加
        respiratoryRate_view.setVisibility(View.GONE);
        respiratoryRate_view3.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fm.beginTransaction();
        // A new TianJiaFragment is built on every click, so nothing from an earlier visit to this
        // tab is kept.
        transaction.replace(R.id.id_viewpager, new TianJiaFragment());
        transaction.commit();
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.zhuti_lanse));
    }
}
