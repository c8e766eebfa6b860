/*
 * Connects KuaiFuTongPayWayActivity to its layout: it looks up six views in the source view, casts
 * each to its field type and stores it on the target. It also attaches click listeners to
 * ll_fanhui and bt_register that forward to onViewClicked. The two clickable views are kept in
 * fields so unbind can detach their listeners. unbind clears every view field, removes both
 * listeners and drops the target; a second call throws IllegalStateException.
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

public class KuaiFuTongPayWayActivity_ViewBinding<T extends KuaiFuTongPayWayActivity> implements Unbinder {
  protected T target;

  private View view2131296590;

  private View view2131296323;

  @UiThread
  public KuaiFuTongPayWayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the quoted text names the field and method in
    // the error.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    // The debouncing listener ignores clicks that come in rapid succession, then passes the
    // clicked view to onViewClicked, which switches on its id.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.tvXiaofeiMoney = null;
    target.tvShouxifeiMoney = null;
    target.tvBankName = null;
    target.bankCardLastNumber = null;
    target.btRegister = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the target.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;

    this.target = null;
  }
}
