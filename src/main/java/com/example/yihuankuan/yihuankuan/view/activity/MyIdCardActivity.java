/*
 * Hosts a two-tab screen whose bottom switcher rows choose between two fragments shown in
 * R.id.main, with the title text following the tab. Every tab change goes through two calls.
 * changeUi disables the chosen row and enables the rest. changeFragment hides the previous
 * fragment and then shows the new one, or adds it the first time. onCreate selects tab 0 through
 * onClick, then intent extras may move to tab 1, and a result of 222 for request 111 returns to
 * tab 0. Any index passed around must be 0 or 1, to match the two entries of mFragments.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.view.fragment.MyIdCardragment;
import com.example.yihuankuan.yihuankuan.view.fragment.MyIdCardragmentTwo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyIdCardActivity extends AppCompatActivity implements View.OnClickListener {


    private LinearLayout mBottomSwitcher;
    private TextView title;
    private MyIdCardragment myIdCardragment;
    private MyIdCardragmentTwo myIdCardragmentTwo;
    /**
     * The list position is the tab index: 0 is MyIdCardragment and 1 is MyIdCardragmentTwo.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Fragment preFragment = null;
    /**
     * Holds the fragments already added to the container, while preFragment is the one currently
     * visible.
     */
    private List<Fragment> cacheFragment = new ArrayList<>();

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_id_card);
        title = findViewById(R.id.title);
        mBottomSwitcher = findViewById(R.id.main_bottom_switcher);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int childCount = mBottomSwitcher.getChildCount();
        myIdCardragment = new MyIdCardragment();
        myIdCardragmentTwo = new MyIdCardragmentTwo();
        mFragments.add(myIdCardragment);
        mFragments.add(myIdCardragmentTwo);
        for (int i = 0; i < childCount; i++) {
            View childAt = mBottomSwitcher.getChildAt(i);
            childAt.setOnClickListener(this);
        }
        View paytext = mBottomSwitcher.getChildAt(0);
        // Selecting tab 0 first means fragment 0 is always added; with guanjia 2, the next step
        // hides it and adds fragment 1.
        onClick(paytext);
        int guanjia = getIntent().getIntExtra("guanjia", 0);
        int huankuanjihua = getIntent().getIntExtra("huankuanjihua", 0);
        if (guanjia==2) {
            title.setText("还款计划");
            changeUi(1);
            changeFragment(1);

        }else if (guanjia==5) {
            title.setText("我的信用卡");
            changeUi(0);
            changeFragment(0);
        }
        // This check runs after the guanjia check, so it wins when both extras are set: guanjia 2
        // with huankuanjihua 5 ends on tab 0.
        if (huankuanjihua==3) {
            title.setText("还款计划");
            changeUi(1);
            changeFragment(1);

        }else if (huankuanjihua==5) {
            title.setText("我的信用卡");
            changeUi(0);
            changeFragment(0);
        }
    }


    @Override
    public void onClick(View v) {

        //获取点击的索引，以便切换到对应的fragment
        int index = mBottomSwitcher.indexOfChild(v);
        changeUi(index);
        changeFragment(index);
        switch (index) {
            case 0:
                title.setText("我的信用卡");

                break;
            case 1:
                title.setText("还款计划");

                break;

            default:
                break;
        }
    }

    /**
     * Applies the flag to the view and, recursively, to every descendant, so the text and icons
     * inside a row take the same state.
     */
    private void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                setEnabled(child, enabled);
            }
        }

    }

    /**
     * The chosen row is disabled and all others are enabled. A disabled row no longer delivers
     * clicks, so tapping the current tab again does nothing.
     */
    public void changeUi(int index) {
        int childCount = mBottomSwitcher.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mBottomSwitcher.getChildAt(i);

            if (index == i) {
                setEnabled(childAt, false);
            } else {
                setEnabled(childAt, true);
            }
        }
    }

    /**
     * Trace: a first call with 0 adds fragment 0. A call with 1 then hides 0 and adds 1. A later
     * call with 0 hides 1 and shows the cached 0, keeping its view instead of creating it again.
     */
    private void changeFragment(int index) {
        //根据index切换到不同的fragment
        Fragment fragment = mFragments.get(index);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (preFragment != null) {
            transaction.hide(preFragment);
        }

        if (cacheFragment.contains(fragment)) {
            transaction.show(fragment);

        } else {


            transaction.add(R.id.main, fragment);
            cacheFragment.add(fragment);

        }
        // commit() schedules the transaction rather than running it at once, and preFragment is
        // updated right away so the next call hides this fragment.
        transaction.commit();
        preFragment = fragment;
    }








    /**
     * 回调信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int requestCode1 = requestCode;
        switch (requestCode1) {
            // Only result 222 for request 111 has an effect, switching back to tab 0; every other
            // pair is ignored.
            case 111:
                int resultCode1 = resultCode;
                switch (resultCode1) {
                    case 222:
                        changeUi(0);
                        changeFragment(0);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }


    }




}
