/*
 * Binds a HuanKuanFragment to its inflated layout. The constructor assigns twelve required views
 * to fields on the fragment and attaches debounced click listeners to five, all routed to the
 * fragment's onViewClicked with the clicked view. The five clickable views are also kept in
 * private fields so unbind can remove their listeners. unbind first clears the fragment's fields,
 * then the listeners, and finally target, so a repeated call throws.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class HuanKuanFragment_ViewBinding<T extends HuanKuanFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable views only for unbind. Each one is set once in the constructor and nulled
   * after its listener is removed.
   */
  private View etRiqiClickView;

  private View etMoneyClickView;

  private View etJineClickView;

  private View btBangdingClickView;

  private View selectorCardClickView;

  @UiThread
  public HuanKuanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookups run in this order. A missing id, or a view of the wrong type, throws an
    // IllegalStateException quoting the description and stops the remaining bindings.
    target.sipleIv = Utils.findRequiredViewAsType(source, R.id.siple_iv, "field 'sipleIv'", ImageView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bankNumberLast = Utils.findRequiredViewAsType(source, R.id.bank_number_last, "field 'bankNumberLast'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.tvZhangdanri = Utils.findRequiredViewAsType(source, R.id.tv_zhangdanri, "field 'tvZhangdanri'", TextView.class);
    target.tvHuankuanri = Utils.findRequiredViewAsType(source, R.id.tv_huankuanri, "field 'tvHuankuanri'", TextView.class);
    target.et_yuliu = Utils.findRequiredViewAsType(source, R.id.et_yuliu, "field 'et_yuliu'", TextView.class);
    target.simpleAdapter = Utils.findRequiredViewAsType(source, R.id.simple_adapter, "field 'simpleAdapter'", LinearLayout.class);
    // The view is found once and cast once, so the etRiqi field and the click listener refer to
    // the same instance.
    view = Utils.findRequiredView(source, R.id.et_riqi, "field 'etRiqi' and method 'onViewClicked'");
    target.etRiqi = Utils.castView(view, R.id.et_riqi, "field 'etRiqi'", TextView.class);
    etRiqiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_money, "field 'etMoney' and method 'onViewClicked'");
    target.etMoney = Utils.castView(view, R.id.et_money, "field 'etMoney'", EditText.class);
    etMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_jine is an EditText that also reports clicks. onViewClicked receives it like any other
    // source and has to recognise it from the passed view.
    view = Utils.findRequiredView(source, R.id.et_jine, "field 'et_jine' and method 'onViewClicked'");
    target.et_jine = Utils.castView(view, R.id.et_jine, "field 'et_jine'", EditText.class);
    etJineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bangding, "field 'btBangding' and method 'onViewClicked'");
    target.btBangding = Utils.castView(view, R.id.bt_bangding, "field 'btBangding'", Button.class);
    btBangdingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // selector_card is bound for clicks only here; the fragment gets no field for it.
    // selectorCardClickView is the only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.selector_card, "method 'onViewClicked'");
    selectorCardClickView = view;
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
    // target is checked before anything is cleared. After the first call it is null, so a second
    // call throws instead of dereferencing the already-nulled click views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sipleIv = null;
    target.bankName = null;
    target.bankNumberLast = null;
    target.llBank = null;
    target.tvZhangdanri = null;
    target.tvHuankuanri = null;
    target.et_yuliu = null;
    target.simpleAdapter = null;
    target.etRiqi = null;
    target.etMoney = null;
    target.et_jine = null;
    target.btBangding = null;

    // Setting each listener to null drops the view's reference to the anonymous listener, which
    // captures target.
    etRiqiClickView.setOnClickListener(null);
    etRiqiClickView = null;
    etMoneyClickView.setOnClickListener(null);
    etMoneyClickView = null;
    etJineClickView.setOnClickListener(null);
    etJineClickView = null;
    btBangdingClickView.setOnClickListener(null);
    btBangdingClickView = null;
    selectorCardClickView.setOnClickListener(null);
    selectorCardClickView = null;

    // Nulled last so that the null check above marks the bindings as fully cleared.
    this.target = null;
  }
}
