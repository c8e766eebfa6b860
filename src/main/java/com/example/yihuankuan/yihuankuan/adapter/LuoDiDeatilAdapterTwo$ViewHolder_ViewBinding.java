/*
 * Finds the five views of a LuoDiDeatilAdapterTwo row by id, stores them in the given ViewHolder's
 * fields, and clears them again on unbind. Utils.findRequiredViewAsType throws when a view is
 * missing or is not of the requested class, naming the field in its message. Only one unbind is
 * allowed: target is nulled at its end, so a second call throws IllegalStateException.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class LuoDiDeatilAdapterTwo$ViewHolder_ViewBinding<T extends LuoDiDeatilAdapterTwo.ViewHolder> implements Unbinder {
    /**
     * Holder being filled in; it becomes null once unbind has run.
     */
    protected T target;

    @UiThread
    public LuoDiDeatilAdapterTwo$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
        target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textview2'", TextView.class);
        target.leibie = Utils.findRequiredViewAsType(source, R.id.leibie, "field 'leibie'", TextView.class);
        // The category area is bound as a RelativeLayout, matching the holder field that receives
        // the click listener.
        target.selector_leibie = Utils.findRequiredViewAsType(source, R.id.selector_leibie, "field 'selector_leibie'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, since the fields were already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.textview = null;
        target.textview2 = null;
        target.leibie = null;
        target.selector_leibie = null;

        // Dropping the reference marks this binding as spent.
        this.target = null;
    }
}
