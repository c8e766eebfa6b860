/*
 * Hosts four tab fragments behind the bottom switcher and keeps the selected tab and the visible
 * fragment in step. A switcher tap, an EventBus message, or a result with request 111 and result
 * 222 each call changeUi and changeFragment with the same index. That index is both the child's
 * position in the switcher and the fragment's position in mFragments. changeUi disables the chosen
 * tab, and changeFragment hides preFragment and then adds or shows the chosen fragment,
 * remembering the ones it added in cacheFragment. The activity also starts StatService, stays
 * registered on the default EventBus until onDestroy, and ends the process after two back presses
 * within three seconds.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.view.fragment.FourFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.OneFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.ThirdFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.TwoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "JPush";
    private LinearLayout mBottomSwitcher;
    private OneFragment oneFragment;
    private TwoFragment twoFragment;
    private ThirdFragment thirdFragment;
    private FourFragment fourFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    List<Fragment> listFragments = new ArrayList<>();// fragment数组
    private List<Fragment> cacheFragment = new ArrayList<>();// 需要缓存的fragment
    private Fragment preFragment = null;// 记录上次选择的fragment
    private long mExitTime;
    private Context context;
    public static int H;
    AlertDialog myDialogx;


    @Override
    @Subscribe
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        StatService.start(this);
        Log.d("BaiduMobStat", "Test DeviceId : " + StatService.getTestDeviceId(this));
        context = this;
        mBottomSwitcher = findViewById(R.id.main_bottom_switcher);
        int childCount = mBottomSwitcher.getChildCount();
        oneFragment = new OneFragment();
        twoFragment = new TwoFragment();
        thirdFragment = new ThirdFragment();
        fourFragment = new FourFragment();
        mFragments.add(oneFragment);
        mFragments.add(twoFragment);
        mFragments.add(thirdFragment);
        mFragments.add(fourFragment);

        // 循环设置所有Tab的监听
        for (int i = 0; i < childCount; i++) {
            mBottomSwitcher.getChildAt(i).setOnClickListener(this);
        }
        // Tab 0 is added and then hidden by the switch to tab 1. After onCreate, cacheFragment
        // therefore holds the first two fragments, and the second is visible with its tab
        // disabled. Each child's index is used in mFragments, so a fifth switcher child would
        // throw when tapped.
        onClick(mBottomSwitcher.getChildAt(0));
        changeUi(1);
        changeFragment(1);
    }


    /**
     * Applies enabled to v and, recursively, to every descendant. Disabled views don't fire click
     * listeners, so the selected tab ignores taps.
     */
    private void setEnabled(View v, boolean enabled) {

        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            final int childCount = vp.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View childV = vp.getChildAt(i);
                setEnabled(childV, enabled);
            }
        }
    }

    public void changeUi(int index) {
        int childCount = mBottomSwitcher.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = mBottomSwitcher.getChildAt(j);
            if (index == j) {
                setEnabled(childAt, false);
            } else {
                setEnabled(childAt, true);
            }

        }
    }

    /**
     * Runs on the main thread. thirdfragment_qiehuan and zhangdan both select index 2, and
     * twofragment_qiehuan selects index 1. Other strings are ignored, but a null strMessage3
     * throws in the string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        String strMessage3 = event.getStrMessage3();
        switch (strMessage3) {
            case "thirdfragment_qiehuan":
                changeUi(2);
                changeFragment(2);
                break;
            case "twofragment_qiehuan":
                changeUi(1);
                changeFragment(1);
                break;
            case "zhangdan":
                changeUi(2);
                changeFragment(2);
                break;
        }
    }

    /**
     * @param index 切换Fragment
     */
    private void changeFragment(int index) {
        // index must be 0 to 3. Choosing the fragment that is already current hides and then shows
        // it in one transaction, so it stays visible.
        Fragment fragment = mFragments.get(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (preFragment != null) {
            transaction.hide(preFragment);
        }
        if (cacheFragment.contains(fragment)) {
            transaction.show(fragment);
        } else {
            // The first use adds the fragment to the R.id.main container; later uses only show it,
            // so each fragment's view survives tab switches.
            transaction.add(R.id.main, fragment);
            cacheFragment.add(fragment);
        }
        transaction.commit();
        preFragment = fragment;
    }
    /**
     * dispatchMessage is overridden instead of handleMessage, so Runnables posted to this handler
     * are not run. A message with what 8 opens the password-reset dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    initial_password_reset();
                    break;
                case 888:
                    new Bundle();
                    break;
            }
        }
    };

    public void initial_password_reset() {
            myDialogx = new AlertDialog.Builder(this).create();
            if (!myDialogx.isShowing()) {
                myDialogx.show();
            } else {
                return;
            }
            Window window2 = myDialogx.getWindow();
            // The content is set after show() because AlertDialog builds its own content view when
            // first shown, and that would replace a layout set earlier.
            window2.setContentView(R.layout.initial_password_reset);
            TextView quxiao = window2.findViewById(R.id.quxiao);
            TextView queding = window2.findViewById(R.id.queding);
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialogx.dismiss();
                }
            });
            queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialogx.dismiss();
                }
            });
    }

    // 再点一次返回键退出 程序
    @Override
    public void onBackPressed() {
        exitApp();
    }

    /**
     * mExitTime starts at 0, so the first press always shows the toast. For example, a press at
     * 10,000 ms records that time. A second press at 12,500 ms is only 2,500 ms later, within
     * 3,000, so it kills the process; a press at 14,000 ms would only show the toast again.
     */
    private void exitApp() {
        if ((System.currentTimeMillis() - mExitTime) > 3000) {
            ToastUtils.showToast(context, "再按一次退出贝贝管家");
            mExitTime = System.currentTimeMillis();
        } else {
            //退出应用
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // 获取在布局中的对应位置
        int tag = mBottomSwitcher.indexOfChild(view);
        // indexOfChild gives the tab's position, which is the index shared by changeUi and
        // changeFragment. A view outside the switcher gives -1, which mFragments.get rejects.
        changeUi(tag);
        changeFragment(tag);
        switch (tag) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 with result 222 switches back to the first tab.
        if (requestCode == 111 && resultCode == 222) {
            changeUi(0);
            changeFragment(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
