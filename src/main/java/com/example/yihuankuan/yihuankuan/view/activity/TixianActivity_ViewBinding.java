/*
 * Binds the views of TixianActivity's layout to its fields and routes clicks on four of them to
 * onViewClicked; unbind undoes all of this. The constructor looks up each id in source and fails
 * if a required view is missing or has the wrong type. The views that carry a click listener are
 * also kept in the numbered fields here, so unbind can remove their listeners after nulling the
 * activity's fields. unbind may run once, and a second call throws.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.AmountEditText;

public class TixianActivity_ViewBinding<T extends TixianActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind; a null value means the bindings are
     * already released.
     */
    protected T target;

    /**
     * Holds the ll_fanhui view so its listener can be removed in unbind.
     */
    private View view2131296590;

    /**
     * Holds the quxiao view for listener removal.
     */
    private View view2131296693;

    /**
     * Holds the bt_post_tixian view for listener removal.
     */
    private View view2131296322;

    /**
     * Holds the et_money view for listener removal.
     */
    private View view2131296440;

    @UiThread
    public TixianActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each lookup whose view needs both a field cast and a click listener.
        View view;
        // The description string names the field and the method, so a missing view produces a
        // readable error.
        view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
        target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
        view2131296590 = view;
        // Debouncing listener that passes the clicked view to onViewClicked, which switches on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.bankLogo = Utils.findRequiredViewAsType(source, R.id.bank_logo, "field 'bankLogo'", ImageView.class);
        target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
        target.bankKahao = Utils.findRequiredViewAsType(source, R.id.bank_kahao, "field 'bankKahao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_money, "field 'etMoney' and method 'onViewClicked'");
        target.etMoney = Utils.castView(view, R.id.et_money, "field 'etMoney'", AmountEditText.class);
        view2131296440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.quxiao, "field 'quxiao' and method 'onViewClicked'");
        target.quxiao = Utils.castView(view, R.id.quxiao, "field 'quxiao'", ImageView.class);
        view2131296693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_post_tixian, "field 'btPostTixian' and method 'onViewClicked'");
        target.btPostTixian = Utils.castView(view, R.id.bt_post_tixian, "field 'btPostTixian'", Button.class);
        view2131296322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the activity's view fields so the activity no longer holds the views.
        target.llFanhui = null;
        target.bankLogo = null;
        target.bankName = null;
        target.bankKahao = null;
        target.etMoney = null;
        target.quxiao = null;
        target.allMoney = null;
        target.btPostTixian = null;

        // Removes each listener before dropping the reference, so the views stop calling back into
        // the activity.
        view2131296590.setOnClickListener(null);
        view2131296590 = null;
        view2131296440.setOnClickListener(null);
        view2131296440 = null;
        view2131296693.setOnClickListener(null);
        view2131296693 = null;
        view2131296322.setOnClickListener(null);
        view2131296322 = null;

        // Cleared last; this is what makes a repeated unbind throw.
        this.target = null;
    }
}
