/*
 * Connects LoginActivity's two inputs and two clickable views. etPhone and etPassword are looked
 * up and cast. bt_login and tv_register are also given debounced listeners that forward to
 * onViewClicked, which switches on the view id. unbind clears the fields and listeners and may run
 * only once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Binds LoginActivity's form; bt_login and tv_register route to onViewClicked.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Held until unbind, and null afterwards.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View btLoginView;
    private View tvRegisterView;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        btLoginView = view;
        // The clicked view is passed through unchanged, so onViewClicked can tell bt_login from
        // tv_register by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        tvRegisterView = view;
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
        // Calling unbind twice throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhone = null;
        target.etPassword = null;
        target.btLogin = null;
        target.tvRegister = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // hold the activity.
        btLoginView.setOnClickListener(null);
        btLoginView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;

        this.target = null;
    }
}
