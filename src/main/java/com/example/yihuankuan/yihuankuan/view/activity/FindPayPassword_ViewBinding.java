/*
 * Connects FindPayPassword's layout to its fields and click handler. The constructor finds each
 * required view in the inflated source, stores it on the activity, and attaches a debounced
 * listener that forwards to onViewClicked for the back row, bt_code and bt_register. unbind
 * reverses this: it nulls the activity's fields, detaches the listeners and drops the target. It
 * may run only once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Binds FindPayPassword's form; back, bt_code and bt_register route to onViewClicked.
 */
public class FindPayPassword_ViewBinding<T extends FindPayPassword> implements Unbinder {
    /**
     * Held from construction until unbind. null marks a binding that is already cleared.
     */
    protected T target;
    /**
     * Only views with click bindings are kept here, so unbind can detach their listeners.
     */
    private View llFanhuiView;
    private View btCodeView;
    private View btRegisterView;

    @UiThread
    public FindPayPassword_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout. The description string is
        // used only to name the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
        target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
        llFanhuiView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the main
        // thread re-enables clicks, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click handler are looked up and cast in one step.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
        target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
        btCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etMima = Utils.findRequiredViewAsType(source, R.id.et_mima, "field 'etMima'", EditText.class);
        target.etMima2 = Utils.findRequiredViewAsType(source, R.id.et_mima2, "field 'etMima2'", EditText.class);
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
        // A second unbind fails fast instead of dereferencing the views it already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llFanhui = null;
        target.tvPhone = null;
        target.etCode = null;
        target.btCode = null;
        target.etMima = null;
        target.etMima2 = null;
        target.btRegister = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // forwarding closures.
        llFanhuiView.setOnClickListener(null);
        llFanhuiView = null;
        btCodeView.setOnClickListener(null);
        btCodeView = null;
        btRegisterView.setOnClickListener(null);
        btRegisterView = null;

        this.target = null;
    }
}
