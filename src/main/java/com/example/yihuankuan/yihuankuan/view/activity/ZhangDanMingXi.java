/*
 * Shows a bill-detail screen with three tabs that share one fragment container, R.id.id_viewpager.
 * onCreate wires the back button, looks up the three tab labels and their underline views, and
 * opens the first tab. Each tab handler swaps the container's fragment, shows only its own
 * underline and colours only its own label with the highlight colour. Swaps are committed without
 * a back stack, so the system back key closes the activity rather than returning to an earlier
 * tab.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.view.fragment.ReckoningFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.ReckoningThreeFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.ReckoningTwoFragment;

public class ZhangDanMingXi extends AppCompatActivity {

    /**
     * Tab labels, first to third; the selected tab's label gets zhuti_lanse and the other two get
     * common_huise.
     */
    private TextView rel_tv_respiratoryRate;
    private TextView rel_tv_respiratoryRate2;
    private TextView rel_tv_respiratoryRate3;
    /**
     * Underline views under each tab; only the selected tab's underline is VISIBLE, the others are
     * GONE, so they take no layout space.
     */
    private View respiratoryRate_view;
    private View respiratoryRate_view2;
    private View respiratoryRate_view3;
    /**
     * Set in onCreate and reused by every tab handler, so the handlers must not run before
     * onCreate.
     */
    private FragmentManager fm;
    /**
     * The first tab's fragment is built once and reused on every return to tab one, so its
     * instance survives tab switches; tabs two and three build a new fragment on each click.
     */
    private ReckoningFragment reckoningFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_dan_ming_xi);

        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rel_tv_respiratoryRate = findViewById(R.id.rel_tv_respiratoryRate);
        rel_tv_respiratoryRate2 = findViewById(R.id.rel_tv_respiratoryRate2);
        rel_tv_respiratoryRate3 = findViewById(R.id.rel_tv_respiratoryRate3);

        //下方线
        respiratoryRate_view = findViewById(R.id.respiratoryRate_view);
        respiratoryRate_view2 = findViewById(R.id.respiratoryRate_view2);
        respiratoryRate_view3 = findViewById(R.id.respiratoryRate_view3);
        /**
         * 加载显示fragment
         */
        reckoningFragment = new ReckoningFragment();
        // Opens tab one by hand with the same steps tv_click runs, so the screen starts with a
        // fragment, a highlighted label and an underline in place.
        fm=getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, reckoningFragment);
        transaction.commit();
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate3.setTextColor(getResources().getColor(R.color.common_huise));

        respiratoryRate_view.setVisibility(View.VISIBLE);
        respiratoryRate_view2.setVisibility(View.GONE);
        respiratoryRate_view3.setVisibility(View.GONE);
    }

    /**
     * 第一个标签点击
     * @param view
     */
    public void tv_click(View view){
        // Its public void signature with a single View parameter is the one a layout's
        // android:onClick attribute calls; the view argument is not read.
        respiratoryRate_view.setVisibility(View.VISIBLE);
        respiratoryRate_view2.setVisibility(View.GONE);
        respiratoryRate_view3.setVisibility(View.GONE);

        /**
         * 加载显示fragment
         */
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, reckoningFragment);
        transaction.commit();
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate3.setTextColor(getResources().getColor(R.color.common_huise));
    }
    /**
     * 第二个标签点击
     * @param view
     */
    public void tv_click2(View view){
        // Opens tab two: shows only the second underline, puts a newly built ReckoningTwoFragment
        // into the container and highlights only the second label.
        respiratoryRate_view.setVisibility(View.GONE);
        respiratoryRate_view3.setVisibility(View.GONE);
        respiratoryRate_view2.setVisibility(View.VISIBLE);

        /**
         * 加载显示fragment
         */
        ReckoningTwoFragment otherFragment = new ReckoningTwoFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, otherFragment);
        transaction.commit();
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.zhuti_lanse));
        rel_tv_respiratoryRate3.setTextColor(getResources().getColor(R.color.common_huise));
    }

    /**
     * 第三个标签点击
     * @param view
     */
    public void tv_click3(View view){
        // Opens tab three in the same way as tab two, with a new ReckoningThreeFragment and the
        // third underline and label.
        respiratoryRate_view.setVisibility(View.GONE);
        respiratoryRate_view3.setVisibility(View.VISIBLE);
        respiratoryRate_view2.setVisibility(View.GONE);
        /**
         * 加载显示fragment
         */
        ReckoningThreeFragment threeFragment = new ReckoningThreeFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.id_viewpager, threeFragment);
        transaction.commit();
        rel_tv_respiratoryRate.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate2.setTextColor(getResources().getColor(R.color.common_huise));
        rel_tv_respiratoryRate3.setTextColor(getResources().getColor(R.color.zhuti_lanse));
    }

}
