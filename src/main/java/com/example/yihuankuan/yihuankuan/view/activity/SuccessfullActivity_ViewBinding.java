/*
 * Binds SuccessfullActivity's views: five fields are looked up by id and stored on the activity.
 * The back row and the button also get click listeners that forward to onViewClicked(View). The
 * two clickable views are kept here so unbind() can detach their listeners before everything is
 * cleared.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class SuccessfullActivity_ViewBinding<T extends SuccessfullActivity> implements Unbinder {
  protected T target;

  private View llFanhuiClickView;

  private View btRegisterClickView;

  @UiThread
  public SuccessfullActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found once and then cast separately;
    // a wrong view type fails with the quoted field named.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    llFanhuiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_miao = Utils.findRequiredViewAsType(source, R.id.tv_miao, "field 'tv_miao'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onViewClicked'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    btRegisterClickView = view;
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
    // Throws if unbind() already ran, since target is cleared at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.tvTitle = null;
    target.tv_miao = null;
    target.tvContent = null;
    target.btRegister = null;

    // Removing the listeners drops the views' callbacks into the activity before this object
    // releases them.
    llFanhuiClickView.setOnClickListener(null);
    llFanhuiClickView = null;
    btRegisterClickView.setOnClickListener(null);
    btRegisterClickView = null;

    this.target = null;
  }
}
