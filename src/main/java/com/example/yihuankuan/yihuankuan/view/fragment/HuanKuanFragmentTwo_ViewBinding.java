/*
 * Binds a HuanKuanFragmentTwo to its inflated layout. The constructor finds each required view by
 * id, assigns nineteen of them to the fragment's fields and attaches debounced click listeners to
 * seven, each of which calls the fragment's onViewClicked with the clicked view. The seven
 * clickable views are also held here so that unbind can detach their listeners after clearing the
 * fragment's fields. Lookups run in source order, so the first missing or mistyped id throws and
 * leaves every later field unassigned.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class HuanKuanFragmentTwo_ViewBinding<T extends HuanKuanFragmentTwo> implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and null afterwards, which
   * makes a repeated unbind throw.
   */
  protected T target;

  /**
   * Each ClickView field keeps the exact view that got a listener, so unbind can set that view's
   * listener back to null.
   */
  private View selectorCardClickView;

  private View luodiClickView;

  private View etZhangdanriClickView;

  private View etRiqiClickView;

  private View etMoneyClickView;

  private View btBangdingClickView;

  private View rlDingweiClickView;

  @UiThread
  public HuanKuanFragmentTwo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain field bindings use findRequiredViewAsType. It throws an IllegalStateException quoting
    // the given description if the id is missing or the view has another type.
    target.sipleIv = Utils.findRequiredViewAsType(source, R.id.siple_iv, "field 'sipleIv'", ImageView.class);
    target.iv_dingwei = Utils.findRequiredViewAsType(source, R.id.iv_dingwei, "field 'iv_dingwei'", ImageView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bankNumberLast = Utils.findRequiredViewAsType(source, R.id.bank_number_last, "field 'bankNumberLast'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.tvZhangdanri = Utils.findRequiredViewAsType(source, R.id.tv_zhangdanri, "field 'tvZhangdanri'", TextView.class);
    target.tvHuankuanri = Utils.findRequiredViewAsType(source, R.id.tv_huankuanri, "field 'tvHuankuanri'", TextView.class);
    // When a view is both a field and a click source, it is looked up once with findRequiredView
    // and then type-checked with castView. The field and the listener therefore share one
    // instance.
    view = Utils.findRequiredView(source, R.id.selector_card, "field 'selectorCard' and method 'onViewClicked'");
    target.selectorCard = Utils.castView(view, R.id.selector_card, "field 'selectorCard'", RelativeLayout.class);
    selectorCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.luodi, "field 'luodi' and method 'onViewClicked'");
    target.luodi = Utils.castView(view, R.id.luodi, "field 'luodi'", RelativeLayout.class);
    luodiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.simpleAdapter = Utils.findRequiredViewAsType(source, R.id.simple_adapter, "field 'simpleAdapter'", LinearLayout.class);
    // et_zhangdanri is an EditText that also gets a click listener. A tap on it reaches
    // onViewClicked, and any further handling is left to the fragment.
    view = Utils.findRequiredView(source, R.id.et_zhangdanri, "field 'etZhangdanri' and method 'onViewClicked'");
    target.etZhangdanri = Utils.castView(view, R.id.et_zhangdanri, "field 'etZhangdanri'", EditText.class);
    etZhangdanriClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRiqi = Utils.findRequiredViewAsType(source, R.id.iv_riqi, "field 'ivRiqi'", ImageView.class);
    target.etJine = Utils.findRequiredViewAsType(source, R.id.et_jine, "field 'etJine'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_riqi, "field 'etRiqi' and method 'onViewClicked'");
    // et_riqi is checked as a TextView. castView accepts any subclass, so the check also passes if
    // the layout uses an EditText.
    target.etRiqi = Utils.castView(view, R.id.et_riqi, "field 'etRiqi'", TextView.class);
    etRiqiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etYuliu = Utils.findRequiredViewAsType(source, R.id.et_yuliu, "field 'etYuliu'", TextView.class);
    target.provide = Utils.findRequiredViewAsType(source, R.id.provide, "field 'provide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_money, "field 'etMoney' and method 'onViewClicked'");
    target.etMoney = Utils.castView(view, R.id.et_money, "field 'etMoney'", EditText.class);
    etMoneyClickView = view;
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
    // The description quotes rl_dingwei because that is the fragment's field name. Only the
    // private holder here uses the name rlDingweiClickView.
    view = Utils.findRequiredView(source, R.id.rl_dingwei, "field 'rl_dingwei' and method 'onViewClicked'");
    target.rl_dingwei = Utils.castView(view, R.id.rl_dingwei, "field 'rl_dingwei'", RelativeLayout.class);
    rlDingweiClickView = view;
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
    // Copies target to a local and checks it, so the bindings are cleared only while target is
    // still set. After the last line below, any further call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all nineteen fields assigned in the constructor. The fragment then holds no views from
    // the layout being torn down.
    target.sipleIv = null;
    target.iv_dingwei = null;
    target.bankName = null;
    target.bankNumberLast = null;
    target.llBank = null;
    target.tvZhangdanri = null;
    target.tvHuankuanri = null;
    target.selectorCard = null;
    target.luodi = null;
    target.simpleAdapter = null;
    target.etZhangdanri = null;
    target.ivRiqi = null;
    target.etJine = null;
    target.etRiqi = null;
    target.etYuliu = null;
    target.provide = null;
    target.etMoney = null;
    target.btBangding = null;
    target.rl_dingwei = null;

    // Each listener is removed before its holder is nulled. The view then keeps no reference to
    // the listener, which captures target.
    selectorCardClickView.setOnClickListener(null);
    selectorCardClickView = null;
    luodiClickView.setOnClickListener(null);
    luodiClickView = null;
    etZhangdanriClickView.setOnClickListener(null);
    etZhangdanriClickView = null;
    etRiqiClickView.setOnClickListener(null);
    etRiqiClickView = null;
    etMoneyClickView.setOnClickListener(null);
    etMoneyClickView = null;
    btBangdingClickView.setOnClickListener(null);
    btBangdingClickView = null;
    rlDingweiClickView.setOnClickListener(null);
    rlDingweiClickView = null;

    // Nulled last, so a failure partway through the steps above leaves target set.
    this.target = null;
  }
}
