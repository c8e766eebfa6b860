/*
 * ButterKnife binding for TongLianPayActivity. The constructor looks up each required view in the
 * source, assigns it to the activity's matching field, and wires the back row and the submit
 * button to onViewClicked. unbind reverses this by clearing the fields and removing both click
 * listeners.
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

public class TongLianPayActivity_ViewBinding<T extends TongLianPayActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296590;

  private View view2131296323;

  @UiThread
  public TongLianPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvXiaofeiMoney = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei_money, "field 'tvXiaofeiMoney'", TextView.class);
    target.tvShouxifeiMoney = Utils.findRequiredViewAsType(source, R.id.tv_shouxifei_money, "field 'tvShouxifeiMoney'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.bankCardLastNumber = Utils.findRequiredViewAsType(source, R.id.bank_card_last_number, "field 'bankCardLastNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onViewClicked'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because target was already cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFanhui = null;
    target.tvXiaofeiMoney = null;
    target.tvShouxifeiMoney = null;
    target.tvBankName = null;
    target.bankCardLastNumber = null;
    target.btRegister = null;
    target.layoutContent = null;

    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
