/*
 * Connects LuoDiHuanKuanActivity's form views and four click targets. bt_register, the back row
 * and bt_code are bound both as fields and as clicks. dingwei is bound to the method only. The
 * remaining views are plain fields, among them an EditText for yanzhengma and TextViews for the
 * other values. All clicks go to onViewClicked, which must branch on the view id.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Binds LuoDiHuanKuanActivity's sign-up form; back, code, submit and location route to
 * onViewClicked.
 */
public class LuoDiHuanKuanActivity_ViewBinding<T extends LuoDiHuanKuanActivity> implements Unbinder {
    /**
     * Held until unbind, and null afterwards.
     */
    protected T target;
    /**
     * Click-bound views are kept so unbind can detach their listeners. dingweiView is the only
     * handle on that view.
     */
    private View llFanhuiView;
    private View btCodeView;
    private View btRegisterView;
    private View dingweiView;

    @UiThread
    public LuoDiHuanKuanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup reads the same source tree independently, so their order only affects which
        // missing id is reported first.
        view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onViewClicked'");
        target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
        btRegisterView = view;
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
        // iv_dingwei is stored as a field with no listener, while the separate dingwei view below
        // gets the click, so a tap on the image itself is not handled here.
        target.iv_dingwei = Utils.findRequiredViewAsType(source, R.id.iv_dingwei, "field 'iv_dingwei'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
        target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
        btCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.provide = Utils.findRequiredViewAsType(source, R.id.provide, "field 'provide'", TextView.class);
        target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
        target.lastNumber = Utils.findRequiredViewAsType(source, R.id.last_number, "field 'lastNumber'", TextView.class);
        // The activity field tv_phone is bound to the layout id phone, so renaming either one
        // breaks this lookup.
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tv_phone'", TextView.class);
        target.etRiqi = Utils.findRequiredViewAsType(source, R.id.et_riqi, "field 'etRiqi'", TextView.class);
        // yanzhengma is the only editable input bound here.
        target.yanzhengma = Utils.findRequiredViewAsType(source, R.id.yanzhengma, "field 'yanzhengma'", EditText.class);
        target.qingchuHuancun = Utils.findRequiredViewAsType(source, R.id.qingchu_huancun, "field 'qingchuHuancun'", LinearLayout.class);
        target.rl_luodi = Utils.findRequiredViewAsType(source, R.id.rl_luodi, "field 'rl_luodi'", RelativeLayout.class);
        // The view is bound only to the method and never stored on the activity.
        view = Utils.findRequiredView(source, R.id.dingwei, "method 'onViewClicked'");
        dingweiView = view;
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

        target.btRegister = null;
        target.llFanhui = null;
        target.iv_dingwei = null;
        target.btCode = null;
        target.provide = null;
        target.bankName = null;
        target.lastNumber = null;
        target.tv_phone = null;
        target.etRiqi = null;
        target.yanzhengma = null;
        target.qingchuHuancun = null;
        target.rl_luodi = null;

        // All four listeners are removed before the references are dropped, so none of these views
        // keep the activity reachable.
        llFanhuiView.setOnClickListener(null);
        llFanhuiView = null;
        btCodeView.setOnClickListener(null);
        btCodeView = null;
        btRegisterView.setOnClickListener(null);
        btRegisterView = null;
        dingweiView.setOnClickListener(null);
        dingweiView = null;

        this.target = null;
    }
}
