/*
 * Looks up the card-details screen's back row and four text views in a source view, stores them
 * into fields of a MyCardDetailsActivity, and nulls those fields again on unbind. The constructor
 * fills target first. unbind depends on that and nulls target last, so a second unbind throws.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class MyCardDetailsActivity_ViewBinding<T extends MyCardDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCardDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails at once with an
    // error naming the quoted field.
    target.llFanhui = Utils.findRequiredViewAsType(source, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    target.idCardFirst = Utils.findRequiredViewAsType(source, R.id.id_card_first, "field 'idCardFirst'", TextView.class);
    target.idCardLast = Utils.findRequiredViewAsType(source, R.id.id_card_last, "field 'idCardLast'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.idCardFirst = null;
    target.idCardLast = null;
    target.bankName = null;
    target.tvOut = null;

    this.target = null;
  }
}
