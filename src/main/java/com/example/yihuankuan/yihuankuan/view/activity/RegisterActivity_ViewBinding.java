/*
 * Connects RegisterActivity's eleven form views to its fields and makes every one of them, the
 * edit texts included, forward clicks to target.onViewClicked, which tells them apart by view id.
 * Each view is found by id in source, cast to the field's type and stored on the target. It is
 * also kept in a private View field so unbind can remove its listener later. unbind clears the
 * target's fields, the listeners and this binding's own references, and may run only once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Binds RegisterActivity's form; every clickable view routes to onViewClicked.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    protected T target;
    /**
     * The eleven View fields here exist only for unbind; they hold the same objects as the
     * target's fields, typed as plain View.
     */
    private View fanhuiView;
    private View ivQuxiaoPhoneView;
    private View ivQuxiaoPasswordView;
    private View etPhoneView;
    private View ivQuxiaoYaoqingView;
    private View etCodeView;
    private View etPasswordView;
    private View btCodeView;
    private View btRegisterView;
    private View tvXieyiView;
    private View etYaoqingView;

    /**
     * Every id must be present in source: findRequiredView throws IllegalStateException with the
     * quoted description if one is missing, and castView throws if the view is not the field's
     * type. Any layout change must therefore keep these ids and types.
     */
    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The local view is reused for each lookup and read right after it is assigned, so the
        // order of the blocks does not affect the result.
        view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
        target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", ImageView.class);
        fanhuiView = view;
        // Debounced, so a rapid second tap on any bound view is dropped while the first click is
        // still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_quxiao_phone, "field 'ivQuxiaoPhone' and method 'onViewClicked'");
        target.ivQuxiaoPhone = Utils.castView(view, R.id.iv_quxiao_phone, "field 'ivQuxiaoPhone'", ImageView.class);
        ivQuxiaoPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The edit texts get click listeners too, so a tap on an input field also reaches
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onViewClicked'");
        target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
        etPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onViewClicked'");
        target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
        etCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The field is named iv_quxiao_password while the kept view is ivQuxiaoPasswordView; the
        // description string carries the field name, so error messages match the activity's field.
        view = Utils.findRequiredView(source, R.id.iv_quxiao_password, "field 'iv_quxiao_password' and method 'onViewClicked'");
        target.iv_quxiao_password = Utils.castView(view, R.id.iv_quxiao_password, "field 'iv_quxiao_password'", ImageView.class);
        ivQuxiaoPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_quxiao_yaoqing, "field 'iv_quxiao_yaoqing' and method 'onViewClicked'");
        target.iv_quxiao_yaoqing = Utils.castView(view, R.id.iv_quxiao_yaoqing, "field 'iv_quxiao_yaoqing'", ImageView.class);
        ivQuxiaoYaoqingView = view;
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
        // btCode is cast to TextView, so the layout view with this id must be a TextView or a
        // subclass of it.
        view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
        target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
        btCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
        target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        tvXieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onViewClicked'");
        target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
        etPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_yaoqing, "field 'etYaoqing' and method 'onViewClicked'");
        target.etYaoqing = Utils.castView(view, R.id.et_yaoqing, "field 'etYaoqing'", EditText.class);
        etYaoqingView = view;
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
        // Copying target into a local keeps the check and the clearing on the same value.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are nulled so the activity does not keep its views after they are torn down.
        target.fanhui = null;
        target.ivQuxiaoPhone = null;
        target.etPhone = null;
        target.etCode = null;
        target.iv_quxiao_password = null;
        target.iv_quxiao_yaoqing = null;
        target.btRegister = null;
        target.btCode = null;
        target.tvXieyi = null;
        target.etPassword = null;
        target.etYaoqing = null;

        // Each anonymous listener captures target, so removing it stops views that outlive the
        // binding from keeping the activity reachable.
        fanhuiView.setOnClickListener(null);
        fanhuiView = null;
        ivQuxiaoPhoneView.setOnClickListener(null);
        ivQuxiaoPhoneView = null;
        ivQuxiaoPasswordView.setOnClickListener(null);
        ivQuxiaoPasswordView = null;
        etPhoneView.setOnClickListener(null);
        etPhoneView = null;
        ivQuxiaoYaoqingView.setOnClickListener(null);
        ivQuxiaoYaoqingView = null;
        etCodeView.setOnClickListener(null);
        etCodeView = null;
        etPasswordView.setOnClickListener(null);
        etPasswordView = null;
        btCodeView.setOnClickListener(null);
        btCodeView = null;
        btRegisterView.setOnClickListener(null);
        btRegisterView = null;
        tvXieyiView.setOnClickListener(null);
        tvXieyiView = null;
        etYaoqingView.setOnClickListener(null);
        etYaoqingView = null;

        // Cleared last, which arms the already-cleared check for any later call.
        this.target = null;
    }
}
