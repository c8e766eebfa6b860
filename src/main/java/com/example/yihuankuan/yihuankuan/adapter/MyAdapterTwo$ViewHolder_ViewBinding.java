/*
 * Fills the annotated view fields of a MyAdapterTwo.ViewHolder from an inflated item view, and
 * clears them again on unbind.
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

public class MyAdapterTwo$ViewHolder_ViewBinding<T extends MyAdapterTwo.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyAdapterTwo$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textview2'", TextView.class);
    target.textview3 = Utils.findRequiredViewAsType(source, R.id.textview3, "field 'textview3'", TextView.class);
    target.leibie = Utils.findRequiredViewAsType(source, R.id.leibie, "field 'leibie'", TextView.class);
    target.selector_leibie = Utils.findRequiredViewAsType(source, R.id.selector_leibie, "field 'selector_leibie'", RelativeLayout.class);
    target.selector_status = Utils.findRequiredViewAsType(source, R.id.selector_status, "field 'selector_status'", RelativeLayout.class);
    target.textview4 = Utils.findRequiredViewAsType(source, R.id.textview4, "field 'textview4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind the holder no longer references any of the item's views.
    target.imageView = null;
    target.textview = null;
    target.textview2 = null;
    target.textview3 = null;
    target.leibie = null;
    target.selector_leibie = null;
    target.selector_status = null;
    target.textview4 = null;

    this.target = null;
  }
}
