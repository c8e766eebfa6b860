/*
 * Attaches ShareMoney's @OnClick handler to its two tab labels, rel_tv_respiratoryRate and
 * rel_tv_respiratoryRate2. Each label gets a debouncing listener that forwards to onViewClicked,
 * where the view id chooses the tab. No fields are bound here, so unbind only removes the two
 * listeners and can run once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class ShareMoney_ViewBinding<T extends ShareMoney> implements Unbinder {
  protected T target;

  /**
   * The two label views are kept only so that unbind can remove their listeners.
   */
  private View view2131296708;

  private View view2131296709;

  @UiThread
  public ShareMoney_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming onViewClicked if the layout lacks this
    // label.
    view = Utils.findRequiredView(source, R.id.rel_tv_respiratoryRate, "method 'onViewClicked'");
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The same lookup and listener setup for the second label; both listeners call the one
    // handler, which checks the id.
    view = Utils.findRequiredView(source, R.id.rel_tv_respiratoryRate2, "method 'onViewClicked'");
    view2131296709 = view;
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
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
  }
}
