/*
 * Connects CaseShowFragment's listview and iv_jihua fields to the views with those ids inside the
 * given source view. unbind sets both fields back to null. The constructor must run after the
 * layout has been inflated. unbind may run only once, because it clears target and a second call
 * then throws.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Binds CaseShowFragment's plan list and its empty-state image.
 */
public class CaseShowFragment_ViewBinding<T extends CaseShowFragment> implements Unbinder {
    /**
     * Holds the fragment from construction until unbind. A null value here means the bindings were
     * already released.
     */
    protected T target;

    @UiThread
    public CaseShowFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.iv_jihua = Utils.findRequiredViewAsType(source, R.id.iv_jihua, "field 'iv_jihua'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This check stops a second unbind from going on to work with a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listview = null;
        target.iv_jihua = null;

        this.target = null;
    }
}
