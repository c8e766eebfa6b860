/*
 * Connects PasswordHome's menu rows. The three payPassword rows, the denglu row and the back row
 * are each bound as a RelativeLayout or LinearLayout field and as a debounced click forwarding to
 * onViewClicked. That single handler has to dispatch on the row's id. unbind nulls the five
 * fields, removes the five listeners and may run only once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Binds PasswordHome's rows; each row and the back row route to onViewClicked.
 */
public class PasswordHome_ViewBinding<T extends PasswordHome> implements Unbinder {
    /**
     * Held until unbind, and null afterwards.
     */
    protected T target;
    /**
     * Every bound row is also clickable, so each has a stored view for unbind to detach.
     */
    private View payPasswordView;
    private View payPasswordTwoView;
    private View llFanhuiView;
    private View dengluView;
    private View payPasswordThreeView;

    @UiThread
    public PasswordHome_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the row is not a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.payPassword, "field 'payPassword' and method 'onViewClicked'");
        target.payPassword = Utils.castView(view, R.id.payPassword, "field 'payPassword'", RelativeLayout.class);
        payPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.denglu, "field 'denglu' and method 'onViewClicked'");
        target.denglu = Utils.castView(view, R.id.denglu, "field 'denglu'", RelativeLayout.class);
        dengluView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The clicked row is passed through as is, so onViewClicked separates the rows by
            // their ids.
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.payPassword_two, "field 'payPasswordTwo' and method 'onViewClicked'");
        target.payPasswordTwo = Utils.castView(view, R.id.payPassword_two, "field 'payPasswordTwo'", RelativeLayout.class);
        payPasswordTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.payPassword_three, "field 'payPasswordThree' and method 'onViewClicked'");
        target.payPasswordThree = Utils.castView(view, R.id.payPassword_three, "field 'payPasswordThree'", RelativeLayout.class);
        payPasswordThreeView = view;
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
        // A second unbind throws instead of touching the rows it already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.payPassword = null;
        target.denglu = null;
        target.payPasswordTwo = null;
        target.payPasswordThree = null;
        target.llFanhui = null;

        // The listeners are cleared in a different order than they were set, which is harmless
        // because each removal is independent.
        payPasswordView.setOnClickListener(null);
        payPasswordView = null;
        payPasswordTwoView.setOnClickListener(null);
        payPasswordTwoView = null;
        llFanhuiView.setOnClickListener(null);
        llFanhuiView = null;
        dengluView.setOnClickListener(null);
        dengluView = null;
        payPasswordThreeView.setOnClickListener(null);
        payPasswordThreeView = null;

        this.target = null;
    }
}
