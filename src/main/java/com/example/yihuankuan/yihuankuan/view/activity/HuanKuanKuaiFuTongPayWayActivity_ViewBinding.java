/*
 * Connects the activity's annotated fields to views in its layout and sends clicks on the back row
 * and the submit button to onViewClicked. The constructor finds each id in the source view and
 * throws when an id is missing or the view has the wrong type. unbind reverses this by clearing
 * the fields, removing both click listeners and dropping the target, so calling it a second time
 * throws IllegalStateException.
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

public class HuanKuanKuaiFuTongPayWayActivity_ViewBinding<T extends HuanKuanKuaiFuTongPayWayActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove the listeners from the same view
   * objects.
   */
  private View viewLlFanhui;

  private View viewBtRegister;

  @UiThread
  public HuanKuanKuaiFuTongPayWayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    viewLlFanhui = view;
    // DebouncingOnClickListener drops further clicks until a runnable it posts to the view has
    // run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvXiaofeiMoney = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei_money, "field 'tvXiaofeiMoney'", TextView.class);
    target.tvShouxifeiMoney = Utils.findRequiredViewAsType(source, R.id.tv_shouxifei_money, "field 'tvShouxifeiMoney'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.bankCardLastNumber = Utils.findRequiredViewAsType(source, R.id.bank_card_last_number, "field 'bankCardLastNumber'", TextView.class);
    // The back row and the submit button share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onViewClicked'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    viewBtRegister = view;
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
    // The target is cleared at the end of unbind, so this check makes a second call fail instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.tvXiaofeiMoney = null;
    target.tvShouxifeiMoney = null;
    target.tvBankName = null;
    target.bankCardLastNumber = null;
    target.btRegister = null;

    viewLlFanhui.setOnClickListener(null);
    viewLlFanhui = null;
    viewBtRegister.setOnClickListener(null);
    viewBtRegister = null;

    this.target = null;
  }
}
