/*
 * Binds ShareInquiryActivity's back view, empty-state image and list by id into the activity's
 * fields, and forwards back clicks to onViewClicked through a debouncing listener that ignores
 * rapid repeats. unbind nulls those fields and removes the listener.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class ShareInquiryActivity_ViewBinding<T extends ShareInquiryActivity> implements Unbinder {
  protected T target;

  private View llFanhuiView;

  @UiThread
  public ShareInquiryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    // Kept so that unbind can remove the click listener.
    llFanhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.lisivew = Utils.findRequiredViewAsType(source, R.id.lisivew, "field 'lisivew'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.imageview = null;
    target.lisivew = null;

    llFanhuiView.setOnClickListener(null);
    llFanhuiView = null;

    this.target = null;
  }
}
