/*
 * Binds the views of HuanKuanYinShengPayWayActivity: it finds six required views in the source
 * view, casts them into the target's fields, and sends clicks on the back row and the submit
 * button to target.onViewClicked through debouncing listeners. unbind may run only once; it clears
 * the fields and both listeners, and a second call throws IllegalStateException.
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

public class HuanKuanYinShengPayWayActivity_ViewBinding<T extends HuanKuanYinShengPayWayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View view2131296590;

  private View view2131296323;

  @UiThread
  public HuanKuanYinShengPayWayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both finds the view and checks that it is a TextView, failing with
    // the given field name otherwise.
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
    // A null target means the bindings were already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.tvXiaofeiMoney = null;
    target.tvShouxifeiMoney = null;
    target.tvBankName = null;
    target.bankCardLastNumber = null;
    target.btRegister = null;

    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;

    // Clearing target last makes the check at the top reject any later call.
    this.target = null;
  }
}
