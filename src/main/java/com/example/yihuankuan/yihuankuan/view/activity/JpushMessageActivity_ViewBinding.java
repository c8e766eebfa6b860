/*
 * Connects JpushMessageActivity's annotated fields to views under source and routes clicks on its
 * three buttons to onViewClicked. The constructor must complete before the activity uses a bound
 * field, because every lookup is required and throws when the view is missing or has the wrong
 * type. unbind runs once: it clears every field and detaches the three listeners, and a second
 * call throws.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class JpushMessageActivity_ViewBinding<T extends JpushMessageActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and the repeat-unbind check relies on that.
   */
  protected T target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131296590;

  /**
   * Holds the success-panel button so unbind can detach its listener.
   */
  private View view2131296591;

  /**
   * Holds the failure-panel button so unbind can detach its listener.
   */
  private View view2131296592;

  @UiThread
  public JpushMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names both the field and the click method, so a missing id reports both in
    // the error.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    // Debouncing drops clicks that arrive while an earlier one is still pending, so a double tap
    // does not start MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views only need to be found and type-checked; no listener is stored for them.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login_out, "field 'llLoginOut' and method 'onViewClicked'");
    target.llLoginOut = Utils.castView(view, R.id.ll_login_out, "field 'llLoginOut'", TextView.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reShiming1 = Utils.findRequiredViewAsType(source, R.id.re_shiming1, "field 'reShiming1'", RelativeLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.textview1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textview1'", TextView.class);
    target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textview2'", TextView.class);
    // The third clickable view is kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.ll_login_out1, "field 'llLoginOut1' and method 'onViewClicked'");
    target.llLoginOut1 = Utils.castView(view, R.id.ll_login_out1, "field 'llLoginOut1'", TextView.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reShiming2 = Utils.findRequiredViewAsType(source, R.id.re_shiming2, "field 'reShiming2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.image = null;
    target.textview = null;
    target.llLoginOut = null;
    target.reShiming1 = null;
    target.image1 = null;
    target.textview1 = null;
    target.textview2 = null;
    target.llLoginOut1 = null;
    target.reShiming2 = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // unbound activity.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;

    // Clearing target last is what makes the next unbind call fail the check above.
    this.target = null;
  }
}
