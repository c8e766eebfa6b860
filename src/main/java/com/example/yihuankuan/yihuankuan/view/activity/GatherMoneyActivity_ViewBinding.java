/*
 * Wires GatherMoneyActivity's annotated fields and its click handler to views in a layout, in
 * ButterKnife's generated-binding form. The constructor looks up each required view by id and
 * stores it into the activity. Clicks on tv_blank, tv_ianjia and ll_fanhui go to onViewClicked
 * through a debouncing listener, and unbind reverses all of it.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class GatherMoneyActivity_ViewBinding<T extends GatherMoneyActivity> implements Unbinder {
  protected T target;

  private View tvBlankView;

  private View tvIanjiaView;

  private View llFanhuiView;

  /**
   * Utils.findRequiredView fails with the quoted field description when an id is missing from
   * source, so every listed id must exist in the inflated layout; list_view is bound without a
   * click listener.
   */
  @UiThread
  public GatherMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_blank, "field 'tvBlank' and method 'onViewClicked'");
    target.tvBlank = Utils.castView(view, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    tvBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ianjia, "field 'tvIanjia' and method 'onViewClicked'");
    target.tvIanjia = Utils.castView(view, R.id.tv_ianjia, "field 'tvIanjia'", TextView.class);
    tvIanjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    llFanhuiView = view;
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
    // A second unbind throws, since target is cleared at the end; listeners are detached and
    // references dropped so the views no longer call into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBlank = null;
    target.tvIanjia = null;
    target.list_view = null;
    target.llFanhui = null;

    tvBlankView.setOnClickListener(null);
    tvBlankView = null;
    tvIanjiaView.setOnClickListener(null);
    tvIanjiaView = null;
    llFanhuiView.setOnClickListener(null);
    llFanhuiView = null;

    this.target = null;
  }
}
