/*
 * Connects an activity's fields and one click handler to views found in a given root view. The
 * constructor looks each id up, checks its type and stores it on the target. For the five
 * clickable views it also keeps its own reference, so unbind can remove the listener later. unbind
 * reverses everything and then drops the target, which leaves the binding unusable.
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
 * Binds CompleteInformationActivity to activity_complete_information; the four date and CVV fields
 * and bt_register route to onViewClicked.
 */
public class CompleteInformationActivity_ViewBinding<T extends CompleteInformationActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value means the bindings are already
     * cleared.
     */
    protected T target;
    /**
     * Kept only so unbind can detach the listener, because the target's own field is cleared
     * before that happens.
     */
    private View etCvvView;
    private View etYouxiaoqiView;
    private View etZhangdanriView;
    private View etHuankuanriView;
    private View btRegisterView;

    @UiThread
    public CompleteInformationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from source or the view has the wrong type.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
        target.bankNumber = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'bankNumber'", TextView.class);
        target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
        target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhone'", TextView.class);
        // The view is fetched once, then cast into the field and given a listener, so the
        // description names both uses.
        view = Utils.findRequiredView(source, R.id.et_cvv, "field 'etCvv' and method 'onViewClicked'");
        target.etCvv = Utils.castView(view, R.id.et_cvv, "field 'etCvv'", EditText.class);
        etCvvView = view;
        // DebouncingOnClickListener ignores further debounced clicks until a re-enable posted to
        // the view runs, so a quick double tap normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All five views call the same onViewClicked with the clicked view, so that
                // handler must tell them apart itself.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_huankuanri, "field 'etHuankuanri' and method 'onViewClicked'");
        target.etHuankuanri = Utils.castView(view, R.id.et_huankuanri, "field 'etHuankuanri'", EditText.class);
        etHuankuanriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_zhangdanri, "field 'etZhangdanri' and method 'onViewClicked'");
        target.etZhangdanri = Utils.castView(view, R.id.et_zhangdanri, "field 'etZhangdanri'", EditText.class);
        etZhangdanriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_youxiaoqi, "field 'etYouxiaoqi' and method 'onViewClicked'");
        target.etYouxiaoqi = Utils.castView(view, R.id.et_youxiaoqi, "field 'etYouxiaoqi'", EditText.class);
        etYouxiaoqiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onViewClicked'");
        target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
        btRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // llFanhui is bound without a listener here.
        target.llFanhui = Utils.findRequiredViewAsType(source, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or any call after the target is gone, fails at once with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etName = null;
        target.bankNumber = null;
        target.bankName = null;
        target.mobilePhone = null;
        target.etCvv = null;
        target.etHuankuanri = null;
        target.etZhangdanri = null;
        target.etYouxiaoqi = null;
        target.btRegister = null;
        target.llFanhui = null;

        // Listeners are removed so the views no longer reach the target through the anonymous
        // listener classes.
        etCvvView.setOnClickListener(null);
        etCvvView = null;
        etYouxiaoqiView.setOnClickListener(null);
        etYouxiaoqiView = null;
        etZhangdanriView.setOnClickListener(null);
        etZhangdanriView = null;
        etHuankuanriView.setOnClickListener(null);
        etHuankuanriView = null;
        btRegisterView.setOnClickListener(null);
        btRegisterView = null;

        // Cleared last, after every field and listener, so the check above catches any later call.
        this.target = null;
    }
}
