/*
 * Connects ShareSDKImageActivity's annotated fields and click handler to the views found under a
 * source view. Each required view is looked up by id and cast into the target's field. Views that
 * have a handler get a debouncing listener that forwards the click to onViewClicked. The
 * listener-bearing views are also kept in private fields so that unbind can detach their listeners
 * and clear every reference.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class ShareSDKImageActivity_ViewBinding<T extends ShareSDKImageActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value marks the bindings as cleared, and a
     * second unbind then throws.
     */
    protected T target;

    private View view2131296590;
    private View view2131296844;
    private View view2131296517;

    @UiThread
    public ShareSDKImageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent. The description string is used in that
        // error message.
        view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
        target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
        view2131296590 = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself,
        // so a double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // imageZxing is bound as a field only and gets no click listener.
        target.imageZxing = Utils.findRequiredViewAsType(source, R.id.image_zxing, "field 'imageZxing'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.textview_zxing, "field 'textviewZxing' and method 'onViewClicked'");
        target.textviewZxing = Utils.castView(view, R.id.textview_zxing, "field 'textviewZxing'", TextView.class);
        view2131296844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // imageview2 has a click listener but no field on the activity.
        view = Utils.findRequiredView(source, R.id.imageview2, "method 'onViewClicked'");
        view2131296517 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llFanhui = null;
        target.imageZxing = null;
        target.textviewZxing = null;
        // Detaching each listener drops the anonymous class's reference back to target, not just
        // the field reference.
        view2131296590.setOnClickListener(null);
        view2131296590 = null;
        view2131296844.setOnClickListener(null);
        view2131296844 = null;
        view2131296517.setOnClickListener(null);
        view2131296517 = null;

        this.target = null;
    }
}
