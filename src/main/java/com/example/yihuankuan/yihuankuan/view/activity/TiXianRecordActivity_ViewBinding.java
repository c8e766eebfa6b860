/*
 * Binds TiXianRecordActivity's back row and RecyclerView to the activity's fields and sends
 * back-row clicks to onViewClicked(). unbind() clears both fields and the listener, and a second
 * call throws.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class TiXianRecordActivity_ViewBinding<T extends TiXianRecordActivity> implements Unbinder {
  protected T target;

  private View llFanhuiClickView;

  @UiThread
  public TiXianRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first because it is both a field and a click source; the cast then
    // fails with the quoted field named if the layout uses another view type.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    llFanhuiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is forwarded without the view, to match the activity's no-argument
        // onViewClicked().
        target.onViewClicked();
      }
    });
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.recycler_view = null;

    llFanhuiClickView.setOnClickListener(null);
    llFanhuiClickView = null;

    this.target = null;
  }
}
