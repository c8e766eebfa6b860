/*
 * Holds the bindings that ButterKnife.bind(this) sets up for ChongZhiPasswordActivity. The
 * constructor finds each view by id and casts it into the activity's field. For the five
 * click-bound ids it also keeps the view and attaches a debouncing listener that calls
 * onViewClicked. unbind() reverses this: it nulls the activity's fields, detaches the listeners
 * and drops its own references, and it can run only once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class ChongZhiPasswordActivity_ViewBinding<T extends ChongZhiPasswordActivity> implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    protected T target;
    /**
     * Views that received click listeners are kept here so unbind can detach them after the
     * activity's fields are cleared.
     */
    private View llFanhuiView;
    private View btRegisterView;
    private View etYaoqingView;
    private View etMimaView;
    private View etMima2View;

    /**
     * Must run on the UI thread after the layout is set. Each required lookup throws an exception
     * naming the field if its id is missing, so a layout that drops any of these ids breaks the
     * screen at bind time.
     */
    @UiThread
    public ChongZhiPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
        target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
        llFanhuiView = view;
        // The debouncing listener drops further clicks until the current one has been dispatched,
        // so a quick double tap on back or submit is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These panels and fields are bound without listeners, so unbind only nulls them and has
        // nothing to detach.
        target.ll_revise = Utils.findRequiredViewAsType(source, R.id.ll_revise, "field 'll_revise'", LinearLayout.class);
        target.ll_revise2 = Utils.findRequiredViewAsType(source, R.id.ll_revise2, "field 'll_revise2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.et_yaoqing, "field 'etYaoqing' and method 'onViewClicked'");
        target.etYaoqing = Utils.castView(view, R.id.et_yaoqing, "field 'etYaoqing'", EditText.class);
        etYaoqingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_mima, "field 'etMima' and method 'onViewClicked'");
        target.etMima = Utils.castView(view, R.id.et_mima, "field 'etMima'", EditText.class);
        etMimaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_mima2, "field 'etMima2' and method 'onViewClicked'");
        target.etMima2 = Utils.castView(view, R.id.et_mima2, "field 'etMima2'", EditText.class);
        etMima2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.et_yaoqing2 = Utils.findRequiredViewAsType(source, R.id.et_yaoqing2, "field 'et_yaoqing2'", EditText.class);
        target.etMima3 = Utils.findRequiredViewAsType(source, R.id.et_mima3, "field 'etMima3'", EditText.class);
        target.etMima4 = Utils.findRequiredViewAsType(source, R.id.et_mima4, "field 'etMima4'", EditText.class);
        target.ll_password = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'll_password'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onViewClicked'");
        target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
        btRegisterView = view;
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
        // A second unbind call throws here, because the first call clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity drop its view references; any code that reads them
        // after unbind gets null.
        target.llFanhui = null;
        target.ll_revise = null;
        target.ll_revise2 = null;
        target.etYaoqing = null;
        target.etMima = null;
        target.etMima2 = null;
        target.et_yaoqing2 = null;
        target.etMima3 = null;
        target.etMima4 = null;
        target.ll_password = null;
        target.btRegister = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbind.
        llFanhuiView.setOnClickListener(null);
        llFanhuiView = null;
        etYaoqingView.setOnClickListener(null);
        etYaoqingView = null;
        etMimaView.setOnClickListener(null);
        etMimaView = null;
        etMima2View.setOnClickListener(null);
        etMima2View = null;
        btRegisterView.setOnClickListener(null);
        btRegisterView = null;

        this.target = null;
    }
}
