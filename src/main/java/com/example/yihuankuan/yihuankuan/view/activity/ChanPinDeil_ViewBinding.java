/*
 * Connects ChanPinDeil's three views to its fields and sends their clicks to onViewClicked. The
 * constructor does the same steps for each id: it finds the view in source, casts it, stores it in
 * the target field, keeps its own reference and attaches a debouncing click listener. unbind
 * undoes these steps. A second call to unbind throws IllegalStateException.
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

public class ChanPinDeil_ViewBinding<T extends ChanPinDeil> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  private View llFanhuiView;

  private View etNeirongView;

  private View btCodeView;

  @UiThread
  public ChanPinDeil_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error if the layout has no such id. The description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    llFanhuiView = view;
    // The debouncing listener collapses rapid repeated taps into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_neirong, "field 'etNeirong' and method 'onViewClicked'");
    target.etNeirong = Utils.castView(view, R.id.et_neirong, "field 'etNeirong'", EditText.class);
    etNeirongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
    btCodeView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target fields are cleared first. The listeners below are therefore detached through this
    // class's own view references, not through the target's fields.
    target.llFanhui = null;
    target.etNeirong = null;
    target.btCode = null;

    llFanhuiView.setOnClickListener(null);
    llFanhuiView = null;
    etNeirongView.setOnClickListener(null);
    etNeirongView = null;
    btCodeView.setOnClickListener(null);
    btCodeView = null;

    // Clearing the target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
