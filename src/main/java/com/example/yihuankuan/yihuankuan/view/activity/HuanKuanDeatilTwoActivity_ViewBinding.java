/*
 * Binds HuanKuanDeatilTwoActivity's @BindView fields to the views under a root view. It routes
 * clicks on ll_fanhui, tv_chongxin, tv_letgo and textview_riqi to the activity's onViewClicked
 * through debouncing listeners. Each of those four views is also kept in a private field so that
 * unbind can detach its listener. Unbind then nulls all ten target fields and the target, and a
 * second unbind throws.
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
import com.example.yihuankuan.yihuankuan.weight.NoScrollListView;

public class HuanKuanDeatilTwoActivity_ViewBinding<T extends HuanKuanDeatilTwoActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  protected T target;

  /**
   * View references kept only for unbind, one per clickable view: ll_fanhui, tv_chongxin, tv_letgo
   * and textview_riqi, in field order.
   */
  private View view2131296590;

  private View view2131296886;

  private View view2131296904;

  private View view2131296842;

  @UiThread
  public HuanKuanDeatilTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView fail with an exception carrying this description if the id is
    // missing from source or the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tv_shouxufei = Utils.findRequiredViewAsType(source, R.id.tv_shouxufei, "field 'tv_shouxufei'", TextView.class);
    target.tvBishu = Utils.findRequiredViewAsType(source, R.id.tv_bishu, "field 'tvBishu'", TextView.class);
    target.huankuanRiqi = Utils.findRequiredViewAsType(source, R.id.huankuan_riqi, "field 'huankuanRiqi'", TextView.class);
    target.tvDingdan = Utils.findRequiredViewAsType(source, R.id.tv_dingdan, "field 'tvDingdan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chongxin, "field 'tv_chongxin' and method 'onViewClicked'");
    target.tv_chongxin = Utils.castView(view, R.id.tv_chongxin, "field 'tv_chongxin'", TextView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_letgo, "field 'tv_letgo' and method 'onViewClicked'");
    // tv_letgo is cast to TextView here, matching its declared type in the activity.
    target.tv_letgo = Utils.castView(view, R.id.tv_letgo, "field 'tv_letgo'", TextView.class);
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textview_riqi gets a listener like the others, although onViewClicked has no case for its
    // id.
    view = Utils.findRequiredView(source, R.id.textview_riqi, "field 'textview_riqi' and method 'onViewClicked'");
    target.textview_riqi = Utils.castView(view, R.id.textview_riqi, "field 'textview_riqi'", TextView.class);
    view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // list_view is assigned without a listener; the activity attaches its adapter in init.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call sees target as null and throws instead of calling setOnClickListener on view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.tvMoney = null;
    target.tv_shouxufei = null;
    target.tvBishu = null;
    target.huankuanRiqi = null;
    target.tvDingdan = null;
    target.tv_chongxin = null;
    target.tv_letgo = null;
    target.textview_riqi = null;
    target.list_view = null;

    // Each kept view drops its listener, which refers to the activity through target, before its
    // reference is released.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;

    this.target = null;
  }
}
