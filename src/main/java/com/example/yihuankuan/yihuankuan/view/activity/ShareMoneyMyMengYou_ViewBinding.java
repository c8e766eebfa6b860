/*
 * Connects ShareMoneyMyMengYou's @BindView fields and @OnClick method to views in the given source
 * view, and clears them again on unbind. The constructor looks up the back container, the image
 * and the RecyclerView by id, then attaches a debouncing click listener that forwards to
 * onViewClicked. unbind can run once; a second call throws.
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

public class ShareMoneyMyMengYou_ViewBinding<T extends ShareMoneyMyMengYou> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so that unbind can remove the click listener it was given.
   */
  private View view2131296590;

  @UiThread
  public ShareMoneyMyMengYou_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the layout has no
    // ll_fanhui view.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been
    // dispatched, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.lisivew = Utils.findRequiredViewAsType(source, R.id.lisivew, "field 'lisivew'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFanhui = null;
    target.imageview = null;
    target.lisivew = null;

    // Removes the listener so the view no longer holds a path back to the activity.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
  }
}
