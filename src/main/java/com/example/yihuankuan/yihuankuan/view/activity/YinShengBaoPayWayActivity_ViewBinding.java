/*
 * Connects YinShengBaoPayWayActivity's annotated fields to the views under a given root and
 * forwards clicks on ll_fanhui and bt_register to onViewClicked. The constructor does every lookup
 * at once and fails if any id is missing or has the wrong type. unbind reverses this by nulling
 * the fields, detaching both click listeners and dropping the target; it may be called only once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class YinShengBaoPayWayActivity_ViewBinding<T extends YinShengBaoPayWayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the ll_fanhui click listener.
   */
  private View view2131296590;

  /**
   * Kept so unbind can detach the bt_register click listener.
   */
  private View view2131296323;

  @UiThread
  public YinShengBaoPayWayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    // DebouncingOnClickListener drops clicks on any debounced view until its posted re-enable
    // runs, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handling use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.webview, "field 'web_view'", WebView.class);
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
    target.llMianmi = Utils.findRequiredViewAsType(source, R.id.ll_mianmi, "field 'llMianmi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.web_view = null;
    target.tvXiaofeiMoney = null;
    target.tvShouxifeiMoney = null;
    target.tvBankName = null;
    target.bankCardLastNumber = null;
    target.btRegister = null;
    target.llMianmi = null;

    // Clearing the listeners stops the views from holding the target after unbinding.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;

    this.target = null;
  }
}
