/*
 * Connects ThirdFragment's summary TextViews, its share row and its upgrade button to views in the
 * source layout. Clicks on six views are routed to the fragment's onViewClicked. Each clickable
 * view is kept in a private field so unbind can remove its listener. my_fenxiang and my_shengji
 * are also stored in the fragment, while lianjie, mengyou, shouyi and tuiguangsucai are held only
 * here. unbind clears the fragment's fields, detaches every listener and then drops target, so a
 * second unbind throws.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Binds ThirdFragment's profit summary; the share, upgrade and link rows route to onViewClicked.
 */
public class ThirdFragment_ViewBinding<T extends ThirdFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind.
     */
    protected T target;
    /**
     * These views are kept only so unbind can clear their click listeners. The fragment has no
     * field for lianjie, mengyou, shouyi or tuiguangsucai.
     */
    private View lianjieView;
    private View myShengjiView;
    private View myFenxiangView;
    private View mengyouView;
    private View shouyiView;
    private View tuiguangsucaiView;

    @UiThread
    public ThirdFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view. findRequiredView gives the raw View that takes the
        // listener, and castView gives the typed reference stored in the fragment.
        View view;
        target.myYuE = Utils.findRequiredViewAsType(source, R.id.my_yu_e, "field 'myYuE'", TextView.class);
        target.myShouyi = Utils.findRequiredViewAsType(source, R.id.my_shouyi, "field 'myShouyi'", TextView.class);
        target.myLeijiShanghu = Utils.findRequiredViewAsType(source, R.id.my_leiji_shanghu, "field 'myLeijiShanghu'", TextView.class);
        target.myShimingShanghu = Utils.findRequiredViewAsType(source, R.id.my_shiming_shanghu, "field 'myShimingShanghu'", TextView.class);
        target.myXinzengShanghu = Utils.findRequiredViewAsType(source, R.id.my_xinzeng_shanghu, "field 'myXinzengShanghu'", TextView.class);
        // The description string is used in the error when the id is missing from the layout. It
        // names both the field and the click method that need the view.
        view = Utils.findRequiredView(source, R.id.my_fenxiang, "field 'myFenxiang' and method 'onViewClicked'");
        target.myFenxiang = Utils.castView(view, R.id.my_fenxiang, "field 'myFenxiang'", LinearLayout.class);
        myFenxiangView = view;
        // DebouncingOnClickListener guards against quick repeated clicks, so a fast double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All six views share this one handler, so onViewClicked has to tell them apart by
                // the clicked view's id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_shengji, "field 'myShengji' and method 'onViewClicked'");
        target.myShengji = Utils.castView(view, R.id.my_shengji, "field 'myShengji'", Button.class);
        myShengjiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.my_shouyi_two = Utils.findRequiredViewAsType(source, R.id.my_shouyi_two, "field 'my_shouyi_two'", TextView.class);
        target.tv_xinzeng = Utils.findRequiredViewAsType(source, R.id.tv_xinzeng, "field 'tv_xinzeng'", TextView.class);
        // Only the click is needed for this view, so it is neither cast nor stored in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.lianjie, "method 'onViewClicked'");
        lianjieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mengyou, "method 'onViewClicked'");
        mengyouView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.shouyi, "method 'onViewClicked'");
        shouyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tuiguangsucai, "method 'onViewClicked'");
        tuiguangsucaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, which would otherwise fail on the private view fields that were
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myYuE = null;
        target.myShouyi = null;
        target.myLeijiShanghu = null;
        target.myShimingShanghu = null;
        target.myXinzengShanghu = null;
        target.myFenxiang = null;
        target.myShengji = null;
        target.my_shouyi_two = null;
        target.tv_xinzeng = null;

        // The anonymous listeners capture target. Clearing them stops these views from keeping the
        // fragment reachable after unbind.
        lianjieView.setOnClickListener(null);
        lianjieView = null;
        myShengjiView.setOnClickListener(null);
        myShengjiView = null;
        myFenxiangView.setOnClickListener(null);
        myFenxiangView = null;
        mengyouView.setOnClickListener(null);
        mengyouView = null;
        shouyiView.setOnClickListener(null);
        shouyiView = null;
        tuiguangsucaiView.setOnClickListener(null);
        tuiguangsucaiView = null;

        this.target = null;
    }
}
