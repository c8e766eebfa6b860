/*
 * Connects AddIdCardActivity's bound fields to views in its layout and routes clicks on six of
 * them to onViewClicked. The constructor finds each view by id and casts it to the field's type.
 * For each clickable view, it also stores the view in a field and attaches a
 * DebouncingOnClickListener that calls target.onViewClicked. unbind undoes this: it nulls the
 * activity's fields, removes each listener and clears the stored views.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.SpaceEditText;

public class AddIdCardActivity_ViewBinding<T extends AddIdCardActivity> implements Unbinder {
  /**
   * Held until unbind, where setting it to null marks the bindings as cleared.
   */
  protected T target;

  /**
   * These view fields are kept only so that unbind can remove the listeners set in the
   * constructor.
   */
  private View view2131296590;

  private View view2131296317;

  private View view2131296425;

  private View view2131296450;

  private View view2131296452;

  private View view2131296429;

  @UiThread
  public AddIdCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    // DebouncingOnClickListener passes a click to doClick unless it comes too soon after the last
    // one, which keeps rapid taps from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_bank_number, "field 'etBankNumber' and method 'onViewClicked'");
    target.etBankNumber = Utils.castView(view, R.id.et_bank_number, "field 'etBankNumber'", SpaceEditText.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bank-name and CVV fields, like the mobile field below, have no click handler, so they
    // are only found and cast.
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.etCvv2 = Utils.findRequiredViewAsType(source, R.id.et_cvv2, "field 'etCvv2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_youxiaoqi, "field 'etYouxiaoqi' and method 'onViewClicked'");
    target.etYouxiaoqi = Utils.castView(view, R.id.et_youxiaoqi, "field 'etYouxiaoqi'", EditText.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_zhangdanri, "field 'etZhangdanri' and method 'onViewClicked'");
    target.etZhangdanri = Utils.castView(view, R.id.et_zhangdanri, "field 'etZhangdanri'", EditText.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_mobile_phone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'et_mobile_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_huankuanri, "field 'etHuankuanri' and method 'onViewClicked'");
    target.etHuankuanri = Utils.castView(view, R.id.et_huankuanri, "field 'etHuankuanri'", EditText.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bangding, "field 'btBangding' and method 'onViewClicked'");
    target.btBangding = Utils.castView(view, R.id.bt_bangding, "field 'btBangding'", Button.class);
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFanhui = null;
    target.etBankNumber = null;
    target.etBankName = null;
    target.etCvv2 = null;
    target.etYouxiaoqi = null;
    target.etZhangdanri = null;
    target.et_mobile_phone = null;
    target.etHuankuanri = null;
    target.btBangding = null;

    // Removing each listener stops these views from calling back into the activity after unbind.
    // Nulling the field afterwards lets the view be released.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
