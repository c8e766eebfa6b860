/*
 * Ties HuanKuanActivity's annotated fields and click method to views in a given source view. The
 * constructor looks up each required view, assigns it to the target's field and puts a click
 * listener on both tab views that forwards to onViewClicked. unbind reverses this: it nulls the
 * fields, detaches both listeners and clears the target, and can run only once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class HuanKuanActivity_ViewBinding<T extends HuanKuanActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View view2131296708;

  private View view2131296709;

  @UiThread
  public HuanKuanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llFanhui = Utils.findRequiredViewAsType(source, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    // The description string goes into the error thrown when the id is not found in source.
    view = Utils.findRequiredView(source, R.id.rel_tv_respiratoryRate, "field 'relTvRespiratoryRate' and method 'onViewClicked'");
    target.relTvRespiratoryRate = Utils.castView(view, R.id.rel_tv_respiratoryRate, "field 'relTvRespiratoryRate'", TextView.class);
    view2131296708 = view;
    // Forwards the click to the activity; the debouncing listener drops a click that arrives while
    // an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.respiratoryRateView = Utils.findRequiredView(source, R.id.respiratoryRate_view, "field 'respiratoryRateView'");
    view = Utils.findRequiredView(source, R.id.rel_tv_respiratoryRate2, "field 'relTvRespiratoryRate2' and method 'onViewClicked'");
    target.relTvRespiratoryRate2 = Utils.castView(view, R.id.rel_tv_respiratoryRate2, "field 'relTvRespiratoryRate2'", TextView.class);
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.respiratoryRateView3 = Utils.findRequiredView(source, R.id.respiratoryRate_view3, "field 'respiratoryRateView3'");
    target.idViewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'idViewpager'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.relTvRespiratoryRate = null;
    target.respiratoryRateView = null;
    target.relTvRespiratoryRate2 = null;
    target.respiratoryRateView3 = null;
    target.idViewpager = null;

    // Removing the listeners stops the views from holding the anonymous classes, which refer to
    // the old target.
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;

    this.target = null;
  }
}
