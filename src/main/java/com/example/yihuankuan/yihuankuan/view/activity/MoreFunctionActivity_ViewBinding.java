/*
 * Connects the MoreFunctionActivity layout to the activity. It finds each required view by id,
 * assigns the two bound fields, and routes six clickable views to onViewClicked through debouncing
 * listeners. The six views are kept in fields so unbind can detach their listeners. unbind then
 * clears the target, so it can run only once; a second call throws.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class MoreFunctionActivity_ViewBinding<T extends MoreFunctionActivity> implements Unbinder {
  protected T target;

  private View view2131296555;

  private View view2131296691;

  private View view2131296678;

  private View view2131296355;

  private View view2131296590;

  private View view2131296293;

  @UiThread
  public MoreFunctionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The ll_fanhui view is both the llFanhui field and a click source; findRequiredView throws,
    // quoting the given description, if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    // Each wrapper forwards the click to onViewClicked, whose switch picks the action from the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.more_banben = Utils.findRequiredViewAsType(source, R.id.more_banben, "field 'more_banben'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jianchagengxin, "method 'onViewClicked'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qingchu_huancun, "method 'onViewClicked'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chanpingjianyi, "method 'onViewClicked'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pingjiayixia, "method 'onViewClicked'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anquan_out, "method 'onViewClicked'");
    view2131296293 = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.more_banben = null;

    // Removing the listeners drops the anonymous wrappers, each of which holds the target
    // activity.
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296293.setOnClickListener(null);
    view2131296293 = null;

    this.target = null;
  }
}
