/*
 * Connects LuoDiDeatilActivity's detail views and its four click targets. Most views are plain
 * field bindings. rl_dingwei, tv_chongxin and the back row are bound both as fields and as click
 * targets. tv_letgo only gets a listener and has no field on the activity. Every listener forwards
 * to the same onViewClicked, so the activity must tell the four views apart by id.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.weight.NoScrollListView;

/**
 * Binds LuoDiDeatilActivity's plan views; back, location, retry and cancel-plan route to
 * onViewClicked.
 */
public class LuoDiDeatilActivity_ViewBinding<T extends LuoDiDeatilActivity> implements Unbinder {
    /**
     * Held until unbind, and null afterwards.
     */
    protected T target;
    /**
     * One reference per clickable view, including tv_letgo, which has no activity field, so unbind
     * can detach all four listeners.
     */
    private View llFanhuiView;
    private View rlDingweiView;
    private View tvChongxinView;
    private View tvLetgoView;

    @UiThread
    public LuoDiDeatilActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // These fields are display-only: each is found and cast with no listener attached.
        target.provide = Utils.findRequiredViewAsType(source, R.id.provide, "field 'provide'", TextView.class);
        target.tvDingdan = Utils.findRequiredViewAsType(source, R.id.tv_dingdan, "field 'tvDingdan'", TextView.class);
        target.tvBishu = Utils.findRequiredViewAsType(source, R.id.tv_bishu, "field 'tvBishu'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.huankuanRiqi = Utils.findRequiredViewAsType(source, R.id.huankuan_riqi, "field 'huankuanRiqi'", TextView.class);
        // The list is cast to the project's NoScrollListView type. A plain ListView with this id
        // would make the cast throw.
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", NoScrollListView.class);
        // rl_dingwei is needed both as a field and as a click source, so the view is found once
        // and reused for both.
        view = Utils.findRequiredView(source, R.id.rl_dingwei, "field 'rl_dingwei' and method 'onViewClicked'");
        target.rl_dingwei = Utils.castView(view, R.id.rl_dingwei, "field 'rl_dingwei'", RelativeLayout.class);
        rlDingweiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_shouxufei = Utils.findRequiredViewAsType(source, R.id.tv_shouxufei, "field 'tv_shouxufei'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_chongxin, "field 'tv_chongxin' and method 'onViewClicked'");
        target.tv_chongxin = Utils.castView(view, R.id.tv_chongxin, "field 'tv_chongxin'", TextView.class);
        tvChongxinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
        target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
        llFanhuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // bt_register is bound here as a TextView field with no click handler.
        target.btRegister = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'btRegister'", TextView.class);
        // tv_letgo is bound only to the method. Its view is kept solely so unbind can remove the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_letgo, "method 'onViewClicked'");
        tvLetgoView = view;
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
        // A second unbind throws instead of touching the views it already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.provide = null;
        target.tvDingdan = null;
        target.tvBishu = null;
        target.tvMoney = null;
        target.huankuanRiqi = null;
        target.list_view = null;
        target.rl_dingwei = null;
        target.tv_shouxufei = null;
        target.tv_chongxin = null;
        target.llFanhui = null;
        target.btRegister = null;

        // All four listeners are removed, including tv_letgo's, whose view was never stored on the
        // activity.
        llFanhuiView.setOnClickListener(null);
        llFanhuiView = null;
        rlDingweiView.setOnClickListener(null);
        rlDingweiView = null;
        tvChongxinView.setOnClickListener(null);
        tvChongxinView = null;
        tvLetgoView.setOnClickListener(null);
        tvLetgoView = null;

        this.target = null;
    }
}
