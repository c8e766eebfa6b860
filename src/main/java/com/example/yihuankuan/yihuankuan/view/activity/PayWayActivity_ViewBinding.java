/*
 * Wires PayWayActivity's views into its fields when constructed and takes them back out in unbind.
 * The constructor finds each view by id in source, casts it and stores it on the target. For
 * et_money, tijiao and ll_fanhui it also installs a debounced listener that forwards to
 * target.onViewClicked, and keeps those three views here so unbind can detach the listeners.
 * unbind may run only once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Binds PayWayActivity's amount form; back, submit and the amount field route to onViewClicked.
 */
public class PayWayActivity_ViewBinding<T extends PayWayActivity> implements Unbinder {
    /**
     * The activity whose package-visible fields are filled; it is null once unbind has run, which
     * is how a second unbind is detected.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listener, which holds a reference to target.
     */
    private View llFanhuiView;
    private View tijiaoView;
    private View etMoneyView;

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws
     * IllegalStateException quoting the description string, so the layout and the activity's field
     * types must match.
     */
    @UiThread
    public PayWayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.siple_iv = Utils.findRequiredViewAsType(source, R.id.siple_iv, "field 'siple_iv'", ImageView.class);
        target.shoukuanBankName = Utils.findRequiredViewAsType(source, R.id.shoukuan_bank_name, "field 'shoukuanBankName'", TextView.class);
        target.feilv = Utils.findRequiredViewAsType(source, R.id.feilv, "field 'feilv'", TextView.class);
        target.daozhang = Utils.findRequiredViewAsType(source, R.id.daozhang, "field 'daozhang'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_money, "field 'etMoney' and method 'onViewClicked'");
        target.etMoney = Utils.castView(view, R.id.et_money, "field 'etMoney'", EditText.class);
        etMoneyView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.daozhangMoney = Utils.findRequiredViewAsType(source, R.id.daozhang_money, "field 'daozhangMoney'", TextView.class);
        target.daozhangBankName = Utils.findRequiredViewAsType(source, R.id.daozhang_bank_name, "field 'daozhangBankName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tijiao, "field 'tijiao' and method 'onViewClicked'");
        target.tijiao = Utils.castView(view, R.id.tijiao, "field 'tijiao'", Button.class);
        tijiaoView = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.siple_iv = null;
        target.shoukuanBankName = null;
        target.feilv = null;
        target.daozhang = null;
        target.etMoney = null;
        target.daozhangMoney = null;
        target.daozhangBankName = null;
        target.tijiao = null;
        target.llFanhui = null;

        // Listeners are cleared because each anonymous listener captures target; left in place,
        // they would keep the activity reachable from its views.
        llFanhuiView.setOnClickListener(null);
        llFanhuiView = null;
        tijiaoView.setOnClickListener(null);
        tijiaoView = null;
        etMoneyView.setOnClickListener(null);
        etMoneyView = null;

        // Nulling target last marks the binding as cleared for the check at the top.
        this.target = null;
    }
}
