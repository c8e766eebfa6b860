/*
 * Wires LuoDiPayCodeActivity's annotated fields and click handler to its layout. The constructor
 * looks up each id in source and stores the view in the matching target field. For ll_fanhui,
 * bt_register and bt_code it also installs a debouncing listener that forwards to onViewClicked,
 * and keeps those views in its own fields. unbind reverses this: it nulls the target's fields,
 * detaches the three listeners and drops target, so a binder can be cleared only once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class LuoDiPayCodeActivity_ViewBinding<T extends LuoDiPayCodeActivity> implements Unbinder {
  protected T target;

  /**
   * view2131296590, view2131296323 and view2131296318 hold the ll_fanhui, bt_register and bt_code
   * views respectively, so that unbind can remove their listeners.
   */
  private View view2131296590;

  private View view2131296323;

  private View view2131296318;

  @UiThread
  public LuoDiPayCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is absent
    // from the layout. castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvXiaofeiMoney = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei_money, "field 'tvXiaofeiMoney'", TextView.class);
    target.tvShouxifeiMoney = Utils.findRequiredViewAsType(source, R.id.tv_shouxifei_money, "field 'tvShouxifeiMoney'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.bankCardLastNumber = Utils.findRequiredViewAsType(source, R.id.bank_card_last_number, "field 'bankCardLastNumber'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onViewClicked'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.tvXiaofeiMoney = null;
    target.tvShouxifeiMoney = null;
    target.tvBankName = null;
    target.bankCardLastNumber = null;
    target.phone = null;
    target.et_code = null;
    target.btRegister = null;
    target.btCode = null;
    target.layoutContent = null;

    // Listeners are cleared as well as fields because each listener captures target; left
    // attached, they would keep the activity reachable from its views.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;

    this.target = null;
  }
}
