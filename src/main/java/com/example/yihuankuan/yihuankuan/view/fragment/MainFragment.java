/*
 * Hosts the app's four main pages in a ScrollViewPager, with a SelectMenuBar of four icon tabs
 * below it. onActivityCreated builds the page fragments, the tab views and the adapter in that
 * order, and only then listens for page changes. The two widgets are kept in step in both
 * directions: onMenuClick moves the pager to the tapped tab, and onPageScrolled marks the tab
 * matching the pager's position and recolours its label. Index 0 to 3 means the same page in
 * mFragments, the tab order and the switch in onPageScrolled.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.MainFragmentPagerAdapter;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;
import com.example.yihuankuan.yihuankuan.weight.MenuBar;
import com.example.yihuankuan.yihuankuan.weight.ScrollViewPager;
import com.example.yihuankuan.yihuankuan.weight.SelectMenuBar;
import com.example.yihuankuan.yihuankuan.weight.entity.IconIndicatorStrategy;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, MenuBar.OnMenuClickListener {
    private OneFragment oneFragment;
    private TwoFragment twoFragment;
    private ThirdFragment thirdFragment;
    private FourFragment fourFragment;
    /**
     * Pages in tab order. The adapter is given this list, so its order decides which page each tab
     * index shows.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private MainFragmentPagerAdapter mAdapter;
    public ScrollViewPager mViewPager;
    public SelectMenuBar bottomSelectMenuBar;
    /**
     * Last tab index chosen through onMenuClick; it starts at the first tab.
     */
    private int currentIndex = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.main_fragment,null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Steps run in this order because setAdapter needs mFragments from initDatas, and
        // onPageScrolled needs the tab text views from initBottomMenuBar. The listener is
        // registered last so no callback arrives before those exist.
        setOverflowShowingAlways();
        mViewPager = (ScrollViewPager) findViewById(R.id.id_viewpager);
        initDatas();
        initBottomMenuBar();
        setAdapter();
        mViewPager.setOnPageChangeListener(MainFragment.this);
    }

    private void initDatas(){
        oneFragment = new OneFragment();
        twoFragment = new TwoFragment();
        thirdFragment = new ThirdFragment();
        fourFragment = new FourFragment();
        // Cleared before refilling, so a repeated onActivityCreated replaces the four pages rather
        // than adding another four.
        mFragments.clear();
        mFragments.add(oneFragment);
        mFragments.add(twoFragment);
        mFragments.add(thirdFragment);
        mFragments.add(fourFragment);
    }

    private void initBottomMenuBar(){
        bottomSelectMenuBar = (SelectMenuBar) findViewById(R.id.id_bottom_menu);
        // Each IconIndicatorStrategy builds one tab view from an icon and a label resource. The
        // views are added to the menu bar in page order.
        View view1 = new IconIndicatorStrategy(getActivity(),R.drawable.tab_index,R.string.tab_index).getView();
        View view2 = new IconIndicatorStrategy(getActivity(),R.drawable.tab_remind,R.string.tab_remind).getView();
        View view3 = new IconIndicatorStrategy(getActivity(),R.drawable.tab_find,R.string.tab_find).getView();
        View view4 = new IconIndicatorStrategy(getActivity(),R.drawable.tab_me,R.string.tab_me).getView();


        bottomSelectMenuBar.addView(view1);
        bottomSelectMenuBar.addView(view2);
        bottomSelectMenuBar.addView(view3);
        bottomSelectMenuBar.addView(view4);

       // Caches each tab's label view, looked up by R.id.text inside that tab, so onPageScrolled
       // can recolour it without searching again.
       this.selectedIndexTv = view1.findViewById(R.id.text);
       this.selectedRemindTv = view2.findViewById(R.id.text);
        this.selectedMeTv = view3.findViewById(R.id.text);
        selectedDiagnoseTv = view4.findViewById(R.id.text);
        bottomSelectMenuBar.setOnMenuClickListener(MainFragment.this);
    }

    private void setAdapter() {
        // Uses the child fragment manager, so the pages are nested fragments owned by this
        // fragment.
        mAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        // Removes any views already in the pager before the new adapter is set.
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(mAdapter);
    }


    private TextView selectedIndexTv, selectedRemindTv, selectedMeTv, selectedDiagnoseTv;

    // Forces the overflow menu to show even on devices with a hardware menu key.
    private void setOverflowShowingAlways() {
        try {
            ViewConfiguration config = ViewConfiguration.get(getActivity());
            // Reflection sets sHasPermanentMenuKey on the ViewConfiguration for this activity to
            // false.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the first visible page. While swiping from page 0 toward 1 it stays 0, and
        // becomes 1 only when the scroll ends; swiping from 1 back toward 0 reports 0 at once. The
        // highlight can therefore switch before the swipe completes.
        bottomSelectMenuBar.setCurrentMenu(position);
        resetOtherText();
        // A position outside 0 to 3 matches no case, so only setCurrentMenu runs for it.
        switch (position) {
            case 0:
                selectedIndexTv.setTextColor(getResources().getColor(R.color.item_color_selector));
                break;
            case 1:
                selectedRemindTv.setTextColor(getResources().getColor(R.color.item_color_selector));

                break;
            case 2:

                selectedMeTv.setTextColor(getResources().getColor(R.color.item_color_selector));
                break;
            case 3:
                selectedDiagnoseTv.setTextColor(getResources().getColor(R.color.item_color_selector));
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    public void resetOtherText() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onMenuClick(int currentIndex,View v) {
        // Jumps without a smooth scroll. The pager then reports the scroll, and onPageScrolled
        // applies the highlight for the new position again.
        bottomSelectMenuBar.setCurrentMenu(currentIndex);
        mViewPager.setCurrentItem(currentIndex,false);
        this.currentIndex = currentIndex;
    }

    @Override
    public void onClick(View v) {

    }

}
