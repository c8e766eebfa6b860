/*
 * Binds ZhiChiBlankActivity's annotated fields to views in a given root view and routes clicks on
 * three of them to the activity's onViewClicked. The constructor looks up each view by id, casts
 * it to the field's type and stores it into the activity. It also keeps its own reference to each
 * clickable view. unbind clears the activity's fields, detaches every listener and drops the
 * target, and only one unbind per binding is allowed.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class ZhiChiBlankActivity_ViewBinding<T extends ZhiChiBlankActivity> implements Unbinder {
  /**
   * Cleared by unbind; while it is null the binding counts as already released.
   */
  protected T target;

  /**
   * Clickable views kept here so unbind can remove their listeners even after the activity's
   * fields are nulled.
   */
  private View tvFanhuiView;

  private View fanhuiView;

  private View llZhichiView;

  @UiThread
  public ZhiChiBlankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is absent from source or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.card_scrollview, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_fanhui, "field 'tvFanhui' and method 'onViewClicked'");
    target.tvFanhui = Utils.castView(view, R.id.tv_fanhui, "field 'tvFanhui'", TextView.class);
    tvFanhuiView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession before passing
    // one on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", LinearLayout.class);
    fanhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhichi, "field 'llZhichi' and method 'onViewClicked'");
    target.llZhichi = Utils.castView(view, R.id.ll_zhichi, "field 'llZhichi'", LinearLayout.class);
    llZhichiView = view;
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
    // Makes a second unbind call fail fast instead of dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.tvFanhui = null;
    target.fanhui = null;
    target.llZhichi = null;

    // Removing the listeners breaks the views' references to the anonymous listeners, which hold
    // the target.
    tvFanhuiView.setOnClickListener(null);
    tvFanhuiView = null;
    fanhuiView.setOnClickListener(null);
    fanhuiView = null;
    llZhichiView.setOnClickListener(null);
    llZhichiView = null;

    this.target = null;
  }
}
